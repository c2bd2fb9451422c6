package com.cylebex.jjmirror.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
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
import com.cylebex.jjmirror.netmodel.bean.CourseDetailBean;
import com.cylebex.jjmirror.netmodel.control.MyBleManager;
import com.cylebex.jjmirror.ui.base.BaseActivity;
import com.cylebex.jjmirror.ui.base.BaseViewModel;
import com.cylebex.supportlibrary.log.Log;

import java.util.HashMap;

import unnamed.BleConnection;
import unnamed.ClickUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.StatusBarUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;
import unnamed.MirrorSender;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import unnamed.PermissionUtils;
import unnamed.SharePreFactory;
import unnamed.StringUtils;
import kotlin.Unit;

@Metadata(bv = {1, 0, 3}, d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\n\u0018\0 !2\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0001\"B\u0011\u0012\b\b\u0002\u0010\u001e\u001a\u00020\u0019\u00a2\u0006\u0004\b\u001f\u0010 J\u000f\u0010\u0004\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u000f\u0010\u0006\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0005J\u000f\u0010\u0007\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0007\u0010\u0005J\u000f\u0010\b\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\b\u0010\u0005J\u000f\u0010\t\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\t\u0010\nJ\u000f\u0010\u000b\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u000b\u0010\u0005R\u001e\u0010\u0010\u001a\n\u0012\u0004\u0012\u00020\r\u0018\u00010\f8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u000e\u0010\u000fR\u0018\u0010\u0014\u001a\u0004\u0018\u00010\u00118\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0012\u0010\u0013R\u0016\u0010\u0018\u001a\u00020\u00158\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0016\u0010\u0017R\u001c\u0010\u001e\u001a\u00020\u00198\u0014@\u0014X\u0094\u0004\u00a2\u0006\f\n\u0004\b\u001a\u0010\u001b\u001a\u0004\b\u001c\u0010\u001d\u00a8\u0006#", d2 = {"Lcom/cylebex/jjmirror/ui/activity/ConnectingActivity;", "Lcom/cylebex/jjmirror/ui/base/BaseActivity;", "Lcom/cylebex/jjmirror/ui/activity/ConnectingViewModel;", "Lef1;", "c0", "()V", "a0", "v", "s", "b0", "()Lcom/cylebex/jjmirror/ui/activity/ConnectingViewModel;", "onBackPressed", "Landroidx/activity/result/ActivityResultLauncher;", "Landroid/content/Intent;", "g", "Landroidx/activity/result/ActivityResultLauncher;", "launchActivity", "Lcom/cylebex/jjmirror/netmodel/bean/CourseDetailBean;", "e", "Lcom/cylebex/jjmirror/netmodel/bean/CourseDetailBean;", "courseDetail", "", "f", "Z", "isScanWifiCode", "", "h", "I", "n", "()I", "layoutId", "<init>", "(I)V", "j", "a", "app_release"}, k = 1, mv = {1, 4, 2})
public final class ConnectingActivity extends BaseActivity<ConnectingViewModel> {

    @NotNull
    public static final Companion Companion = new Companion(null);

    /** The Kotlin callers' form of {@code Companion.start}: no course. */
    public static void start(@NotNull Context context) {
        Companion.start(context, null);
    }

    private CourseDetailBean courseDetail;
    private boolean isScanWifiCode;

    private ActivityResultLauncher<Intent> launchActivity;
    private final int layoutId;
    private HashMap viewCache;

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u001a\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\t\u0010\nJ!\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\n\b\u0002\u0010\u0005\u001a\u0004\u0018\u00010\u0004\u00a2\u0006\u0004\b\u0007\u0010\b\u00a8\u0006\u000b", d2 = {"com/cylebex/jjmirror/ui/activity/ConnectingActivity$a", "", "Landroid/content/Context;", "context", "Lcom/cylebex/jjmirror/netmodel/bean/CourseDetailBean;", "bean", "Lef1;", "a", "(Landroid/content/Context;Lcom/cylebex/jjmirror/netmodel/bean/CourseDetailBean;)V", "<init>", "()V", "app_release"}, k = 1, mv = {1, 4, 2})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // bean 参数默认为 null
        public static void start$default(Companion companion, Context context, CourseDetailBean courseDetailBean, int mask, Object marker) {
            companion.start(context, (mask & 2) != 0 ? null : courseDetailBean);
        }

