package com.cylebex.jjmirror.ui.subpage.leader;

import com.cylebex.jjmirror.netmodel.responses.LeaderDetailItemResponse;

import java.util.List;

import unnamed.PostUtils;
import unnamed.bd1;
import unnamed.ef1;
import unnamed.fq1;
import unnamed.hq1;
import unnamed.ie2;
import unnamed.io1;

@bd1(bv = {1, 0, 3}, d1 = "\0\u0012\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0006\u001a\u00020\u00032\f\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00010\0H\n\u00a2\u0006\u0004\b\u0004\u0010\u0005", d2 = {"", "Lcom/cylebex/jjmirror/netmodel/responses/LeaderDetailItemResponse;", "it", "Lef1;", "invoke", "(Ljava/util/List;)V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
public final class LeaderListFragment$initData$2 extends hq1 implements io1 {
    public final LeaderListFragment fragment;

    @Override
    public Object invoke(Object o) {
        invoke((List) o);
        return ef1.a;
    }

    public final void invoke(@ie2 List<LeaderDetailItemResponse> it) {
        fq1.p(it, "it");
        // The list is shown on the UI thread
        PostUtils.runOnUiThread(new LeaderListFragment$initData$2$1(this, it));
    }

    public LeaderListFragment$initData$2(LeaderListFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
