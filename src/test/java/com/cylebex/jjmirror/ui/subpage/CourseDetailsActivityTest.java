/*
 * Opens CourseDetailsActivity for course k2 and checks its name and its three sections, then
 * toggles the favourite icon twice. After each toggle the test waits for the icon's selected state
 * and confirms the change with favourite(), which asks the server for the member's saved list.
 */
package com.cylebex.jjmirror.ui.subpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.netmodel.control.MyRetrofit;
import com.cylebex.jjmirror.netmodel.responses.CourseListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailsActivityTest {

    /**
     * Reads the server's saved list on every call, so the result reflects the latest toggle rather
     * than the screen.
     */
    private static boolean favourite(String courseId) {
        List<CourseListResponse.CourseRecordsBean> saved = StandIns.ask(MyRetrofit.INSTANCE.getMirrorApi().getSaveList(UserManager.INSTANCE.getUserId()));
        return saved.stream().anyMatch(course -> course.getCourse_id().equals(courseId));
    }

    @Test
    public void showsTheCourseAndItsSectionsAndTheFavouriteTogglesOnTheServer() {
        StandIns.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("courseId", "k2");
        CourseDetailsActivity activity = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_course_name);
        StandIns.await(() -> name.getText().length() > 0);

        assertEquals("全身力量进阶", name.getText().toString());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_sections)).getAdapter().getItemCount());

        ImageView collect = activity.findViewById(R.id.iv_collect);
        collect.performClick();
        // The icon's selected state is the screen's sign that the favourite was stored.
        StandIns.await(collect::isSelected);
        assertTrue(favourite("k2"));

        // Advances the main looper's clock by a second before the second tap, so the two taps are
        // not close together.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        collect.performClick();
        StandIns.await(() -> !collect.isSelected());
        assertTrue(!favourite("k2"));
    }
}
