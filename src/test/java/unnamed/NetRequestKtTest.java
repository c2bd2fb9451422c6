package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.netmodel.control.MyRetrofit;
import com.cylebex.jjmirror.ui.pager.main.course.CourseViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import mirrorstub.MirrorServer;

@RunWith(RobolectricTestRunner.class)
public class NetRequestKtTest {
    private final List<Object> outcomes = new ArrayList<>();

    private void favourite() {
        new CourseViewModel().addFavourite2("k1", error -> {
            // An IllegalStateException is kept as its message and any other error as the object,
            // so one case compares text and the other compares type.
            outcomes.add(error instanceof IllegalStateException ? error.getMessage() : error);
            return Unit.INSTANCE;
        }, ok -> {
            outcomes.add(ok);
            return Unit.INSTANCE;
        });
        StandIns.await(() -> !outcomes.isEmpty());
    }

    @Test
    public void aReplyWithoutDataAndAnUnreachableServerBothEndInOnFailure() {
        StandIns.server();
        // When signed out, the server's reply carries no data, which must be reported through the
        // failure callback as 没有数据.
        UserManager.INSTANCE.logout();
        favourite();
        assertEquals(List.of("没有数据"), outcomes);

        outcomes.clear();
        // A server started and then stopped leaves an address where nothing listens, so the call
        // fails with an IOException.
        MirrorServer gone = MirrorServer.start();
        gone.stop();
        MyRetrofit.INSTANCE.setBaseUrl(gone.getBaseUrl());
        favourite();
        assertTrue(outcomes.get(0) instanceof IOException);
    }

    @Test
    public void aMissingCallCallsNothing() {
        // With a null call, none of the three callbacks may run, not even the start one.
        NetRequestKt.enqueueWithFailureHandler(null, data -> {
            outcomes.add(data);
            return Unit.INSTANCE;
        }, error -> {
            outcomes.add(error);
            return Unit.INSTANCE;
        }, () -> {
            outcomes.add("start");
            return Unit.INSTANCE;
        });
        // Comparing the list instead of a boolean puts whatever was called into the failure
        // message.
        assertNull(outcomes.isEmpty() ? null : outcomes);
    }
}
