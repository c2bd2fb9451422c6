/*
 * Decides whether a tracked body sits well in the camera frame. Each check method takes an array
 * of BodyPoint keypoints and returns a PoseResult carrying a PoseStatus, a prompt string and the
 * count of valid points. The checks share one order and return at the first failure: too few valid
 * points, head point 0 too near the top, both bottom points 13 and 10 too near the bottom, then
 * the sideways tests. All geometry is measured against the lazily built 720x1280 screen and the
 * two limits fixed once in the static block. Callers must pass arrays long enough for every index
 * read.
 */
package unnamed;

import com.aliyun.ai.viapi.result.OVBodyTrackInfo.BodyPoint;
import com.aliyun.ai.viapi.result.OVPoint3f;
import com.aliyun.ai.viapi.result.OVRect4f;
import com.blankj.utilcode.util.ScreenUtils;
import com.cylebex.supportlibrary.log.Log;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * 用户站位结果计算
 */
public final class PoseLocationChecker {
    private static final String AI_LOCATION_OK = "OK";
    private static final int DIRECTIONS_STANDARD = 1;
    private static final int DIRECTIONS_VERTICAL = 0;
    /**
     * Side margin set once in the static block from the screen width; the side tests use it, and
     * the stand and center checks also compare point 0's y with it.
     */
    private static final double HORIZONTAL_LIMIT;

    public static final PoseLocationChecker INSTANCE;
    /**
     * Margin from each side within which the midpoint of points 0 and 14 must fall in
     * checkCenterLocation; with width 720 the allowed range is 260 to 460.
     */
    public static final int CENTER_LIMIT = 260;
    /**
     * Minimum valid points for a lying pose; checkProneLocation repeats the value 9 as a literal.
     */
    public static final int EFFICIENT_POINT_SIZE_LIMIT_PRONE = 9;
    public static final int LOCATION_OFFSET = 250;
    public static final String TAG = "SportLocation";
    private static final double VERTICAL_LIMIT;

    /**
     * Lazy holders for the fixed portrait (720x1280) and landscape (1280x720) sizes; the check
     * methods read only this portrait one.
     */
    private static final Lazy screen;

    private static final Lazy screenProne;

    static {
        INSTANCE = new PoseLocationChecker();
        // screen must be assigned before the two limits below, because computing them calls
        // getScreen, which forces this lazy; INSTANCE is created first for the same reason.
        screen = LazyKt.lazy(PortraitScreenProvider.INSTANCE);
        // Each limit is 0.2 of SizeConverter.convert applied to the portrait width 720 or height
        // 1280.
        HORIZONTAL_LIMIT = SizeConverter.convert(INSTANCE.getScreen().getWidth()) * 0.2;
        VERTICAL_LIMIT = SizeConverter.convert(INSTANCE.getScreen().getHeight()) * 0.2;
        Log.verbose("screen", "HORIZONTAL_LIMIT:" + HORIZONTAL_LIMIT);
        Log.verbose("screen", "VERTICAL_LIMIT:" + VERTICAL_LIMIT);
        screenProne = LazyKt.lazy(LandscapeScreenProvider.INSTANCE);
    }

    private PoseLocationChecker() {}

    /**
     * Counts the points that were actually detected.
     */
    public static final int getEfficientPointSize(BodyPoint[] pointList) {
        // Collects matches only to count them; an empty array yields 0, and a null element throws
        // when isValidPoint reads its pt.
        ArrayList arrayList = new ArrayList();
        for (BodyPoint point : pointList) {
            if (INSTANCE.isValidPoint(point)) {
                arrayList.add(point);
            }
        }
        return arrayList.size();
    }

    /**
     * A point counts as detected only when both x and y are at least 1, so (0, 0) and, for
     * example, (0.5, 300) are rejected.
     */
    public final boolean isValidPoint(BodyPoint it) {
        OVPoint3f pt = it.pt;
        float x = pt.x;
        float min = 1;
        return x >= min && pt.y >= min;
    }

    public final double getHORIZONTAL_LIMIT() {
        return HORIZONTAL_LIMIT;
    }

    /**
     * Forces the portrait lazy on the first call and returns its 720x1280 SizeInfo.
     */
    public final SizeInfo getScreen() {
        return (SizeInfo) screen.getValue();
    }

    private final SizeInfo getScreenProne() {
        return (SizeInfo) screenProne.getValue();
    }

    public final double getVERTICAL_LIMIT() {
        return VERTICAL_LIMIT;
    }

    private final boolean isLessOrEqual(int value, int limit) {
        return value <= limit;
    }

