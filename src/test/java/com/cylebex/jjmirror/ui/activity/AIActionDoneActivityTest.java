/*
 * Runs a whole AI training with a mirror connected over Bluetooth and a signed-in user. The
 * choices are made, five actions are listed, and each action is played, finished on the mirror and
 * recorded on the server. Once all five are done, the report opens for that record. The mirror and
 * controller fields are shared by the helpers. doAction must follow a start tap, because it waits
 * for the mirror to play the matching video.
 */
package com.cylebex.jjmirror.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.netmodel.control.MyBleManager;
import com.cylebex.jjmirror.netmodel.control.MyRetrofit;
import com.cylebex.jjmirror.netmodel.responses.AIResultResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import mirrorstub.MirrorDevice;
import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class AIActionDoneActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MirrorDevice mirror;
    private ActivityController<AIActionDoneActivity> controller;

    private void tapStart() {
        // One second of main looper time runs before each tap, letting delayed work from the
        // previous step complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.get().findViewById(R.id.tv_connect).performClick();
    }

    private AIResultResponse record() {
        // The record is fetched from the server by the view model's record id and the signed-in
        // user's id.
        return StandIns.ask(MyRetrofit.INSTANCE.getMirrorApi().getAIRecordDetail(controller.get().viewModel.getRecordId(), UserManager.INSTANCE.getUserId()));
    }

    /** The mirror plays action [index]; it ends with [count] done and the remote control returns to the test. */
    private void doAction(int index, int count) {
        // Videos are named ai1 to ai5, so action index 0 waits for ai1.
        StandIns.await(() -> ("ai" + (index + 1)).equals(mirror.getPlaying()));
        mirror.finishVideo(count);
        // newIntent delivers the return from the course: a begin time a minute in the past and the
        // count done.
        controller.newIntent(new Intent(app, AIActionDoneActivity.class)
                .putExtra("mirror_key_course_begin_time", System.currentTimeMillis() - 60_000).putExtra("mirror_key_ai_record_num", count));
        // The server's record must hold index + 1 courses before the next action starts.
        StandIns.await(() -> record().getRecord_course().size() == index + 1);
        // Six seconds of main looper time let the screen move on to the next action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void eachActionIsRecordedAndTheEndOpensTheReportOfThatRecord() {
        StandIns.signIn();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mirror = StandIns.attachMirror("AA:BB:CC:11:22:BB");
        MyBleManager.INSTANCE.getMBle().connect("AA:BB:CC:11:22:BB");
        // The connection completes through posted callbacks, so the test waits until the manager
        // reports it connected.
        StandIns.await(MyBleManager.INSTANCE.getMBle()::isConnected);
        controller = Robolectric.buildActivity(AIActionDoneActivity.class).setup();
        AIActionDoneActivity activity = controller.get();
        activity.findViewById(R.id.rb_boy).performClick();
        activity.findViewById(R.id.rb_normal).performClick();
        tapStart();
        // Five actions must be listed before the training begins.
        StandIns.await(() -> ((RecyclerView) activity.findViewById(R.id.rv_action)).getAdapter().getItemCount() == 5);

        // Starts are tapped before the first and the third actions only; the others follow without
        // a tap.
        tapStart();
        doAction(0, 30);
        doAction(1, 12);
        tapStart();
        doAction(2, 25);
        doAction(3, 40);
        doAction(4, 18);

        String recordId = activity.viewModel.getRecordId();
        // The record id must have been sent to the mirror as an order.
        assertTrue(mirror.getOrders().contains("w_aiRecordId:" + recordId));
        Intent report = shadowOf(activity).getNextStartedActivity();
        while (!report.getComponent().getClassName().equals(AIResultActivity.class.getName())) report = shadowOf(activity).getNextStartedActivity();
        assertEquals(recordId, report.getStringExtra("mirror_key_ai_record_id"));
        // The second action's stored count must equal the 12 reported for it.
        assertEquals(12, (int) record().getRecord_course().get(1).getAction_num());
    }
}
