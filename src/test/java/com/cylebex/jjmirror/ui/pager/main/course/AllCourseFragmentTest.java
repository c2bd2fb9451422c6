package com.cylebex.jjmirror.ui.pager.main.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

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

    private static Intent link(String query) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("mirror://param?" + query));
    }

    @Test
    public void theCatalogueShowsTheFirstPageAndTheCoachFilterNarrowsIt() {
        StandIns.server();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link("tab=课程")).setup();
        RecyclerView list = controller.get().getSupportFragmentManager().findFragmentByTag("课程").requireView().findViewById(R.id.list);
        LoadMoreAdapterNew adapter = (LoadMoreAdapterNew) list.getAdapter();
        StandIns.await(() -> adapter.getData().size() > 0);
        assertEquals(10, adapter.getData().size());

        controller.newIntent(link("tab=课程&coach=c3"));
        StandIns.await(() -> adapter.getData().size() < 10);
        List<CourseListResponse.CourseRecordsBean> courses = adapter.getData();
        assertEquals(4, courses.size());
        for (CourseListResponse.CourseRecordsBean course : courses) assertTrue(course.getCoach_name(), course.getCoach_name().equals("苏晴"));
    }
}
