package com.cylebex.jjmirror.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.netmodel.control.MyBleManager;
import com.cylebex.jjmirror.ui.adapter.BandListAdapter;
import com.cylebex.jjmirror.ui.base.BaseActivity;
import com.cylebex.jjmirror.ui.base.BaseViewModel;

import java.util.HashMap;
import java.util.List;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.bumptech.glide.Glide;
import kotlin.jvm.functions.Function1;
import unnamed.ClickUtils;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import unnamed.StatusBarUtils;
import kotlin.jvm.functions.Function2;
import unnamed.Dispatcher;
import unnamed.PostUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;

@Metadata(bv = {1, 0, 3}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u000b\u0018\0 \u00182\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0001\u0019B\u0007\u00a2\u0006\u0004\b\u0017\u0010\u0005J\u000f\u0010\u0004\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u000f\u0010\u0006\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0006\u0010\u0005J\r\u0010\u0007\u001a\u00020\u0003\u00a2\u0006\u0004\b\u0007\u0010\u0005J\r\u0010\b\u001a\u00020\u0003\u00a2\u0006\u0004\b\b\u0010\u0005J\u000f\u0010\t\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\t\u0010\nR\u0016\u0010\u000e\u001a\u00020\u000b8T@\u0014X\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\f\u0010\rR$\u0010\u0016\u001a\u0004\u0018\u00010\u000f8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0010\u0010\u0011\u001a\u0004\b\u0012\u0010\u0013\"\u0004\b\u0014\u0010\u0015\u00a8\u0006\u001a", d2 = {"Lcom/cylebex/jjmirror/ui/activity/ConnectBandActivity;",
        "Lcom/cylebex/jjmirror/ui/base/BaseActivity;", "Lcom/cylebex/jjmirror/ui/activity/ConnectBandViewModel;", "Lef1;",
        "s", "()V", "v", "O", "R", "I", "()Lcom/cylebex/jjmirror/ui/activity/ConnectBandViewModel;", "", "n", "()I",
        "layoutId", "Lcom/cylebex/jjmirror/ui/adapter/BandListAdapter;", "e",
        "Lcom/cylebex/jjmirror/ui/adapter/BandListAdapter;", "M", "()Lcom/cylebex/jjmirror/ui/adapter/BandListAdapter;",
        "N", "(Lcom/cylebex/jjmirror/ui/adapter/BandListAdapter;)V", "bandAdapter", "<init>", "g", "a", "app_release"}, k = 1, mv = {1,
        4, 2})
public final class ConnectBandActivity extends BaseActivity<ConnectBandViewModel> {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @Nullable
    private BandListAdapter bandAdapter = new BandListAdapter();
    private HashMap _$_findViewCache;
    private OrderCallback orderCallback;

    @Override
    @NotNull
    public ConnectBandViewModel createViewModel() {
        BaseViewModel.Companion companion = BaseViewModel.Companion;
        return new ViewModelProvider(this).get(ConnectBandViewModel.class);
    }

    @Nullable
    public final BandListAdapter getBandAdapter() {
        return this.bandAdapter;
    }

    public final void setBandAdapter(@Nullable BandListAdapter bandListAdapter) {
        this.bandAdapter = bandListAdapter;
    }

    public final void showSearching() {
        ImageView imageView = (ImageView) _$_findCachedViewById(R.id.search_band_view);
        Intrinsics.checkNotNullExpressionValue(imageView, "search_band_view");
        imageView.setVisibility(View.VISIBLE);
        TextView textView = (TextView) _$_findCachedViewById(R.id.search_band_status);
        Intrinsics.checkNotNullExpressionValue(textView, "search_band_status");
        textView.setText("正在查找，请确保手环已开启");
        ((TextView) _$_findCachedViewById(R.id.scan_add_action)).setBackgroundResource(R.drawable.bg_transparent_solid_black_stroke_item);
        ((TextView) _$_findCachedViewById(R.id.scan_add_action)).setTextColor(ContextCompat.getColor(this, R.color.text_grey_ff333333));
        Glide.with(this).load(Integer.valueOf(R.drawable.gif_search_band)).into((ImageView) _$_findCachedViewById(R.id.search_band_view));
    }

