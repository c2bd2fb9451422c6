// Stand-in for the vision SDK (not served; its native library cannot be had): human segmentation, whose work is
// done in libviapi (stubs/native): it refuses the licence and gives no mask.
package com.aliyun.ai.viapi;

import com.aliyun.ai.viapi.keep.KeepAll;

import java.nio.ByteBuffer;

public class OVHumanSegment implements KeepAll {
    static {
        System.loadLibrary("viapi");
    }

    private long mNativePtr;

    public native int nativeCheckLicense(String certData);

    public native String nativeGetLicenseExpireTime();

    public native int nativeSegmentCreate();

    public native int nativeSegmentInit(String modelDir);

    public native int nativeSegmentProcessBufferRgba(byte[] rgba, int width, int height, int widthStep, int rotation, int frameIndex, ByteBuffer maskOut);

    public native int nativeSegmentClear();

    public native int nativeSegmentDestroy();
}
