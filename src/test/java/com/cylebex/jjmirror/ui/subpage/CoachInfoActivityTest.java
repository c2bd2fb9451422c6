/*
 * Opens CoachInfoActivity with a data Uri that DataUriBuilder builds with coachId c2. It waits for
 * both the coach name and the recent-course list, since they arrive separately. It then checks
 * that every listed course is by that coach, with 高强度间歇 first.
 */
package com.cylebex.jjmirror.ui.subpage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.ui.pager.main.course.LoadMoreAdapterNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DataUriBuilder;

@RunWith(RobolectricTestRunner.class)
public class CoachInfoActivityTest {

    @Test
    public void showsTheCoachAndTheirRecentCourses() {
        StandIns.server();
        // The coach id travels in the intent's data, not as an extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachInfoActivity.class).setData(DataUriBuilder.build("coachId", "c2"));
        CoachInfoActivity activity = Robolectric.buildActivity(CoachInfoActivity.class, intent).setup().get();
        LoadMoreAdapterNew courses = (LoadMoreAdapterNew) ((RecyclerView) activity.findViewById(R.id.rv_recent_course)).getAdapter();
        StandIns.await(() -> courses.getData().size() > 0 && ((TextView) activity.findViewById(R.id.tv_coach_name)).length() > 0);

        assertEquals("周航", ((TextView) activity.findViewById(R.id.tv_coach_name)).getText().toString());
        assertEquals("高强度间歇", courses.getData().get(0).getCourse_name());
        // Every course is checked, not only the first, so a list that mixes coaches fails.
        courses.getData().forEach(course -> assertEquals("周航", course.getCoach_name()));
    }
}
