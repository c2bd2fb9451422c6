package unnamed;

import com.aliyun.ai.viapi.result.OVBodyTrackInfo;

/** The position of a detected body: the standing checks of {@link PoseLocationChecker}. */
public class PoseFactory {
    public static PoseResult create(OVBodyTrackInfo.BodyPoint[] points, int width, int height, Object extra) {
        // Only the stand check runs; extra does not reach the result.
        return PoseLocationChecker.checkStandLocation(points, width, height, true);
    }
}
