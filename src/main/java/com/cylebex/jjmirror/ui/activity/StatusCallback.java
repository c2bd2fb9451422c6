package com.cylebex.jjmirror.ui.activity;

import java.util.Map;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;
import kotlin.Unit;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import unnamed.PostUtils;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0014\n\u0002\u0010\u000e\n\0\n\u0002\u0010%\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0007\u001a\u00020\u00042\u0006\u0010\u0001\u001a\u00020\u00002\u0014\u0010\u0003\u001a\u0010\u0012\u0004\u0012\u00020\0\u0012\u0004\u0012\u00020\0\u0018\u00010\u0002H\n\u00a2\u0006\u0004\b\u0005\u0010\u0006", d2 = {"", "orderStr", "", "orderMap", "Lef1;", "invoke", "(Ljava/lang/String;Ljava/util/Map;)V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
public final class StatusCallback extends Lambda implements Function2 {
    public final DeviceInfoActivity activity;

    public StatusCallback(DeviceInfoActivity deviceInfoActivity) {
        super(2);
        this.activity = deviceInfoActivity;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        invoke((String) o, (Map) o1);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull String orderStr, @Nullable Map<String, String> map) {
        Intrinsics.checkNotNullParameter(orderStr, "orderStr");
        PostUtils.runOnMain(new StatusUpdate(this, orderStr, map));
    }
}
