package com.cylebex.jjmirror.ui.pager.main.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.netmodel.bean.LiveCourseBean;
import com.cylebex.jjmirror.ui.adapter.HomeLiveCourseAdapter;
import com.cylebex.jjmirror.ui.pager.main.launch.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void showsTheLiveCoursesAndASubscribeChangesTheRow() {
        StandIns.signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView live = activity.findViewById(R.id.rv_live);
        HomeLiveCourseAdapter adapter = (HomeLiveCourseAdapter) live.getAdapter();
        StandIns.await(() -> adapter.getData().size() == 3 && live.getChildCount() == 3);
        LiveCourseBean first = adapter.getData().get(0);
        assertEquals("周末燃脂直播", first.getCourse_name());
        TextView action = live.getChildAt(0).findViewById(R.id.view_live_course_action);
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals("立即预约", action.getText().toString());

        action.performClick();
        StandIns.await(() -> "已预约".contentEquals(((TextView) live.getChildAt(0).findViewById(R.id.view_live_course_action)).getText()));
        assertEquals(Integer.valueOf(1), first.getCourse_live().getSubscribe_flag());
    }
}
