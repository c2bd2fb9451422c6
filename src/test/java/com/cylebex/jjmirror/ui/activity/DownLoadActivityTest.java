/*
 * Exercises the mirror's course-cache screen. The list fills from what the attached mirror holds,
 * and a course still downloading moves through its states as main-looper time passes. Edit mode
 * removes ticked courses by sending a w_del_cache order to the mirror. passes advances simulated
 * time, row finds the attached row bound to a course id, and state reads that row's status text.
 */
package com.cylebex.jjmirror.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.netmodel.control.MyBleManager;
import com.cylebex.jjmirror.netmodel.responses.CourseListResponse;
import com.cylebex.jjmirror.ui.pager.main.course.DownLoadMoreAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Set;
import java.util.stream.Collectors;

import mirrorstub.MirrorDevice;

@RunWith(RobolectricTestRunner.class)
public class DownLoadActivityTest {

    private static void passes(int seconds) {
        // Time moves only on the paused main looper, so each call lets that many seconds of posted
        // work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The row that shows [courseId], once a frame has laid the list out. */
    private static View row(RecyclerView list, String courseId) {
        // A 20 ms idle allows a layout pass, so the attached children match the current data
        // before they are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        DownLoadMoreAdapter adapter = (DownLoadMoreAdapter) list.getAdapter();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A child with NO_POSITION is not bound to any data, so it is skipped before the data
            // list is indexed. Rows are matched by adapter position, not by child index, because
            // children can be recycled.
            int position = list.getChildAdapterPosition(list.getChildAt(i));
            if (position != RecyclerView.NO_POSITION && courseId.equals(adapter.getData().get(position).getCourse_id())) return list.getChildAt(i);
        }
        // If no attached row shows the id, the test fails with the id as its message.
        throw new AssertionError(courseId);
    }

    private static String state(RecyclerView list, String courseId) {
        return ((TextView) row(list, courseId).findViewById(R.id.item_down_status_tv)).getText().toString();
    }

    private static Set<String> ids(DownLoadMoreAdapter adapter) {
        // The ids are collected into a set, so their order on screen does not matter.
        return adapter.getData().stream().map(CourseListResponse.CourseRecordsBean::getCourse_id).collect(Collectors.toSet());
    }

    @Test
    public void theMirrorsCacheShowsCachedAndDownloadingCoursesAndDeletingTakesThemOffTheList() {
        StandIns.server();
        MirrorDevice mirror = StandIns.attachMirror("AA:BB:CC:11:22:99");
        MyBleManager.INSTANCE.getMBle().connect("AA:BB:CC:11:22:99");
        StandIns.await(MyBleManager.INSTANCE.getMBle()::isConnected);
        DownLoadActivity activity = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        DownLoadMoreAdapter adapter = (DownLoadMoreAdapter) list.getAdapter();
        // Waits for both the three data items and more than one attached row before any row
        // lookup.
        StandIns.await(() -> adapter.getData().size() == 3 && list.getChildCount() > 1);
        // Whole on the mirror: 15分钟燃脂有氧 (k1) and the AI package p1; 晨间舒展瑜伽 (k3) is at 40 %.
        assertEquals(Set.of("k1", "k3", "p1"), ids(adapter));
        assertEquals("已缓存", state(list, "k1"));
        assertEquals("待缓存", state(list, "k3"));

        // One second in, k3 reads 缓存中 at 60%. After two more seconds it reads 已缓存.
        passes(1);
        assertEquals("缓存中", state(list, "k3"));
        assertEquals("60%", ((TextView) row(list, "k3").findViewById(R.id.item_down_progress)).getText().toString());
        passes(2);
        assertEquals("已缓存", state(list, "k3"));

        // Edit mode: a row ticked, 全选, the row unticked again; the unticked one stays.
        View menu = activity.findViewById(R.id.right_menu);
        // The first menu click enters edit mode and clicking k3 ticks it. The second menu click is
        // 全选, and clicking k3 again unticks it, leaving k1 and p1 ticked.
        menu.performClick();
        row(list, "k3").performClick();
        passes(1);
        menu.performClick();
        row(list, "k3").performClick();
        activity.findViewById(R.id.delete_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_confirm).performClick();
        // Deleting sends one order naming the ticked ids joined by a comma, k1,p1, and leaves only
        // k3 in the list.
        StandIns.await(() -> adapter.getData().size() == 1);
        assertEquals(Set.of("k3"), ids(adapter));
        assertTrue(mirror.getOrders().contains("w_del_cache:k1,p1"));

        // 全选 then 删除 leaves nothing.
        passes(1);
        // Enter edit mode, then 全选. After delete and confirm, both the list and the mirror's cache
        // must be empty.
        menu.performClick();
        passes(1);
        menu.performClick();
        activity.findViewById(R.id.delete_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_confirm).performClick();
        StandIns.await(() -> adapter.getData().isEmpty());
        assertTrue(mirror.getCache().isEmpty());
    }
}
