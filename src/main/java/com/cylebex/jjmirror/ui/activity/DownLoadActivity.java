package com.cylebex.jjmirror.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.ai.viapi.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.netmodel.bean.AipackageIdInfoBean;
import com.cylebex.jjmirror.netmodel.bean.PersonalFileInfoBean;
import com.cylebex.jjmirror.netmodel.control.MyBleManager;
import com.cylebex.jjmirror.netmodel.responses.CourseListResponse;
import com.cylebex.jjmirror.ui.base.BaseActivity;
import com.cylebex.jjmirror.ui.base.BaseViewModel;
import com.cylebex.jjmirror.ui.pager.main.course.DownLoadMoreAdapter;
import com.cylebex.jjmirror.ui.subpage.CourseDetailsActivity;

import java.util.HashMap;
import java.util.List;

import kotlin.Metadata;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Analytics;
import unnamed.ApiHelper;
import unnamed.ClickUtils;
import unnamed.DialogBuilder;
import unnamed.StatusBarUtils;
import unnamed.MirrorCommands;
import unnamed.SharePreFactory;
import unnamed.StringUtils;

@Metadata(bv = {1, 0, 3}, d1 = "\0@\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0012\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0006\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u000e\u0018\0 72\b\u0012\u0004\u0012\u00020\u00020\u0001:\u00018B\u0011\u0012\b\b\u0002\u0010)\u001a\u00020$\u00a2\u0006\u0004\b5\u00106J\u000f\u0010\u0004\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u0017\u0010\b\u001a\u00020\u00032\u0006\u0010\u0007\u001a\u00020\u0006H\u0002\u00a2\u0006\u0004\b\b\u0010\tJ\u000f\u0010\n\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\n\u0010\u0005J\r\u0010\u000b\u001a\u00020\u0003\u00a2\u0006\u0004\b\u000b\u0010\u0005J\r\u0010\f\u001a\u00020\u0003\u00a2\u0006\u0004\b\f\u0010\u0005J\u000f\u0010\r\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\r\u0010\u0005J\u000f\u0010\u000e\u001a\u00020\u0003H\u0014\u00a2\u0006\u0004\b\u000e\u0010\u0005J\r\u0010\u000f\u001a\u00020\u0003\u00a2\u0006\u0004\b\u000f\u0010\u0005J\u001d\u0010\u0012\u001a\u00020\u00032\u0006\u0010\u0010\u001a\u00020\u00062\u0006\u0010\u0011\u001a\u00020\u0006\u00a2\u0006\u0004\b\u0012\u0010\u0013J\r\u0010\u0014\u001a\u00020\u0003\u00a2\u0006\u0004\b\u0014\u0010\u0005J\u000f\u0010\u0015\u001a\u00020\u0003H\u0014\u00a2\u0006\u0004\b\u0015\u0010\u0005J\u000f\u0010\u0016\u001a\u00020\u0003H\u0014\u00a2\u0006\u0004\b\u0016\u0010\u0005J\u000f\u0010\u0017\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\u0017\u0010\u0018R\u0018\u0010\u001c\u001a\u0004\u0018\u00010\u00198\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u001a\u0010\u001bR\u0016\u0010 \u001a\u00020\u001d8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u001e\u0010\u001fR\u0016\u0010#\u001a\u00020\u00068\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b!\u0010\"R\u001c\u0010)\u001a\u00020$8\u0014@\u0014X\u0094\u0004\u00a2\u0006\f\n\u0004\b%\u0010&\u001a\u0004\b'\u0010(R\u001d\u00100\u001a\u00060*j\u0002`+8\u0006@\u0006\u00a2\u0006\f\n\u0004\b,\u0010-\u001a\u0004\b.\u0010/R\u0016\u00102\u001a\u00020\u00068\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b1\u0010\"R\u0016\u00104\u001a\u00020\u00068\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b3\u0010\"\u00a8\u00069", d2 = {"Lcom/cylebex/jjmirror/ui/activity/DownLoadActivity;", "Lcom/cylebex/jjmirror/ui/base/BaseActivity;", "Lcom/cylebex/jjmirror/ui/activity/DownLoadViewModel;", "Lef1;", "h0", "()V", "", "courseId", "b0", "(Ljava/lang/String;)V", "v", "a0", "g0", "s", "B", "i0", "courseIds", "packageIds", "f0", "(Ljava/lang/String;Ljava/lang/String;)V", "c0", "onResume", "onPause", "d0", "()Lcom/cylebex/jjmirror/ui/activity/DownLoadViewModel;", "Lcom/cylebex/jjmirror/ui/pager/main/course/DownLoadMoreAdapter;", "e", "Lcom/cylebex/jjmirror/ui/pager/main/course/DownLoadMoreAdapter;", "listAdapter", "", "h", "Z", "dataHasLoaded", "g", "Ljava/lang/String;", "strongPackageId", "", "k", "I", "n", "()I", "layoutId", "Ljava/lang/StringBuilder;", "Lkotlin/text/StringBuilder;", "j", "Ljava/lang/StringBuilder;", "e0", "()Ljava/lang/StringBuilder;", "aiPackageId", "f", "normalPackageId", "i", "curDownLoadId", "<init>", "(I)V", "m", "a", "app_release"}, k = 1, mv = {1, 4, 2})
public final class DownLoadActivity extends BaseActivity<DownLoadViewModel> {
    private final int layoutId;
    private DownLoadMoreAdapter listAdapter;
    private String normalPackageId;
    private String strongPackageId;
    private boolean dataHasLoaded;
    private String curDownLoadId;
    @NotNull
    private final StringBuilder aiPackageId;
    private HashMap viewCache;
    @NotNull
    public static final Companion Companion = new Companion(null);

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u0014\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0007\u0010\bJ\u0015\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0006\u00a8\u0006\t", d2 = {"com/cylebex/jjmirror/ui/activity/DownLoadActivity$a", "", "Landroid/content/Context;", "context", "Lef1;", "a", "(Landroid/content/Context;)V", "<init>", "()V", "app_release"}, k = 1, mv = {1, 4, 2})
    public static final class Companion {
        private Companion() {
        }

