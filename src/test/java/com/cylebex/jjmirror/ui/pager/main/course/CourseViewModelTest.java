package com.cylebex.jjmirror.ui.pager.main.course;

import static org.junit.Assert.assertEquals;

import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.netmodel.responses.CourseListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class CourseViewModelTest {
    private final List<String> names = new ArrayList<>();
    private boolean done;

    private void load(CourseViewModel viewModel, String courseType, int condition) {
        done = false;
        viewModel.loadFilteredCourses(null, null, condition, "", "", courseType, "", "", "", "", "", "",
                (page, fromCache, time) -> {
                    for (CourseListResponse.CourseRecordsBean record : page.getRecords()) names.add(record.getCourse_name());
                    done = true;
                    return Unit.INSTANCE;
                },
                error -> {
                    throw new AssertionError(error);
                }, null);
        StandIns.await(() -> done);
    }

    @Test
    public void theFilterReachesTheServerAndItsPageComesBack() {
        StandIns.server();
        CourseViewModel viewModel = new CourseViewModel();

        load(viewModel, "3", 4);
        assertEquals(List.of("睡前放松瑜伽", "拉伸放松", "晨间舒展瑜伽"), names);

        names.clear();
        viewModel.setCurrentPage(2);
        load(viewModel, "", 3);
        assertEquals(List.of("拉伸放松", "高强度间歇"), names);
    }
}
