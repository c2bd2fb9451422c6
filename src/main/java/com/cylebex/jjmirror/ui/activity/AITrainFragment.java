package com.cylebex.jjmirror.ui.activity;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.netmodel.responses.AIResultResponse;
import com.cylebex.jjmirror.ui.base.BaseFragment;
import com.cylebex.jjmirror.ui.base.BaseViewModel;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.Unit;

/**
 * AI训练的fragment
 */
@Metadata(bv = {1, 0, 3}, d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0011\u0012\b\b\u0002\u0010\u0013\u001a\u00020\u000e\u00a2\u0006\u0004\b\u001a\u0010\u001bJ\u000f\u0010\u0004\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u0017\u0010\b\u001a\u00020\u00032\u0006\u0010\u0007\u001a\u00020\u0006H\u0014\u00a2\u0006\u0004\b\b\u0010\tJ\u000f\u0010\n\u001a\u00020\u0003H\u0014\u00a2\u0006\u0004\b\n\u0010\u0005J\u000f\u0010\u000b\u001a\u00020\u0003H\u0014\u00a2\u0006\u0004\b\u000b\u0010\u0005J\u000f\u0010\f\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\f\u0010\rR\u001c\u0010\u0013\u001a\u00020\u000e8\u0014@\u0014X\u0094\u0004\u00a2\u0006\f\n\u0004\b\u000f\u0010\u0010\u001a\u0004\b\u0011\u0010\u0012R$\u0010\u0019\u001a\u0010\u0012\u0004\u0012\u00020\u0015\u0012\u0004\u0012\u00020\u0016\u0018\u00010\u00148\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0017\u0010\u0018\u00a8\u0006\u001c", d2 = {"Lcom/cylebex/jjmirror/ui/activity/AITrainFragment;", "Lcom/cylebex/jjmirror/ui/base/BaseFragment;", "Lcom/cylebex/jjmirror/ui/activity/AITrainViewModel;", "Lef1;", "v0", "()V", "Landroid/view/View;", "rootView", "n0", "(Landroid/view/View;)V", "l0", "o0", "u0", "()Lcom/cylebex/jjmirror/ui/activity/AITrainViewModel;", "", "h", "I", "j0", "()I", "layoutId", "Lcom/chad/library/adapter/base/BaseQuickAdapter;", "Lcom/cylebex/jjmirror/netmodel/responses/AIResultResponse;", "Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;", "g", "Lcom/chad/library/adapter/base/BaseQuickAdapter;", "mAdapter", "<init>", "(I)V", "app_release"}, k = 1, mv = {1, 4, 2})
public final class AITrainFragment extends BaseFragment<AITrainViewModel> {
    private final int layoutId;
    private BaseQuickAdapter<AIResultResponse, BaseViewHolder> mAdapter;
    private HashMap viewCache;

    public AITrainFragment() {
        this(0, 1, null);
    }

    // Default-argument constructor: bit 0 of the mask selects the default layout
    public AITrainFragment(int layoutId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? R.layout.fragment_ai_train : layoutId);
    }

    public static final BaseQuickAdapter access$getAdapter$p(AITrainFragment fragment) {
        return fragment.mAdapter;
    }

    public static final void access$setAdapter$p(AITrainFragment fragment, BaseQuickAdapter adapter) {
        fragment.mAdapter = adapter;
    }

    private final void initAdapter() {
        this.mAdapter = new AITrainHistoryAdapter(this, R.layout.item_ai_train_history);
    }

    public static final void access$showNetErrorIfOffline(AITrainFragment fragment) {
        fragment.showNetErrorIfOffline();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void initData() {
        onRetry();
    }

    @Override
    public void initView(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "rootView");
        int i = R.id.list;
        RecyclerView recyclerView = (RecyclerView) findCachedView(i);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "list");
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        initAdapter();
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(i);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "list");
        recyclerView2.setAdapter(this.mAdapter);
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    @NotNull
    public AITrainViewModel createViewModel() {
        BaseViewModel.Companion companion = BaseViewModel.Companion;
        return new ViewModelProvider(this).get(AITrainViewModel.class);
    }

    public AITrainFragment(int i) {
        this.layoutId = i;
    }

    @Override
    public void onRetry() {
        @Metadata(bv = {1, 0, 3}, d1 = "\0\u0012\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0006\u001a\u00020\u00032\f\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00010\0H\n\u00a2\u0006\u0004\b\u0004\u0010\u0005", d2 = {"", "Lcom/cylebex/jjmirror/netmodel/responses/AIResultResponse;", "it", "Lef1;", "invoke", "(Ljava/util/List;)V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
        final class OnHistoryLoaded extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((List) o);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull List<AIResultResponse> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                BaseQuickAdapter adapter = AITrainFragment.access$getAdapter$p(AITrainFragment.this);
                if (adapter != null) {
                    adapter.setList(it);
                }
            }

            public OnHistoryLoaded() {
                super(1);
            }
        }
        @Metadata(bv = {1, 0, 3}, d1 = "\0\u000e\n\u0002\u0010\u0003\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0005\u001a\u00020\u00022\b\u0010\u0001\u001a\u0004\u0018\u00010\0H\n\u00a2\u0006\u0004\b\u0003\u0010\u0004", d2 = {"", "it", "Lef1;", "invoke", "(Ljava/lang/Throwable;)V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
        final class OnHistoryLoadFailed extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((Throwable) o);
                return Unit.INSTANCE;
            }

            public final void invoke(@Nullable Throwable e) {
                AITrainFragment.access$showNetErrorIfOffline(AITrainFragment.this);
            }

            public OnHistoryLoadFailed() {
                super(1);
            }
        }
        ((AITrainViewModel) getViewModel()).loadHistory(new OnHistoryLoaded(), new OnHistoryLoadFailed());
    }
}
