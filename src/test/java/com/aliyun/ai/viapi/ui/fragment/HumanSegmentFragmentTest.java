/*
 * Checks the background cards of the portrait segmentation screen. Picking a picture through the
 * add card stores it in the VBRepository user folder, adds a card and selects it. The card's
 * delete icon then removes both the card and the file. An RxJava error handler collects failures
 * from background work, so they can be asserted empty before the handler is reset. The selected
 * helper reads each card's selection frame after a short looper run.
 */
package com.aliyun.ai.viapi.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.ai.viapi.R;
import com.aliyun.ai.viapi.activty.MainHomeActivity;
import com.cylebex.jjmirror.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import unnamed.VBRepository;

@RunWith(RobolectricTestRunner.class)
public class HumanSegmentFragmentTest {

    /** Waits for the cards, loaded off the main thread, and lays them out. */
    private static void awaitCards(RecyclerView cards, int count) {
        // Both conditions are required, because the adapter's count can change before the
        // RecyclerView has laid out any child.
        StandIns.await(() -> cards.getAdapter().getItemCount() == count && cards.getChildCount() > 0);
    }

    /** Whether the card at this adapter position shows the selection frame. */
    private static boolean selected(RecyclerView cards, int position) {
        // Twenty milliseconds of main looper time let pending selection updates and layout run
        // before the card is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View card = cards.getLayoutManager().findViewByPosition(position);
        // Position 0 uses the icon card layout and every other position uses the normal one, so
        // the frame's id depends on position.
        View frame = card.findViewById(position == 0 ? R.id.iconfont_card_container : R.id.normal_card_container);
        return frame.isSelected();
    }

    @Test
    public void aPickedPictureBecomesTheChosenBackgroundAndItsDeleteRemovesIt() throws IOException {
        List<Throwable> backgroundErrors = new ArrayList<>();
        // Errors that RxJava cannot deliver go to this list instead of the default handler, so the
        // test can assert later that there were none.
        RxJavaPlugins.setErrorHandler(backgroundErrors::add);
        MainHomeActivity home = HomeFragmentTest.home();
        Fragment screen = HomeFragmentTest.open(home, "人像分割");
        assertTrue(screen instanceof HumanSegmentFragment);
        HomeFragmentTest.assertShown(screen, R.id.gl_surface, R.id.icon_switch_camera, R.id.take_seg_out_pic);
        RecyclerView cards = home.findViewById(R.id.rv_background);
        // Before any pick the screen has six cards; the pick below must raise the count to seven.
        awaitCards(cards, 6);

        // Child 1's icon container is tapped, which must start a chooser for a result.
        cards.getChildAt(1).findViewById(R.id.iconfont_card_container).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        File picture = new File(home.getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        awaitCards(cards, 7);
        File[] kept = VBRepository.userPictures(home).listFiles();
        // Exactly one file in the user folder means the picked picture was copied there once.
        assertEquals(1, kept.length);
        // The background is set off the main thread, before any camera frame gave its size.
        Completable.complete().subscribeOn(Schedulers.single()).blockingAwait();
        RxJavaPlugins.reset();
        assertEquals(List.of(), backgroundErrors);
        // The new picture's card, at position 2, carries the selection and the first card does
        // not.
        assertTrue(selected(cards, 2));
        assertFalse(selected(cards, 0));

        View delete = null;
        // The last shown delete icon found is kept; the test expects one to be visible, on the
        // picked card.
        for (int i = 0; i < cards.getChildCount(); i++) {
            View icon = cards.getChildAt(i).findViewById(R.id.delete_icon);
            if (icon != null && icon.isShown()) delete = icon;
        }
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, cards.getAdapter().getItemCount());
        // Deleting removes the card and also the stored file that the card was made from.
        assertFalse(kept[0].exists());
    }
}
