package com.cylebex.jjmirror.ui.activity;

import androidx.lifecycle.MutableLiveData;

import com.cylebex.jjmirror.netmodel.control.MyBleManager;
import com.cylebex.jjmirror.ui.base.BaseViewModel;

import java.util.Map;

import unnamed.Dispatcher;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.LiveDataUtils;
import kotlin.Metadata;
import unnamed.MirrorCommands;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.text.StringsKt;
import kotlin.Unit;

@Metadata(bv = {1, 0, 3}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\u0002\b\u0006\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u000f\u0010\bJ\u0015\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0006J\r\u0010\u0007\u001a\u00020\u0004\u00a2\u0006\u0004\b\u0007\u0010\bR\u001f\u0010\u000e\u001a\b\u0012\u0004\u0012\u00020\n0\t8\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0005\u0010\u000b\u001a\u0004\b\f\u0010\r\u00a8\u0006\u0010", d2 = {"Lcom/cylebex/jjmirror/ui/activity/BandConnectingViewModel;",
        "Lcom/cylebex/jjmirror/ui/base/BaseViewModel;", "", "address", "Lef1;", "b", "(Ljava/lang/String;)V", "a", "()V",
        "Landroidx/lifecycle/MutableLiveData;", "", "Landroidx/lifecycle/MutableLiveData;", "c",
        "()Landroidx/lifecycle/MutableLiveData;", "connectLiveData", "<init>", "app_release"}, k = 1, mv = {1, 4, 2})
public final class BandConnectingViewModel extends BaseViewModel {
    @NotNull
    private final MutableLiveData<Boolean> connectLiveData = new MutableLiveData<>();

    public final void registerStatusListener() {
        @Metadata(bv = {1, 0, 3}, d1 = "\0\u0014\n\u0002\u0010\u000e\n\0\n\u0002\u0010%\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0007\u001a\u00020\u00042\u0006\u0010\u0001\u001a\u00020\u00002\u0014\u0010\u0003\u001a\u0010\u0012\u0004\u0012\u00020\0\u0012\u0004\u0012\u00020\0\u0018\u00010\u0002H\n\u00a2\u0006\u0004\b\u0005\u0010\u0006", d2 = {"",
                "orderStr", "", "orderMap", "Lef1;", "invoke", "(Ljava/lang/String;Ljava/util/Map;)V", "<anonymous>"}, k = 3, mv = {1,
                4, 2})
        final class StatusListener extends Lambda implements Function2 {
            public StatusListener() {
                super(2);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                invoke((String) o, (Map) o1);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull String orderStr, @Nullable Map<String, String> orderMap) {
                String bandStatus;
                Intrinsics.checkNotNullParameter(orderStr, "orderStr");
                if (StringsKt.startsWith(orderStr, MirrorCommands.MIRROR_BAND_STATUS, false)) {
                    if (orderMap != null) {
                        bandStatus = orderMap.get(MirrorCommands.MIRROR_BAND_STATUS);
                    } else {
                        bandStatus = null;
                    }
                    if (Intrinsics.areEqual(bandStatus, "m_bandStatus1")) {
                        LiveDataUtils.update(BandConnectingViewModel.this.getConnectLiveData(), Boolean.TRUE);
                    } else {
                        LiveDataUtils.update(BandConnectingViewModel.this.getConnectLiveData(), Boolean.FALSE);
                    }
                }
            }
        }
        Dispatcher.main.addOrderListener(new StatusListener());
    }

    public final void connectBand(@NotNull String address) {
        Intrinsics.checkNotNullParameter(address, "address");
        MyBleManager.INSTANCE.getMBle().sendCommand(MirrorCommands.INSTANCE.manualBandCommand(address));
    }

    @NotNull
    public final MutableLiveData<Boolean> getConnectLiveData() {
        return this.connectLiveData;
    }
}
