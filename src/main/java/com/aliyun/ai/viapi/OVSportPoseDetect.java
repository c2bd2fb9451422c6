/*
 * Declares a native-only binding that counts sport poses. It mirrors the action-score class, but
 * takes no postureId and uses an OVCountResult object in place of a score object.
 */
package com.aliyun.ai.viapi;

import com.aliyun.ai.viapi.keep.KeepAll;
import com.aliyun.ai.viapi.result.OVBodyTrackInfo;
import com.aliyun.ai.viapi.result.OVCountResult;

import java.nio.ByteBuffer;

public class OVSportPoseDetect implements KeepAll {

    /**
     * No Java code reads or writes this private field, so only native code can give it a value.
     */
    private long mNativePtr;

    static {
        System.loadLibrary("viapi");
    }

    /**
     * The ByteBuffer variant takes a widthStep argument and the byte-array variant does not.
     */
    public native int nativeStartPoseCount(ByteBuffer imageInput, int width, int height, int widthStep, int cameraID, int vx, int vy, OVBodyTrackInfo bodyTrackInfo, OVCountResult result);
    public native int nativeStartPoseCountNv21(byte[] nv21Input, int width, int height, int cameraId, int vx, int vy, OVBodyTrackInfo bodyTrackInfo, OVCountResult result);
    public native int nativePoseCreateHandle(String modelDir, String jsonFilePath);
    public native int nativePoseDestroyHandle();

    public native int nativeCheckLicense(String certData, String certName);
    public native String nativeGetLicenseExpireTime();
}
