package com.cylebex.jjmirror.ui.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.netmodel.responses.ConfigResponse;
import com.cylebex.jjmirror.ui.pager.main.course.AllCourseFragment;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.Unit;

@Metadata(bv = {1, 0, 3}, d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010!\n\u0002\b\b\u0018\u00002\u0010\u0012\u0006\u0012\u0004\u0018\u00010\u0002\u0012\u0004\u0012\u00020\u00030\u0001B\u0015\u0012\f\u0010\u0016\u001a\b\u0012\u0004\u0012\u00020\t0\u0011\u00a2\u0006\u0004\b\u0017\u0010\u0018J!\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0004\u001a\u00020\u00032\b\u0010\u0005\u001a\u0004\u0018\u00010\u0002H\u0014\u00a2\u0006\u0004\b\u0007\u0010\bJ\r\u0010\n\u001a\u00020\t\u00a2\u0006\u0004\b\n\u0010\u000bJ\r\u0010\r\u001a\u00020\f\u00a2\u0006\u0004\b\r\u0010\u000eJ\r\u0010\u000f\u001a\u00020\u0006\u00a2\u0006\u0004\b\u000f\u0010\u0010R\u001f\u0010\u0016\u001a\b\u0012\u0004\u0012\u00020\t0\u00118\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0012\u0010\u0013\u001a\u0004\b\u0014\u0010\u0015\u00a8\u0006\u0019", d2 = {"Lcom/cylebex/jjmirror/ui/adapter/HomeFilterAdapter;", "Lcom/chad/library/adapter/base/BaseQuickAdapter;", "Lcom/cylebex/jjmirror/netmodel/responses/ConfigResponse$SearchItemBean;", "Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;", "helper", "item", "Lef1;", "E1", "(Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;Lcom/cylebex/jjmirror/netmodel/responses/ConfigResponse$SearchItemBean;)V", "", "G1", "()Ljava/lang/String;", "", "H1", "()I", "D1", "()V", "", "H", "Ljava/util/List;", "F1", "()Ljava/util/List;", "selDataList", "<init>", "(Ljava/util/List;)V", "app_release"}, k = 1, mv = {1, 4, 2})
public final class HomeFilterAdapter extends BaseQuickAdapter<ConfigResponse.SearchItemBean, BaseViewHolder> {

    @NotNull
    private final List<String> selDataList;

    public HomeFilterAdapter(@NotNull List<String> selDataList) {
        super(R.layout.home_mirror_filter_item, null);
        Intrinsics.checkNotNullParameter(selDataList, "selDataList");
        this.selDataList = selDataList;
    }

    public final void clearSelData() {
        this.selDataList.clear();
        for (ConfigResponse.SearchItemBean searchItemBean : getData()) {
            if (searchItemBean != null) {
                searchItemBean.setSel(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable final ConfigResponse.SearchItemBean item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        helper.setText(R.id.item_name, item != null ? item.getNAME() : null);
        if (item != null) {
            item.setSel(CollectionsKt.contains(this.selDataList, item.getID()));
        }
        if (item != null && item.isSel()) {
            helper.setTextColor(R.id.item_name, ContextCompat.getColor(getContext(), R.color.white));
            helper.setBackgroundResource(R.id.view_filter_date_root, R.drawable.home_calender_corner_bg);
        } else {
            helper.setTextColor(R.id.item_name, ContextCompat.getColor(getContext(), R.color.grey_888888));
            helper.setBackgroundResource(R.id.view_filter_date_root, R.drawable.home_gray_corner_bg);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String addedId;
                ConfigResponse.SearchItemBean clickedItem = item;
                String removedId = null;
                if (clickedItem != null && clickedItem.isSel()) {
                    List<String> selDataList = HomeFilterAdapter.this.getSelDataList();
                    ConfigResponse.SearchItemBean removedItem = item;
                    if (removedItem != null) {
                        removedId = removedItem.getID();
                    }
                    selDataList.remove(removedId);
                } else {
                    ConfigResponse.SearchItemBean addedItem = item;
                    if (addedItem != null && (addedId = addedItem.getID()) != null) {
                        HomeFilterAdapter.this.getSelDataList().add(addedId);
                    }
                }
                ConfigResponse.SearchItemBean toggledItem = item;
                if (toggledItem != null) {
                    Boolean isSel = toggledItem != null ? Boolean.valueOf(toggledItem.isSel()) : null;
                    Intrinsics.checkNotNull(isSel);
                    toggledItem.setSel(!isSel.booleanValue());
                }
                HomeFilterAdapter.this.notifyDataSetChanged();
                Function1<Boolean, Unit> filterCallback = AllCourseFragment.Companion.getSelChooseClick();
                if (filterCallback != null) {
                    filterCallback.invoke(Boolean.FALSE);
                }
            }
        });
    }

    @NotNull
    public final List<String> getSelDataList() {
        return this.selDataList;
    }

    /** Selected ids joined by commas. */
    @NotNull
    public final String getSelDataStr() {
        return CollectionsKt.joinToString(this.selDataList, ",", "", "", -1, "...", null);
    }

    public final int getSelDataCount() {
        return this.selDataList.size();
    }
}
