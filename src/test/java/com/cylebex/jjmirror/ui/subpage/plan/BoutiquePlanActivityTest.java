/*
 * Joins and then quits plan pl2 from the all-plans tab of BoutiquePlanActivity. Each change is
 * checked on the server through mine(), which reads the member's plan list with type "2". Rows are
 * found by plan id rather than by position, because a row view can be rebound after a change.
 */
package com.cylebex.jjmirror.ui.subpage.plan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.netmodel.control.MyRetrofit;
import com.cylebex.jjmirror.ui.adapter.AllPlanAdapter;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class BoutiquePlanActivityTest {

    /**
     * Asks the server on every call, so the result reflects the last join or quit.
     */
    private static boolean mine(String planId) {
        return StandIns.ask(MyRetrofit.INSTANCE.getMirrorApi().getPlanList(UserManager.INSTANCE.getUserId(), "2")).stream()
                .anyMatch(plan -> plan.getPlan_id().equals(planId));
    }

    /**
     * Searches only the rows currently attached to the RecyclerView, mapping each to its adapter
     * item; a plan not on screen throws AssertionError with its id.
     */
    private static View row(RecyclerView plans, String planId) {
        AllPlanAdapter adapter = (AllPlanAdapter) plans.getAdapter();
        for (int i = 0; i < plans.getChildCount(); i++) {
            View row = plans.getChildAt(i);
            if (adapter.getItem(plans.getChildAdapterPosition(row)).getPlan_id().equals(planId)) return row;
        }
        throw new AssertionError(planId);
    }

    @Test
    public void joiningAndQuittingAPlanChangesMyPlansOnTheServer() {
        StandIns.signIn();
        BoutiquePlanActivity activity = Robolectric.buildActivity(BoutiquePlanActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tab_plan)).getTabAt(0).select(); // 全部计划, which a member with a plan does not open on
        // f0 is the tag the first tab's page is found by, and the page appears asynchronously
        // after the tab is selected.
        StandIns.await(() -> activity.getSupportFragmentManager().findFragmentByTag("f0") != null);
        RecyclerView plans = activity.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.rv_all_plan);
        // Three plans are expected, and more than one row must be bound before rows are searched.
        StandIns.await(() -> plans.getAdapter().getItemCount() == 3 && plans.getChildCount() > 1);

        row(plans, "pl2").findViewById(R.id.tv_join).performClick();
        // Each check finds the row again, because the old row view may now show a different plan.
        StandIns.await(() -> row(plans, "pl2").findViewById(R.id.tv_quit).getVisibility() == View.VISIBLE);
        assertTrue(mine("pl2"));

        // A second passes on the main looper before the quit tap, so it is not close to the join
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(plans, "pl2").findViewById(R.id.tv_quit).performClick();
        // Quitting asks for confirmation first, and the plan is expected back to joinable only
        // after the dialog's positive button is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        StandIns.await(() -> row(plans, "pl2").findViewById(R.id.tv_join).getVisibility() == View.VISIBLE);
        assertFalse(mine("pl2"));
    }
}
