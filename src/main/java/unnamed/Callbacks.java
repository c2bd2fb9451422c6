/*
 * Holds static listener functions through which detection results are passed on: a pose result, a
 * body rectangle and an array of body points. Only the pose listener has a setter here, and each
 * getter can give null, so callers must check before invoking.
 */
package unnamed;

import com.aliyun.ai.viapi.result.OVBodyTrackInfo;
import com.aliyun.ai.viapi.result.OVRect4f;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Who hears the sport detection's results: the position, the body's box and its points. */
public class Callbacks {
    /**
     * Static, so one listener is shared across the app and setting a new one replaces the old.
     */
    private static Function1<PoseResult, Unit> poseCallback;
    private static Function1<OVRect4f, Unit> rectCallback;
    private static Function1<OVBodyTrackInfo.BodyPoint[], Unit> pointsCallback;

    public static Function1<PoseResult, Unit> getPoseCallback() {
        return poseCallback;
    }

    public static void setPoseCallback(Function1<PoseResult, Unit> callback) {
        poseCallback = callback;
    }

    public static Function1<OVRect4f, Unit> getRectCallback() {
        return rectCallback;
    }

    public static Function1<OVBodyTrackInfo.BodyPoint[], Unit> getPointsCallback() {
        return pointsCallback;
    }
}
