// Stand-in for the vision SDK (not served; its native library cannot be had): the main-thread handler.
package viapi.sdk.internal.base.util.common;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
}
