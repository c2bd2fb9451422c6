/*
 * Saves a reminder time on PlanAndAlertActivity and checks NotifyActivity before and after. The
 * sport row starts empty and reads 已设置 once the time has been saved.
 */
package com.cylebex.jjmirror.ui.activity;

import static org.junit.Assert.assertEquals;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.widget.BaseParamView;
import com.cylebex.jjmirror.widget.CusNumberWheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlanAndAlertActivityTest {

    @Test
    public void theReminderTimeSetIsShownOnTheNotifyScreen() {
        StandIns.signIn();
        NotifyActivity notify = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        BaseParamView sport = notify.findViewById(R.id.setting_notify_sport);
        StandIns.await(() -> sport.getValue() != null);
        assertEquals("", sport.getValue());

        PlanAndAlertActivity alert = Robolectric.buildActivity(PlanAndAlertActivity.class).setup().get();
        // The hour wheel's range must be loaded, with 23 as its top value, before a value is set
        // on it.
        StandIns.await(() -> ((CusNumberWheelView) alert.findViewById(R.id.wv_hour)).getMaxValue() == 23);
        ((CusNumberWheelView) alert.findViewById(R.id.wv_hour)).setValue(7);
        ((CusNumberWheelView) alert.findViewById(R.id.wv_minute)).setValue(6);
        // Wheel values 7 and 6 produce 07:30 in the toast, so the minute wheel's value is not the
        // minute itself.
        alert.findViewById(R.id.tv_save).performClick();
        StandIns.await(alert::isFinishing);
        // The toast is read only after the screen has finished, so the save has already gone
        // through.
        assertEquals("提醒时间已设置为07:30", StandIns.lastToast());

        NotifyActivity again = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        BaseParamView set = again.findViewById(R.id.setting_notify_sport);
        StandIns.await(() -> "已设置".equals(set.getValue()));
    }
}
