package com.aliyun.ai.viapi.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.ai.viapi.R;
import com.aliyun.ai.viapi.activty.MainHomeActivity;
import com.aliyun.ai.viapi.activty.VideoViewShowActivity;
import com.cylebex.jjmirror.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.VideoRenderer;

@RunWith(RobolectricTestRunner.class)
public class BodySportCatalogueFragmentTest {

    /** Taps the catalogue's row of that sport, then the mode of the dialog it opens. */
    private static Fragment choose(MainHomeActivity home, String sport, int mode) {
        RecyclerView list = home.findViewById(R.id.body_sport_tab_rv);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (sport.contentEquals(((TextView) row.findViewById(R.id.body_sport_tab_name_tv)).getText())) row.performClick();
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, mode, mode);
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_host);
    }

    @Test
    public void theCatalogueListsTheSportsAndOpensLiveCounting() {
        MainHomeActivity home = HomeFragmentTest.home();
        HomeFragmentTest.open(home, "运动计数");
        RecyclerView list = home.findViewById(R.id.body_sport_tab_rv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.body_sport_tab_name_tv)).getText().toString());
        }
        assertEquals(Arrays.asList("开合跳", "深蹲", "平板支撑", "太极拳"), names);
        list.getChildAt(3).performClick();
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());

        Fragment counting = choose(home, "深蹲", 0);
        assertTrue(counting instanceof BodySportFragment);
        assertTrue(counting.requireView().findViewById(R.id.tv_detect_result_count).isShown());
        // The detector's licence check runs on another thread; its refusal shows on the screen.
        StandIns.await(() -> "nativeCheckLicense fail code:-103".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aProcessedVideoIsSavedAndOpensInTheViewer() throws Exception {
        MainHomeActivity home = HomeFragmentTest.home();
        HomeFragmentTest.open(home, "运动计数");
        choose(home, "深蹲", 1);
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        File source = new File(home.getCacheDir(), "squat.mp4");
        Files.write(source.toPath(), new byte[]{0});
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        shadowOf(Looper.getMainLooper()).idle();
        VideoSportFragment video = (VideoSportFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_host);

        video.requireView().findViewById(R.id.btn_play).performClick();
        // As the GL thread draws three frames and the player reaches the end of the video.
        for (int i = 0; i < 3; i++) video.onDrawFrame(1, 64, 64, new float[16], new float[16], new float[16], 64);
        Field player = VideoSportFragment.class.getDeclaredField("player");
        player.setAccessible(true);
        ((VideoRenderer) player.get(video)).onEndOfStream();
        shadowOf(Looper.getMainLooper()).idle();
        video.requireView().findViewById(R.id.btn_save).performClick();

        assertEquals("视频已保存到相册", ShadowToast.getTextOfLatestToast());
        Intent shown = shadowOf(home).getNextStartedActivity();
        assertTrue(new File(shown.getStringExtra("videoViewPath")).exists());
        assertEquals(source.getAbsolutePath(), shown.getStringExtra("videoViewBottomPath"));
        VideoViewShowActivity viewer = Robolectric.buildActivity(VideoViewShowActivity.class, shown).setup().get();
        assertEquals("视频总帧数:3  算法处理帧数:0", ((TextView) viewer.findViewById(R.id.tvFrameNumber)).getText().toString());
    }

    @Test
    public void theScoringScreenCountsDownOnStart() {
        MainHomeActivity home = HomeFragmentTest.home();
        HomeFragmentTest.open(home, "动作评分");
        Fragment scoring = choose(home, "八段锦", 0);
        assertTrue(scoring instanceof SportActionScoreFragment);
        TextView count = scoring.requireView().findViewById(R.id.tv_detect_result_count);
        scoring.requireView().findViewById(R.id.bt_video_play).performClick();
        StandIns.await(() -> "5".contentEquals(count.getText()));
        StandIns.await(() -> "4".contentEquals(count.getText()));
    }
}
