package com.cylebex.jjmirror.ui.subpage.leader;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.ui.base.BaseFragment;
import com.cylebex.jjmirror.ui.base.BaseViewModel;
import com.cylebex.jjmirror.ui.subpage.LeaderDetailsModel;

import java.util.HashMap;

import unnamed.ClickUtils;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(bv = {1, 0, 3}, d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u000e\n\u0002\b\u0007\n\u0002\u0010\b\n\u0002\b\f\n\u0002\u0018\u0002\n\u0002\b\b\u0018\0 (2\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0001)B\u0011\u0012\b\b\u0002\u0010\u001a\u001a\u00020\u0015\u00a2\u0006\u0004\b&\u0010'J\u000f\u0010\u0004\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u0017\u0010\b\u001a\u00020\u00032\u0006\u0010\u0007\u001a\u00020\u0006H\u0014\u00a2\u0006\u0004\b\b\u0010\tJ\u000f\u0010\n\u001a\u00020\u0003H\u0014\u00a2\u0006\u0004\b\n\u0010\u0005J\u000f\u0010\u000b\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\u000b\u0010\fR$\u0010\u0014\u001a\u0004\u0018\u00010\r8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u000e\u0010\u000f\u001a\u0004\b\u0010\u0010\u0011\"\u0004\b\u0012\u0010\u0013R\u001c\u0010\u001a\u001a\u00020\u00158\u0014@\u0014X\u0094\u0004\u00a2\u0006\f\n\u0004\b\u0016\u0010\u0017\u001a\u0004\b\u0018\u0010\u0019R$\u0010!\u001a\u0004\u0018\u00010\u00158\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u001b\u0010\u001c\u001a\u0004\b\u001d\u0010\u001e\"\u0004\b\u001f\u0010 R\u0018\u0010%\u001a\u0004\u0018\u00010\"8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b#\u0010$\u00a8\u0006*", d2 = {"Lcom/cylebex/jjmirror/ui/subpage/leader/LeaderListFragment;", "Lcom/cylebex/jjmirror/ui/base/BaseFragment;", "Lcom/cylebex/jjmirror/ui/subpage/LeaderDetailsModel;", "Lef1;", "x0", "()V", "Landroid/view/View;", "rootView", "n0", "(Landroid/view/View;)V", "l0", "u0", "()Lcom/cylebex/jjmirror/ui/subpage/LeaderDetailsModel;", "", "h", "Ljava/lang/String;", "v0", "()Ljava/lang/String;", "y0", "(Ljava/lang/String;)V", "tab", "", "j", "I", "j0", "()I", "layoutId", "i", "Ljava/lang/Integer;", "w0", "()Ljava/lang/Integer;", "z0", "(Ljava/lang/Integer;)V", "type", "Lcom/cylebex/jjmirror/ui/subpage/leader/LeaderBoardPagerAdapter;", "g", "Lcom/cylebex/jjmirror/ui/subpage/leader/LeaderBoardPagerAdapter;", "leaderBoardPagerAdapter", "<init>", "(I)V", "n", "a", "app_release"}, k = 1, mv = {1, 4, 2})
public final class LeaderListFragment extends BaseFragment<LeaderDetailsModel> {
    @NotNull
    public static final String TAB = "tab";
    @NotNull
    public static final String TYPE = "type";
    @NotNull
    public static final Companion COMPANION = new Companion(null);
    private LeaderBoardPagerAdapter leaderBoardPagerAdapter;
    @Nullable
    private String tab;
    @Nullable
    private Integer type;
    private HashMap viewCache;
    private final int layoutId;

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u001a\n\0\n\u0002\u0010\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\b\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\f\u0010\rJ\u001d\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004\u00a2\u0006\u0004\b\u0007\u0010\bR\u0016\u0010\t\u001a\u00020\u00028\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\t\u0010\nR\u0016\u0010\u000b\u001a\u00020\u00028\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u000b\u0010\n\u00a8\u0006\u000e", d2 = {"com/cylebex/jjmirror/ui/subpage/leader/LeaderListFragment$a", "", "", "tab", "", "type", "Lcom/cylebex/jjmirror/ui/subpage/leader/LeaderListFragment;", "a", "(Ljava/lang/String;I)Lcom/cylebex/jjmirror/ui/subpage/leader/LeaderListFragment;", "TAB", "Ljava/lang/String;", "TYPE", "<init>", "()V", "app_release"}, k = 1, mv = {1, 4, 2})
    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final LeaderListFragment newInstance(@NotNull String tab, int type) {
            Intrinsics.checkNotNullParameter(tab, "tab");
            LeaderListFragment fragment = new LeaderListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("tab", tab);
            bundle.putInt("type", type);
            fragment.setArguments(bundle);
            return fragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public LeaderListFragment() {
        this(0, 1, (DefaultConstructorMarker) null);
    }

    public LeaderListFragment(int layoutId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? R.layout.fragment_leader_list : layoutId);
    }

    public static final LeaderBoardPagerAdapter getLeaderBoardPagerAdapter(LeaderListFragment leaderListFragment) {
        return leaderListFragment.leaderBoardPagerAdapter;
    }

    public static final void callInitAdapter(LeaderListFragment leaderListFragment) {
        leaderListFragment.initAdapter();
    }

    public static final void setLeaderBoardPagerAdapter(LeaderListFragment leaderListFragment, LeaderBoardPagerAdapter leaderBoardPagerAdapter2) {
        leaderListFragment.leaderBoardPagerAdapter = leaderBoardPagerAdapter2;
    }

    private final void initAdapter() {
        if (this.leaderBoardPagerAdapter == null) {
            int i = R.id.leaderViewPagerItem;
            RecyclerView recyclerView = (RecyclerView) findCachedView(i);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "leaderViewPagerItem");
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            this.leaderBoardPagerAdapter = new LeaderBoardPagerAdapter();
            RecyclerView recyclerView2 = (RecyclerView) findCachedView(i);
            Intrinsics.checkNotNullExpressionValue(recyclerView2, "leaderViewPagerItem");
            recyclerView2.setAdapter(this.leaderBoardPagerAdapter);
            RecyclerView recyclerView3 = (RecyclerView) findCachedView(i);
            Intrinsics.checkNotNullExpressionValue(recyclerView3, "leaderViewPagerItem");
            RecyclerView.ItemAnimator itemAnimator = recyclerView3.getItemAnimator();
            if (itemAnimator != null) {
                itemAnimator.setMoveDuration(200);
            }
            RecyclerView recyclerView4 = (RecyclerView) findCachedView(i);
            Intrinsics.checkNotNullExpressionValue(recyclerView4, "leaderViewPagerItem");
            RecyclerView.ItemAnimator itemAnimator2 = recyclerView4.getItemAnimator();
            if (itemAnimator2 != null) {
                itemAnimator2.setChangeDuration(0);
            }
            LeaderBoardPagerAdapter leaderBoardPagerAdapter2 = this.leaderBoardPagerAdapter;
            Intrinsics.checkNotNull(leaderBoardPagerAdapter2);
            // Opens the course details when a ranking item is clicked
            ClickUtils.setOnItemClick(leaderBoardPagerAdapter2, new LeaderItemClickListener(this));
        }
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        this.tab = arguments != null ? arguments.getString("tab") : null;
        Bundle arguments2 = getArguments();
        this.type = arguments2 != null ? Integer.valueOf(arguments2.getInt("type")) : null;
        showLoadingDialog();
        LeaderDetailsModel viewModel = getViewModel();
        Integer num = this.type;
        viewModel.loadLeaderList(num != null ? num.intValue() : 10001, new LeaderListLoadedCallback(this));
    }

    @Override
    public void initView(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "rootView");
        initAdapter();
    }

    @Override
    @NotNull
    public LeaderDetailsModel createViewModel() {
        return new ViewModelProvider(this).get(LeaderDetailsModel.class);
    }

    @Nullable
    public final String getTab() {
        return this.tab;
    }

    @Nullable
    public final Integer getType() {
        return this.type;
    }

    public final void setTab(@Nullable String tab) {
        this.tab = tab;
    }

    public final void setType(@Nullable Integer type) {
        this.type = type;
    }

    public LeaderListFragment(int layoutId) {
        this.layoutId = layoutId;
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Looks up a view by id once and keeps it for later calls
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
        // The next view gets its own adapter.
        this.leaderBoardPagerAdapter = null;
    }
}
