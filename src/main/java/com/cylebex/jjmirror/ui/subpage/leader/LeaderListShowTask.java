package com.cylebex.jjmirror.ui.subpage.leader;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

@Metadata(bv = {1, 0, 3}, d1 = "\0\b\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0003\u001a\u00020\0H\n\u00a2\u0006\u0004\b\u0001\u0010\u0002", d2 = {"Lef1;", "invoke", "()V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
public final class LeaderListShowTask extends Lambda implements Function0 {
    public final LeaderListLoadedCallback callback;
    public final List items;

    @Override
    public Object invoke() {
        showItems();
        return Unit.INSTANCE;
    }

    public final void showItems() {
        callback.fragment.hideLoadingDialog();
        LeaderListFragment.callInitAdapter(callback.fragment);
        BaseQuickAdapter adapter = LeaderListFragment.getLeaderBoardPagerAdapter(callback.fragment);
        if (adapter != null) {
            adapter.setList(items);
        }
    }

    public LeaderListShowTask(LeaderListLoadedCallback callback, List list) {
        super(0);
        this.callback = callback;
        this.items = list;
    }
}
