/*
 * Opens PayVipActivity for a signed-in member and waits for its three VIP products. It then checks
 * that redeeming an exchange code the server does not accept ends in the refusal toast.
 */
package com.cylebex.jjmirror.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayVipActivityTest {

    @Test
    public void showsTheProductsAndAnExchangeCodeIsRefused() {
        StandIns.signIn();
        PayVipActivity activity = Robolectric.buildActivity(PayVipActivity.class).setup().get();
        StandIns.await(() -> ((RecyclerView) activity.findViewById(R.id.rv_vip)).getAdapter().getItemCount() == 3);

        ((EditText) activity.findViewById(R.id.et_code)).setText("MIRROR-2026");
        activity.findViewById(R.id.tv_exchange).performClick();
        // Waits for any toast to appear, then compares its text.
        StandIns.await(() -> StandIns.lastToast() != null);
        assertEquals("兑换失败，兑换码无效", StandIns.lastToast());
    }
}