    private final int getDirection(int x, int y) {
        return x > y ? DIRECTIONS_STANDARD : DIRECTIONS_VERTICAL;
    }

    public static final PoseResult checkCenterLocation(BodyPoint[] pointList, int textureWidth, int textureHeight, boolean isFront) {
        int pointCount = getEfficientPointSize(pointList);
        // A front view needs 5 valid points; otherwise 2 are enough.
        if (pointCount < (isFront ? 5 : 2)) {
            Log.verbose("PointList", "efficientPointSize:" + pointCount + ":有效点缺失太多");
            Log.verbose(TAG, "偏离太大");
            return new PoseResult(PoseStatus.NOT_ENOUGH, "偏离太大", pointCount, 0, 8, null);
        }
        OVPoint3f pt = pointList[0].pt;
        float y = pt.y;
        if (y < HORIZONTAL_LIMIT) {
            Log.verbose("PointList", "y < HORIZONTAL_LIMIT:y:" + y + ":HORIZONTAL_LIMIT:" + HORIZONTAL_LIMIT + ":请往后");
            return new PoseResult(PoseStatus.VERTICAL_NOT_ENOUGH, "请往后", pointCount, 0, 8, null);
        }
        // Fails only when both point 13 and the fallback point 10 are too close to the bottom;
        // either one passing is enough.
        if (!INSTANCE.isBottomEnough(INSTANCE.getScreen(), pointList[13])) {
            Log.verbose("PointList", "bottomIsEnoughLeft不够:pointList[13]:y:" + pointList[13].pt.y);
            if (!INSTANCE.isBottomEnough(INSTANCE.getScreen(), pointList[10])) {
                Log.verbose("PointList", "bottomIsEnoughRight:pointList[10]:y:" + pointList[10].pt.y);
                return new PoseResult(PoseStatus.VERTICAL_NOT_ENOUGH, "请往后", pointCount, 0, 8, null);
            }
        }
        // Midpoint of points 0 and 14 on x. For example, x0=100 and x14=300 give 200, which is
        // below 260, so the result is RIGHT_NOT_ENOUGH with "请往左"; on width 720, OK needs a center
        // from 260 to 460.
        float centerX = Math.abs(pointList[14].pt.x + pt.x) / 2;
        int rightLimit = INSTANCE.getScreen().getWidth() - CENTER_LIMIT;
        Log.verbose("PointList", "x点中心:" + centerX + ":screen.width:" + INSTANCE.getScreen().getWidth());
        if (centerX < CENTER_LIMIT) {
            Log.verbose("PointList", "请往左");
            return new PoseResult(PoseStatus.RIGHT_NOT_ENOUGH, "请往左", pointCount, 0, 8, null);
        }
        if (centerX > rightLimit) {
            Log.verbose("PointList", "请往右");
            return new PoseResult(PoseStatus.LEFT_NOT_ENOUGH, "请往右", pointCount, 0, 8, null);
        }
        Log.verbose("PointList", "okokok");
        return new PoseResult(PoseStatus.OK, AI_LOCATION_OK, pointCount, 0, 8, null);
    }

    public static final PoseResult checkDistanceLocation(BodyPoint[] pointList, int textureWidth, int textureHeight) {
        int pointCount = getEfficientPointSize(pointList);
        // Only 2 valid points are required here, whatever the view.
        if (pointCount < 2) {
            Log.verbose("PointList", "efficientPointSize:" + pointCount + ":有效点缺失太多");
            Log.verbose(TAG, "偏离太大");
            return new PoseResult(PoseStatus.NOT_ENOUGH, "偏离太大", pointCount, 0, 8, null);
        }
        float y = pointList[0].pt.y;
        // The head is tested against VERTICAL_LIMIT here, and the prompts differ from the stand
        // check: "请往下" for the top and "请往上" for the bottom.
        if (y < VERTICAL_LIMIT) {
            Log.verbose("PointList", "efficientPointSize:" + pointCount + ":0:y:点:" + y);
            return new PoseResult(PoseStatus.VERTICAL_NOT_ENOUGH, "请往下", pointCount, 0, 8, null);
        }
        if (!INSTANCE.isBottomEnough(INSTANCE.getScreen(), pointList[13])) {
            Log.verbose("PointList", "efficientPointSize:" + pointCount + ":13:y:点:" + pointList[13].pt.y);
            if (!INSTANCE.isBottomEnough(INSTANCE.getScreen(), pointList[10])) {
                Log.verbose("PointList", "efficientPointSize:" + pointCount + ":10:y:点:" + pointList[10].pt.y);
                return new PoseResult(PoseStatus.VERTICAL_NOT_ENOUGH, "请往上", pointCount, 0, 8, null);
            }
        }
        // A side failure needs all four points to fail: points 6 and 7 the isLeftEnough test, and
        // points 3 and 4 the isRightEnough test. If point 7 passes, the && stops and point 3 is
        // not tested.
        if (!INSTANCE.isLeftEnough(INSTANCE.getScreen(), pointList[6])) {
            Log.verbose("PointList", "pointList[6]x:" + pointList[6].pt.x + ":");
            if (!INSTANCE.isLeftEnough(INSTANCE.getScreen(), pointList[7]) && !INSTANCE.isRightEnough(INSTANCE.getScreen(), pointList[3])) {
                Log.verbose("PointList", "pointList[3]x:" + pointList[3].pt.x + ":");
                if (!INSTANCE.isRightEnough(INSTANCE.getScreen(), pointList[4])) {
                    Log.verbose("PointList", "pointList[4]x:" + pointList[4].pt.x + ":");
                    return new PoseResult(PoseStatus.LEFT_NOT_ENOUGH, "请远离", pointCount, 0, 8, null);
                }
            }
        }
        Log.verbose("PointList", "OKOKOK:");
        return new PoseResult(PoseStatus.OK, AI_LOCATION_OK, pointCount, 0, 8, null);
    }

