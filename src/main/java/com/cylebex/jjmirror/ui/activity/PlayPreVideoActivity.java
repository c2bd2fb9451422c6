package com.cylebex.jjmirror.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.cylebex.jjmirror.ui.base.BaseActivity;
import com.cylebex.jjmirror.ui.base.BaseViewModel;

import java.util.HashMap;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\f\u0018\0 \u00192\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0001\u001aB\u0011\u0012\b\b\u0002\u0010\u000e\u001a\u00020\n\u00a2\u0006\u0004\b\u0017\u0010\u0018J\u000f\u0010\u0004\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u000f\u0010\u0006\u001a\u00020\u0003H\u0014\u00a2\u0006\u0004\b\u0006\u0010\u0005J\u000f\u0010\u0007\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0007\u0010\u0005J\u000f\u0010\b\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\b\u0010\tR\u001c\u0010\u000e\u001a\u00020\n8\u0014@\u0014X\u0094\u0004\u00a2\u0006\f\n\u0004\b\u000b\u0010\b\u001a\u0004\b\f\u0010\rR$\u0010\u0016\u001a\u0004\u0018\u00010\u000f8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0010\u0010\u0011\u001a\u0004\b\u0012\u0010\u0013\"\u0004\b\u0014\u0010\u0015\u00a8\u0006\u001b", d2 = {"Lcom/cylebex/jjmirror/ui/activity/PlayPreVideoActivity;", "Lcom/cylebex/jjmirror/ui/base/BaseActivity;", "Lcom/cylebex/jjmirror/ui/activity/PlayVideoViewModel;", "Lef1;", "v", "()V", "onDestroy", "s", "I", "()Lcom/cylebex/jjmirror/ui/activity/PlayVideoViewModel;", "", "f", "n", "()I", "layoutId", "Lcom/google/android/exoplayer2/SimpleExoPlayer;", "e", "Lcom/google/android/exoplayer2/SimpleExoPlayer;", "M", "()Lcom/google/android/exoplayer2/SimpleExoPlayer;", "N", "(Lcom/google/android/exoplayer2/SimpleExoPlayer;)V", "player", "<init>", "(I)V", "h", "a", "app_release"}, k = 1, mv = {1, 4, 2})
public final class PlayPreVideoActivity extends BaseActivity<PlayVideoViewModel> {
    @NotNull
    public static final Companion Companion = new Companion(null);

    /** The Kotlin callers' form of {@code Companion.start}. */
    public static void start(@NotNull Context context, @NotNull String mp4Url) {
        Companion.start(context, mp4Url);
    }
    @Nullable
    private SimpleExoPlayer player;
    private HashMap viewCache;
    private final int layoutId;

    @Override
    @NotNull
    public PlayVideoViewModel createViewModel() {
        return new ViewModelProvider(this).get(PlayVideoViewModel.class);
    }

    @Nullable
    public final SimpleExoPlayer getPlayer() {
        return this.player;
    }

    public final void setPlayer(@Nullable SimpleExoPlayer simpleExoPlayer) {
        this.player = simpleExoPlayer;
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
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

    @Override
    public void onDestroy() {
        SimpleExoPlayer simpleExoPlayer = this.player;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        String stringExtra = getIntent().getStringExtra("mp4Url");
        if (TextUtils.isEmpty(stringExtra)) {
            finish();
            ToastUtils.showShort("播放地址出错", new Object[0]);
            return;
        }
        ((ImageView) findCachedView(com.cylebex.jjmirror.R.id.course_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PlayPreVideoActivity.this.finish();
            }
        });
        this.player = new SimpleExoPlayer.Builder(this).build();
        PlayerView playerView = (PlayerView) findCachedView(com.cylebex.jjmirror.R.id.video_view);
        playerView.setPlayer(this.player);
        SimpleExoPlayer simpleExoPlayer = this.player;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(true);
        }
        ApplicationInfo applicationInfo = getApplicationInfo();
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, applicationInfo.name));
        ProgressiveMediaSource createMediaSource = new ProgressiveMediaSource.Factory(defaultDataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(stringExtra)));
        SimpleExoPlayer simpleExoPlayer2 = this.player;
        if (simpleExoPlayer2 != null) {
            simpleExoPlayer2.prepare(createMediaSource);
        }
    }

    public PlayPreVideoActivity(int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this((i2 & 1) != 0 ? com.cylebex.jjmirror.R.layout.activity_play_pre_video : i);
    }

    public PlayPreVideoActivity(int i) {
        this.layoutId = i;
    }

    public PlayPreVideoActivity() {
        this(0, 1, null);
    }

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u001a\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\t\u0010\nJ\u001d\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004\u00a2\u0006\u0004\b\u0007\u0010\b\u00a8\u0006\u000b", d2 = {"com/cylebex/jjmirror/ui/activity/PlayPreVideoActivity$a", "", "Landroid/content/Context;", "context", "", "mp4Url", "Lef1;", "a", "(Landroid/content/Context;Ljava/lang/String;)V", "<init>", "()V", "app_release"}, k = 1, mv = {1, 4, 2})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void start(@NotNull Context context, @NotNull String mp4Url) {
            Intent intent = new Intent(context, PlayPreVideoActivity.class);
            intent.putExtra("mp4Url", mp4Url);
            context.startActivity(intent);
        }
    }
}
