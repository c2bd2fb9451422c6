package com.cylebex.jjmirror.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.netmodel.control.MyBleManager;
import com.cylebex.jjmirror.ui.base.BaseActivity;
import com.cylebex.jjmirror.ui.base.BaseViewModel;
import com.cylebex.jjmirror.ui.pager.main.launch.MainActivity;

import java.util.HashMap;

import unnamed.ClickUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.StatusBarUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import com.bumptech.glide.Glide;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import unnamed.PermissionUtils;
import unnamed.SharePreFactory;
import unnamed.StringUtils;
import kotlin.Unit;

@Metadata(bv = {1, 0, 3}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\t\u0018\0 \u00142\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0001\u0015B\u0011\u0012\b\b\u0002\u0010\u0011\u001a\u00020\r\u00a2\u0006\u0004\b\u0012\u0010\u0013J\u000f\u0010\u0004\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u000f\u0010\u0006\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0006\u0010\u0005J\u000f\u0010\u0007\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\u0007\u0010\bR\u0018\u0010\f\u001a\u0004\u0018\u00010\t8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\n\u0010\u000bR\u001c\u0010\u0011\u001a\u00020\r8\u0014@\u0014X\u0094\u0004\u00a2\u0006\f\n\u0004\b\u000e\u0010\u0007\u001a\u0004\b\u000f\u0010\u0010\u00a8\u0006\u0016", d2 = {"Lcom/cylebex/jjmirror/ui/activity/BandConnectingActivity;",
        "Lcom/cylebex/jjmirror/ui/base/BaseActivity;", "Lcom/cylebex/jjmirror/ui/activity/BandConnectingViewModel;",
        "Lef1;", "s", "()V", "v", "I", "()Lcom/cylebex/jjmirror/ui/activity/BandConnectingViewModel;", "", "e",
        "Ljava/lang/String;", "bandMac", "", "f", "n", "()I", "layoutId", "<init>", "(I)V", "h", "a", "app_release"}, k = 1, mv = {1,
        4, 2})
public final class BandConnectingActivity extends BaseActivity<BandConnectingViewModel> {

    @NotNull
    public static final Companion Companion = new Companion(null);
    private String bandMac;
    private final int layoutId;
    private HashMap viewCache;

