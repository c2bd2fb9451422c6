package com.cylebex.jjmirror.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.netmodel.bean.PersonalFileInfoBean;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import kotlin.text.StringsKt;

@Metadata(bv = {1, 0, 3}, d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u000e\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\t\u0018\u00002\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001B\u0007\u00a2\u0006\u0004\b!\u0010\u0017J\u001f\u0010\t\u001a\u00020\b2\u0006\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\u0006H\u0002\u00a2\u0006\u0004\b\t\u0010\nJ\u001f\u0010\r\u001a\u00020\b2\u0006\u0010\u000b\u001a\u00020\u00032\u0006\u0010\f\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\r\u0010\u000eJ\r\u0010\u0010\u001a\u00020\u000f\u00a2\u0006\u0004\b\u0010\u0010\u0011J\u0015\u0010\u0013\u001a\u00020\b2\u0006\u0010\u0012\u001a\u00020\u000f\u00a2\u0006\u0004\b\u0013\u0010\u0014J\r\u0010\u0015\u001a\u00020\u000f\u00a2\u0006\u0004\b\u0015\u0010\u0011J\r\u0010\u0016\u001a\u00020\b\u00a2\u0006\u0004\b\u0016\u0010\u0017R2\u0010 \u001a\u0012\u0012\u0004\u0012\u00020\u00020\u0018j\b\u0012\u0004\u0012\u00020\u0002`\u00198\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u001a\u0010\u001b\u001a\u0004\b\u001c\u0010\u001d\"\u0004\b\u001e\u0010\u001f\u00a8\u0006\"", d2 = {"Lcom/cylebex/jjmirror/ui/adapter/UserInfoChooseDataAdapter;", "Lcom/chad/library/adapter/base/BaseQuickAdapter;", "Lcom/cylebex/jjmirror/netmodel/bean/PersonalFileInfoBean;", "Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;", "Landroidx/appcompat/widget/AppCompatCheckedTextView;", "textView", "", "isChecked", "Lef1;", "L1", "(Landroidx/appcompat/widget/AppCompatCheckedTextView;Z)V", "helper", "item", "F1", "(Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;Lcom/cylebex/jjmirror/netmodel/bean/PersonalFileInfoBean;)V", "", "I1", "()Ljava/lang/String;", "checkedStr", "J1", "(Ljava/lang/String;)V", "G1", "E1", "()V", "Ljava/util/ArrayList;", "Lkotlin/collections/ArrayList;", "H", "Ljava/util/ArrayList;", "H1", "()Ljava/util/ArrayList;", "K1", "(Ljava/util/ArrayList;)V", "checkedList", "<init>", "app_release"}, k = 1, mv = {1, 4, 2})
public final class UserInfoChooseDataAdapter extends BaseQuickAdapter<PersonalFileInfoBean, BaseViewHolder> {

    @NotNull
    private ArrayList<PersonalFileInfoBean> checkedList;

    public UserInfoChooseDataAdapter() {
        super(R.layout.item_choose_adapter_date_view, null);
        this.checkedList = new ArrayList<>();
    }

    public static final void access$setCheckedState(UserInfoChooseDataAdapter userInfoChooseDataAdapter, AppCompatCheckedTextView appCompatCheckedTextView, boolean checked) {
        userInfoChooseDataAdapter.setCheckedState(appCompatCheckedTextView, checked);
    }

    private final void setCheckedState(AppCompatCheckedTextView appCompatCheckedTextView, boolean checked) {
        appCompatCheckedTextView.setChecked(checked);
        if (checked) {
            appCompatCheckedTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            appCompatCheckedTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.black85));
        }
    }

    public final void clearChecked() {
        this.checkedList.clear();
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull final PersonalFileInfoBean item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        final AppCompatCheckedTextView appCompatCheckedTextView = (AppCompatCheckedTextView) helper.getView(R.id.text_view);
        appCompatCheckedTextView.setText(item.getName());
        setCheckedState(appCompatCheckedTextView, this.checkedList.contains(item));
        appCompatCheckedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserInfoChooseDataAdapter userInfoChooseDataAdapter = UserInfoChooseDataAdapter.this;
                UserInfoChooseDataAdapter.access$setCheckedState(userInfoChooseDataAdapter, appCompatCheckedTextView, !appCompatCheckedTextView.isChecked());
                if (appCompatCheckedTextView.isChecked()) {
                    UserInfoChooseDataAdapter.this.getCheckedList().add(item);
                } else {
                    UserInfoChooseDataAdapter.this.getCheckedList().remove(item);
                }
            }
        });
    }

    /** Ids of the checked items joined by commas. */
    @NotNull
    public final String getCheckedIdStr() {
        int size = this.checkedList.size();
        String result = "";
        for (int i = 0; i < size; i++) {
            StringBuilder sb = new StringBuilder();
            sb.append(result);
            PersonalFileInfoBean personalFileInfoBean = this.checkedList.get(i);
            Intrinsics.checkNotNullExpressionValue(personalFileInfoBean, "checkedList[index]");
            sb.append(personalFileInfoBean.getId());
            sb.append(i == this.checkedList.size() - 1 ? "" : ",");
            result = sb.toString();
        }
        return result;
    }

    @NotNull
    public final ArrayList<PersonalFileInfoBean> getCheckedList() {
        return this.checkedList;
    }

    /** Names of the checked items joined by commas. */
    @NotNull
    public final String getCheckedStr() {
        int size = this.checkedList.size();
        String result = "";
        for (int i = 0; i < size; i++) {
            StringBuilder sb = new StringBuilder();
            sb.append(result);
            PersonalFileInfoBean personalFileInfoBean = this.checkedList.get(i);
            Intrinsics.checkNotNullExpressionValue(personalFileInfoBean, "checkedList[index]");
            sb.append(personalFileInfoBean.getName());
            sb.append(i == this.checkedList.size() - 1 ? "" : ",");
            result = sb.toString();
        }
        return result;
    }

    public final void setCheckedStr(@NotNull String checkedStr) {
        Intrinsics.checkNotNullParameter(checkedStr, "checkedStr");
        List<String> list = CollectionsKt.toMutableList(StringsKt.split(checkedStr, new String[]{","}, false, 0));
        for (PersonalFileInfoBean personalFileInfoBean : getData()) {
            if (CollectionsKt.contains(list, personalFileInfoBean.getName())) {
                this.checkedList.add(personalFileInfoBean);
            }
        }
        notifyDataSetChanged();
    }

    public final void setCheckedList(@NotNull ArrayList<PersonalFileInfoBean> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        this.checkedList = arrayList;
    }
}
