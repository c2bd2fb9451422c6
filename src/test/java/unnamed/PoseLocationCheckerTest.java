package unnamed;

import static org.junit.Assert.assertEquals;

import com.aliyun.ai.viapi.result.OVBodyTrackInfo.BodyPoint;
import com.aliyun.ai.viapi.result.OVPoint3f;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Where a member stands on the 720x1280 frame, from made-up landmarks. */
@RunWith(RobolectricTestRunner.class)
public class PoseLocationCheckerTest {

    /** A standing member in the middle: head at y 300, feet at y 900, everything else at (360, 600). */
    private static BodyPoint[] standing() {
        // Fifteen landmarks. Index 0 is the head, 10 and 13 are the feet, and 14 is used by the
        // centre check.
        BodyPoint[] points = new BodyPoint[15];
        for (int i = 0; i < points.length; i++) points[i] = point(360, 600);
        points[0] = point(360, 300);
        points[10] = point(330, 900);
        points[13] = point(390, 900);
        return points;
    }

    private static BodyPoint point(float x, float y) {
        BodyPoint point = new BodyPoint();
        point.pt = new OVPoint3f();
        point.pt.x = x;
        point.pt.y = y;
        return point;
    }

    private static void assertStand(PoseStatus status, String message, BodyPoint[] points) {
        PoseResult result = PoseLocationChecker.checkStandLocation(points, 720, 1280, true);
        assertEquals(status, result.status);
        assertEquals(message, result.message);
    }

    @Test
    public void aStandingMemberIsPlacedOrToldWhichWayToMove() {
        assertStand(PoseStatus.OK, "OK", standing());

        BodyPoint[] fewSeen = standing();
        // Only points 0 to 3 stay. A point at (0, 0) counts as not seen, so too few are left.
        for (int i = 4; i < fewSeen.length; i++) fewSeen[i] = point(0, 0);
        assertStand(PoseStatus.NOT_ENOUGH, "偏离太大", fewSeen);

        BodyPoint[] headHigh = standing();
        // A head at y 100, near the top of the 1280-high frame, means the member is too close.
        headHigh[0] = point(360, 100);
        assertStand(PoseStatus.VERTICAL_NOT_ENOUGH, "请往后", headHigh);

        BodyPoint[] oneFootLow = standing();
        // One foot at y 1100 still passes. The member is told to step back only when both feet are
        // that low.
        oneFootLow[13] = point(390, 1100);
        assertStand(PoseStatus.OK, "OK", oneFootLow);
        oneFootLow[10] = point(330, 1100);
        assertStand(PoseStatus.VERTICAL_NOT_ENOUGH, "请往后", oneFootLow);

        BodyPoint[] atRightEdge = standing();
        // Points 6 and 7 at x 650 sit 70 from the right edge of the 720-wide frame.
        atRightEdge[6] = point(650, 600);
        atRightEdge[7] = point(650, 600);
        assertStand(PoseStatus.RIGHT_NOT_ENOUGH, "请往左", atRightEdge);

        BodyPoint[] atLeftEdge = standing();
        // Points 3 and 4 at x 100 sit 100 from the left edge.
        atLeftEdge[3] = point(100, 600);
        atLeftEdge[4] = point(100, 600);
        assertStand(PoseStatus.LEFT_NOT_ENOUGH, "请往右", atLeftEdge);
    }

    @Test
    public void theCentreCheckSendsAnOffCentreMemberBack() {
        BodyPoint[] left = standing();
        // Head and point 14 at x 200 are 160 left of the centre line at 360, and the result is
        // RIGHT_NOT_ENOUGH.
        left[0] = point(200, 300);
        left[14] = point(200, 600);
        assertEquals(PoseStatus.RIGHT_NOT_ENOUGH, PoseLocationChecker.checkCenterLocation(left, 720, 1280, true).status);
        BodyPoint[] right = standing();
        right[0] = point(520, 300);
        right[14] = point(520, 600);
        assertEquals(PoseStatus.LEFT_NOT_ENOUGH, PoseLocationChecker.checkCenterLocation(right, 720, 1280, true).status);
        assertEquals(PoseStatus.OK, PoseLocationChecker.checkCenterLocation(standing(), 720, 1280, true).status);
    }
}
