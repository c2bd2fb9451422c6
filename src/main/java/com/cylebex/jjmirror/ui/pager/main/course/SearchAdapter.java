package com.cylebex.jjmirror.ui.pager.main.course;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.netmodel.responses.ConfigResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\u0018\0 \r2\u0010\u0012\u0006\u0012\u0004\u0018\u00010\u0002\u0012\u0004\u0012\u00020\u00030\u0001:\u0001\u000eB\u000f\u0012\u0006\u0010\n\u001a\u00020\t\u00a2\u0006\u0004\b\u000b\u0010\fJ!\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0004\u001a\u00020\u00032\b\u0010\u0005\u001a\u0004\u0018\u00010\u0002H\u0014\u00a2\u0006\u0004\b\u0007\u0010\b\u00a8\u0006\u000f", d2 = {"Lcom/cylebex/jjmirror/ui/pager/main/course/SearchAdapter;", "Lcom/chad/library/adapter/base/BaseQuickAdapter;", "Lcom/cylebex/jjmirror/netmodel/responses/ConfigResponse$SearchItemBean;", "Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;", "helper", "item", "Lef1;", "D1", "(Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;Lcom/cylebex/jjmirror/netmodel/responses/ConfigResponse$SearchItemBean;)V", "Lcom/cylebex/jjmirror/netmodel/responses/ConfigResponse;", "configResponse", "<init>", "(Lcom/cylebex/jjmirror/netmodel/responses/ConfigResponse;)V", "I", "a", "app_release"}, k = 1, mv = {1, 4, 2})
public final class SearchAdapter extends BaseQuickAdapter<ConfigResponse.SearchItemBean, BaseViewHolder> {

    @NotNull
    public static final String TAG = "SearchAdapter";

    @NotNull
    public static final Companion Companion = new Companion(null);

    public SearchAdapter(@NotNull ConfigResponse configResponse) {
        super(R.layout.search_list_item, Companion.buildSearchList(configResponse));
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable ConfigResponse.SearchItemBean item) {
        String name = item != null ? item.getNAME() : null;
        if (name == null) {
            name = "";
        }
        helper.setText(R.id.searchItem, name);
    }

    @Metadata(bv = {1, 0, 3}, d1 = "\0$\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\f\u0010\rJ)\u0010\u0007\u001a\u0016\u0012\u0006\u0012\u0004\u0018\u00010\u00050\u0004j\n\u0012\u0006\u0012\u0004\u0018\u00010\u0005`\u00062\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0007\u0010\bR\u0016\u0010\n\u001a\u00020\t8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\n\u0010\u000b\u00a8\u0006\u000e", d2 = {"com/cylebex/jjmirror/ui/pager/main/course/SearchAdapter$a", "", "Lcom/cylebex/jjmirror/netmodel/responses/ConfigResponse;", "configResponse", "Ljava/util/ArrayList;", "Lcom/cylebex/jjmirror/netmodel/responses/ConfigResponse$SearchItemBean;", "Lkotlin/collections/ArrayList;", "a", "(Lcom/cylebex/jjmirror/netmodel/responses/ConfigResponse;)Ljava/util/ArrayList;", "", "TAG", "Ljava/lang/String;", "<init>", "()V", "app_release"}, k = 1, mv = {1, 4, 2})
    public static final class Companion {
        private Companion() {
        }

        /**
         * Flattens the target, type and level options into one list; each non-empty
         * group is preceded by a header entry and an "all" entry.
         */
        @NotNull
        public final ArrayList<ConfigResponse.SearchItemBean> buildSearchList(@NotNull ConfigResponse configResponse) {
            ArrayList<ConfigResponse.SearchItemBean> arrayList = new ArrayList<>();
            Collection<ConfigResponse.SearchItemBean> target = configResponse.getTarget();
            if (!(target == null || target.isEmpty())) {
                arrayList.add(new ConfigResponse.SearchItemBean("目标", false));
                arrayList.add(new ConfigResponse.SearchItemBean("全部", false));
                List<ConfigResponse.SearchItemBean> target2 = configResponse.getTarget();
                arrayList.addAll(target2);
            }
            Collection<ConfigResponse.SearchItemBean> type = configResponse.getType();
            if (!(type == null || type.isEmpty())) {
                arrayList.add(new ConfigResponse.SearchItemBean("类型", false));
                arrayList.add(new ConfigResponse.SearchItemBean("全部", false));
                List<ConfigResponse.SearchItemBean> type2 = configResponse.getType();
                arrayList.addAll(type2);
            }
            Collection<ConfigResponse.SearchItemBean> level = configResponse.getLevel();
            if (!(level == null || level.isEmpty())) {
                arrayList.add(new ConfigResponse.SearchItemBean("难度", false));
                arrayList.add(new ConfigResponse.SearchItemBean("全部", false));
                List<ConfigResponse.SearchItemBean> level2 = configResponse.getLevel();
                arrayList.addAll(level2);
            }
            return arrayList;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
