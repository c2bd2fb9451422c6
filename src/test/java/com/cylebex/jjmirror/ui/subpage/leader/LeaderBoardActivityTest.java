/*
 * Opens LeaderBoardActivity with type 10002 and checks its favourites ranking. Courses must be
 * ordered by how many members favourite them, and each rank_no must equal the course's place
 * counting from 1. The test adds a favourite for k12 before opening and cancels it once the page
 * has loaded, so the seed data is left as found. It then detaches and reattaches the page fragment
 * and waits for the rebuilt list to fill again.
 */
package com.cylebex.jjmirror.ui.subpage.leader;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.netmodel.control.MyRetrofit;
import com.cylebex.jjmirror.netmodel.responses.LeaderDetailItemResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardActivityTest {

    @Test
    public void theFavouritesListRanksCoursesByHowManyMembersFavouriteThem() {
        StandIns.signIn();
        String token = UserManager.INSTANCE.getUserId();
        // This member's favourite gives k12 a count of one, so it takes part in the ranking.
        StandIns.ask(MyRetrofit.INSTANCE.getMirrorApi().addFavourite(token, "k12")); // 高强度间歇, which no one else favourites
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderBoardActivity.class).putExtra("type", 10002);
        LeaderBoardActivity activity = Robolectric.buildActivity(LeaderBoardActivity.class, intent).setup().get();
        // The pager's page is built after the activity, so the view can be absent at first, and
        // the null check must come before the cast.
        StandIns.await(() -> activity.findViewById(R.id.leaderViewPagerItem) != null
                && ((RecyclerView) activity.findViewById(R.id.leaderViewPagerItem)).getAdapter().getItemCount() > 0);
        LeaderBoardPagerAdapter ranking = (LeaderBoardPagerAdapter) ((RecyclerView) activity.findViewById(R.id.leaderViewPagerItem)).getAdapter();
        // The favourite is cancelled once the ranking is held, so later tests see the seed
        // unchanged while this test checks the data already loaded.
        StandIns.ask(MyRetrofit.INSTANCE.getMirrorApi().cancelFavourite(token, "k12"));

        List<String> names = ranking.getData().stream().map(LeaderDetailItemResponse::getCourse_name).collect(Collectors.toList());
        // Three of the seed's members favourite 晨间舒展瑜伽, the most; one favourite comes last.
        assertEquals("晨间舒展瑜伽", names.get(0));
        assertEquals("高强度间歇", names.get(names.size() - 1));
        // rank_no starts at 1, so the item at index 0 has rank 1 and the one at index 4 has rank
        // 5.
        for (int i = 0; i < names.size(); i++) assertEquals(i + 1, ranking.getData().get(i).getRank_no());

        // The page's view made again, as a pager does with a page off screen, lists the ranking again.
        Fragment page = activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LeaderListFragment).findFirst().get();
        // commitNow runs each transaction at once, so detach destroys the view and attach rebuilds
        // it before the lookup below.
        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        RecyclerView again = page.requireView().findViewById(R.id.leaderViewPagerItem);
        // Waits for the rebuilt view to get an adapter and data again; a view left without either
        // keeps this false.
        StandIns.await(() -> again.getAdapter() != null && again.getAdapter().getItemCount() > 0);
    }
}
