/*
 * Supplies a fixed landscape screen size as a Kotlin Function0 singleton: invoke logs and returns
 * a 1280x720 SizeInfo, which PoseLocationChecker uses to initialise its lazy landscape size.
 */
package unnamed;

import com.blankj.utilcode.util.ScreenUtils;
import com.cylebex.supportlibrary.log.Log;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LandscapeScreenProvider extends Lambda<SizeInfo> implements Function0<SizeInfo> {
    public static final LandscapeScreenProvider INSTANCE = new LandscapeScreenProvider();

    public LandscapeScreenProvider() {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
    }

    @Override
    public final SizeInfo invoke() {
        ScreenUtils.getScreenWidth();
        ScreenUtils.getScreenHeight();
        Log.verbose("leftIsEnough", "screenWidth:" + 1280 + ":screenHeight:" + 720);
        return new SizeInfo(1280, 720);
    }
}
