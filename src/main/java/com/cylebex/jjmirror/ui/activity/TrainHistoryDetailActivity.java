package com.cylebex.jjmirror.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.aliyun.ai.viapi.util.ToastUtils;
import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.netmodel.responses.CourseResultResponse;
import com.cylebex.jjmirror.ui.base.BaseActivity;
import com.cylebex.jjmirror.ui.base.BaseViewModel;
import com.cylebex.jjmirror.ui.subpage.CourseDetailsActivity;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.StatusBarUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import unnamed.StringUtils;
import kotlin.Unit;

@Metadata(bv = {1, 0, 3}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0007\u0018\0 \u00132\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0001\u0014B\u0007\u00a2\u0006\u0004\b\u0012\u0010\u0005J\u000f\u0010\u0004\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u000f\u0010\u0006\u001a\u00020\u0003H\u0017\u00a2\u0006\u0004\b\u0006\u0010\u0005J\u000f\u0010\u0007\u001a\u00020\u0003H\u0014\u00a2\u0006\u0004\b\u0007\u0010\u0005J\u000f\u0010\b\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\b\u0010\tR\u0016\u0010\r\u001a\u00020\n8T@\u0014X\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\u000b\u0010\fR\u0018\u0010\u0011\u001a\u0004\u0018\u00010\u000e8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u000f\u0010\u0010\u00a8\u0006\u0015", d2 = {"Lcom/cylebex/jjmirror/ui/activity/TrainHistoryDetailActivity;", "Lcom/cylebex/jjmirror/ui/base/BaseActivity;", "Lcom/cylebex/jjmirror/ui/activity/HistoryDetailViewModel;", "Lef1;", "v", "()V", "s", "B", "M", "()Lcom/cylebex/jjmirror/ui/activity/HistoryDetailViewModel;", "", "n", "()I", "layoutId", "", "e", "Ljava/lang/String;", "record_id", "<init>", "g", "a", "app_release"}, k = 1, mv = {1, 4, 2})
public final class TrainHistoryDetailActivity extends BaseActivity<HistoryDetailViewModel> {
  public static final void access$showNetErrorIfOffline(TrainHistoryDetailActivity $this) {
    $this.showNetErrorIfOffline();
  }

  @NotNull
  public static final Companion Companion = new Companion(null);
  
  private HashMap viewCache;
  
  private String recordId;
  
  public static void launch(@NotNull Context context, @NotNull String record_id, @NotNull String courseId) {
    Companion.launch(context, record_id, courseId);
  }

  @Override
  public void onRetry() {
    HistoryDetailViewModel viewModel = getViewModel();
    String str = this.recordId;
    Intrinsics.checkNotNull(str);
    viewModel.loadRecordDetail(str, new CourseResultHandler(), new LoadFailureHandler());
  }
  
  @Metadata(bv = {1, 0, 3}, d1 = "\0\u000e\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0005\u001a\u00020\u00022\u0006\u0010\u0001\u001a\u00020\0H\n\u00a2\u0006\u0004\b\u0003\u0010\u0004", d2 = {"Lcom/cylebex/jjmirror/netmodel/responses/CourseResultResponse;", "it", "Lef1;", "invoke", "(Lcom/cylebex/jjmirror/netmodel/responses/CourseResultResponse;)V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
  final class CourseResultHandler extends Lambda implements Function1 {
    CourseResultHandler() {
      super(1);
    }
    
    @Override
    public Object invoke(Object o) {
      invoke((CourseResultResponse) o);
      return Unit.INSTANCE;
    }
    
    public final void invoke(@NotNull CourseResultResponse it) {
      Intrinsics.checkNotNullParameter(it, "it");
      TextView textView2 = (TextView)TrainHistoryDetailActivity.this.findCachedView(R.id.history_detail_name);
      Intrinsics.checkNotNullExpressionValue(textView2, "history_detail_name");
      textView2.setText(it.getCourse_name());
      TextView textView1 = (TextView)TrainHistoryDetailActivity.this.findCachedView(R.id.history_detail_time);
      Intrinsics.checkNotNullExpressionValue(textView1, "history_detail_time");
      textView1.setText("完成时间 " + it.getEnd_time());
      TextView textView5 = (TextView)TrainHistoryDetailActivity.this.findCachedView(R.id.history_time_value);
      Intrinsics.checkNotNullExpressionValue(textView5, "history_time_value");
      textView5.setText(it.getExercise_time());
      TextView textView4 = (TextView)TrainHistoryDetailActivity.this.findCachedView(R.id.history_kcal_value);
      Intrinsics.checkNotNullExpressionValue(textView4, "history_kcal_value");
      textView4.setText(String.valueOf(it.getKcal()));
      TextView textView6 = (TextView)TrainHistoryDetailActivity.this.findCachedView(R.id.history_heart_average_value);
      Intrinsics.checkNotNullExpressionValue(textView6, "history_heart_average_value");
      textView6.setText(String.valueOf(it.getAvg_bpm()));
      TextView textView3 = (TextView)TrainHistoryDetailActivity.this.findCachedView(R.id.history_heart_max_value);
      Intrinsics.checkNotNullExpressionValue(textView3, "history_heart_max_value");
      textView3.setText(String.valueOf(it.getMax_bpm()));
      TextView textView = (TextView)TrainHistoryDetailActivity.this.findCachedView(R.id.go_action);
      Intrinsics.checkNotNullExpressionValue(textView, "go_action");
      textView.setVisibility(View.VISIBLE);
    }
  }
  
  @Metadata(bv = {1, 0, 3}, d1 = "\0\u000e\n\u0002\u0010\u0003\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0005\u001a\u00020\u00022\b\u0010\u0001\u001a\u0004\u0018\u00010\0H\n\u00a2\u0006\u0004\b\u0003\u0010\u0004", d2 = {"", "it", "Lef1;", "invoke", "(Ljava/lang/Throwable;)V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
  final class LoadFailureHandler extends Lambda implements Function1 {
    LoadFailureHandler() {
      super(1);
    }
    
    @Override
    public Object invoke(Object o) {
      invoke((Throwable) o);
      return Unit.INSTANCE;
    }
    
    public final void invoke(@Nullable Throwable throwable) {
      ToastUtils.show((Context)TrainHistoryDetailActivity.this, "获取训练记录失败");
      TrainHistoryDetailActivity.access$showNetErrorIfOffline(TrainHistoryDetailActivity.this);
    }
  }
  
  @Override
  @SuppressLint({"SetTextI18n"})
  public void initData() {
    this.recordId = getIntent().getStringExtra("record_id");
    String courseId = getIntent().getStringExtra("courseId");
    if (StringUtils.isEmpty(this.recordId) || StringUtils.isEmpty(courseId)) {
      ToastUtils.show((Context)this, "获取数据失败");
      return;
    } 
    onRetry();
    ((TextView)findCachedView(R.id.go_action)).setOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(View it) {
            TrainHistoryDetailActivity trainHistoryDetailActivity = TrainHistoryDetailActivity.this;
            String str = courseId;
            Intrinsics.checkNotNull(str);
            CourseDetailsActivity.start(trainHistoryDetailActivity, str, false, "train_history_detail");
          }
        });
  }
  
  @Override
  public void initView() {
    StatusBarUtils.setStatusBarColor(this, getColor(R.color.white));
    ((ConstraintLayout)findCachedView(R.id.root_view)).setPadding(0, StatusBarUtils.getStatusBarHeight((Context)this), 0, 0);
    ((ImageView)findCachedView(R.id.top_back)).setOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(View it) {
            TrainHistoryDetailActivity.this.finish();
          }
        });
  }
  
  public void clearViewCache() {
    HashMap<Object, Object> hashMap = this.viewCache;
    if (hashMap != null)
      hashMap.clear(); 
  }
  
  public View findCachedView(int i) {
    HashMap<Object, Object> hashMap = this.viewCache;
    if (hashMap == null) {
      hashMap = new HashMap<>();
      this.viewCache = hashMap;
    } 
    View view2 = (View)hashMap.get(Integer.valueOf(i));
    View view1 = view2;
    if (view2 == null) {
      view2 = findViewById(i);
      hashMap.put(Integer.valueOf(i), view2);
      view1 = view2;
    } 
    return view1;
  }
  
  @Override
  @NotNull
  public HistoryDetailViewModel createViewModel() {
    BaseViewModel.Companion companion = BaseViewModel.Companion;
    return new ViewModelProvider(this).get(HistoryDetailViewModel.class);
  }
  
  @Override
  public int getLayoutId() {
    return R.layout.activity_history_detail;
  }
  
  @Metadata(bv = {1, 0, 3}, d1 = "\0\u001c\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\n\u0010\u000bJ%\u0010\b\u001a\u00020\u00072\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0006\u001a\u00020\u0004\u00a2\u0006\u0004\b\b\u0010\t\u00a8\u0006\f", d2 = {"com/cylebex/jjmirror/ui/activity/TrainHistoryDetailActivity$a", "", "Landroid/content/Context;", "context", "", "record_id", "courseId", "Lef1;", "a", "(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", "<init>", "()V", "app_release"}, k = 1, mv = {1, 4, 2})
  public static final class Companion {
    private Companion() {}
    
    public final void launch(@NotNull Context context, @NotNull String record_id, @NotNull String courseId) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(record_id, "record_id");
      Intrinsics.checkNotNullParameter(courseId, "courseId");
      Intent intent = new Intent(context, TrainHistoryDetailActivity.class);
      intent.putExtra("record_id", record_id);
      intent.putExtra("courseId", courseId);
      context.startActivity(intent);
    }
    
    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
