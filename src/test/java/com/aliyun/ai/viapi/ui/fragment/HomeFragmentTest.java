/*
 * Supplies helpers shared by the other fragment tests and uses them to check that each camera demo
 * shows its controls. home() builds MainHomeActivity with camera and storage granted, and open()
 * taps a grid tile by its label. Screens are found in fragment_host after the main looper is
 * idled. Native results such as licence refusals arrive later from other threads, so they are
 * waited for through StandIns.await.
 */
package com.aliyun.ai.viapi.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.aliyun.ai.viapi.R;
import com.aliyun.ai.viapi.activty.MainHomeActivity;
import com.cylebex.jjmirror.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** The camera demos open from the vision home grid, once the camera is allowed, with their controls. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /** The vision home, with the camera and storage allowed as the phone's dialog would. */
    public static MainHomeActivity home() {
        Application app = RuntimeEnvironment.getApplication();
        // The grants are made before buildActivity, because setup() runs create, start and resume,
        // and the permission checks happen during those steps.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainHomeActivity.class).setup().get();
    }

    /** Taps the grid's tile of that name and gives the screen it opens. */
    public static Fragment open(MainHomeActivity home, String name) {
        RecyclerView grid = home.findViewById(R.id.home_tab_rv);
        // Only laid-out child tiles are searched, and a tile matches when its label text equals
        // name exactly.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (name.contentEquals(((TextView) tile.findViewById(R.id.home_tab_name_tv)).getText())) {
                tile.performClick();
                // Idling commits the fragment transaction that the tap started, so the host holds
                // the new screen.
                shadowOf(Looper.getMainLooper()).idle();
                return home.getSupportFragmentManager().findFragmentById(R.id.fragment_host);
            }
        }
        // If no tile carries that label, the test fails with the name in the message.
        throw new AssertionError("no tile " + name);
    }

    static void assertShown(Fragment screen, int... ids) {
        // Every listed id must be shown; a view that is missing from the layout makes findViewById
        // return null, and the test fails.
        for (int id : ids) assertTrue(screen.requireView().findViewById(id).isShown());
    }

    @Test
    public void faceTrackingShowsTheCameraControlsAndTogglesItsFps() {
        Fragment screen = open(home(), "人脸关键点");
        assertTrue(screen instanceof FaceTrackFragment);
        assertShown(screen, R.id.gl_surface, R.id.icon_back, R.id.icon_switch_camera, R.id.take_seg_in_pic, R.id.take_seg_out_pic);
        screen.requireView().findViewById(R.id.icon_show_debug).performClick();
        // Half a second of main looper time runs before the fps text is checked, so delayed
        // updates after the debug toggle can land.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertShown(screen, R.id.render_fps_text);
        // The tracker loads off the main thread; its licence refusal still shows.
        StandIns.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("face track fail code:"));
    }

    @Test
    public void faceBeautyShowsItsThreeSliders() {
        Fragment screen = open(home(), "美颜");
        assertTrue(screen instanceof FaceBeautyFragment);
        assertShown(screen, R.id.gl_surface, R.id.icon_switch_camera, R.id.seekBarForWhiten, R.id.seekBarForBlush, R.id.seekBarForSharpen);
    }

    @Test
    public void bodyTrackingAsksThePostureFirst() {
        MainHomeActivity home = home();
        // This tile does not switch screens: HomeFragment stays in the host and a posture dialog
        // opens, whose first item leads to BodyTrackFragment.
        assertTrue(open(home, "人体关键点") instanceof HomeFragment);
        AlertDialog postures = (AlertDialog) ShadowDialog.getLatestDialog();
        postures.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment screen = home.getSupportFragmentManager().findFragmentById(R.id.fragment_host);
        assertTrue(screen instanceof BodyTrackFragment);
        assertShown(screen, R.id.gl_surface, R.id.icon_switch_camera, R.id.icon_show_debug, R.id.take_seg_in_pic);
    }

    @Test
    public void aPickedPictureMeetsTheLicenceRefusal() throws IOException {
        MainHomeActivity home = home();
        Fragment screen = open(home, "图片分割");
        assertTrue(screen instanceof ImageSegmentFragment);
        screen.requireView().findViewById(R.id.btn_pick).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        // The pick button must start a chooser rather than a direct picker intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        File picture = new File(home.getCacheDir(), "person.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40×60 PNG is written so that decoding the picked Uri yields a bitmap for the
            // preview.
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
        // The picture is shown even though segmentation is then refused.
        assertNotNull(((android.widget.ImageView) screen.requireView().findViewById(R.id.iv_picture)).getDrawable());
        assertEquals("segment failed status = -103", ShadowToast.getTextOfLatestToast());
    }
}
