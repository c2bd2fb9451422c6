package com.cylebex.jjmirror.ui.activity;

import android.view.View;

import com.cylebex.jjmirror.netmodel.responses.AIResultResponse;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import kotlin.Unit;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u000e\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0005\u001a\u00020\u00022\u0006\u0010\u0001\u001a\u00020\0H\n\u00a2\u0006\u0004\b\u0003\u0010\u0004", d2 = {"Landroid/view/View;", "it", "Lef1;", "invoke", "(Landroid/view/View;)V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
public final class HistoryItemClickListener extends Lambda implements Function1 {
    public final AITrainHistoryAdapter adapter;
    public final AIResultResponse item;

    public HistoryItemClickListener(AITrainHistoryAdapter adapter, AIResultResponse item) {
        super(1);
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((View) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        AIResultActivity.Companion.start(AITrainHistoryAdapter.access$getContext(this.adapter), this.item.getRecord_id());
    }
}
