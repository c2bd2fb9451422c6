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

import unnamed.VBRepository;

@RunWith(RobolectricTestRunner.class)
public class HumanSegmentFragmentTest {

    /** Waits for the cards, loaded off the main thread, and lays them out. */
    private static void awaitCards(RecyclerView cards, int count) {
        StandIns.await(() -> cards.getAdapter().getItemCount() == count && cards.getChildCount() > 0);
    }

    @Test
    public void aPickedPictureBecomesACardThatItsDeleteRemoves() throws IOException {
        MainHomeActivity home = HomeFragmentTest.home();
        Fragment screen = HomeFragmentTest.open(home, "人像分割");
        assertTrue(screen instanceof HumanSegmentFragment);
        HomeFragmentTest.assertShown(screen, R.id.gl_surface, R.id.icon_switch_camera, R.id.take_seg_out_pic);
        RecyclerView cards = home.findViewById(R.id.rv_background);
        awaitCards(cards, 6);

        cards.getChildAt(1).findViewById(R.id.iconfont_card_container).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        File picture = new File(home.getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        awaitCards(cards, 7);
        File[] kept = VBRepository.userPictures(home).listFiles();
        assertEquals(1, kept.length);

        View delete = null;
        for (int i = 0; i < cards.getChildCount(); i++) {
            View icon = cards.getChildAt(i).findViewById(R.id.delete_icon);
            if (icon != null && icon.isShown()) delete = icon;
        }
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, cards.getAdapter().getItemCount());
        assertFalse(kept[0].exists());
    }
}
