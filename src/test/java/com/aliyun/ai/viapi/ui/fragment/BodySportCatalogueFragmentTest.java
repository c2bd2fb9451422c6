package com.aliyun.ai.viapi.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.ai.viapi.R;
import com.aliyun.ai.viapi.activty.MainHomeActivity;
import com.cylebex.jjmirror.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BodySportCatalogueFragmentTest {

    /** Taps the catalogue's row of that sport, then the mode of the dialog it opens. */
    private static Fragment choose(MainHomeActivity home, String sport, int mode) {
        RecyclerView list = home.findViewById(R.id.body_sport_tab_rv);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (sport.contentEquals(((TextView) row.findViewById(R.id.body_sport_tab_name_tv)).getText())) row.performClick();
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, mode, mode);
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_host);
    }

    @Test
    public void theCatalogueListsTheSportsAndOpensLiveCounting() {
        MainHomeActivity home = HomeFragmentTest.home();
        HomeFragmentTest.open(home, "运动计数");
        RecyclerView list = home.findViewById(R.id.body_sport_tab_rv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.body_sport_tab_name_tv)).getText().toString());
        }
        assertEquals(Arrays.asList("开合跳", "深蹲", "平板支撑", "太极拳"), names);
        list.getChildAt(3).performClick();
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());

        Fragment counting = choose(home, "深蹲", 0);
        assertTrue(counting instanceof BodySportFragment);
        assertTrue(counting.requireView().findViewById(R.id.tv_detect_result_count).isShown());
    }

    @Test
    public void theScoringScreenCountsDownOnStart() {
        MainHomeActivity home = HomeFragmentTest.home();
        HomeFragmentTest.open(home, "动作评分");
        Fragment scoring = choose(home, "八段锦", 0);
        assertTrue(scoring instanceof SportActionScoreFragment);
        TextView count = scoring.requireView().findViewById(R.id.tv_detect_result_count);
        scoring.requireView().findViewById(R.id.bt_video_play).performClick();
        StandIns.await(() -> "5".contentEquals(count.getText()));
        StandIns.await(() -> "4".contentEquals(count.getText()));
    }
}
