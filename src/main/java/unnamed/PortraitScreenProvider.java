/*
 * Supplies a fixed portrait size as a Kotlin Function0 singleton: invoke logs and returns a
 * 720x1280 SizeInfo, the lazy screen from which PoseLocationChecker derives its limits and edge
 * tests.
 */
package unnamed;

import com.cylebex.supportlibrary.log.Log;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PortraitScreenProvider extends Lambda<SizeInfo> implements Function0<SizeInfo> {
    public static final PortraitScreenProvider INSTANCE = new PortraitScreenProvider();

    public PortraitScreenProvider() {
        super(0);
    }

    @Override
    public final SizeInfo invoke() {
        Log.verbose("leftIsEnough", "screenWidth:" + 720 + ":screenHeight:" + 1280);
        return new SizeInfo(720, 1280);
    }
}
