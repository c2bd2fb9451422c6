package unnamed;

import com.aliyun.ai.viapi.result.OVBodyTrackInfo;

/** What one frame's detection found: the body's points, whether the distance fits, the points seen. */
public class DetectResult {
    public OVBodyTrackInfo.BodyPoint[] points;
    public Object extra;
    /**
     * Public fields with Java defaults: null points, false and 0 until set.
     */
    public boolean distanceOk;
    public int efficientCount;
}
