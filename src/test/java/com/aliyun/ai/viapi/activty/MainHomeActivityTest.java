/*
 * A Robolectric test of picking a video from the home screen. It opens the video segmentation
 * entry and answers the picker with a content URI whose query and stream are faked. It then checks
 * that the segmentation fragment is shown with its play button, and that its GL view's renderer
 * holds a path to a local file with the picked bytes.
 */
package com.aliyun.ai.viapi.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.aliyun.ai.viapi.R;
import com.aliyun.ai.viapi.ui.fragment.HomeFragmentTest;
import com.aliyun.ai.viapi.ui.fragment.VideoSegmentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;

import unnamed.VideoRenderer;

@RunWith(RobolectricTestRunner.class)
public class MainHomeActivityTest {
    @Test
    public void aPickedVideoOpensItsSegmentationOnTheVideoRenderer() {
        MainHomeActivity home = HomeFragmentTest.home();
        HomeFragmentTest.open(home, "视频分割");
        // The entry starts a chooser for a result, and the intent it wraps asks for any video
        // type.
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        Uri video = Uri.parse("content://picker.test/video/7");
        ShadowContentResolver resolver = shadowOf(home.getContentResolver());
        // The fake cursor answers every column with "walk.mp4", so whichever name column the
        // screen reads, it finds a file name.
        resolver.setCursor(video, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return "walk.mp4";
            }

            @Override
            public void close() {
            }
        });
        // The 64 bytes stand for the video's content; the last assertion compares the copied
        // file's length with this 64.
        resolver.registerInputStream(video, new ByteArrayInputStream(new byte[64]));
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(video));
        // Runs the posted main-thread work, so the fragment transaction completes before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment screen = home.getSupportFragmentManager().findFragmentById(R.id.fragment_host);
        assertTrue(screen instanceof VideoSegmentFragment);
        assertTrue(screen.requireView().findViewById(R.id.btn_play).isShown());
        View glSurface = screen.requireView().findViewById(R.id.gl_surface);
        // The renderer is read by reflection from the view's mRenderer field.
        VideoRenderer renderer = ReflectionHelpers.getField(glSurface, "mRenderer");
        String path = ReflectionHelpers.getField(renderer, "path");
        assertEquals(64, new File(path).length());
    }
}