    // Default-argument constructor: bit 0 of mask selects the default layout.
    public BandConnectingActivity(int i, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? R.layout.activity_connecting_band : i);
    }

    @Override
    @NotNull
    public BandConnectingViewModel createViewModel() {
        BaseViewModel.Companion companion = BaseViewModel.Companion;
        return (BandConnectingViewModel) new ViewModelProvider(this).get(BandConnectingViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public void initData() {
        String stringExtra = getIntent().getStringExtra("band_mac");
        this.bandMac = stringExtra;
        if (StringUtils.isEmpty(stringExtra)) {
            finish();
            return;
        }
        BandConnectingViewModel viewModel = getViewModel();
        viewModel.registerStatusListener();
        BandConnectingViewModel viewModel2 = getViewModel();
        String str = this.bandMac;
        Intrinsics.checkNotNull(str);
        viewModel2.connectBand(str);
        getViewModel().getConnectLiveData().observe(this, new Observer<Boolean>() {

            @Override
            public final void onChanged(Boolean bool) {
                if (!bool) {
                    ToastUtils.showShort("\u8fde\u63a5\u5931\u8d25", new Object[0]);
                    ConstraintLayout constraintLayout = (ConstraintLayout) BandConnectingActivity.this.findCachedView(R.id.error_linear);
                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "error_linear");
                    constraintLayout.setVisibility(View.VISIBLE);
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) BandConnectingActivity.this.findCachedView(R.id.cl_normal);
                    Intrinsics.checkNotNullExpressionValue(constraintLayout2, "cl_normal");
                    constraintLayout2.setVisibility(View.GONE);
                    return;
                }
                ConstraintLayout constraintLayout3 = (ConstraintLayout) BandConnectingActivity.this.findCachedView(R.id.error_linear);
                Intrinsics.checkNotNullExpressionValue(constraintLayout3, "error_linear");
                constraintLayout3.setVisibility(View.GONE);
                ConstraintLayout constraintLayout4 = (ConstraintLayout) BandConnectingActivity.this.findCachedView(R.id.cl_normal);
                Intrinsics.checkNotNullExpressionValue(constraintLayout4, "cl_normal");
                constraintLayout4.setVisibility(View.GONE);
                ConstraintLayout constraintLayout5 = (ConstraintLayout) BandConnectingActivity.this.findCachedView(R.id.cl_success);
                Intrinsics.checkNotNullExpressionValue(constraintLayout5, "cl_success");
                constraintLayout5.setVisibility(View.VISIBLE);
                BandConnectingActivity.this.getHandler().postDelayed(new Runnable() {

                    @Override
                    public final void run() {
                        if (!BandConnectingActivity.this.isFinishing()) {
                            BandConnectingActivity.this.startActivity(new Intent(BandConnectingActivity.this, MainActivity.class));
                        }
                    }
                }, 2000L);
            }
        });
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Looks a view up by id once and caches it.
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void initView() {
        ((ConstraintLayout) findCachedView(R.id.root_view)).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        ((ImageView) findCachedView(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                BandConnectingActivity.this.finish();
            }
        });
        @Metadata(bv = {1, 0, 3}, d1 = "\0\u0014\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0007\u001a\u00020\u00042\u0006\u0010\u0001\u001a\u00020\u00002\u0006\u0010\u0003\u001a\u00020\u0002H\n\u00a2\u0006\u0004\b\u0005\u0010\u0006", d2 = {"",
                "macAddress", "", "iswifi", "Lef1;", "invoke", "(Ljava/lang/String;Z)V", "<anonymous>"}, k = 3, mv = {1,
                4, 2})
        final class ScanResultCallback extends Lambda implements Function2 {
            public ScanResultCallback() {
                super(2);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                invoke((String) o, ((Boolean) o1).booleanValue());
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull String macAddress, boolean isWifi) {
                Intrinsics.checkNotNullParameter(macAddress, "macAddress");
                if (StringUtils.isNotEmpty(macAddress)) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) BandConnectingActivity.this.findCachedView(R.id.cl_normal);
                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "cl_normal");
                    constraintLayout.setVisibility(View.VISIBLE);
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) BandConnectingActivity.this.findCachedView(R.id.error_linear);
                    Intrinsics.checkNotNullExpressionValue(constraintLayout2, "error_linear");
                    constraintLayout2.setVisibility(View.GONE);
                }
                BandConnectingActivity.this.getViewModel().connectBand(macAddress);
            }
        }
        final ActivityResultLauncher activityResultLauncher = registerScanCodeForActivity(false, new ScanResultCallback());
        if (Intrinsics.areEqual((Object) MyBleManager.INSTANCE.getMBle().isBluetoothEnabled(), (Object) true)) {
            if (!StringUtils.isNotEmpty(SharePreFactory.connectMirrorId.get())) {
                TextView textView = (TextView) findCachedView(R.id.tv_scan);
                Intrinsics.checkNotNullExpressionValue(textView, "tv_scan");
                textView.setText("\u9700\u8981\u626b\u8bbe\u5907\u4e8c\u7ef4\u7801");
                ConstraintLayout constraintLayout = (ConstraintLayout) findCachedView(R.id.error_linear);
                Intrinsics.checkNotNullExpressionValue(constraintLayout, "error_linear");
                constraintLayout.setVisibility(View.VISIBLE);
                ConstraintLayout constraintLayout2 = (ConstraintLayout) findCachedView(R.id.cl_normal);
                Intrinsics.checkNotNullExpressionValue(constraintLayout2, "cl_normal");
                constraintLayout2.setVisibility(View.GONE);
            } else {
                BandConnectingViewModel viewModel = getViewModel();
                String str = SharePreFactory.connectMirrorId.get();
                Intrinsics.checkNotNullExpressionValue(str, "SharePreFactory.connectMirrorId.get()");
                viewModel.connectBand(str);
            }
        } else {
            TextView textView2 = (TextView) findCachedView(R.id.tv_scan);
            Intrinsics.checkNotNullExpressionValue(textView2, "tv_scan");
            textView2.setText("\u624b\u673a\u84dd\u7259\u672a\u5f00\u542f");
            ConstraintLayout constraintLayout3 = (ConstraintLayout) findCachedView(R.id.error_linear);
            Intrinsics.checkNotNullExpressionValue(constraintLayout3, "error_linear");
            constraintLayout3.setVisibility(View.VISIBLE);
            ConstraintLayout constraintLayout4 = (ConstraintLayout) findCachedView(R.id.cl_normal);
            Intrinsics.checkNotNullExpressionValue(constraintLayout4, "cl_normal");
            constraintLayout4.setVisibility(View.GONE);
        }
        Glide.with(this).asGif().load(Integer.valueOf((int) R.drawable.icon_connect_anim)).into((ImageView) findCachedView(R.id.iv_anim));
        ClickUtils.setOnSingleClick((LinearLayout) findCachedView(R.id.ll_btn), new ScanButtonClick(this, activityResultLauncher));
    }

    public BandConnectingActivity(int i) {
        this.layoutId = i;
    }

    public BandConnectingActivity() {
        this(0, 1, null);
    }

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0006\u001a\u00020\u00032\u000e\u0010\u0002\u001a\n \u0001*\u0004\u0018\u00010\u00000\0H\n\u00a2\u0006\u0004\b\u0004\u0010\u0005", d2 = {"Landroid/widget/LinearLayout;",
            "kotlin.jvm.PlatformType", "it", "Lef1;", "invoke", "(Landroid/widget/LinearLayout;)V", "<anonymous>"}, k = 3, mv = {1,
            4, 2})
    public static final class ScanButtonClick extends Lambda implements Function1 {
        public final BandConnectingActivity activity;
        public final ActivityResultLauncher launchActivity;

        public ScanButtonClick(BandConnectingActivity activity, ActivityResultLauncher launcher) {
            super(1);
            this.activity = activity;
            this.launchActivity = launcher;
        }

        @Metadata(bv = {1, 0, 3}, d1 = "\0\u000e\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0005\u001a\u00020\u00022\u0006\u0010\u0001\u001a\u00020\0H\n\u00a2\u0006\u0004\b\u0003\u0010\u0004", d2 = {"",
                "it", "Lef1;", "invoke", "(Z)V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
        public static final class CameraPermissionResult extends Lambda implements Function1 {
            public final ScanButtonClick owner;

            public CameraPermissionResult(ScanButtonClick owner) {
                super(1);
                this.owner = owner;
            }

            @Override
            public Object invoke(Object o) {
                invoke(((Boolean) o).booleanValue());
                return Unit.INSTANCE;
            }

            public final void invoke(boolean granted) {
                if (!granted) {
                    ToastUtils.showShort("\u76f8\u673a\u6743\u9650\u672a\u5f00\u542f", new Object[0]);
                    this.owner.activity.finish();
                    return;
                }
                ActivityResultLauncher activityResultLauncher = this.owner.launchActivity;
                if (activityResultLauncher != null) {
                    activityResultLauncher.launch(new Intent(ScanCodeActivity.Companion.createIntent(this.owner.activity)));
                }
            }
        }

        @Override
        public Object invoke(Object o) {
            invoke((LinearLayout) o);
            return Unit.INSTANCE;
        }

        public final void invoke(LinearLayout linearLayout) {
            if (Intrinsics.areEqual((Object) MyBleManager.INSTANCE.getMBle().isBluetoothEnabled(), (Object) true)) {
                PermissionUtils.request(new String[]{"CAMERA"}, new CameraPermissionResult(this));
            } else {
                ToastUtils.showShort("\u8bf7\u5f00\u542f\u84dd\u7259", new Object[0]);
            }
        }
    }

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u001a\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\t\u0010\nJ!\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\n\b\u0002\u0010\u0005\u001a\u0004\u0018\u00010\u0004\u00a2\u0006\u0004\b\u0007\u0010\b\u00a8\u0006\u000b", d2 = {"com/cylebex/jjmirror/ui/activity/BandConnectingActivity$a",
            "", "Landroid/content/Context;", "context", "", "bandMac", "Lef1;", "a",
            "(Landroid/content/Context;Ljava/lang/String;)V", "<init>", "()V", "app_release"}, k = 1, mv = {1, 4, 2})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Default-argument variant: bit 1 of the mask makes the band address null.
        public static void start$default(Companion companion, Context context, String str, int i, Object obj) {
            if ((i & 2) != 0) {
                str = null;
            }
            companion.start(context, str);
        }

        public final void start(@NotNull Context context, @Nullable String str) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, BandConnectingActivity.class);
            intent.putExtra("band_mac", str);
            context.startActivity(intent);
        }
    }
}
