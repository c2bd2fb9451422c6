/*
 * A Robolectric test of the result viewer. Figures passed as string extras must appear as frame
 * counts, total time and average time. The processed video must play from the bottom path, and the
 * return button must close the viewer with RESULT_OK.
 */
package com.aliyun.ai.viapi.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.aliyun.ai.viapi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoViewShowActivityTest {
    @Test
    public void theViewerShowsTheProcessingFiguresAndReturns() {
        // Every figure is passed as a string extra, not as a number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewShowActivity.class)
                .putExtra("bitmapNumber", "120").putExtra("inum", "40").putExtra("myLastProcessResult", "1200")
                .putExtra("videoViewPath", "/sdcard/in.mp4").putExtra("videoViewBottomPath", "/sdcard/out.mp4");
        VideoViewShowActivity viewer = Robolectric.buildActivity(VideoViewShowActivity.class, intent).setup().get();
        assertEquals("视频总帧数:120  算法处理帧数:40", ((TextView) viewer.findViewById(R.id.tvFrameNumber)).getText().toString());
        assertEquals("算法总耗时：1200ms", ((TextView) viewer.findViewById(R.id.tvTotalTime)).getText().toString());
        // The average is the total time over the processed frames: 1200 / 40 = 30 ms.
        assertEquals("平均时间：30ms", ((TextView) viewer.findViewById(R.id.tvAdv)).getText().toString());
        // No frame processed gives no average.
        VideoViewShowActivity none = Robolectric.buildActivity(VideoViewShowActivity.class, new Intent(intent).putExtra("inum", "0")).setup().get();
        assertEquals("平均时间：", ((TextView) none.findViewById(R.id.tvAdv)).getText().toString());
        // The video view plays videoViewBottomPath, as a file URI, rather than videoViewPath.
        assertEquals("file:///sdcard/out.mp4", shadowOf((android.widget.VideoView) viewer.findViewById(R.id.video_view_id)).getVideoURIString());

        viewer.findViewById(R.id.llReturn).performClick();
        // Tapping return sets RESULT_OK and finishes the viewer.
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertTrue(viewer.isFinishing());
    }
}
