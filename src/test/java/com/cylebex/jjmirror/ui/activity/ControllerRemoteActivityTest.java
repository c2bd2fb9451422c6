/*
 * Tests the portrait remote against a mirror device attached in the test. The remote asks the
 * mirror for its video status, shows the current section as name and position, sends pause, and
 * closes when the mirror reports the video over. The second test reaches the remote through
 * AIPrepareActivity for a one-section AI course. It checks that the remote closes without opening
 * another screen when the mirror ends that course with a value. Course details are built from JSON
 * with JsonParse rather than fetched.
 */
package com.cylebex.jjmirror.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.netmodel.bean.CourseDetailBean;
import com.cylebex.jjmirror.netmodel.control.MyBleManager;
import com.cylebex.supportlibrary.log.JsonParse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import mirrorstub.MirrorDevice;

@RunWith(RobolectricTestRunner.class)
public class ControllerRemoteActivityTest {

    @Test
    public void showsTheSectionTheMirrorReportsAndClosesWhenTheCourseEnds() {
        MirrorDevice mirror = StandIns.attachMirror("AA:BB:CC:11:22:AA");
        MyBleManager.INSTANCE.getMBle().connect("AA:BB:CC:11:22:AA");
        StandIns.await(MyBleManager.INSTANCE.getMBle()::isConnected);
        // The mirror must report k1 playing with three sections before the remote opens, because
        // those values make up the 1 / 3 text.
        mirror.setPlaying("k1");
        mirror.setSections(3);
        // The three section names match setSections(3). The first, 热身, is the name expected at
        // position 1.
        CourseDetailBean course = JsonParse.fromJsonClass("{\"course_id\":\"k1\",\"course_name\":\"15分钟燃脂有氧\",\"isPort\":true,"
                + "\"course_section_vos\":[{\"section_name\":\"热身\"},{\"section_name\":\"正式训练\"},{\"section_name\":\"拉伸\"}]}", CourseDetailBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ControllerRemotePortActivity.class).putExtra("courseDetail", course);
        ControllerRemotePortActivity activity = Robolectric.buildActivity(ControllerRemotePortActivity.class, intent).setup().get();
        // Advancing the main looper two seconds lets timed work posted by the remote run,
        // including its w_getVideoStatus request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView section = activity.findViewById(R.id.tv_section);
        StandIns.await(() -> section.length() > 0);

        assertTrue(mirror.getOrders().contains("w_getVideoStatus"));
        // The text is the section name, then its position counted from 1, then the section total.
        assertEquals("热身 1 / 3", section.getText().toString());

        // The mirror goes on reporting that it plays, and the remote asks how far the course is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View play = activity.findViewById(R.id.iv_play);
        // Selected means the remote shows the mirror as playing. A click must then send w_pause
        // and must not send w_replay.
        assertTrue(play.isSelected());
        assertTrue(((ProgressBar) activity.findViewById(R.id.pb_progress)).getProgress() > 0);
        play.performClick();
        StandIns.await(() -> mirror.getOrders().contains("w_pause"));
        assertFalse(mirror.getOrders().contains("w_replay"));

        // finishVideo(null) ends the course with no value, and the remote must respond by
        // finishing.
        mirror.finishVideo(null);
        StandIns.await(activity::isFinishing);
    }

    @Test
    public void aSingleActionPracticeClosesTheRemoteWhenTheMirrorEndsIt() {
        StandIns.signIn();
        // Camera and storage permissions are granted on the application shadow before the prepare
        // screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MirrorDevice mirror = StandIns.attachMirror("AA:BB:CC:11:22:CC");
        MyBleManager.INSTANCE.getMBle().connect("AA:BB:CC:11:22:CC");
        StandIns.await(MyBleManager.INSTANCE.getMBle()::isConnected);
        // This course has a single section and course_type 3. Its id, ai2, is what the mirror must
        // report playing after the start click.
        CourseDetailBean course = JsonParse.fromJsonClass("{\"course_id\":\"ai2\",\"course_name\":\"深蹲\",\"course_type\":3,\"isPort\":true,"
                + "\"course_section_vos\":[{\"section_name\":\"深蹲\"}]}", CourseDetailBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIPrepareActivity.class).putExtra("courseDetail", course);
        AIPrepareActivity prepare = Robolectric.buildActivity(AIPrepareActivity.class, intent).setup().get();
        // A course that does not ask for the phone upright has it lying.
        assertEquals("请将手机横屏摆放至镜子下方\n并点击 “开始测试”", ((TextView) prepare.findViewById(R.id.tv_desc)).getText().toString());
        prepare.findViewById(R.id.tv_action).performClick();
        // The start click must make the mirror play ai2 before the remote is built from the intent
        // that prepare started.
        StandIns.await(() -> "ai2".equals(mirror.getPlaying()));
        ControllerRemotePortActivity remote = Robolectric.buildActivity(ControllerRemotePortActivity.class, shadowOf(prepare).getNextStartedActivity()).setup().get();

        // Here the mirror ends the course with the value 15, unlike the null used in the first
        // test.
        mirror.finishVideo(15);
        StandIns.await(remote::isFinishing);
        // The remote finishes without starting any further activity.
        assertNull(shadowOf(remote).getNextStartedActivity());
    }
}
