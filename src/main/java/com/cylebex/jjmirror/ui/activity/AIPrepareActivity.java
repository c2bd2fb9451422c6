package com.cylebex.jjmirror.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ToastUtils;
import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.netmodel.bean.CourseDetailBean;
import com.cylebex.jjmirror.netmodel.control.MyBleManager;
import com.cylebex.jjmirror.netmodel.control.MyRetrofit;
import com.cylebex.jjmirror.ui.base.BaseActivity;
import com.cylebex.jjmirror.ui.base.BaseViewModel;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.UserManager;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;
import unnamed.MirrorBleManager;
import unnamed.MirrorCommands;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.functions.Function1;
import unnamed.ClickUtils;
import unnamed.StatusBarUtils;
import kotlin.text.StringsKt;
import kotlin.Unit;

@Metadata(bv = {1, 0, 3}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\b\n\u0002\b\f\u0018\0 \u00192\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0001\u001aB\u0011\u0012\b\b\u0002\u0010\u0014\u001a\u00020\u000f\u00a2\u0006\u0004\b\u0017\u0010\u0018J\u000f\u0010\u0004\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u0019\u0010\b\u001a\u00020\u00032\b\u0010\u0007\u001a\u0004\u0018\u00010\u0006H\u0002\u00a2\u0006\u0004\b\b\u0010\tJ\u000f\u0010\n\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\n\u0010\u0005J\u000f\u0010\u000b\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u000b\u0010\u0005J\u000f\u0010\f\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\f\u0010\u0005J\u000f\u0010\r\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\r\u0010\u000eR\u001c\u0010\u0014\u001a\u00020\u000f8\u0014@\u0014X\u0094\u0004\u00a2\u0006\f\n\u0004\b\u0010\u0010\u0011\u001a\u0004\b\u0012\u0010\u0013R\u0018\u0010\u0007\u001a\u0004\u0018\u00010\u00068\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0015\u0010\u0016\u00a8\u0006\u001b", d2 = {"Lcom/cylebex/jjmirror/ui/activity/AIPrepareActivity;",
        "Lcom/cylebex/jjmirror/ui/base/BaseActivity;", "Lcom/cylebex/jjmirror/ui/activity/AIActionDoneViewModel;", "Lef1;",
        "W", "()V", "Lcom/cylebex/jjmirror/netmodel/bean/CourseDetailBean;", "courseDetail", "R",
        "(Lcom/cylebex/jjmirror/netmodel/bean/CourseDetailBean;)V", "s", "v", "onBackPressed", "O",
        "()Lcom/cylebex/jjmirror/ui/activity/AIActionDoneViewModel;", "", "f", "I", "n", "()I", "layoutId", "e",
        "Lcom/cylebex/jjmirror/netmodel/bean/CourseDetailBean;", "<init>", "(I)V", "h", "a", "app_release"}, k = 1, mv = {1,
        4, 2})
public final class AIPrepareActivity extends BaseActivity<AIActionDoneViewModel> {
    @NotNull
    public static final Companion Companion = new Companion(null);

    private final int layoutId;

    private CourseDetailBean courseDetail;
    private HashMap _$_findViewCache;

    public AIPrepareActivity() {
        this(0, 1, null);
    }

    public AIPrepareActivity(int i) {
        this.layoutId = i;
    }

    public /* synthetic */ AIPrepareActivity(int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this((i2 & 1) != 0 ? R.layout.activity_ai_prepare : i);
    }

    public static void start(@NotNull Context context, @Nullable CourseDetailBean courseDetail) {
        Companion.start(context, courseDetail);
    }

    private final void startCourse(CourseDetailBean courseDetail) {
        MirrorBleManager mBle = MyBleManager.INSTANCE.getMBle();
        String courseId = courseDetail != null ? courseDetail.getCourse_id() : null;
        Intrinsics.checkNotNull(courseId);
        mBle.sendOrder(MirrorCommands.INSTANCE.newVideoId(courseId, StringsKt.contains(MyRetrofit.INSTANCE.getBaseUrl(), "dev", false) ? "dev" : "api", UserManager.INSTANCE.getUserId(), String.valueOf(courseDetail != null ? courseDetail.getCourse_type() : 0), ""));
        if (courseDetail.isPort()) {
            ControllerRemotePortActivity.launcher.launchWithPermission(this, courseDetail, false, true);
        } else {
            ControllerRemoteLandActivity.launcher.launchWithPermission(this, courseDetail, true);
        }
        finish();
    }

