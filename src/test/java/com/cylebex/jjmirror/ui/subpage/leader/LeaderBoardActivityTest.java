package com.cylebex.jjmirror.ui.subpage.leader;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.netmodel.responses.LeaderDetailItemResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardActivityTest {

    @Test
    public void aListShowsItsRankedCoursesInOrder() {
        StandIns.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderBoardActivity.class).putExtra("type", 10002);
        LeaderBoardActivity activity = Robolectric.buildActivity(LeaderBoardActivity.class, intent).setup().get();
        StandIns.await(() -> activity.findViewById(R.id.leaderViewPagerItem) != null
                && ((RecyclerView) activity.findViewById(R.id.leaderViewPagerItem)).getAdapter().getItemCount() > 0);
        LeaderBoardPagerAdapter ranking = (LeaderBoardPagerAdapter) ((RecyclerView) activity.findViewById(R.id.leaderViewPagerItem)).getAdapter();

        List<String> names = ranking.getData().stream().map(LeaderDetailItemResponse::getCourse_name).collect(Collectors.toList());
        assertEquals(List.of("晨间舒展瑜伽", "15分钟燃脂有氧", "燃脂热舞"), names);
        assertEquals(List.of(1, 2, 3), ranking.getData().stream().map(LeaderDetailItemResponse::getRank_no).collect(Collectors.toList()));
    }
}
