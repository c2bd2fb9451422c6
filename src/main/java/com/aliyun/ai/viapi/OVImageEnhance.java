/*
 * Declares a native-only binding to the viapi library for enhancing video and picture buffers,
 * from ByteBuffer input to ByteBuffer output. nativeGetOutSize maps an input size to an output
 * size through a caller-supplied OVSize, and the long getters report native stage timings.
 */
package com.aliyun.ai.viapi;

import com.aliyun.ai.viapi.keep.KeepAll;
import com.aliyun.ai.viapi.result.OVSize;

import java.nio.ByteBuffer;

public class OVImageEnhance implements KeepAll {

    /**
     * No Java code reads or writes this private field, so only native code can give it a value.
     */
    private long mNativePtr;

    static {
        System.loadLibrary("viapi");
    }


    public native long nativeGetConvertTime();
    public native int nativeCheckLicense(String certData);
    public native long nativeGetPreInferTime();
    public native long nativeGetInferTime();
    public native long nativeGetPostInferTime();
    public native long nativeGetPostConvertTime();

    public native int nativeProcessVideoBuffer(ByteBuffer input, int width, int height, int widthStep, int type, ByteBuffer output);
    /**
     * Has the same parameter list as the video method; only the method name selects the picture
     * path.
     */
    public native int nativeProcessPictureBuffer(ByteBuffer yuvData, int width, int height, int widthStep, int type, ByteBuffer output);


    /**
     * Takes a new width and height, so it can be called when the frame size changes without
     * recreating the handle.
     */
    public native int nativeReset(int width, int height);

    public native String nativeGetLicenseExpireTime();

    public native int nativeCreateHandle(String divideModelPath, String hetBoostPath, int devMode, int platform, int decisionType);

    public native int nativeDestroyHandle();

    public native int nativeGetOutSize(int inWidth, int inHeight, OVSize outSize);
}
