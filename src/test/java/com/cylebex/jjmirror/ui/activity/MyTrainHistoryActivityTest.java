package com.cylebex.jjmirror.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.netmodel.responses.TrainingHistoryResponse;
import com.cylebex.jjmirror.ui.pager.main.course.HistoryLoadMoreAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MyTrainHistoryActivityTest {

    @Test
    public void listsTheRecordsNewestFirstAndARecordShowsItsKcalAndHeartRate() {
        StandIns.signIn();
        MyTrainHistoryActivity activity = Robolectric.buildActivity(MyTrainHistoryActivity.class).setup().get();
        StandIns.await(() -> activity.getSupportFragmentManager().findFragmentByTag("f0") != null);
        RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.list);
        HistoryLoadMoreAdapter adapter = (HistoryLoadMoreAdapter) list.getAdapter();
        StandIns.await(() -> adapter.getData().size() == 3 && list.getChildCount() > 0);
        assertEquals(List.of("晨间舒展瑜伽", "15分钟燃脂有氧", "搏击直播回放"),
                adapter.getData().stream().map(TrainingHistoryResponse.HistoryItemBean::getCourse_name).collect(Collectors.toList()));

        list.getChildAt(0).performClick();
        TrainHistoryDetailActivity detail = Robolectric.buildActivity(TrainHistoryDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView kcal = detail.findViewById(R.id.history_kcal_value);
        StandIns.await(() -> kcal.getText().toString().equals("88"));
        assertEquals("98", ((TextView) detail.findViewById(R.id.history_heart_average_value)).getText().toString());
        assertEquals("115", ((TextView) detail.findViewById(R.id.history_heart_max_value)).getText().toString());
    }
}
