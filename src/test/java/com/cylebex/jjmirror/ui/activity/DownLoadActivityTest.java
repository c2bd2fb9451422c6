package com.cylebex.jjmirror.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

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

    @Test
    public void listsTheServersCoursesForTheCachedIdsAndDeleteSendsTheIds() {
        StandIns.server();
        MirrorDevice mirror = StandIns.attachMirror("AA:BB:CC:11:22:99");
        MyBleManager.INSTANCE.getMBle().connect("AA:BB:CC:11:22:99");
        StandIns.await(MyBleManager.INSTANCE.getMBle()::isConnected);
        DownLoadActivity activity = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        DownLoadMoreAdapter adapter = (DownLoadMoreAdapter) ((RecyclerView) activity.findViewById(R.id.list)).getAdapter();
        StandIns.await(() -> adapter.getData().size() > 0);
        Set<String> names = adapter.getData().stream().map(CourseListResponse.CourseRecordsBean::getCourse_name).collect(Collectors.toSet());
        assertTrue(names.toString(), names.containsAll(Set.of("15分钟燃脂有氧", "晨间舒展瑜伽")));

        View menu = activity.findViewById(R.id.right_menu);
        menu.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        menu.performClick();
        activity.findViewById(R.id.delete_action).performClick();
        String selected = adapter.joinSelectedIds();
        assertEquals(Set.of("k1", "k3"), Set.of(selected.split(",")));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_confirm).performClick();
        StandIns.await(() -> mirror.getOrders().stream().anyMatch(order -> order.startsWith("w_del_cache:")));

        assertTrue(mirror.getOrders().contains("w_del_cache:" + selected));
    }
}
