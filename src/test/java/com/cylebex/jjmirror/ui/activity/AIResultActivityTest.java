/*
 * Drives the AI fitness-report screen under Robolectric against records the test writes to the
 * server itself through the mirror API. testRecord posts a parent record and then one action
 * result for each given count, and open starts AIResultActivity with that record's id as its
 * extra. The first test checks the score labels, titles and body-age text drawn from those counts.
 * The second follows the report through the confirm dialog into AIMakePlanActivity and on to the
 * boutique plan page.
 */
package com.cylebex.jjmirror.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.netmodel.control.MyRetrofit;
import com.cylebex.jjmirror.ui.subpage.plan.BoutiquePlanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.SharePreFactory;
import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class AIResultActivityTest {

    /** A test of five actions on the server, done the given numbers of times. */
    private static String testRecord(int... counts) {
        String token = UserManager.INSTANCE.getUserId();
        // This first call passes no parent id. The id it returns goes to every later call in the
        // eleventh argument, which ties the action results to this record.
        String id = StandIns.ask(MyRetrofit.INSTANCE.getMirrorApi().aiCourseExerciseRecord(null, null, "2026-12-12 08:00:00", null, null, null, null, 1, 0, "p1", null, token));
        // Action types run from 1 to counts.length, so counts[type - 1] is the count for that
        // type. With five counts the types are 1 to 5 and the course ids are ai1 to ai5.
        for (int type = 1; type <= counts.length; type++) {
            // Only the last call passes 1 as the ninth argument and every earlier one passes 0.
            // With five counts, only type 5 gets the 1.
            StandIns.ask(MyRetrofit.INSTANCE.getMirrorApi().aiCourseExerciseRecord(counts[type - 1], type, null, null, "ai" + type, null, 60, 1, type == counts.length ? 1 : 0, "p1", id, token));
        }
        return id;
    }

    private static AIResultActivity open(String recordId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIResultActivity.class).putExtra("mirror_key_ai_record_id", recordId);
        // setup() takes the activity through create, start and resume, so its loading has already
        // begun before the tests look up any views.
        return Robolectric.buildActivity(AIResultActivity.class, intent).setup().get();
    }

    @Test
    public void theReportShowsTheServersScores() {
        StandIns.signIn();
        AIResultActivity activity = open(testRecord(5, 15, 25, 35, 0));
        RecyclerView scores = activity.findViewById(R.id.rv_score_desc);
        // Five counts should give five score rows, and the rows are read only once all five are
        // attached.
        StandIns.await(() -> scores.getChildCount() == 5);

        List<String> labels = new ArrayList<>();
        for (int i = 0; i < 5; i++) labels.add(((TextView) scores.getChildAt(i).findViewById(R.id.tv_score)).getText().toString());
        // The labels pair in order with the counts 5, 15, 25, 35 and 0. Both 5 and 0 map to 较弱.
        assertEquals(List.of("较弱", "一般", "较好", "极好", "较弱"), labels);
        assertEquals("心肺耐力较弱", ((TextView) scores.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("的身体年龄约为34岁", ((TextView) activity.findViewById(R.id.tv_desc_age_two)).getText().toString());
        assertEquals(5, ((ViewGroup) activity.findViewById(R.id.scl_desc)).getChildCount());
    }

    @Test
    public void makingAPlanFromTheReportLandsOnThePlansPage() {
        StandIns.signIn();
        String recordId = testRecord(5, 15, 25, 35, 0);
        AIResultActivity result = open(recordId);
        result.findViewById(R.id.ai_make_plan_action).performClick();
        // The make-plan button only opens a dialog. The plan screen starts only after ll_confirm
        // inside that dialog is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_confirm).performClick();
        Intent makePlan = shadowOf(result).getNextStartedActivity();
        assertEquals(recordId, makePlan.getStringExtra("mirror_key_ai_record_id"));

        AIMakePlanActivity activity = Robolectric.buildActivity(AIMakePlanActivity.class, makePlan).setup().get();
        ViewGroup dimensions = activity.findViewById(R.id.scl_desc);
        RecyclerView levels = activity.findViewById(R.id.recycler);
        // The clicks below pick the second dimension and the first level, so both lists must be
        // filled before them.
        StandIns.await(() -> dimensions.getChildCount() == 5 && levels.getChildCount() == 3);
        dimensions.getChildAt(1).performClick();
        levels.getChildAt(0).performClick();
        activity.findViewById(R.id.ai_make_plan_action).performClick();

        assertEquals(BoutiquePlanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening the plan page is not enough: the flow must also set the planMade preference and
        // close the plan-making screen.
        assertTrue(SharePreFactory.planMade.get());
        assertTrue(activity.isFinishing());
    }
}
