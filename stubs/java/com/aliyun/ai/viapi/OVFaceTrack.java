// Stand-in for the vision SDK (not served; its native library cannot be had): face landmarks, whose work is
// done in libviapi (stubs/native): it refuses the licence and tracks no face.
package com.aliyun.ai.viapi;

import com.aliyun.ai.viapi.keep.KeepAll;
import com.aliyun.ai.viapi.result.OVFaceTrackInfo;

import java.nio.ByteBuffer;

public class OVFaceTrack implements KeepAll {
    static {
        System.loadLibrary("viapi");
    }

    private long mNativePtr;

    public native int nativeCheckLicense(String certData, String certName);

    public native int nativeFaceTrackCreateHandle(long trackFlags, String detModelPath, String lmkBaseModelPath);

    public native int nativeFaceTrackAddExtraModel(String modelPath);

    public native int nativeFaceTrackAddEyeballModel(String modelPath);

    public native int startFaceTrack(ByteBuffer rgba, int imageFormat, int dataType, int width, int height, int widthStep, int rotation, long trackFlags, OVFaceTrackInfo result);

    public native int nativeFaceTrackDestroy();
}