    public static final PoseResult checkProneLocation(BodyPoint[] pointList) {
        int pointCount = getEfficientPointSize(pointList);
        // Lying poses need 9 valid points, the EFFICIENT_POINT_SIZE_LIMIT_PRONE value.
        if (pointCount < 9) {
            return new PoseResult(PoseStatus.NOT_ENOUGH, "偏离太大", pointCount, 0, 8, null);
        }
        if (pointList[0].pt.y < VERTICAL_LIMIT) {
            return new PoseResult(PoseStatus.VERTICAL_NOT_ENOUGH, "请往后", pointCount, 0, 8, null);
        }
        if (!INSTANCE.isBottomEnough(INSTANCE.getScreen(), pointList[13])) {
            if (!INSTANCE.isBottomEnough(INSTANCE.getScreen(), pointList[10])) {
                return new PoseResult(PoseStatus.VERTICAL_NOT_ENOUGH, "请往后", pointCount, 0, 8, null);
            }
        }
        // Each side fails only when both of its paired points fail: 6 and 7 for the left test, 3
        // and 4 for the right test. The left test runs first, so a body failing both sides gets
        // "请往左".
        if (!INSTANCE.isLeftEnough(INSTANCE.getScreen(), pointList[6])) {
            if (!INSTANCE.isLeftEnough(INSTANCE.getScreen(), pointList[7])) {
                Log.verbose("leftIsEnough", "pointList[6]x:" + pointList[6].pt.x + ":");
                return new PoseResult(PoseStatus.RIGHT_NOT_ENOUGH, "请往左", pointCount, 0, 8, null);
            }
        }
        if (!INSTANCE.isRightEnough(INSTANCE.getScreen(), pointList[3])) {
            if (!INSTANCE.isRightEnough(INSTANCE.getScreen(), pointList[4])) {
                return new PoseResult(PoseStatus.LEFT_NOT_ENOUGH, "请往右", pointCount, 0, 8, null);
            }
        }
        return new PoseResult(PoseStatus.OK, AI_LOCATION_OK, pointCount, 0, 8, null);
    }

