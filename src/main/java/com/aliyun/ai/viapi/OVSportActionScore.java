/*
 * Declares a native-only binding that scores sport actions on camera frames. Frames are given as a
 * ByteBuffer with a stride or as a byte array without one. Each call also carries a postureId, an
 * OVBodyTrackInfo and an OVBodyActionScore object. The handle can be reset as well as created and
 * destroyed.
 */
package com.aliyun.ai.viapi;

import com.aliyun.ai.viapi.keep.KeepAll;
import com.aliyun.ai.viapi.result.OVBodyActionScore;
import com.aliyun.ai.viapi.result.OVBodyTrackInfo;

import java.nio.ByteBuffer;

public class OVSportActionScore implements KeepAll {

    /**
     * No Java code reads or writes this private field, so only native code can give it a value.
     */
    private long mNativePtr;

    static {
        System.loadLibrary("viapi");
    }

    public native int nativeStartActionScoreCount(ByteBuffer imageInput, int width, int height, int widthStep, int cameraID, int vx, int vy,int postureId, OVBodyTrackInfo bodyTrackInfo, OVBodyActionScore result);
    public native int nativeStartActionScoreCountNv21(byte[] nv21Input, int width, int height, int cameraId, int vx, int vy,int postureId, OVBodyTrackInfo bodyTrackInfo, OVBodyActionScore result);

    /**
     * Besides the model directory, this takes a JSON file path that the pose-count class also
     * takes.
     */
    public native int nativeActionScoreCreateHandle(String modelDir, String jsonFilePath);
    public native int nativeActionScoreResetHandle();
    public native int nativeActionScoreDestroyHandle();

    public native int nativeCheckLicense(String certData, String certName);
    public native String nativeGetLicenseExpireTime();

}
