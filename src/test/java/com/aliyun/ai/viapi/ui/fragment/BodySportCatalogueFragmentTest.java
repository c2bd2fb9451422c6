/*
 * Drives the sport catalogue reached from the vision home's grid: the sports it lists, the mode
 * dialog each row opens, and the screens behind it. Those screens are live counting, video
 * counting with saving, and action scoring. HomeFragmentTest.home and open reach the catalogue.
 * choose then taps a row and a dialog item and returns whatever fragment_host now holds.
 * playToTheEnd feeds a picked video through a play tap, three drawn frames and the end of the
 * stream. Results from the native detector and from timers arrive over later looper runs, so the
 * tests wait for them with StandIns.await.
 */
package com.aliyun.ai.viapi.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.ai.viapi.R;
import com.aliyun.ai.viapi.activty.MainHomeActivity;
import com.aliyun.ai.viapi.activty.VideoViewShowActivity;
import com.aliyun.ai.viapi.util.Constant;
import com.cylebex.jjmirror.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.VideoRenderer;

@RunWith(RobolectricTestRunner.class)
public class BodySportCatalogueFragmentTest {

    /** Taps the catalogue's row of that sport, then the mode of the dialog it opens. */
    private static Fragment choose(MainHomeActivity home, String sport, int mode) {
        RecyclerView list = home.findViewById(R.id.body_sport_tab_rv);
        // Every laid-out row whose name text matches is clicked; the loop has no early exit, so it
        // always walks all child rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (sport.contentEquals(((TextView) row.findViewById(R.id.body_sport_tab_name_tv)).getText())) row.performClick();
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, mode, mode);
        // Idling the main looper lets the fragment transaction commit, so findFragmentById sees
        // the new screen rather than the catalogue.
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
        // The names are read from the child views in layout order, so this also checks the order
        // of the sports.
        assertEquals(Arrays.asList("开合跳", "深蹲", "平板支撑", "太极拳"), names);
        // Child 3 is the last listed sport; tapping it gives a toast rather than a mode dialog.
        list.getChildAt(3).performClick();
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());

        Fragment counting = choose(home, "深蹲", 0);
        assertTrue(counting instanceof BodySportFragment);
        // isShown is true only when the view and all its ancestors are visible, so this checks
        // that the counting screen is really on display.
        assertTrue(counting.requireView().findViewById(R.id.tv_detect_result_count).isShown());
        // The detector's licence check runs on another thread; its refusal shows on the screen.
        StandIns.await(() -> "nativeCheckLicense fail code:-103".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks a squat video for counting, plays it, draws three frames and reaches its end. */
    private static VideoSportFragment playToTheEnd(MainHomeActivity home) throws Exception {
        HomeFragmentTest.open(home, "运动计数");
        choose(home, "深蹲", 1);
        // Choosing mode 1 starts a picker for a result; its intent is kept so the answer can be
        // delivered to that exact request.
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        File source = new File(home.getCacheDir(), "squat.mp4");
        // One byte is enough here, since the fragment only needs an existing file that it can
        // receive as a Uri.
        Files.write(source.toPath(), new byte[]{0});
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        shadowOf(Looper.getMainLooper()).idle();
        VideoSportFragment video = (VideoSportFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_host);

        video.requireView().findViewById(R.id.btn_play).performClick();
        // As the GL thread draws three frames and the player reaches the end of the video.
        for (int i = 0; i < 3; i++) video.onDrawFrame(1, 64, 64, new float[16], new float[16], new float[16], 64);
        // The player field is private, so reflection reaches it in order to signal end of stream
        // as the player itself would.
        Field player = VideoSportFragment.class.getDeclaredField("player");
        player.setAccessible(true);
        ((VideoRenderer) player.get(video)).onEndOfStream();
        // End-of-stream handling posts work to the main thread; idling runs it before the fragment
        // is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return video;
    }

    @Test
    public void aProcessedVideoIsSavedAndOpensInTheViewer() throws Exception {
        MainHomeActivity home = HomeFragmentTest.home();
        VideoSportFragment video = playToTheEnd(home);
        video.requireView().findViewById(R.id.btn_save).performClick();

        assertEquals("视频已保存到相册", ShadowToast.getTextOfLatestToast());
        Intent shown = shadowOf(home).getNextStartedActivity();
        // videoViewPath must name a file that the save actually wrote, and videoViewBottomPath
        // must name the picked source file.
        assertTrue(new File(shown.getStringExtra("videoViewPath")).exists());
        assertEquals(new File(home.getCacheDir(), "squat.mp4").getAbsolutePath(), shown.getStringExtra("videoViewBottomPath"));
        VideoViewShowActivity viewer = Robolectric.buildActivity(VideoViewShowActivity.class, shown).setup().get();
        // The frame line reports three total frames, matching the three onDrawFrame calls, and
        // zero processed ones.
        assertEquals("视频总帧数:3  算法处理帧数:0", ((TextView) viewer.findViewById(R.id.tvFrameNumber)).getText().toString());

        // Back before the screen closes itself, two seconds after the save.
        home.getSupportFragmentManager().popBackStack();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_host) instanceof BodySportCatalogueFragment);
    }

    @Test
    public void aRecordingThatCannotBeWrittenOffersNoSave() throws Exception {
        MainHomeActivity home = HomeFragmentTest.home();
        // A file stands where the recordings' folder would be made.
        File folder = new File(Constant.VIDEO_FILE_PATH);
        // Files left by earlier runs are removed first, because File.delete fails on a folder that
        // is not empty.
        File[] earlier = folder.listFiles();
        if (earlier != null) for (File file : earlier) file.delete();
        folder.delete();
        folder.getParentFile().mkdirs();
        // A one-byte file now occupies the folder's path, so the recordings' folder cannot be
        // created there.
        Files.write(folder.toPath(), new byte[]{0});
        VideoSportFragment video = playToTheEnd(home);
        // When the recording cannot be written, the save button stays hidden and at least one
        // toast has been shown.
        assertFalse(video.requireView().findViewById(R.id.btn_save).isShown());
        assertTrue(ShadowToast.shownToastCount() > 0);
    }

    /** Opens 八段锦's scoring from the vision home in that mode: 0 the camera, 1 the video. */
    private static Fragment scoring(int mode) {
        MainHomeActivity home = HomeFragmentTest.home();
        HomeFragmentTest.open(home, "动作评分");
        return choose(home, "八段锦", mode);
    }

    @Test
    public void theScoringScreenCountsDownOnStart() {
        Fragment scoring = scoring(0);
        assertTrue(scoring instanceof SportActionScoreFragment);
        TextView count = scoring.requireView().findViewById(R.id.tv_detect_result_count);
        // This tap starts camera scoring; the count view then counts down, and await lets the
        // timer tick between looper runs, first to 5 and then to 4.
        scoring.requireView().findViewById(R.id.bt_video_play).performClick();
        StandIns.await(() -> "5".contentEquals(count.getText()));
        StandIns.await(() -> "4".contentEquals(count.getText()));
    }

    @Test
    public void pausingTheVideoScoringPausesTheTeacherToo() {
        Fragment scoring = scoring(1);
        assertTrue(scoring instanceof VideoSportActionScoreFragment);
        Button play = scoring.requireView().findViewById(R.id.bt_video_play);
        play.performClick();
        // The button's text turns into the pause label once playback has begun, so the second tap
        // below acts as a pause.
        StandIns.await(() -> "暂停".contentEquals(play.getText()));
        play.performClick();
        VideoView teacher = scoring.requireView().findViewById(R.id.video_view);
        // Pausing the scoring must also leave the teacher VideoView in the PAUSE state.
        assertEquals(ShadowVideoView.PAUSE, shadowOf(teacher).getCurrentVideoState());
    }
}
