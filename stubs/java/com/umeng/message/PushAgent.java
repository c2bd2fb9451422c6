// Stand-in for the push SDK's agent. Push is an outside service that cannot be had here: nothing
// registers, and every call reports that to its callback.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushRegisterCallback;

public class PushAgent {
    private static final String UNAVAILABLE = "push service not available";
    private static PushAgent instance;

    public interface AliasCallback {
        void onMessage(boolean isSuccess, String message);
    }

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    /**
     * Answers before returning; the SDK answers later, asynchronously.
     */
    public void register(UPushRegisterCallback callback) {
        callback.onFailure("-1", UNAVAILABLE);
    }

    public void setAlias(String alias, String type, AliasCallback callback) {
        callback.onMessage(false, UNAVAILABLE);
    }
}
