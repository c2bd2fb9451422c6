package com.cylebex.jjmirror.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.netmodel.bean.UserBean;
import com.cylebex.jjmirror.netmodel.control.MyRetrofit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void aProfileChangeReachesTheServer() {
        StandIns.signIn();
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        RecyclerView gender = activity.findViewById(R.id.rv_gender);
        RecyclerView parts = activity.findViewById(R.id.rv_part);
        StandIns.await(() -> gender.getChildCount() == 2 && parts.getChildCount() == 3);

        gender.getChildAt(1).findViewById(R.id.text_view).performClick();
        parts.getChildAt(0).findViewById(R.id.text_view).performClick();
        parts.getChildAt(2).findViewById(R.id.text_view).performClick();
        ((EditText) activity.findViewById(R.id.et_age)).setText("31");
        activity.findViewById(R.id.tv_save).performClick();
        StandIns.await(() -> "31".equals(record().getRecordAge()));

        UserBean record = record();
        assertEquals(Integer.valueOf(2), record.getGender());
        assertEquals("1,3", record.getRecord_part());
    }

    private static UserBean record() {
        return StandIns.ask(MyRetrofit.INSTANCE.getMirrorApi().memberRecord(UserManager.INSTANCE.getUserId()));
    }
}
