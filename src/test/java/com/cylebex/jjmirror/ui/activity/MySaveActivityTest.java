/*
 * Checks the favourites screen. The member adds course k8 through the API, and MySaveActivity
 * lists it as its only entry. Un-collecting it from its row empties the list and brings up the
 * 暂无课程 text.
 */
package com.cylebex.jjmirror.ui.activity;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.netmodel.control.MyRetrofit;
import com.cylebex.jjmirror.ui.pager.main.course.LoadMoreAdapterNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class MySaveActivityTest {

    @Test
    public void listsWhatWasFavouritedAndTheEmptyViewOnceTheLastIsTakenOff() {
        // A phone of its own, so 睡前放松瑜伽 is this member's only favourite.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "third-phone");
        StandIns.signIn();
        // k8 is the course named 睡前放松瑜伽, as asserted below.
        StandIns.ask(MyRetrofit.INSTANCE.getMirrorApi().addFavourite(UserManager.INSTANCE.getUserId(), "k8"));
        MySaveActivity activity = Robolectric.buildActivity(MySaveActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        LoadMoreAdapterNew saved = (LoadMoreAdapterNew) list.getAdapter();
        // Waits for both the data and the attached row, because the collect button is clicked on
        // that row.
        StandIns.await(() -> saved.getData().size() == 1 && list.getChildCount() == 1);
        assertEquals("我的收藏", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
        assertEquals("睡前放松瑜伽", saved.getData().get(0).getCourse_name());

        list.getChildAt(0).findViewById(R.id.collect_action).performClick();
        // Taking off the last favourite must empty the data and show the empty text inside the
        // list.
        StandIns.await(() -> saved.getData().isEmpty() && StandIns.find(list, "暂无课程") != null);
    }
}
