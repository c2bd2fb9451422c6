/*
 * Declares a native-only binding, backed by the viapi library, for processing frames with an
 * optional face-track result. RGBA input comes as a ByteBuffer and byte-array input as a byte[].
 * Every process call writes into an output ByteBuffer and takes a processType selector. The long
 * getters expose per-stage timings measured on the native side.
 */
package com.aliyun.ai.viapi;

import com.aliyun.ai.viapi.keep.KeepAll;
import com.aliyun.ai.viapi.result.OVFaceTrackInfo;

import java.nio.ByteBuffer;

public class OVFaceCartoon implements KeepAll {
    /**
     * No Java code reads or writes this private field, so only native code can give it a value.
     */
    private long mNativePtr;

    static {
        // Loads the shared library when the class is first initialized; a missing library fails
        // initialization with UnsatisfiedLinkError.
        System.loadLibrary("viapi");
    }

    public native long nativeGetLutTime();
    public native int nativeCheckLicense(String certData);
    public native long nativeGetInferTime();
    public native long nativeGetTotalInferTime();
    public native long nativeGetMergeTime();
    public native long nativeGetFaceTrackTime();
    public native String nativeGetLicenseExpireTime();

    public native int nativeProcessBufferRgba(ByteBuffer imageInput, int width, int height, int widthStep, int processType, ByteBuffer imageOutput);
    /**
     * Unlike the byte-array methods of the sport and body-track classes, both byte-array variants
     * here still take a widthStep argument.
     */
    public native int nativeProcessBufferNv21(byte[] yuvData, int width, int height,  int widthStep, int processType, ByteBuffer imageOutput);
    public native int nativeProcessBufferRgbaWithTrack(ByteBuffer imageInput, int width, int height, int widthStep, int processType, ByteBuffer imageOutput, OVFaceTrackInfo faceTrackResult);
    public native int nativeProcessBufferNv21WithTrack(byte[] yuvData, int width, int height, int widthStep, int processType, ByteBuffer imageOutput, OVFaceTrackInfo faceTrackResult);

    public native int nativeCreateHandle(String certData, String heterogeneousAcceleration, int decisionType, int filter);
    public native int nativeDestroyHandle();

    /**
     * Takes four separate paths instead of the single model directory used by the sport classes.
     */
    public native int nativeInitFaceTrackModel(String faceDetModelPath, String faceTracRefModelPath, String faceExtraModelPath, String faceWorkSpacePath);

}
