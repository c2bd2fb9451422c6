/*
 * Tests 训练记录. history opens MyTrainHistoryActivity, waits for the fragment tagged f0, and returns
 * that fragment's list once rows appear. The first test reads the three seeded records newest
 * first and opens the first one's detail screen to check calories and heart rates. The second
 * plays course k6 to its end on a connected mirror, then expects it at the top of the history and
 * counted in the member's totals.
 */
package com.cylebex.jjmirror.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.netmodel.control.MyBleManager;
import com.cylebex.jjmirror.netmodel.control.MyRetrofit;
import com.cylebex.jjmirror.netmodel.responses.MyPlanInfoResponse;
import com.cylebex.jjmirror.netmodel.responses.TrainingHistoryResponse;
import com.cylebex.jjmirror.ui.pager.main.course.HistoryLoadMoreAdapter;
import com.cylebex.jjmirror.ui.subpage.CourseDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import mirrorstub.MirrorDevice;
import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class MyTrainHistoryActivityTest {

    /** Opens 训练记录 and gives its list once the first rows show. */
    private static RecyclerView history() {
        MyTrainHistoryActivity activity = Robolectric.buildActivity(MyTrainHistoryActivity.class).setup().get();
        // The fragment is looked up by its tag, f0, so the list can only be reached after the
        // activity has added that fragment.
        StandIns.await(() -> activity.getSupportFragmentManager().findFragmentByTag("f0") != null);
        RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.list);
        StandIns.await(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void listsTheRecordsNewestFirstAndARecordShowsItsKcalAndHeartRate() {
        StandIns.signIn();
        RecyclerView list = history();
        HistoryLoadMoreAdapter adapter = (HistoryLoadMoreAdapter) list.getAdapter();
        StandIns.await(() -> adapter.getData().size() == 3);
        // The names are expected newest first.
        assertEquals(List.of("晨间舒展瑜伽", "15分钟燃脂有氧", "搏击直播回放"),
                adapter.getData().stream().map(TrainingHistoryResponse.HistoryItemBean::getCourse_name).collect(Collectors.toList()));

        list.getChildAt(0).performClick();
        // The detail intent is taken from the application's shadow, not the activity's.
        TrainHistoryDetailActivity detail = Robolectric.buildActivity(TrainHistoryDetailActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView kcal = detail.findViewById(R.id.history_kcal_value);
        // 88 kcal, an average heart rate of 98 and a maximum of 115 are the values of the newest
        // record.
        StandIns.await(() -> kcal.getText().toString().equals("88"));
        assertEquals("98", ((TextView) detail.findViewById(R.id.history_heart_average_value)).getText().toString());
        assertEquals("115", ((TextView) detail.findViewById(R.id.history_heart_max_value)).getText().toString());
    }

    @Test
    public void aCourseTrainedOnTheMirrorToItsEndJoinsTheHistoryAndTheTotals() {
        // A phone of its own, so this member's history is its own.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "second-phone");
        StandIns.signIn();
        MirrorDevice mirror = StandIns.attachMirror("AA:BB:CC:11:22:88");
        MyBleManager.INSTANCE.getMBle().connect("AA:BB:CC:11:22:88");
        StandIns.await(MyBleManager.INSTANCE.getMBle()::isConnected);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("courseId", "k6");
        CourseDetailsActivity details = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        StandIns.await(() -> ((TextView) details.findViewById(R.id.tv_course_name)).length() > 0);
        // Whether the start went through is judged by the mirror reporting k6 as playing.
        details.findViewById(R.id.tv_start).performClick();
        StandIns.await(() -> "k6".equals(mirror.getPlaying()));

        // After the video ends, the history is reopened and must now hold a fourth record.
        mirror.finishVideo(null);
        HistoryLoadMoreAdapter adapter = (HistoryLoadMoreAdapter) history().getAdapter();
        StandIns.await(() -> adapter.getData().size() == 4);
        // k6, named 核心稳定训练, must be the newest record.
        assertEquals("核心稳定训练", adapter.getData().get(0).getCourse_name());
        MyPlanInfoResponse totals = StandIns.ask(MyRetrofit.INSTANCE.getMirrorApi().getMyInfo(UserManager.INSTANCE.getUserId()));
        assertEquals("98", totals.getTotal_time());
        // The totals come straight from the API: after the fourth session they read 98 for time
        // and 4 for sessions.
        assertEquals("4", totals.getTotal_num());
    }
}