        public final void startActivity(@NotNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            context.startActivity(new Intent(context, DownLoadActivity.class));
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static void startActivity(@NotNull Context context) {
        Companion.startActivity(context);
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public void initView() {
        this.showLoadingDialog();
    }

    @Override
    public void initListener() {
        Analytics.INSTANCE.onPageView("my_download_page");
        ((ConstraintLayout) this.findCachedView(R.id.root_view)).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        ((ImageView) this.findCachedView(R.id.top_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DownLoadActivity.this.finish();
            }
        });
        TextView titleView = (TextView) this.findCachedView(R.id.top_title);
        Intrinsics.checkNotNullExpressionValue(titleView, "top_title");
        titleView.setText("\u7f13\u5b58\u5217\u8868");
        int listId = R.id.list;
        RecyclerView listView = (RecyclerView) this.findCachedView(listId);
        Intrinsics.checkNotNullExpressionValue(listView, "list");
        listView.setLayoutManager(new LinearLayoutManager(this));
        this.loadPackageIds();

        final class DeleteItemCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object courseId) {
                invoke((String) courseId);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull String courseId) {
                Intrinsics.checkNotNullParameter(courseId, "courseId");
                DownLoadActivity.this.showDeleteConfirm(courseId);
            }

            public DeleteItemCallback() {
                super(1);
            }
        }
        DownLoadMoreAdapter adapter = new DownLoadMoreAdapter(new DeleteItemCallback());
        this.listAdapter = adapter;
        if (adapter != null) {
            final class ItemClickCallback extends Lambda implements Function3 {
                @Override
                public Object invoke(Object adapter, Object view, Object position) {
                    invoke((DownLoadMoreAdapter) adapter, (View) view, ((Number) position).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(@NotNull DownLoadMoreAdapter adapter, @NotNull View view, int position) {
                    Intrinsics.checkNotNullParameter(adapter, "adapter");
                    Intrinsics.checkNotNullParameter(view, "view");
                    if (adapter.isEditModel()) {
                        adapter.toggleSelection(position);
                        return;
                    }
                    BaseQuickAdapter currentAdapter = DownLoadActivity.this.listAdapter;
                    if (currentAdapter != null) {
                        List data = currentAdapter.getData();
                        if (data != null) {
                            CourseListResponse.CourseRecordsBean bean = (CourseListResponse.CourseRecordsBean) data.get(position);
                            if (bean != null) {
                                String courseId = bean.getCourse_id();
                                if (courseId != null) {
                                    BaseQuickAdapter eventAdapter = DownLoadActivity.this.listAdapter;
                                    List cacheIds = null;
                                    List eventData;
                                    CourseListResponse.CourseRecordsBean clickedBean;
                                    if (eventAdapter != null && (eventData = eventAdapter.getData()) != null) {
                                        clickedBean = (CourseListResponse.CourseRecordsBean) eventData.get(position);
                                    } else {
                                        clickedBean = null;
                                    }
                                    Intrinsics.checkNotNull(clickedBean);
                                    Analytics.INSTANCE.track("my_download_courselist_click",
                                            MapsKt.mapOf(TuplesKt.to("courseId", courseId),
                                            TuplesKt.to("courseName", clickedBean.getCourse_name()),
                                            TuplesKt.to("courseType", clickedBean.getCourse_type()),
                                            TuplesKt.to("courseLabel", clickedBean.getCourse_tags__NAME()),
                                            TuplesKt.to("source", "my_download_courseDetail")));
                                    if (DownLoadActivity.this.getViewModel().getCachedAlreadyIds().contains(courseId)) {
                                        String cacheIdStr = SharePreFactory.cacheIdStore.get();
                                        if (cacheIdStr != null) {
                                            cacheIds = StringsKt.split(cacheIdStr, new String[]{"&"}, false, 0);
                                        }
                                        BaseQuickAdapter releaseAdapter = DownLoadActivity.this.listAdapter;
                                        if (releaseAdapter != null) {
                                            List releaseData = releaseAdapter.getData();
                                            if (releaseData != null) {
                                                CourseListResponse.CourseRecordsBean releaseBean = (CourseListResponse.CourseRecordsBean) releaseData.get(position);
                                                if (releaseBean != null && releaseBean.is_release() == 1) {
                                                    if (cacheIds != null && cacheIds.contains(courseId)) {
                                                        DownLoadActivity.this.startActivity(new Intent(DownLoadActivity.this,
                                                                AIActionListActivity.class));
                                                        return;
                                                    }
                                                    CourseDetailsActivity.Companion.start(
                                                            DownLoadActivity.this, courseId, false, null);
                                                    return;
                                                }
                                            }
                                        }
                                        ToastUtils.show(DownLoadActivity.this,
                                                "\u89c6\u9891\u5df2\u4e0b\u67b6\uff0c\u8bf7\u5220\u9664\u4ee5\u91ca\u653e\u955c\u5b50\u5b58\u50a8");
                                    }
                                }
                            }
                        }
                    }
                }

                public ItemClickCallback() {
                    super(3);
                }
            }
            ClickUtils.setOnItemClick(adapter, new ItemClickCallback());
        }

        final class AllCacheIdCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object it) {
                invoke((String) it);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                DownLoadActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        DownLoadActivity activity = DownLoadActivity.this;
                        activity.loadCourseList(activity.getViewModel().joinCacheIds(), DownLoadActivity.this.getViewModel().joinPackageIds());
                    }
                });
            }

            public AllCacheIdCallback() {
                super(1);
            }
        }
        this.getViewModel().setGetAllCacheIdListener(new AllCacheIdCallback());

        final class ProgressCallback extends Lambda implements Function4 {
            @Override
            public Object invoke(Object id, Object progress, Object proStr, Object curSize) {
                invoke((String) id, ((Number) progress).intValue(), (String) proStr, (Long) curSize);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull final String id, final int progress, @Nullable final String proStr, @Nullable final Long curSize) {
                Intrinsics.checkNotNullParameter(id, "id");
                DownLoadActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (DownLoadActivity.this.dataHasLoaded) {
                            if (progress <= 100) {
                                DownLoadActivity.this.curDownLoadId = id;
                            }
                            // reached when progress is above 100 or curSize is -1
                            finished: {
                                if (progress <= 100) {
                                    Long size = curSize;
                                    if (size == null || size.longValue() != -1) {
                                        break finished;
                                    }
                                }
                                if (!DownLoadActivity.this.getViewModel().getCachedAlreadyIds()
                                        .contains(DownLoadActivity.this.curDownLoadId)) {
                                    DownLoadActivity.this.getViewModel().getCachedAlreadyIds()
                                            .add(DownLoadActivity.this.curDownLoadId);
                                }
                                DownLoadMoreAdapter sortAdapter = DownLoadActivity.this.listAdapter;
                                if (sortAdapter != null) {
                                    sortAdapter.sortByCache(DownLoadActivity.this.getViewModel().getCachedAlreadyIds());
                                }
                                RecyclerView.Adapter notifyAdapter = DownLoadActivity.this.listAdapter;
                                if (notifyAdapter != null) {
                                    notifyAdapter.notifyDataSetChanged();
                                }
                                DownLoadMoreAdapter resetAdapter = DownLoadActivity.this.listAdapter;
                                if (resetAdapter != null) {
                                    resetAdapter.setMCourseId("");
                                }
                                DownLoadActivity.this.curDownLoadId = "";
                            }
                            DownLoadMoreAdapter progressAdapter = DownLoadActivity.this.listAdapter;
                            if (progressAdapter != null) {
                                progressAdapter.onDownloadProgress(id, progress, proStr, curSize);
                            }
                        }
                    }
                });
            }

            public ProgressCallback() {
                super(4);
            }
        }
        this.getViewModel().setProgressUpdate(new ProgressCallback());
        MyBleManager.INSTANCE.getMBle().getConnectResult().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean success) {
                if (!success) {
                    ToastUtils.show(DownLoadActivity.this,
                            "\u914d\u5bf9\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5c1d\u8bd5");
                    DownLoadActivity.this.finish();
                }
            }
        });
        BaseQuickAdapter currentAdapter = this.listAdapter;
        if (currentAdapter != null) {
            currentAdapter.setAnimationEnable(false);
        }

        RecyclerView recyclerView = (RecyclerView) this.findCachedView(listId);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "list");
        recyclerView.setAdapter(this.listAdapter);
        ((RecyclerView) this.findCachedView(listId)).setHasFixedSize(true);
        this.initEmptyView();
        SpannableString tips = new SpannableString("\u67e5\u770b\u5168\u90e8\u63d0\u793a");
        tips.setSpan(new UnderlineSpan(), 0, tips.length(), 0);
        int tipsId = R.id.tips_info_action;
        TextView tipsView = (TextView) this.findCachedView(tipsId);
        Intrinsics.checkNotNullExpressionValue(tipsView, "tips_info_action");
        tipsView.setText(tips);

        final class TipsClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object view) {
                invoke((TextView) view);
                return Unit.INSTANCE;
            }

            public final void invoke(TextView view) {
                DownLoadActivity.this.showTipsDialog();
            }

            public TipsClick() {
                super(1);
            }
        }
        ClickUtils.setOnSingleClick((TextView) this.findCachedView(tipsId), new TipsClick());
        int rightMenuId = R.id.right_menu;
        TextView rightMenu = (TextView) this.findCachedView(rightMenuId);
        Intrinsics.checkNotNullExpressionValue(rightMenu, "right_menu");
        rightMenu.setVisibility(View.GONE);

        final class RightMenuClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object view) {
                invoke((TextView) view);
                return Unit.INSTANCE;
            }

            public final void invoke(TextView view) {
                DownLoadActivity activity = DownLoadActivity.this;
                int rightMenuId = R.id.right_menu;
                TextView menuView = (TextView) activity.findCachedView(rightMenuId);
                Intrinsics.checkNotNullExpressionValue(menuView, "right_menu");
                if (Intrinsics.areEqual(menuView.getText(), "\u7f16\u8f91")) {
                    TextView menuText = (TextView) DownLoadActivity.this.findCachedView(rightMenuId);
                    Intrinsics.checkNotNullExpressionValue(menuText, "right_menu");
                    menuText.setText("\u5168\u9009");
                    DownLoadMoreAdapter adapter = DownLoadActivity.this.listAdapter;
                    if (adapter != null) {
                        adapter.setEditMode(true);
                    }
                    TextView cancelView = (TextView) DownLoadActivity.this.findCachedView(R.id.cancel_action);
                    Intrinsics.checkNotNullExpressionValue(cancelView, "cancel_action");
                    cancelView.setVisibility(View.VISIBLE);
                    TextView deleteView = (TextView) DownLoadActivity.this.findCachedView(R.id.delete_action);
                    Intrinsics.checkNotNullExpressionValue(deleteView, "delete_action");
                    deleteView.setVisibility(View.VISIBLE);
                } else {
                    DownLoadMoreAdapter adapter = DownLoadActivity.this.listAdapter;
                    if (adapter != null) {
                        adapter.selectAll();
                    }
                }
            }

            public RightMenuClick() {
                super(1);
            }
        }
        ClickUtils.setOnSingleClick((TextView) this.findCachedView(rightMenuId), new RightMenuClick());

        final class CancelClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object view) {
                invoke((TextView) view);
                return Unit.INSTANCE;
            }

            public final void invoke(TextView view) {
                DownLoadActivity.this.exitEditMode();
            }

            public CancelClick() {
                super(1);
            }
        }
        ClickUtils.setOnSingleClick((TextView) this.findCachedView(R.id.cancel_action), new CancelClick());

        final class DeleteClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object view) {
                invoke((TextView) view);
                return Unit.INSTANCE;
            }

            public final void invoke(TextView view) {
                DownLoadMoreAdapter adapter = DownLoadActivity.this.listAdapter;
                String ids;
                if (adapter != null) {
                    ids = adapter.joinSelectedIds();
                } else {
                    ids = null;
                }

                if (ids != null) {
                    if (StringUtils.isEmpty(ids)) {
                        ToastUtils.show(DownLoadActivity.this,
                                "\u8bf7\u5148\u52fe\u9009\u8981\u5220\u9664\u7684\u89c6\u9891");
                    } else {
                        DownLoadActivity.this.showDeleteConfirm(ids);
                    }
                }
            }

            public DeleteClick() {
                super(1);
            }
        }
        ClickUtils.setOnSingleClick((TextView) this.findCachedView(R.id.delete_action), new DeleteClick());
    }

    @Override
    public void onRetry() {
    }

    @Override
    @NotNull
    public DownLoadViewModel createViewModel() {
        BaseViewModel.Companion companion = BaseViewModel.Companion;
        return new ViewModelProvider(this).get(DownLoadViewModel.class);
    }

    @NotNull
    public final StringBuilder getAiPackageId() {
        return this.aiPackageId;
    }

    public final void loadCourseList(@NotNull String courseIds, @NotNull String packageIds) {
        Intrinsics.checkNotNullParameter(courseIds, "courseIds");
        Intrinsics.checkNotNullParameter(packageIds, "packageIds");

        final class CourseListSuccess extends Lambda implements Function1 {
            @Override
            public Object invoke(Object response) {
                invoke((List) response);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull List<CourseListResponse.CourseRecordsBean> response) {
                Intrinsics.checkNotNullParameter(response, "response");
                DownLoadActivity.this.hideLoadingDialog();
                // The edit menu is there while there is something to edit.
                DownLoadActivity.this.findCachedView(R.id.right_menu).setVisibility(response.isEmpty() ? View.GONE : View.VISIBLE);
                if (!response.isEmpty()) {
                    BaseQuickAdapter adapter = DownLoadActivity.this.listAdapter;
                    if (adapter != null) {
                        adapter.setList(response);
                    }
                } else {
                    DownLoadMoreAdapter adapter = DownLoadActivity.this.listAdapter;
                    if (adapter != null) {
                        adapter.showEmptyView();
                    }
                }

                DownLoadMoreAdapter adapter = DownLoadActivity.this.listAdapter;
                if (adapter != null) {
                    adapter.sortByCache(DownLoadActivity.this.getViewModel().getCachedAlreadyIds());
                }

                DownLoadActivity.this.dataHasLoaded = true;
            }

            public CourseListSuccess() {
                super(1);
            }
        }

        final class CourseListFailure extends Lambda implements Function1 {
            @Override
            public Object invoke(Object failure) {
                invoke((Throwable) failure);
                return Unit.INSTANCE;
            }

            public final void invoke(@Nullable Throwable failure) {
                DownLoadActivity.this.hideLoadingDialog();
                DownLoadActivity.this.showNetErrorIfOffline();
            }

            public CourseListFailure() {
                super(1);
            }
        }

        final class CourseListFinish extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return Unit.INSTANCE;
            }

            public CourseListFinish() {
                super(0);
            }
        }
        this.getViewModel().fetchCacheList(courseIds, packageIds, new CourseListSuccess(), new CourseListFailure(), new CourseListFinish());
    }

    public final void loadPackageIds() {
        if (StringUtils.isEmpty(SharePreFactory.packageInfoStore.get())) {
            this.showLoadingDialog();

            final class PackageInfoSuccess extends Lambda implements Function1 {
                @Override
                public Object invoke(Object it) {
                    invoke((AipackageIdInfoBean) it);
                    return Unit.INSTANCE;
                }

                public final void invoke(@NotNull AipackageIdInfoBean it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    DownLoadActivity.this.hideLoadingDialog();
                    for (PersonalFileInfoBean bean : it.getList().getPackage_config()) {
                        DownLoadActivity.this.getAiPackageId().append(bean.getField());
                        DownLoadActivity.this.getAiPackageId().append("&");
                    }
                    SharePreFactory.packageInfoStore.set(DownLoadActivity.this.getAiPackageId().toString());
                    DownLoadActivity.this.parsePackageIds();
                }

                public PackageInfoSuccess() {
                    super(1);
                }
            }

            final class PackageInfoFailure extends Lambda implements Function1 {
                @Override
                public Object invoke(Object it) {
                    invoke((Throwable) it);
                    return Unit.INSTANCE;
                }

                public final void invoke(@Nullable Throwable it) {
                    com.blankj.utilcode.util.ToastUtils.showShort("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5",
                            new Object[0]);
                    DownLoadActivity.this.finish();
                }

                public PackageInfoFailure() {
                    super(1);
                }
            }
            ApiHelper.INSTANCE.request(new PackageInfoSuccess(), new PackageInfoFailure());
        } else {
            this.parsePackageIds();
        }

    }

    private final void initEmptyView() {
    }

    public final void parsePackageIds() {
        String apiPackageIdInfosStr = SharePreFactory.packageInfoStore.get();
        Intrinsics.checkNotNullExpressionValue(apiPackageIdInfosStr, "apiPackageIdInfosStr");
        List parts = StringsKt.split(apiPackageIdInfosStr, new String[]{"&"}, false, 0);
        String normalIds = (String) parts.get(0);
        String strongIds = (String) parts.get(1);
        this.normalPackageId = (String) StringsKt.split(normalIds, new String[]{","}, false, 0).get(0);
        this.strongPackageId = (String) StringsKt.split(strongIds, new String[]{","}, false, 0).get(0);
        SharePreFactory.cacheIdStore.set(this.normalPackageId + "&" + this.strongPackageId);
        MyBleManager.INSTANCE.getMBle().sendCommand("w_all_cache_id");
    }

    private final void showDeleteConfirm(String courseId) {
        final class DeleteConfirmCallback extends Lambda implements Function2 {
            public final String courseId;

            @Override
            public Object invoke(Object dialog, Object btn) {
                invoke((DialogBuilder) dialog, ((Number) btn).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull DialogBuilder dialog, int btn) {
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                if (btn == 1) {
                    MyBleManager.INSTANCE.getMBle().sendCommand(MirrorCommands.INSTANCE.deleteCache(this.courseId));
                    ToastUtils.show(DownLoadActivity.this, "\u5220\u9664\u6210\u529f");
                    DownLoadActivity.this.exitEditMode();
                    for (String id : this.courseId.split(",")) {
                        DownLoadActivity.this.getViewModel().removeCacheId(id);
                    }
                    DownLoadActivity activity = DownLoadActivity.this;
                    activity.loadCourseList(activity.getViewModel().joinCacheIds(), DownLoadActivity.this.getViewModel().joinPackageIds());
                }
            }

            public DeleteConfirmCallback(String courseId) {
                super(2);
                this.courseId = courseId;
            }
        }
        DialogBuilder.Companion.create(this).setSubTitle("\u786e\u8ba4\u5220\u9664\u5df2\u9009\u62e9\u7684\u4e0b\u8f7d\u6587\u4ef6\uff1f").setButtonStyle(1)
                .setConfirmText("\u5220\u9664").setCancelText("\u53d6\u6d88").setDialogListener(new DeleteConfirmCallback(courseId)).show();
    }

    public final void showTipsDialog() {
        final class TipsDismiss extends Lambda implements Function2 {
            @Override
            public Object invoke(Object dialog, Object btn) {
                invoke((DialogBuilder) dialog, ((Number) btn).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull DialogBuilder dialog, int btn) {
                dialog.dismiss();
            }

            public TipsDismiss() {
                super(2);
            }
        }
        DialogBuilder.Companion.create(this)
                .setSubTitle("1. \u89c6\u9891\u7f13\u5b58\u5747\u5b58\u50a8\u5728\u955c\u5b50\u7aef\uff0c\u4e0d\u4f1a\u5360\u6709\u624b\u673a\u5185\u5b58\n2. \u64ad\u653e\u8bfe\u7a0b\u65f6\uff0c\u4e3a\u4e86\u9632\u6b62\u5361\u987f\uff0c\u4f1a\u6682\u505c\u89c6\u9891\u7f13\u5b58\n3. \u4e3a\u4e86\u63d0\u5347\u7f13\u5b58\u6548\u7387\uff0c\u76ee\u524d\u6700\u591a\u652f\u6301\u540c\u65f6\u4e0b\u8f7d1\u6761\u89c6\u9891")
                .setConfirmText("\u6211\u77e5\u9053\u4e86").setDialogListener(new TipsDismiss()).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        MyBleManager.INSTANCE.getMBle().sendCommand(MirrorCommands.INSTANCE.requestProgress(true));
        this.getViewModel().registerOrderListener();
        RecyclerView.Adapter adapter = this.listAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onPause() {
        MyBleManager.INSTANCE.getMBle().sendCommand(MirrorCommands.INSTANCE.requestProgress(false));
        DownLoadMoreAdapter adapter = this.listAdapter;
        if (adapter != null) {
            adapter.setMCourseId("");
        }

        super.onPause();
    }

    public final void exitEditMode() {
        DownLoadMoreAdapter adapter = this.listAdapter;
        if (adapter != null) {
            adapter.setEditMode(false);
        }

        adapter = this.listAdapter;
        if (adapter != null) {
            adapter.clearSelection();
        }

        TextView view = (TextView) this.findCachedView(R.id.right_menu);
        Intrinsics.checkNotNullExpressionValue(view, "right_menu");
        view.setText("\u7f16\u8f91");
        view = (TextView) this.findCachedView(R.id.cancel_action);
        Intrinsics.checkNotNullExpressionValue(view, "cancel_action");
        view.setVisibility(View.GONE);
        view = (TextView) this.findCachedView(R.id.delete_action);
        Intrinsics.checkNotNullExpressionValue(view, "delete_action");
        view.setVisibility(View.GONE);
    }

    public DownLoadActivity(int layoutId) {
        this.layoutId = layoutId;
        this.normalPackageId = "";
        this.strongPackageId = "";
        this.curDownLoadId = "";
        this.aiPackageId = new StringBuilder();
    }

    public DownLoadActivity(int layoutId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? R.layout.activity_download_list : layoutId);
    }

    public DownLoadActivity() {
        this(0, 1, null);
    }
}
