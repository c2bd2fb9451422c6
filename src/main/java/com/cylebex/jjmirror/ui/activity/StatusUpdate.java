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
    public final StatusCallback this$0;
    public final String $orderStr;
    public final Map $orderMap;

    public StatusUpdate(StatusCallback statusCallback, String str, Map map) {
        super(0);
        this.this$0 = statusCallback;
        this.$orderStr = str;
        this.$orderMap = map;
    }

    @Override
    public Object invoke() {
        handleOrder();
        return Unit.INSTANCE;
    }

    public final void handleOrder() {
        if (StringsKt.contains(this.$orderStr, "m_bandStatus", false)) {
            this.this$0.this$0.updateDeviceInfo(this.$orderMap);
        } else if (StringsKt.contains(this.$orderStr, "dBm", false)) {
            this.this$0.this$0.hideLoadingDialog();
            Map map = this.$orderMap;
            if (StringUtils.isNotEmpty(map != null ? (String) map.get("dBm") : null)) {
                Map map2 = this.$orderMap;
                if (StringUtils.isNotEmpty(map2 != null ? (String) map2.get("speed") : null)) {
                    DeviceInfoActivity deviceInfoActivity = this.this$0.this$0;
                    Map map3 = this.$orderMap;
                    String str2 = map3 != null ? (String) map3.get("dBm") : null;
                    Intrinsics.checkNotNull(str2);
                    Object obj = this.$orderMap.get("speed");
                    Intrinsics.checkNotNull(obj);
                    deviceInfoActivity.showSpeedDialog("", str2, (String) obj);
                }
            }
        }
    }
}
