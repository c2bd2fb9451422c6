package unnamed;

import com.blankj.utilcode.util.ScreenUtils;
import com.cylebex.supportlibrary.log.Log;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the landscape size, fixed at 1280x720; the real screen dimensions it queries are
 * discarded.
 */
public final class LandscapeScreenProvider extends Lambda<ScreenSize> implements Function0<ScreenSize> {
    public static final LandscapeScreenProvider INSTANCE = new LandscapeScreenProvider();

    public LandscapeScreenProvider() {
        super(0);
    }

    @Override
    public final ScreenSize invoke() {
        ScreenUtils.getScreenWidth();
        ScreenUtils.getScreenHeight();
        Log.verbose("leftIsEnough", "screenWidth:" + 1280 + ":screenHeight:" + 720);
        return new ScreenSize(1280, 720);
    }
}
