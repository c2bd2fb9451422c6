/*
 * Exercises the home tab of MainActivity against seeded data. The first test reads the live-course
 * row, checks its text and size at xhdpi, and subscribes. The second starts signed out and follows
 * a banner's link through newIntent to a course id. It then signs in and joins a plan, so the
 * welcome text and today's plan cards update. The static BoutiquePlanActivity refresh signal is
 * raised and then reset so later tests start from rest.
 */
package com.cylebex.jjmirror.ui.pager.main.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.netmodel.bean.LiveCourseBean;
import com.cylebex.jjmirror.netmodel.control.MyRetrofit;
import com.cylebex.jjmirror.ui.adapter.HomeLiveCourseAdapter;
import com.cylebex.jjmirror.ui.pager.main.launch.MainActivity;
import com.cylebex.jjmirror.ui.subpage.plan.BoutiquePlanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void showsTheLiveCoursesAndASubscribeChangesTheRow() {
        StandIns.signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView live = activity.findViewById(R.id.rv_live);
        HomeLiveCourseAdapter adapter = (HomeLiveCourseAdapter) live.getAdapter();
        // Waits for both the data and the bound rows, because row views are read by index below.
        StandIns.await(() -> adapter.getData().size() == 3 && live.getChildCount() == 3);
        LiveCourseBean first = adapter.getData().get(0);
        assertEquals("周末燃脂直播", first.getCourse_name());
        TextView action = live.getChildAt(0).findViewById(R.id.view_live_course_action);
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals("立即预约", action.getText().toString());
        TextView duration = live.getChildAt(0).findViewById(R.id.view_live_course_duration);
        assertEquals("45分钟", duration.getText().toString());
        // 12sp on a screen of twice the base density.
        assertEquals(24f, duration.getTextSize(), 0.5f);

        // The action text changes only after the server replies, so the wait reads the row's
        // current view again instead of the TextView held above.
        action.performClick();
        StandIns.await(() -> "已预约".contentEquals(((TextView) live.getChildAt(0).findViewById(R.id.view_live_course_action)).getText()));
        // The bean taken before the tap is expected to read flag 1 now, so the subscribe changes
        // that same object.
        assertEquals(Integer.valueOf(1), first.getCourse_live().getSubscribe_flag());
    }

    @Test
    public void aBannerOpensItsLinkAndTheWelcomeFollowsSignInAndTheJoinedPlan() {
        StandIns.server();
        // Signs out after the server set-up so the home tab opens in its guest state.
        UserManager.INSTANCE.logout();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TextView welcome = activity.findViewById(R.id.tv_welcome);
        RecyclerView plan = activity.findViewById(R.id.rv_plan);
        // Waits for three things that load separately: the welcome text, the banner title and
        // three plan rows.
        StandIns.await(() -> welcome.length() > 0 && StandIns.find(activity.findViewById(R.id.banner), "新课上线：燃脂热舞") != null && plan.getChildCount() == 3);
        assertEquals("你好，欢迎来到mirror", welcome.getText().toString());

        ((View) StandIns.find(activity.findViewById(R.id.banner), "新课上线：燃脂热舞").getParent()).performClick();
        // The banner does not open the course itself but starts MainActivity again with its link,
        // and passing that intent back through newIntent makes MainActivity start the course with
        // courseId k4.
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals("mirror://param?courseId=k4", link.getDataString());
        controller.newIntent(link);
        assertEquals("k4", shadowOf(activity).getNextStartedActivity().getStringExtra("courseId"));

        StandIns.signIn();
        // The welcome text must follow sign-in without the activity being rebuilt.
        StandIns.await(() -> welcome.getText().toString().equals("你好，" + UserManager.INSTANCE.getMemberInfo().getNickName()));
        StandIns.ask(MyRetrofit.INSTANCE.getMirrorApi().joinPlan("pl1", UserManager.INSTANCE.getUserId()));
        // Joining through the API bypasses the plans page, so the test raises that page's refresh
        // signal by hand.
        BoutiquePlanActivity.getRefreshData().setValue(true); // as the plans page does after a join
        RecyclerView cards = activity.findViewById(R.id.rv_today);
        // Four cards are expected after the join, and more than one must be bound so that the
        // second card's tag can be read.
        StandIns.await(() -> cards.getAdapter().getItemCount() == 4 && cards.getChildCount() > 1);
        assertEquals("四周燃脂计划", ((TextView) activity.findViewById(R.id.tv_today)).getText().toString());
        // The member trained 15分钟燃脂有氧 (k1) before; 燃脂热舞 (k4) is still to do.
        assertEquals("已完成", ((TextView) cards.getChildAt(0).findViewById(R.id.plan_tag)).getText().toString());
        // A card still to do shows the plan's name as its tag in place of a done label.
        assertEquals("四周燃脂计划", ((TextView) cards.getChildAt(1).findViewById(R.id.plan_tag)).getText().toString());
        assertEquals(View.VISIBLE, plan.getChildAt(0).findViewById(R.id.iv_status).getVisibility()); // the featured plan's k1, done
        BoutiquePlanActivity.getRefreshData().setValue(false); // the static signal, back to rest for later tests
        StandIns.settle();
    }
}
