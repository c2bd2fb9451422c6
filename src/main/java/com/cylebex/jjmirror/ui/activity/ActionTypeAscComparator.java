package com.cylebex.jjmirror.ui.activity;

import com.cylebex.jjmirror.netmodel.bean.ActionRecordBean;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0\f\n\u0002\b\u0004\n\u0002\u0010\b\n\u0002\b\u0004\u0010\b\u001a\u00020\u0004\"\u0004\b\0\u0010\u00002\u000e\u0010\u0002\u001a\n \u0001*\u0004\u0018\u00018\08\u00002\u000e\u0010\u0003\u001a\n \u0001*\u0004\u0018\u00018\08\0H\n\u00a2\u0006\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007", d2 = {"T", "kotlin.jvm.PlatformType", "a", "b", "", "compare", "(Ljava/lang/Object;Ljava/lang/Object;)I", "bj1$b", "<anonymous>"}, k = 3, mv = {1, 4, 2})
public final class ActionTypeAscComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(Integer.valueOf(((ActionRecordBean) t).getAction_type()), Integer.valueOf(((ActionRecordBean) t2).getAction_type()));
    }
}
