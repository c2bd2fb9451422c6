/*
 * Checks the course catalogue tab of MainActivity and its coach filter, which is steered by view
 * links passed in through newIntent. The list's LoadMoreAdapterNew is read directly, and each
 * change is awaited because pages load asynchronously. The list should show a full page of 10,
 * then a coach's 4 courses, then 10 again once the filter is cleared from the filter row.
 */
package com.cylebex.jjmirror.ui.pager.main.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.netmodel.responses.CourseListResponse;
import com.cylebex.jjmirror.ui.pager.main.launch.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AllCourseFragmentTest {

    /**
     * Builds the view intent that MainActivity reads its tab and filters from; the query is
     * appended without encoding.
     */
    private static Intent link(String query) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("mirror://param?" + query));
    }

    /**
     * Expects exactly 4 courses, each by the given coach, and passes the coach name as the failure
     * message to show which row broke.
     */
    private static void assertAllBy(String coach, List<CourseListResponse.CourseRecordsBean> courses) {
        assertEquals(4, courses.size());
        for (CourseListResponse.CourseRecordsBean course : courses) assertTrue(course.getCoach_name(), course.getCoach_name().equals(coach));
    }

    @Test
    public void theCatalogueShowsTheFirstPageAndACoachLinkShowsThatCoachOnly() {
        StandIns.server();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link("tab=课程")).setup();
        RecyclerView list = controller.get().getSupportFragmentManager().findFragmentByTag("课程").requireView().findViewById(R.id.list);
        LoadMoreAdapterNew adapter = (LoadMoreAdapterNew) list.getAdapter();
        StandIns.await(() -> adapter.getData().size() > 0);
        assertEquals(10, adapter.getData().size());

        controller.newIntent(link("tab=课程&coach=c3"));
        // Both results arrive in the same adapter, so waiting for fewer than 10 rows tells the
        // filtered list from the first page.
        StandIns.await(() -> adapter.getData().size() < 10);
        assertAllBy("苏晴", adapter.getData());

        controller.newIntent(link("tab=课程&coach=c2"));
        // The same coach link is sent twice, and the list must still settle on that coach's 4
        // courses.
        controller.newIntent(link("tab=课程&coach=c2"));
        // Checking the first row's coach as well as the count tells this list from c3's, which
        // also has 4 rows.
        StandIns.await(() -> adapter.getData().size() == 4 && adapter.getData().get(0).getCoach_name().equals("周航"));
        assertAllBy("周航", adapter.getData());

        // One tap on that coach in the filter row clears the coach filter again.
        ((View) StandIns.find(controller.get().findViewById(R.id.home_filter), "周航").getParent()).performClick();
        // Clearing the filter must bring back the full first page of 10.
        StandIns.await(() -> adapter.getData().size() == 10);
        StandIns.settle();
    }
}
