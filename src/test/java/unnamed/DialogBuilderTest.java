/*
 * Checks that a second confirm tap made within ClickUtils.INTERVAL reaches DialogBuilder's
 * listener only once, and that a cancel tap after the window still gets through. The listener
 * should therefore see BTN_OK and then BTN_NO.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.cylebex.jjmirror.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class DialogBuilderTest {

    @Test
    public void aDoubleTapOnConfirmIsReportedOnceUntilTheClickWindowHasPassed() {
        List<Integer> buttons = new ArrayList<>();
        DialogBuilder dialog = DialogBuilder.create(RuntimeEnvironment.getApplication())
                .setSubTitle("确定解除绑定设备吗？").setConfirmText("确定").setCancelText("取消")
                .setDialogListener((d, button) -> {
                    buttons.add(button);
                    return Unit.INSTANCE;
                });
        dialog.show();

        dialog.findViewById(R.id.ll_confirm).performClick();
        dialog.findViewById(R.id.ll_confirm).performClick();
        // Moves the main looper's clock forward by exactly the interval, so the next tap lands
        // outside the window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ClickUtils.INTERVAL));
        // A tap on a different button after the wait shows the guard lets taps through again.
        dialog.findViewById(R.id.tv_cancel).performClick();

        assertEquals(List.of(DialogBuilder.BTN_OK, DialogBuilder.BTN_NO), buttons);
    }
}
