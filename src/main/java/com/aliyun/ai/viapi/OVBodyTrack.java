/*
 * Declares a body-tracking binding whose methods are all native and implemented in the viapi
 * library. Each frame is passed either as a ByteBuffer with width, height and row stride, or as a
 * byte array without a stride, together with a caller-supplied OVBodyTrackInfo.
 */
package com.aliyun.ai.viapi;

import com.aliyun.ai.viapi.keep.KeepAll;
import com.aliyun.ai.viapi.result.OVBodyTrackInfo;

import java.nio.ByteBuffer;

public class OVBodyTrack implements KeepAll {

    /**
     * No Java code reads or writes this private field, so only native code can give it a value.
     */
    private long mNativePtr;

    static {
        // Runs once, when the class is initialized; Java ignores repeat loads of the same library
        // name made by the sibling classes.
        System.loadLibrary("viapi");
    }

    public native int startBodyTrack(ByteBuffer input, int width, int height, int widthStep, int cameraId,int vx, int vy, OVBodyTrackInfo result);

    public native int startBodyTrackNv21(byte[] input, int width, int height, int cameraId, int vx, int vy, OVBodyTrackInfo result);

    public native int bodyTrackSetDetectInterval(int interval) ;

    public native int bodyTrackSetDetectMaxObjects(int maxObjects);

    public native int nativeBodyTrackCreateHandle(String modelDir);

    public native int nativeBodyTrackDestroy();

    public native int nativeCheckLicense(String certData, String certName);

    public native String nativeGetLicenseExpireTime();
}
