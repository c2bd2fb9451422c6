package com.cylebex.jjmirror.ui.activity;

import java.util.Map;

import unnamed.KotlinFunction0;
import unnamed.KotlinIntrinsics;
import unnamed.KotlinLambda;
import unnamed.KotlinMetadata;
import unnamed.KotlinStrings;
import unnamed.KotlinUnit;
import unnamed.StringUtils;

@KotlinMetadata(bv = {1, 0, 3}, d1 = "\0\b\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0003\u001a\u00020\0H\n\u00a2\u0006\u0004\b\u0001\u0010\u0002", d2 = {"Lef1;", "invoke", "()V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
public final class StatusUpdate extends KotlinLambda implements KotlinFunction0 {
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
        return KotlinUnit.INSTANCE;
    }

    public final void handleOrder() {
        if (KotlinStrings.containsDefault(this.$orderStr, "m_bandStatus", false, 2, (Object) null)) {
            this.this$0.this$0.updateDeviceInfo(this.$orderMap);
        } else if (KotlinStrings.containsDefault(this.$orderStr, "dBm", false, 2, (Object) null)) {
            this.this$0.this$0.hideLoadingDialog();
            Map map = this.$orderMap;
            if (StringUtils.isNotEmpty(map != null ? (String) map.get("dBm") : null)) {
                Map map2 = this.$orderMap;
                if (StringUtils.isNotEmpty(map2 != null ? (String) map2.get("speed") : null)) {
                    DeviceInfoActivity deviceInfoActivity = this.this$0.this$0;
                    Map map3 = this.$orderMap;
                    String str2 = map3 != null ? (String) map3.get("dBm") : null;
                    KotlinIntrinsics.checkNotNull(str2);
                    Object obj = this.$orderMap.get("speed");
                    KotlinIntrinsics.checkNotNull(obj);
                    deviceInfoActivity.showSpeedDialog("", str2, (String) obj);
                }
            }
        }
    }
}
