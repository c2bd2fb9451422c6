package unnamed;

import android.content.Context;

import com.aliyun.ai.viapi.core.IVIAPISdk;
import com.aliyun.ai.viapi.core.VIAPICreateApi;
import com.aliyun.ai.viapi.core.VIAPIStatusCode;
import com.aliyun.ai.viapi.util.Logs;
import com.aliyun.ai.viapi.util.ToastUtils;

/**
 * Starts the vision SDK: installs its licence from the assets, if the app ships one, and checks
 * it. A refusal is shown; the demos check their own licences again.
 */
public class SdkInitializer {
    private static final String TAG = "SdkInitializer";

    /** Gives the licence check's status code, 0 when it passes. */
    public static int init(Context context) {
        IVIAPISdk sdk = VIAPICreateApi.getInstance().getVIAPISdkCore();
        // Must run before initLicense.
        sdk.init(context, false);
        int code = sdk.initLicense();
        // A refusal is logged and shown, but the code is still returned for the caller to act on.
        if (code != 0) {
            Logs.e(TAG, "licence check failed: " + code);
            ToastUtils.show(context, VIAPIStatusCode.getErrorMsg(code));
        }
        return code;
    }
}
