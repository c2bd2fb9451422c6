/*
 * Submits feedback from FeedbackActivity to the test server. A three-character description is
 * refused with a toast. A longer one reaches the server with the question id from the intent and
 * the phone number typed in. The screen then closes itself after a count-down.
 */
package com.cylebex.jjmirror.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

import mirrorstub.MirrorServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void aShortDescriptionIsRefusedOnTheScreenAndAValidOneReachesTheServer() {
        StandIns.signIn();
        MirrorServer server = StandIns.server();
        // The mirror_key_question_id extra must come back on the server as problem_id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class).putExtra("mirror_key_question_id", "f1");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        EditText question = activity.findViewById(R.id.et_question);
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13812345678");

        question.setText("连不上");
        activity.findViewById(R.id.tv_submit).performClick();
        // Idling the main looper lets the refusal toast appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请尽可能详细的描述你的问题", StandIns.lastToast());
        // The count taken here is the base for the next send, whatever earlier tests have already
        // left on the server.
        int sent = server.getFeedback().size();

        question.setText("镜子蓝牙一直连接不上，重启后也一样");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.tv_submit).performClick();
        StandIns.await(() -> server.getFeedback().size() == sent + 1);
        // The new entry sits at index sent, the first one past the old count.
        Map<String, String> feedback = server.getFeedback().get(sent);
        assertEquals("镜子蓝牙一直连接不上，重启后也一样", feedback.get("description"));
        assertEquals("f1", feedback.get("problem_id"));
        assertEquals("13812345678", feedback.get("telephone"));
        // The reply reaches the phone after the server has kept the feedback; then the 3 s count-down closes.
        StandIns.await(() -> {
            // Each poll advances the main looper one second, so the count-down can run out while
            // the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return activity.isFinishing();
        });
    }
}
