/*
 * Writes JPEG files at quality 90 into the app's external Pictures folder, or into internal files
 * when there is no external folder. Each name is the prefix plus a timestamp. The instance flag
 * marks a capture as pending: setStartTakePicture raises it, getIsTakingPicture reads it, and
 * captureByCameraOutput clears it after saving. The static captureRGBAOutput leaves the flag
 * alone.
 */
package com.aliyun.ai.viapi.util;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import unnamed.AppContextHolder;

/** Saves a frame as a picture in the app's pictures folder: the camera's input or a rendered output. */
public class TakePictureUtil {
    public enum TakePictureMode {
        CAMERA_AI_INPUT_MODE,
        CAMERA_AI_OUTPUT_MODE
    }

    /**
     * Volatile so a change made on one thread is seen by a render thread that checks it.
     */
    private volatile boolean takingPicture;

    public boolean getIsTakingPicture() {
        return takingPicture;
    }

    public void setStartTakePicture(boolean start) {
        takingPicture = start;
    }

    private static File file(String prefix) {
        File dir = AppContextHolder.appContext.getExternalFilesDir("Pictures");
        if (dir == null) dir = AppContextHolder.appContext.getFilesDir();
        dir.mkdirs();
        // Only the last path segment of the prefix is used, so "a/b/seg_" gives
        // seg_yyyyMMdd_HHmmss.jpg. Two saves within the same second share a name, and the later
        // one overwrites the earlier.
        return new File(dir, new File(prefix).getName() + MiscUtil.getCurrentDate() + ".jpg");
    }

    /** Saves an NV21 camera frame, then ends the taking. */
    public void captureByCameraOutput(String prefix, byte[] nv21, int width, int height, Bitmap unused) {
        try (OutputStream out = new FileOutputStream(file(prefix))) {
            // The null strides mean the NV21 data must be tightly packed: width × height × 3 / 2
            // bytes.
            new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, out);
        } catch (IOException e) {
            Logs.e("TakePictureUtil", "capture failed: " + e.getMessage());
        }
        // The flag is cleared even when the save failed.
        takingPicture = false;
    }

    /** Saves RGBA pixels, or the given bitmap when there is one. */
    public static void captureRGBAOutput(String prefix, ByteBuffer rgba, int width, int height, Bitmap bitmap) {
        Bitmap picture = bitmap;
        if (picture == null) {
            // The buffer must hold width × height × 4 RGBA bytes. It is rewound so the copy starts
            // at its first byte.
            picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            rgba.rewind();
            picture.copyPixelsFromBuffer(rgba);
        }
        try (OutputStream out = new FileOutputStream(file(prefix))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Logs.e("TakePictureUtil", "capture failed: " + e.getMessage());
        }
    }
}
