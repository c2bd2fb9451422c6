/*
 * Checks that profile edits reach the server by reading the member record back through
 * MyRetrofit's mirror API after each save. One test edits gender, body parts and age on
 * UserInfoActivity. The other stores an exercise target of "2", opens PersonalFileActivity and
 * picks another goal. Both poll with StandIns.await because the lists fill and the saves land
 * asynchronously, and record() fetches a fresh copy on each call.
 */
package com.cylebex.jjmirror.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Checkable;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.netmodel.bean.UserBean;
import com.cylebex.jjmirror.netmodel.control.MyRetrofit;
import com.cylebex.jjmirror.ui.subpage.personalfile.PersonalFileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void aProfileChangeReachesTheServerWithOneGender() {
        StandIns.signIn();
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        RecyclerView gender = activity.findViewById(R.id.rv_gender);
        RecyclerView parts = activity.findViewById(R.id.rv_part);
        // Waits until both lists have bound their rows, because the taps below index children
        // directly and would fail on an unbound list.
        StandIns.await(() -> gender.getChildCount() == 2 && parts.getChildCount() == 3);

        gender.getChildAt(0).findViewById(R.id.text_view).performClick();
        // Tapping the second gender after the first must leave only one checked, so gender is a
        // single choice while several parts may be chosen.
        gender.getChildAt(1).findViewById(R.id.text_view).performClick();
        assertFalse(((Checkable) gender.getChildAt(0).findViewById(R.id.text_view)).isChecked());
        parts.getChildAt(0).findViewById(R.id.text_view).performClick();
        // Parts at rows 0 and 2 are picked, and the saved record is expected to hold "1,3" for
        // these first and third rows.
        parts.getChildAt(2).findViewById(R.id.text_view).performClick();
        ((EditText) activity.findViewById(R.id.et_age)).setText("31");
        activity.findViewById(R.id.tv_save).performClick();
        // Polls on the age, which only this test sets; gender and parts are then read from the
        // same fresh record.
        StandIns.await(() -> "31".equals(record().getRecordAge()));

        UserBean record = record();
        // The second gender row is stored as 2 on the server.
        assertEquals(Integer.valueOf(2), record.getGender());
        assertEquals("1,3", record.getRecord_part());
    }

    @Test
    public void thePersonalFileOpensOnTheMembersGoalAndTheGoalChosenThereIsTheProfilesGoal() {
        StandIns.signIn();
        // Stores target "2" straight through the API with every other field null, so the page
        // should open with that goal already chosen.
        StandIns.ask(MyRetrofit.INSTANCE.getMirrorApi().saveMemberRecord(null, null, null, null, null, null, null, "2", UserManager.INSTANCE.getUserId()));
        PersonalFileActivity activity = Robolectric.buildActivity(PersonalFileActivity.class).setup().get();
        RecyclerView goals = activity.findViewById(R.id.rv_want);
        StandIns.await(() -> goals.getChildCount() == 3);
        // Target "2" shows at row index 1, so rows sit one below their target value, and row 2 is
        // expected to save as "3" below.
        assertTrue(goals.getChildAt(1).isSelected()); // 塑形

        goals.getChildAt(2).performClick(); // 增肌
        assertFalse(goals.getChildAt(1).isSelected());
        activity.findViewById(R.id.tv_save).performClick();
        // The poll ends only once the server holds "3", the value for the row tapped above.
        StandIns.await(() -> "3".equals(record().getExercise_target()));
    }

    /**
     * Asks the server on every call, so each check sees the stored state rather than a bean kept
     * from earlier.
     */
    private static UserBean record() {
        return StandIns.ask(MyRetrofit.INSTANCE.getMirrorApi().memberRecord(UserManager.INSTANCE.getUserId()));
    }
}
