package com.cylebex.jjmirror.ui.activity;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.netmodel.control.MyRetrofit;
import com.cylebex.jjmirror.ui.pager.main.course.LoadMoreAdapterNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class MySaveActivityTest {

    @Test
    public void listsWhatWasFavourited() {
        StandIns.signIn();
        StandIns.ask(MyRetrofit.INSTANCE.getMirrorApi().addFavourite(UserManager.INSTANCE.getUserId(), "k8"));
        MySaveActivity activity = Robolectric.buildActivity(MySaveActivity.class).setup().get();
        LoadMoreAdapterNew saved = (LoadMoreAdapterNew) ((RecyclerView) activity.findViewById(R.id.list)).getAdapter();
        StandIns.await(() -> saved.getData().size() > 0);

        assertEquals(true, saved.getData().stream().anyMatch(course -> course.getCourse_name().equals("睡前放松瑜伽")));
    }
}