        public final void start(@NotNull Context context, @Nullable CourseDetailBean courseDetailBean) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, ConnectingActivity.class);
            intent.putExtra("courseDetail", courseDetailBean);
            context.startActivity(intent);
        }
    }

    public ConnectingActivity() {
        this(0, 1, null);
    }

    public ConnectingActivity(int layoutId) {
        this.layoutId = layoutId;
    }

    public ConnectingActivity(int layoutId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? R.layout.activity_connecting : layoutId);
    }

    private final void retryConnect() {
        if (Intrinsics.areEqual(MyBleManager.INSTANCE.getMBle().isBluetoothEnabled(), Boolean.TRUE)) {
            if (StringUtils.isNotEmpty(SharePreFactory.connectMirrorId.get())) {
                ConstraintLayout cl_normal = (ConstraintLayout) findCachedView(R.id.cl_normal);
                Intrinsics.checkNotNullExpressionValue(cl_normal, "cl_normal");
                cl_normal.setVisibility(View.VISIBLE);

                ConstraintLayout error_linear = (ConstraintLayout) findCachedView(R.id.error_linear);
                Intrinsics.checkNotNullExpressionValue(error_linear, "error_linear");
                error_linear.setVisibility(View.GONE);
                getViewModel().connect(SharePreFactory.connectMirrorId.get());
            } else {
                @Metadata(bv = {1, 0, 3}, d1 = "\0\u000e\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0005\u001a\u00020\u00022\u0006\u0010\u0001\u001a\u00020\0H\n\u00a2\u0006\u0004\b\u0003\u0010\u0004", d2 = {"", "it", "Lef1;", "invoke", "(Z)V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
                final class PermissionCallback extends Lambda implements Function1 {
                    @Override
                    public final Object invoke(Object oooo) {
                        invoke(((Boolean) oooo).booleanValue());
                        return Unit.INSTANCE;
                    }

                    public final void invoke(boolean it) {
                        if (!it) {
                            ToastUtils.showShort("相机权限未开启", new Object[0]);
                            ConnectingActivity.this.finish();
                        } else {
                            ActivityResultLauncher launchActivity = ConnectingActivity.this.launchActivity;
                            if (launchActivity != null) {
                                launchActivity.launch(new Intent(ScanCodeActivity.Companion.createIntent(ConnectingActivity.this)));
                            }
                        }
                    }

                    public PermissionCallback() {
                        super(1);
                    }
                }

                PermissionUtils.request(new String[]{"CAMERA"}, new PermissionCallback());
            }
        } else {
            ToastUtils.showShort("请开启蓝牙", new Object[0]);
        }
    }

    private final void showWifiGuide() {

        ConstraintLayout cl_normal = (ConstraintLayout) findCachedView(R.id.cl_normal);
        Intrinsics.checkNotNullExpressionValue(cl_normal, "cl_normal");
        cl_normal.setVisibility(View.GONE);

        ConstraintLayout error_linear = (ConstraintLayout) findCachedView(R.id.error_linear);
        Intrinsics.checkNotNullExpressionValue(error_linear, "error_linear");
        error_linear.setVisibility(View.GONE);

        TextView tv_wifi = (TextView) findCachedView(R.id.tv_wifi);
        Intrinsics.checkNotNullExpressionValue(tv_wifi, "tv_wifi");
        tv_wifi.setVisibility(View.VISIBLE);

        ConstraintLayout cl_wifi = (ConstraintLayout) findCachedView(R.id.cl_wifi);
        Intrinsics.checkNotNullExpressionValue(cl_wifi, "cl_wifi");
        cl_wifi.setVisibility(View.VISIBLE);

        WifiGuideActivity.Companion.start(this, null, false);
        finish();
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BleConnection connection = MyBleManager.INSTANCE.getMBle().getConnection();
        if (connection != null) {
            connection.cancel();
        }
    }

    @Override
    @NotNull
    public ConnectingViewModel createViewModel() {
        BaseViewModel.Companion companion = BaseViewModel.Companion;
        return new ViewModelProvider(this).get(ConnectingViewModel.class);
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;

        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void initData() {
        this.courseDetail = (CourseDetailBean) getIntent().getParcelableExtra("courseDetail");

        getViewModel().getFinishLiveData().observe(this, new Observer<Boolean>() {

            @Override
            public final void onChanged(Boolean it) {
                Intrinsics.checkNotNullExpressionValue(it, "it");
                if (it.booleanValue()) {
                    ConnectingActivity.this.finish();
                }
            }
        });

        getViewModel().getConnectLiveData().observe(this, new Observer<Boolean>() {

            @Override
            public final void onChanged(Boolean it) {
                if (!it.booleanValue()) {
                    ToastUtils.showShort("连接失败", new Object[0]);

                    ConstraintLayout error_linear = (ConstraintLayout) findCachedView(R.id.error_linear);
                    Intrinsics.checkNotNullExpressionValue(error_linear, "error_linear");
                    error_linear.setVisibility(View.VISIBLE);

                    ConstraintLayout cl_normal = (ConstraintLayout) findCachedView(R.id.cl_normal);
                    Intrinsics.checkNotNullExpressionValue(cl_normal, "cl_normal");
                    cl_normal.setVisibility(View.GONE);

                    TextView tv_blue_desc = (TextView) findCachedView(R.id.tv_blue_desc);
                    Intrinsics.checkNotNullExpressionValue(tv_blue_desc, "tv_blue_desc");
                    tv_blue_desc.setText("手机与智能健身镜距离太远，可能导致连接失败，将手机靠近设备即可重新连接");

                } else {
                    if (ConnectingActivity.this.isScanWifiCode) {
                        ConnectingActivity.this.showWifiGuide();
                    }
                }
            }
        });

        getViewModel().getWifiStatusLiveData().observe(this, new Observer<Boolean>() {

            @Override
            public final void onChanged(Boolean it) {
                ToastUtils.showShort("连接成功", new Object[0]);
                Intrinsics.checkNotNullExpressionValue(it, "it");
                if (it.booleanValue()) {

                    TextView tv_wifi = (TextView) findCachedView(R.id.tv_wifi);
                    Intrinsics.checkNotNullExpressionValue(tv_wifi, "tv_wifi");
                    tv_wifi.setVisibility(View.GONE);

                    Log.verbose("===info", "sendVideoStatus");
                    // 没有传入课程时使用本地缓存的当前课程
                    MirrorSender.INSTANCE.sendVideoStatus(ConnectingActivity.this.courseDetail == null ? SharePreFactory.getObject("mirror_key_now_course_detail", CourseDetailBean.class)
                            : ConnectingActivity.this.courseDetail);
                    ConnectingActivity.this.finish();
                } else {
                    ConnectingActivity.this.showWifiGuide();
                }
            }
        });
    }

    @Override
    public void initView() {
        ConstraintLayout root_view = (ConstraintLayout) findCachedView(R.id.root_view);
        root_view.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        ImageView iv_back = (ImageView) findCachedView(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                ConnectingActivity.this.finish();
            }
        });

        /**
         * 扫码结果回调：拿到设备地址后连接，否则退出.
         */
        @Metadata(bv = {1, 0, 3}, d1 = "\0\u0014\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0007\u001a\u00020\u00042\u0006\u0010\u0001\u001a\u00020\u00002\u0006\u0010\u0003\u001a\u00020\u0002H\n\u00a2\u0006\u0004\b\u0005\u0010\u0006", d2 = {"", "macAddress", "", "isWifi", "Lef1;", "invoke", "(Ljava/lang/String;Z)V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
        final class WifiConnectCallback extends Lambda implements Function2 {
            @Override
            public final Object invoke(Object oooo, Object oooo2) {
                invoke((String) oooo, ((Boolean) oooo2).booleanValue());
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull String macAddress, boolean isWifi) {
                Intrinsics.checkNotNullParameter(macAddress, "macAddress");
                if (StringUtils.isNotEmpty(macAddress)) {
                    ConstraintLayout cl_normal = (ConstraintLayout) findCachedView(R.id.cl_normal);
                    Intrinsics.checkNotNullExpressionValue(cl_normal, "cl_normal");
                    cl_normal.setVisibility(View.VISIBLE);

                    ConstraintLayout error_linear = (ConstraintLayout) findCachedView(R.id.error_linear);
                    Intrinsics.checkNotNullExpressionValue(error_linear, "error_linear");
                    error_linear.setVisibility(View.GONE);

                    getViewModel().connect(macAddress);
                    ConnectingActivity.this.isScanWifiCode = isWifi;
                } else {
                    ConnectingActivity.this.finish();
                }
            }

            public WifiConnectCallback() {
                super(2);
            }
        }

        this.launchActivity = registerScanCodeForActivity(false, new WifiConnectCallback());

        if (Intrinsics.areEqual(MyBleManager.INSTANCE.getMBle().isBluetoothEnabled(), Boolean.TRUE)) {
            // 有保存的设备号时直接连接
            if (StringUtils.isNotEmpty(SharePreFactory.connectMirrorId.get())) {
                getViewModel().connect(SharePreFactory.connectMirrorId.get());
            } else {
                // 没有保存的设备号且没有课程信息时扫码，扫码完成后连接
                if (this.courseDetail == null) {
                    ActivityResultLauncher<Intent> launcher = this.launchActivity;
                    if (launcher != null) {
                        launcher.launch(new Intent(ScanCodeActivity.Companion.createIntent(this)));
                    }

                } else {
                    ConstraintLayout error_linear = (ConstraintLayout) findCachedView(R.id.error_linear);
                    Intrinsics.checkNotNullExpressionValue(error_linear, "error_linear");
                    error_linear.setVisibility(View.VISIBLE);

                    TextView tv_blue_desc = (TextView) findCachedView(R.id.tv_blue_desc);
                    Intrinsics.checkNotNullExpressionValue(tv_blue_desc, "tv_blue_desc");
                    tv_blue_desc.setVisibility(View.GONE);

                    TextView tv_cus = (TextView) findCachedView(R.id.tv_cus);
                    Intrinsics.checkNotNullExpressionValue(tv_cus, "tv_cus");
                    tv_cus.setVisibility(View.GONE);

                    TextView tv_cus_action = (TextView) findCachedView(R.id.tv_cus_action);
                    Intrinsics.checkNotNullExpressionValue(tv_cus_action, "tv_cus_action");
                    tv_cus_action.setVisibility(View.GONE);

                    ConstraintLayout cl_normal = (ConstraintLayout) findCachedView(R.id.cl_normal);
                    Intrinsics.checkNotNullExpressionValue(cl_normal, "cl_normal");
                    cl_normal.setVisibility(View.GONE);
                }
            }
        } else {

            TextView tv_blue_desc = (TextView) findCachedView(R.id.tv_blue_desc);
            Intrinsics.checkNotNullExpressionValue(tv_blue_desc, "tv_blue_desc");
            tv_blue_desc.setText("请开启手机蓝牙，执行此操作后，再次尝试连接");

            ConstraintLayout error_linear = (ConstraintLayout) findCachedView(R.id.error_linear);
            Intrinsics.checkNotNullExpressionValue(error_linear, "error_linear");
            error_linear.setVisibility(View.VISIBLE);

            ConstraintLayout cl_normal = (ConstraintLayout) findCachedView(R.id.cl_normal);
            Intrinsics.checkNotNullExpressionValue(cl_normal, "cl_normal");
            cl_normal.setVisibility(View.GONE);
        }

        final String customerText = "解决方案";
        SpannableString spannableString = new SpannableString(customerText);
        UnderlineSpan spans = new UnderlineSpan();
        spannableString.setSpan(spans, 0, spannableString.length(), 0);

        TextView tv_cus_action = (TextView) findCachedView(R.id.tv_cus_action);
        Intrinsics.checkNotNullExpressionValue(tv_cus_action, "tv_cus_action");
        tv_cus_action.setText(spannableString);

        @Metadata(bv = {1, 0, 3}, d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0006\u001a\u00020\u00032\u000e\u0010\u0002\u001a\n \u0001*\u0004\u0018\u00010\u00000\0H\n\u00a2\u0006\u0004\b\u0004\u0010\u0005", d2 = {"Landroid/widget/TextView;", "kotlin.jvm.PlatformType", "it", "Lef1;", "invoke", "(Landroid/widget/TextView;)V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
        final class SolutionClickListener extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object oooo) {
                invoke((TextView) oooo);
                return Unit.INSTANCE;
            }

            public final void invoke(TextView textView) {
                WebViewActivity.Companion.start(ConnectingActivity.this, "617f9e4ce4b0fb0d2bde374d");
            }

            public SolutionClickListener() {
                super(1);
            }
        }

        ClickUtils.setOnSingleClick((TextView) findCachedView(R.id.tv_cus_action), new SolutionClickListener());

        @Metadata(bv = {1, 0, 3}, d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0006\u001a\u00020\u00032\u000e\u0010\u0002\u001a\n \u0001*\u0004\u0018\u00010\u00000\0H\n\u00a2\u0006\u0004\b\u0004\u0010\u0005", d2 = {"Landroid/widget/LinearLayout;", "kotlin.jvm.PlatformType", "it", "Lef1;", "invoke", "(Landroid/widget/LinearLayout;)V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
        final class BackButtonListener extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object oooo) {
                invoke((LinearLayout) oooo);
                return Unit.INSTANCE;
            }

            public final void invoke(LinearLayout linearLayout) {
                ConnectingActivity.this.retryConnect();
            }

            public BackButtonListener() {
                super(1);
            }
        }

        ClickUtils.setOnSingleClick((LinearLayout) findCachedView(R.id.ll_btn), new BackButtonListener());
    }
}
