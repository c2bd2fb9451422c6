package com.cylebex.jjmirror.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.netmodel.control.MyBleManager;
import com.cylebex.jjmirror.ui.base.BaseActivity;
import com.cylebex.jjmirror.ui.base.BaseViewModel;
import com.cylebex.jjmirror.ui.pager.main.launch.MainActivity;
import com.cylebex.jjmirror.widget.BaseParamView;

import java.util.HashMap;
import java.util.Map;

import unnamed.ClickUtils;
import unnamed.DataUriBuilder;
import unnamed.DialogBuilder;
import unnamed.Dispatcher;
import unnamed.StatusBarUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;
import kotlin.text.StringsKt;
import kotlin.Unit;
import unnamed.MirrorBleManager;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import unnamed.SharePreFactory;
import unnamed.SpeedDialog;
import unnamed.StringUtils;

/**
 * 1 本机ID
 * 2 m_version 版本
 * 3 m_wifiName WIFI
 * 4 速度 dBm, speed
 * 5 m_bandStatus 是否连接手环
 * 6 m_bandVersion 手环版本
 */
@Metadata(bv = {1, 0, 3}, d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000e\n\u0002\b\u0007\n\u0002\u0010%\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0010\b\n\u0002\b\u0007\u0018\0 \"2\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0001#B\u0007\u00a2\u0006\u0004\b!\u0010\u0005J\u000f\u0010\u0004\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u000f\u0010\u0006\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0006\u0010\u0005J\u000f\u0010\u0007\u001a\u00020\u0003H\u0014\u00a2\u0006\u0004\b\u0007\u0010\u0005J\u000f\u0010\b\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\b\u0010\u0005J%\u0010\r\u001a\u00020\u00032\u0006\u0010\n\u001a\u00020\t2\u0006\u0010\u000b\u001a\u00020\t2\u0006\u0010\f\u001a\u00020\t\u00a2\u0006\u0004\b\r\u0010\u000eJ\u000f\u0010\u000f\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\u000f\u0010\u0010J#\u0010\u0013\u001a\u00020\u00032\u0014\u0010\u0012\u001a\u0010\u0012\u0004\u0012\u00020\t\u0012\u0004\u0012\u00020\t\u0018\u00010\u0011\u00a2\u0006\u0004\b\u0013\u0010\u0014R$\u0010\u001c\u001a\u0004\u0018\u00010\u00158\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0016\u0010\u0017\u001a\u0004\b\u0018\u0010\u0019\"\u0004\b\u001a\u0010\u001bR\u0016\u0010 \u001a\u00020\u001d8T@\u0014X\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\u001e\u0010\u001f\u00a8\u0006$", d2 = {"Lcom/cylebex/jjmirror/ui/activity/DeviceInfoActivity;", "Lcom/cylebex/jjmirror/ui/base/BaseActivity;", "Lcom/cylebex/jjmirror/ui/activity/DeviceViewModel;", "Lef1;", "M", "()V", "s", "onResume", "v", "", "title", "signal", "speed", "N", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", "O", "()Lcom/cylebex/jjmirror/ui/activity/DeviceViewModel;", "", "map", "R", "(Ljava/util/Map;)V", "Lr91;", "e", "Lr91;", "W", "()Lr91;", "X", "(Lr91;)V", "testSpeedDialog", "", "n", "()I", "layoutId", "<init>", "g", "a", "app_release"}, k = 1, mv = {1, 4, 2})
public final class DeviceInfoActivity extends BaseActivity<DeviceViewModel> {
    @NotNull
    public static final Companion Companion = new Companion(null);

    /** The Kotlin callers' form of {@code Companion.start}. */
    public static void start(@NotNull Context context) {
        Companion.start(context);
    }
    @Nullable
    private SpeedDialog testSpeedDialog;
    private HashMap viewCache;

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u0014\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0007\u0010\bJ\u0015\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0006\u00a8\u0006\t", d2 = {"com/cylebex/jjmirror/ui/activity/DeviceInfoActivity$a", "", "Landroid/content/Context;", "context", "Lef1;", "a", "(Landroid/content/Context;)V", "<init>", "()V", "app_release"}, k = 1, mv = {1, 4, 2})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(@NotNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, DeviceInfoActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_info;
    }

    @Override
    public void initView() {
        ((ConstraintLayout) findCachedView(R.id.root_view)).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        ((ImageView) findCachedView(R.id.top_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DeviceInfoActivity.this.finish();
            }
        });
        StatusBarUtils.setStatusBarColor(this, getColor(R.color.white));
        ((BaseParamView) findCachedView(R.id.device_status)).setIconPadding(this, 6);
        ((BaseParamView) findCachedView(R.id.device_mac_id)).setIconPadding(this, 6);
        ((BaseParamView) findCachedView(R.id.device_version)).setIconPadding(this, 6);
        ((BaseParamView) findCachedView(R.id.device_wifi)).setIconPadding(this, 6);
        ((BaseParamView) findCachedView(R.id.device_speed)).setIconPadding(this, 6);
        ((BaseParamView) findCachedView(R.id.device_band)).setIconPadding(this, 6);
        ((BaseParamView) findCachedView(R.id.device_band_version)).setIconPadding(this, 6);
        TextView textView = (TextView) findCachedView(R.id.top_title);
        Intrinsics.checkNotNullExpressionValue(textView, "top_title");
        textView.setText("设备详情");
        updateDeviceInfo((Map<String, String>) null);
        @Metadata(bv = {1, 0, 3}, d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0006\u001a\u00020\u00032\u000e\u0010\u0002\u001a\n \u0001*\u0004\u0018\u00010\u00000\0H\n\u00a2\u0006\u0004\b\u0004\u0010\u0005", d2 = {"Lcom/cylebex/jjmirror/widget/BaseParamView;", "kotlin.jvm.PlatformType", "it", "Lef1;", "invoke", "(Lcom/cylebex/jjmirror/widget/BaseParamView;)V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
        final class WifiClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((BaseParamView) o);
                return Unit.INSTANCE;
            }

            public final void invoke(BaseParamView view) {
                if (((BaseParamView) DeviceInfoActivity.this.findCachedView(R.id.device_wifi)).isArrowVisible()) {
                    BaseParamView wifiView = (BaseParamView) DeviceInfoActivity.this.findCachedView(R.id.device_wifi);
                    Intrinsics.checkNotNullExpressionValue(wifiView, "device_wifi");
                    String value = wifiView.getValue();
                    Intrinsics.checkNotNullExpressionValue(value, "device_wifi.value");
                    // the SSID may be wrapped in quotes
                    String ssid = StringsKt.replace(value, "\"", "", false);
                    WifiGuideActivity.Companion.start(DeviceInfoActivity.this,
                            Intrinsics.areEqual("未连接", ssid) ? "" : ssid, false);
                }
            }

            public WifiClick() {
                super(1);
            }
        }
        BaseParamView baseParamView = (BaseParamView) findCachedView(R.id.device_wifi);
        ClickUtils.setOnSingleClick(baseParamView, new WifiClick());
        @Metadata(bv = {1, 0, 3}, d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0006\u001a\u00020\u00032\u000e\u0010\u0002\u001a\n \u0001*\u0004\u0018\u00010\u00000\0H\n\u00a2\u0006\u0004\b\u0004\u0010\u0005", d2 = {"Lcom/cylebex/jjmirror/widget/BaseParamView;", "kotlin.jvm.PlatformType", "it", "Lef1;", "invoke", "(Lcom/cylebex/jjmirror/widget/BaseParamView;)V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
        final class SpeedClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((BaseParamView) o);
                return Unit.INSTANCE;
            }

            public final void invoke(BaseParamView view) {
                if (((BaseParamView) DeviceInfoActivity.this.findCachedView(R.id.device_speed)).isArrowVisible()) {
                    DeviceInfoActivity.this.showLoadingDialog();
                    MyBleManager.INSTANCE.getMBle().sendOrder("w_checkWifiEnv");
                }
            }

            public SpeedClick() {
                super(1);
            }
        }
        BaseParamView baseParamView2 = (BaseParamView) findCachedView(R.id.device_speed);
        ClickUtils.setOnSingleClick(baseParamView2, new SpeedClick());
        @Metadata(bv = {1, 0, 3}, d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0006\u001a\u00020\u00032\u000e\u0010\u0002\u001a\n \u0001*\u0004\u0018\u00010\u00000\0H\n\u00a2\u0006\u0004\b\u0004\u0010\u0005", d2 = {"Lcom/cylebex/jjmirror/widget/BaseParamView;", "kotlin.jvm.PlatformType", "it", "Lef1;", "invoke", "(Lcom/cylebex/jjmirror/widget/BaseParamView;)V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
        final class BandClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((BaseParamView) o);
                return Unit.INSTANCE;
            }

            public final void invoke(BaseParamView view) {
                if (((BaseParamView) DeviceInfoActivity.this.findCachedView(R.id.device_band)).isArrowVisible()) {
                    ConnectBandActivity.Companion.start(DeviceInfoActivity.this);
                }
            }

            public BandClick() {
                super(1);
            }
        }
        BaseParamView baseParamView3 = (BaseParamView) findCachedView(R.id.device_band);
        ClickUtils.setOnSingleClick(baseParamView3, new BandClick());
        @Metadata(bv = {1, 0, 3}, d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0006\u001a\u00020\u00032\u000e\u0010\u0002\u001a\n \u0001*\u0004\u0018\u00010\u00000\0H\n\u00a2\u0006\u0004\b\u0004\u0010\u0005", d2 = {"Landroid/widget/TextView;", "kotlin.jvm.PlatformType", "it", "Lef1;", "invoke", "(Landroid/widget/TextView;)V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
        final class ActionClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((TextView) o);
                return Unit.INSTANCE;
            }

            public final void invoke(TextView view) {
                DeviceInfoActivity.this.showUnbindDialog();
            }

            public ActionClick() {
                super(1);
            }
        }
        TextView textView2 = (TextView) findCachedView(R.id.device_action);
        ClickUtils.setOnSingleClick(textView2, new ActionClick());
        ((BaseParamView) findCachedView(R.id.device_status)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (((BaseParamView) DeviceInfoActivity.this.findCachedView(R.id.device_status)).isArrowVisible()) {
                    ConnectingActivity.Companion.start(DeviceInfoActivity.this, null);
                }
            }
        });
    }

    @Override
    public void initData() {
        MyBleManager.INSTANCE.getMBle().sendOrder("w_getInfo");
        Dispatcher dispatcher = Dispatcher.INSTANCE;
        StatusCallback statusCallback = new StatusCallback(this);
        dispatcher.setOrderListener(statusCallback);
    }

    @Override
    @NotNull
    public DeviceViewModel createViewModel() {
        return new ViewModelProvider(this).get(DeviceViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                DeviceInfoActivity.this.initData();
            }
        }, 500L);
    }

    private final void showUnbindDialog() {
        @Metadata(bv = {1, 0, 3}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0007\u001a\u00020\u00042\u0006\u0010\u0001\u001a\u00020\u00002\u0006\u0010\u0003\u001a\u00020\u0002H\n\u00a2\u0006\u0004\b\u0005\u0010\u0006", d2 = {"Lq91;", "dialog", "", "btn", "Lef1;", "invoke", "(Lq91;I)V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
        final class UnbindConfirm extends Lambda implements Function2 {
            @Override
            public Object invoke(Object o, Object o1) {
                invoke((DialogBuilder) o, ((Number) o1).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull DialogBuilder dialog, int btn) {
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                if (btn == 1) {
                    MirrorBleManager mBle = MyBleManager.INSTANCE.getMBle();
                    Object mirrorId = SharePreFactory.connectMirrorId.get();
                    Intrinsics.checkNotNullExpressionValue(mirrorId, "SharePreFactory.connectMirrorId.get()");
                    mBle.unbind((String) mirrorId);
                    Intent intent = new Intent(DeviceInfoActivity.this, MainActivity.class);
                    intent.setData(DataUriBuilder.build("tab,refreshMineFragment", "我的,true"));
                    DeviceInfoActivity.this.startActivity(intent);
                    SharePreFactory.connectMirrorId.remove();
                    DeviceInfoActivity.this.finish();
                }
            }

            public UnbindConfirm() {
                super(2);
            }
        }
        DialogBuilder.Companion.create(this).setSubTitle("确定解除绑定设备吗？").setConfirmText("确定").setButtonStyle(1)
                .setCancelText("取消").setDialogListener(new UnbindConfirm()).show();
    }

    public final void showSpeedDialog(@NotNull String title, @NotNull String signal, @NotNull String speed) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(signal, "signal");
        Intrinsics.checkNotNullParameter(speed, "speed");
        SpeedDialog speedDialog = this.testSpeedDialog;
        if (speedDialog == null) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.test_speed_dialog, null);
            ((TextView) inflate.findViewById(R.id.title)).setText(title);
            ((TextView) inflate.findViewById(R.id.signal_info)).setText(signal);
            ((TextView) inflate.findViewById(R.id.speed_info)).setText(speed);
            ((TextView) inflate.findViewById(R.id.confirm)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    SpeedDialog dialog = DeviceInfoActivity.this.getTestSpeedDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            SpeedDialog speedDialog2 = new SpeedDialog(this);
            this.testSpeedDialog = speedDialog2;
            if (speedDialog2 != null) {
                speedDialog2.show(inflate);
                return;
            }
            return;
        }
        if (speedDialog != null) {
            Dialog dialog = speedDialog.getDialog();
            if (dialog != null) {
                // This test's figures, not the first test's.
                ((TextView) dialog.findViewById(R.id.title)).setText(title);
                ((TextView) dialog.findViewById(R.id.signal_info)).setText(signal);
                ((TextView) dialog.findViewById(R.id.speed_info)).setText(speed);
                dialog.show();
            }
        }
    }

    @Nullable
    public final SpeedDialog getTestSpeedDialog() {
        return this.testSpeedDialog;
    }

    public final void setTestSpeedDialog(@Nullable SpeedDialog speedDialog) {
        this.testSpeedDialog = speedDialog;
    }

    public final void updateDeviceInfo(@Nullable Map<String, String> map) {
        if (StringUtils.isEmpty(SharePreFactory.connectMirrorId.get())) {
            ((BaseParamView) findCachedView(R.id.device_mac_id)).setValue("--");
        } else {
            ((BaseParamView) findCachedView(R.id.device_mac_id)).setValue(SharePreFactory.connectMirrorId.get());
        }
        if (map != null) {
            if (map.containsKey("m_wifiName")) {
                ((BaseParamView) findCachedView(R.id.device_version)).setValue(map.get("m_version"));
                ((BaseParamView) findCachedView(R.id.device_status)).setValue("已连接");
                ((BaseParamView) findCachedView(R.id.device_status)).hideArrow();
                if (StringUtils.isNotEmpty(map.get("m_wifiName"))) {
                    ((BaseParamView) findCachedView(R.id.device_wifi)).setValue(map.get("m_wifiName"));
                    ((BaseParamView) findCachedView(R.id.device_speed)).setValue("开始测速");
                    BaseParamView baseParamView = (BaseParamView) findCachedView(R.id.device_speed);
                    Intrinsics.checkNotNullExpressionValue(baseParamView, "device_speed");
                    baseParamView.setVisibility(View.VISIBLE);
                    ((BaseParamView) findCachedView(R.id.device_speed)).showArrow();
                } else {
                    ((BaseParamView) findCachedView(R.id.device_wifi)).setValue("当前无网络连接");
                    BaseParamView baseParamView2 = (BaseParamView) findCachedView(R.id.device_speed);
                    Intrinsics.checkNotNullExpressionValue(baseParamView2, "device_speed");
                    baseParamView2.setVisibility(View.GONE);
                }
                ((BaseParamView) findCachedView(R.id.device_wifi)).showArrow();
            }
            if (Intrinsics.areEqual((String) map.get("m_bandStatus"), "m_bandStatus1")) {
                ((BaseParamView) findCachedView(R.id.device_band)).setValue("已连接");
                ((BaseParamView) findCachedView(R.id.device_band)).hideArrow();
                ((BaseParamView) findCachedView(R.id.device_band_version)).setValue(map.get("m_bandVersion"));
                BaseParamView baseParamView3 = (BaseParamView) findCachedView(R.id.device_band_version);
                Intrinsics.checkNotNullExpressionValue(baseParamView3, "device_band_version");
                baseParamView3.setVisibility(View.VISIBLE);
            } else {
                ((BaseParamView) findCachedView(R.id.device_band)).setValue("未连接");
                BaseParamView baseParamView4 = (BaseParamView) findCachedView(R.id.device_band_version);
                Intrinsics.checkNotNullExpressionValue(baseParamView4, "device_band_version");
                baseParamView4.setVisibility(View.GONE);
                ((BaseParamView) findCachedView(R.id.device_band)).showArrow();
            }
        } else {
            ((BaseParamView) findCachedView(R.id.device_wifi)).setValue("--");
            ((BaseParamView) findCachedView(R.id.device_speed)).setValue("--");
            ((BaseParamView) findCachedView(R.id.device_version)).setValue("--");
            ((BaseParamView) findCachedView(R.id.device_band)).setValue("--");
            ((BaseParamView) findCachedView(R.id.device_band_version)).setValue("--");
            ((BaseParamView) findCachedView(R.id.device_status)).setValue("未连接");
            ((BaseParamView) findCachedView(R.id.device_status)).showArrow();
            ((BaseParamView) findCachedView(R.id.device_wifi)).hideArrow();
            ((BaseParamView) findCachedView(R.id.device_speed)).hideArrow();
        }
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
