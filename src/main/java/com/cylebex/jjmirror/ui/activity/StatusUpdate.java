package com.cylebex.jjmirror.ui.activity;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;
import kotlin.text.StringsKt;
import kotlin.Unit;
import unnamed.StringUtils;

@Metadata(bv = {1, 0, 3}, d1 = "\0\b\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0003\u001a\u00020\0H\n\u00a2\u0006\u0004\b\u0001\u0010\u0002", d2 = {"Lef1;", "invoke", "()V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
public final class StatusUpdate extends Lambda implements Function0 {
    public final StatusCallback callback;
    public final String orderStr;
    public final Map<String, String> orderMap;

    public StatusUpdate(StatusCallback statusCallback, String orderStr, Map<String, String> orderMap) {
        super(0);
        this.callback = statusCallback;
        this.orderStr = orderStr;
        this.orderMap = orderMap;
    }

    @Override
    public Object invoke() {
        handleOrder();
        return Unit.INSTANCE;
    }

    public final void handleOrder() {
        if (StringsKt.contains(this.orderStr, "m_bandStatus", false)) {
            this.callback.activity.updateDeviceInfo(this.orderMap);
        } else if (StringsKt.contains(this.orderStr, "dBm", false)) {
            this.callback.activity.hideLoadingDialog();
            Map<String, String> map = this.orderMap;
            if (StringUtils.isNotEmpty(map != null ? map.get("dBm") : null)) {
                if (StringUtils.isNotEmpty(map.get("speed"))) {
                    String signal = map.get("dBm");
                    Intrinsics.checkNotNull(signal);
                    String speed = map.get("speed");
                    Intrinsics.checkNotNull(speed);
                    this.callback.activity.showSpeedDialog("", signal, speed);
                }
            }
        }
    }
}
