// Stand-in for the push SDK's registration callback (the push service cannot be had here).
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
