// Stand-in for the vision SDK (not served; its native library cannot be had): the global licence check,
// done in libviapi (stubs/native), which refuses every licence.
package com.aliyun.ai.viapi.core;

import com.aliyun.ai.viapi.keep.KeepAll;

public class VIAPISdkNative implements KeepAll {
    static {
        System.loadLibrary("viapi");
    }

    public native int nativeCheckLicense(String licenseFilePath);

    public native String nativeGetLicenseExpireTime();
}
