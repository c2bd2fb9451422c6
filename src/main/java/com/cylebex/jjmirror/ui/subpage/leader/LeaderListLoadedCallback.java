package com.cylebex.jjmirror.ui.subpage.leader;

import com.cylebex.jjmirror.netmodel.responses.LeaderDetailItemResponse;

import java.util.List;

import unnamed.PostUtils;
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.functions.Function1;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0012\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0006\u001a\u00020\u00032\f\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00010\0H\n\u00a2\u0006\u0004\b\u0004\u0010\u0005", d2 = {"", "Lcom/cylebex/jjmirror/netmodel/responses/LeaderDetailItemResponse;", "it", "Lef1;", "invoke", "(Ljava/util/List;)V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
public final class LeaderListLoadedCallback extends Lambda implements Function1 {
    public final LeaderListFragment fragment;

    @Override
    public Object invoke(Object o) {
        invoke((List) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull List<LeaderDetailItemResponse> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The list is shown on the UI thread
        PostUtils.runOnMain(new LeaderListShowTask(this, it));
    }

    public LeaderListLoadedCallback(LeaderListFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