    private final void bindClickListeners() {
        final class OnActionClick extends Lambda implements Function1 {
            OnActionClick() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((TextView) o);
                return Unit.INSTANCE;
            }

            public final void invoke(TextView it) {
                AIPrepareActivity aIPrepareActivity = AIPrepareActivity.this;
                aIPrepareActivity.startCourse(aIPrepareActivity.courseDetail);
            }
        }
        TextView tv_action = (TextView) _$_findCachedViewById(R.id.tv_action);
        ClickUtils.setOnSingleClick(tv_action, new OnActionClick());

        final class OnBackClick extends Lambda implements Function1 {
            OnBackClick() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((ImageView) o);
                return Unit.INSTANCE;
            }

            public final void invoke(ImageView it) {
                AIPrepareActivity.this.onBackPressed();
            }
        }
        ImageView top_back = (ImageView) _$_findCachedViewById(R.id.top_back);
        ClickUtils.setOnSingleClick(top_back, new OnBackClick());
    }

    @Override
    @NotNull
    public AIActionDoneViewModel createViewModel() {
        BaseViewModel.Companion c = BaseViewModel.Companion;
        return new ViewModelProvider(this).get(AIActionDoneViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void initView() {
        CourseDetailBean courseDetailBean = (CourseDetailBean) getIntent().getParcelableExtra("courseDetail");
        this.courseDetail = courseDetailBean;
        if (courseDetailBean == null) {
            ToastUtils.showShort("获取数据失败", new Object[0]);
            finish();
            return;
        }
        TextView tv_desc = (TextView) _$_findCachedViewById(R.id.tv_desc);
        Intrinsics.checkNotNullExpressionValue(tv_desc, "tv_desc");
        tv_desc.setText(Intrinsics.areEqual((Object) (courseDetailBean != null ? courseDetailBean.getTelephone_direction() : null), (Object) "1")
                ? "请将手机竖屏摆放至镜子下方\n并点击 “开始测试”" : "请将手机横屏摆放至镜子下方\n并点击 “开始测试”");
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.black, null), true);
        LottieAnimationView lav_phone = (LottieAnimationView) _$_findCachedViewById(R.id.lav_phone);
        Intrinsics.checkNotNullExpressionValue(lav_phone, "lav_phone");
        lav_phone.setVisibility(View.VISIBLE);
        LottieAnimationView lottieAnimationView = (LottieAnimationView) _$_findCachedViewById(R.id.lav_phone);
        CourseDetailBean courseDetailBean2 = this.courseDetail;
        lottieAnimationView.setAnimation(Intrinsics.areEqual((Object) (courseDetailBean2 != null ? courseDetailBean2.getTelephone_direction() : null), (Object) "1") ? R.raw.anim_ai_test_change_vertical : R.raw.anim_ai_test_change_horizontal);
        ((LottieAnimationView) _$_findCachedViewById(R.id.lav_phone)).playAnimation();
    }

    @Override
    public void initListener() {
        bindClickListeners();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u001a\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\t\u0010\nJ\u001f\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u0004\u00a2\u0006\u0004\b\u0007\u0010\b\u00a8\u0006\u000b", d2 = {"com/cylebex/jjmirror/ui/activity/AIPrepareActivity$a",
            "", "Landroid/content/Context;", "context", "Lcom/cylebex/jjmirror/netmodel/bean/CourseDetailBean;",
            "courseDetail", "Lef1;", "a",
            "(Landroid/content/Context;Lcom/cylebex/jjmirror/netmodel/bean/CourseDetailBean;)V", "<init>", "()V",
            "app_release"}, k = 1, mv = {1, 4, 2})
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void start(@NotNull Context context, @Nullable CourseDetailBean courseDetail) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, AIPrepareActivity.class);
            intent.putExtra("courseDetail", courseDetail);
            context.startActivity(intent);
        }
    }
}