    public final void showSearchDone() {
        Glide.with(this).load(Integer.valueOf(R.drawable.icon_big_band)).into((ImageView) _$_findCachedViewById(R.id.search_band_view));
        TextView textView = (TextView) _$_findCachedViewById(R.id.search_band_status);
        Intrinsics.checkNotNullExpressionValue(textView, "search_band_status");
        textView.setText("查找完成");
        TextView textView2 = (TextView) _$_findCachedViewById(R.id.tips_info);
        Intrinsics.checkNotNullExpressionValue(textView2, "tips_info");
        textView2.setVisibility(View.VISIBLE);
        ((TextView) _$_findCachedViewById(R.id.scan_add_action)).setBackgroundResource(R.drawable.bg_solid_black_item);
        ((TextView) _$_findCachedViewById(R.id.scan_add_action)).setTextColor(ContextCompat.getColor(this, R.color.white));
        boolean isEmpty = false;
        BandListAdapter bandListAdapter = this.bandAdapter;
        List<String> data = bandListAdapter != null ? bandListAdapter.getData() : null;
        if (data == null || data.isEmpty()) {
            isEmpty = true;
        }
        if (isEmpty) {
            TextView textView3 = (TextView) _$_findCachedViewById(R.id.band_empty_tv);
            Intrinsics.checkNotNullExpressionValue(textView3, "band_empty_tv");
            textView3.setVisibility(View.VISIBLE);
            return;
        }
        TextView textView4 = (TextView) _$_findCachedViewById(R.id.band_empty_tv);
        Intrinsics.checkNotNullExpressionValue(textView4, "band_empty_tv");
        textView4.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        MyBleManager.INSTANCE.getMBle().sendCommand("w_getBandList");
        orderCallback = new OrderCallback(this);
        Dispatcher.INSTANCE.addListener(orderCallback);
        showSearching();
        // switch to the finished state once the scan period has elapsed
        PostUtils.postDelayed(15000L, new SearchTimeout());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Dispatcher.INSTANCE.removeOrderListener(orderCallback);
    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBarColor(this, getColor(R.color.white));
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.list);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "list");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.list);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "list");
        recyclerView2.setAdapter(this.bandAdapter);
        ((ImageView) _$_findCachedViewById(R.id.top_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ConnectBandActivity.this.finish();
            }
        });
        BandListAdapter bandListAdapter = this.bandAdapter;
        if (bandListAdapter != null) {
            bandListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public final void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
                    Intrinsics.checkNotNullParameter(adapter, "adapter");
                    Intrinsics.checkNotNullParameter(view, "view");
                    BandConnectingActivity.Companion companion = BandConnectingActivity.Companion;
                    ConnectBandActivity activity = ConnectBandActivity.this;
                    BandListAdapter listAdapter = activity.getBandAdapter();
                    List list;
                    String mac;
                    if (listAdapter != null && (list = listAdapter.getData()) != null) {
                        mac = (String) list.get(position);
                    } else {
                        mac = null;
                    }
                    companion.start(activity, mac);
                }
            });
        }
        TextView titleView = (TextView) _$_findCachedViewById(R.id.top_title);
        Intrinsics.checkNotNullExpressionValue(titleView, "top_title");
        titleView.setText("添加手环");
        ActivityResultLauncher launcher = registerScanCodeForActivity(true, new ScanResultCallback());
        ClickUtils.setOnSingleClick((TextView) _$_findCachedViewById(R.id.scan_add_action), new ScanClick(launcher));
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
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_connect_band;
    }

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u0014\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0007\u0010\bJ\u0015\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0006\u00a8\u0006\t", d2 = {"com/cylebex/jjmirror/ui/activity/ConnectBandActivity$a",
            "", "Landroid/content/Context;", "context", "Lef1;", "a", "(Landroid/content/Context;)V", "<init>", "()V",
            "app_release"}, k = 1, mv = {1, 4, 2})
    public static final class Companion {
        private Companion() {
        }

        public final void start(@NotNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            context.startActivity(new Intent(context, ConnectBandActivity.class));
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u0014\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0007\u001a\u00020\u00042\u0006\u0010\u0001\u001a\u00020\u00002\u0006\u0010\u0003\u001a\u00020\u0002H\n\u00a2\u0006\u0004\b\u0005\u0010\u0006", d2 = {"",
            "mac", "", "isWifi", "Lef1;", "invoke", "(Ljava/lang/String;Z)V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
    final class ScanResultCallback extends Lambda implements Function2 {
        public ScanResultCallback() {
            super(2);
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            onMacSelected((String) obj, ((Boolean) obj2).booleanValue());
            return Unit.INSTANCE;
        }

        public final void onMacSelected(@NotNull String mac, boolean isWifi) {
            Intrinsics.checkNotNullParameter(mac, "mac");
            BandConnectingActivity.Companion.start(ConnectBandActivity.this, mac);
        }
    }

    @Metadata(bv = {1, 0, 3}, d1 = "\0\b\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0003\u001a\u00020\0H\n\u00a2\u0006\u0004\b\u0001\u0010\u0002", d2 = {"Lef1;",
            "invoke", "()V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
    final class SearchTimeout extends Lambda implements Function0 {
        SearchTimeout() {
            super(0);
        }

        @Override
        public Object invoke() {
            onTimeout();
            return Unit.INSTANCE;
        }

        public final void onTimeout() {
            if (!ConnectBandActivity.this.isFinishing()) {
                ConnectBandActivity.this.showSearchDone();
            }
        }
    }

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0006\u001a\u00020\u00032\u000e\u0010\u0002\u001a\n \u0001*\u0004\u0018\u00010\u00000\0H\n\u00a2\u0006\u0004\b\u0004\u0010\u0005", d2 = {"Landroid/widget/TextView;",
            "kotlin.jvm.PlatformType", "it", "Lef1;", "invoke", "(Landroid/widget/TextView;)V", "<anonymous>"}, k = 3, mv = {1,
            4, 2})
    final class ScanClick extends Lambda implements Function1 {
        public final ActivityResultLauncher launchActivity;

        public ScanClick(ActivityResultLauncher launchActivity) {
            super(1);
            this.launchActivity = launchActivity;
        }

        @Override
        public Object invoke(Object obj) {
            onClick((TextView) obj);
            return Unit.INSTANCE;
        }

        public final void onClick(TextView view) {
            ActivityResultLauncher launcher = this.launchActivity;
            if (launcher != null) {
                launcher.launch(new Intent(ScanCodeActivity.Companion.createIntent(ConnectBandActivity.this)));
            }
        }
    }
}