    /**
     * Runs the same sequence and prompts as checkProneLocation, but uses the 5-or-2 valid point
     * threshold, compares the head with HORIZONTAL_LIMIT and logs each failing step.
     */
    public static final PoseResult checkStandLocation(BodyPoint[] pointList, int textureWidth, int textureHeight, boolean isFront) {
        int pointCount = getEfficientPointSize(pointList);
        if (pointCount < (isFront ? 5 : 2)) {
            Log.verbose("PointList", "efficientPointSize:" + pointCount + ":有效点缺失太多");
            Log.verbose(TAG, "偏离太大");
            return new PoseResult(PoseStatus.NOT_ENOUGH, "偏离太大", pointCount, 0, 8, null);
        }
        float y = pointList[0].pt.y;
        if (y < HORIZONTAL_LIMIT) {
            Log.verbose("PointList", "y < HORIZONTAL_LIMIT:y:" + y + ":HORIZONTAL_LIMIT:" + HORIZONTAL_LIMIT + ":请往后");
            return new PoseResult(PoseStatus.VERTICAL_NOT_ENOUGH, "请往后", pointCount, 0, 8, null);
        }
        if (!INSTANCE.isBottomEnough(INSTANCE.getScreen(), pointList[13])) {
            Log.verbose("PointList", "bottomIsEnoughLeft不够:pointList[13]:y:" + pointList[13].pt.y);
            if (!INSTANCE.isBottomEnough(INSTANCE.getScreen(), pointList[10])) {
                Log.verbose("PointList", "bottomIsEnoughRight:pointList[10]:y:" + pointList[10].pt.y);
                return new PoseResult(PoseStatus.VERTICAL_NOT_ENOUGH, "请往后", pointCount, 0, 8, null);
            }
        }
        if (!INSTANCE.isLeftEnough(INSTANCE.getScreen(), pointList[6])) {
            Log.verbose("PointList", "leftIsEnough6:pointList[6]:x:" + pointList[6].pt.x);
            if (!INSTANCE.isLeftEnough(INSTANCE.getScreen(), pointList[7])) {
                Log.verbose("PointList", "leftIsEnough7:pointList[7]:x:" + pointList[7].pt.x);
                return new PoseResult(PoseStatus.RIGHT_NOT_ENOUGH, "请往左", pointCount, 0, 8, null);
            }
        }
        if (!INSTANCE.isRightEnough(INSTANCE.getScreen(), pointList[3])) {
            Log.verbose("PointList", "rightIsEnough3:pointList[3]:x:" + pointList[3].pt.x);
            if (!INSTANCE.isRightEnough(INSTANCE.getScreen(), pointList[4])) {
                Log.verbose("PointList", "rightIsEnough4:pointList[4]:x:" + pointList[4].pt.x);
                return new PoseResult(PoseStatus.LEFT_NOT_ENOUGH, "请往右", pointCount, 0, 8, null);
            }
        }
        return new PoseResult(PoseStatus.OK, AI_LOCATION_OK, pointCount, 0, 8, null);
    }

    /**
     * Compares the rect's margins with VERTICAL_LIMIT; the results are not used.
     */
    public static final void checkRectLocation(OVRect4f rect) {
        float left = rect.getLeft();
        float right = rect.getRight();
        float top = rect.getTop();
        rect.getBottom();
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        new SizeInfo(screenWidth, screenHeight);
        double limit = VERTICAL_LIMIT;
        double rightMargin = screenWidth - right;
        // Each result is -1, 0 or 1 as the margin is below, equal to or above the limit.
        int rightResult = rightMargin < limit ? -1 : rightMargin == limit ? 0 : 1;
        double leftMargin = left;
        int leftResult = leftMargin < limit ? -1 : leftMargin == limit ? 0 : 1;
        double topMargin = top;
        int topResult = topMargin < limit ? -1 : topMargin == limit ? 0 : 1;
        int bottomResult = topMargin < limit ? -1 : topMargin == limit ? 0 : 1;
    }

    public final String getAI_LOCATION_OK() {
        return AI_LOCATION_OK;
    }

    public final int getDIRECTIONS_STANDARD() {
        return DIRECTIONS_STANDARD;
    }

    public final int getDIRECTIONS_VERTICAL() {
        return DIRECTIONS_VERTICAL;
    }

    /**
     * True when the gap from the point's y down to the screen height exceeds VERTICAL_LIMIT; with
     * height 1280 and a limit of, say, 256, y=1100 leaves 180 and fails.
     */
    public final boolean isBottomEnough(SizeInfo screen, BodyPoint bodyPoint) {
        float y = bodyPoint.pt.y;
        return screen.getHeight() - y > VERTICAL_LIMIT;
    }

    /**
     * Compares the gap between x and the right edge (width minus x) with HORIZONTAL_LIMIT. A point
     * with both coordinates at most 1 fails at once, so (1, 1), which isValidPoint counts, fails
     * here.
     */
    public final boolean isLeftEnough(SizeInfo screen, BodyPoint bodyPoint) {
        OVPoint3f pt = bodyPoint.pt;
        float x = pt.x;
        float y = pt.y;
        float min = 1;
        if (x <= min && y <= min) {
            return false;
        }
        return screen.getWidth() - x > HORIZONTAL_LIMIT;
    }

    /**
     * Passes when x itself, the gap from the left edge, exceeds HORIZONTAL_LIMIT; unlike
     * isLeftEnough, it has no separate test for an undetected point.
     */
    public final boolean isRightEnough(SizeInfo screen, BodyPoint bodyPoint) {
        return bodyPoint.pt.x > HORIZONTAL_LIMIT;
    }
}
