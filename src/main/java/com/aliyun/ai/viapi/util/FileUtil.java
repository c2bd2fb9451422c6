package com.aliyun.ai.viapi.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    /** A size in bytes as megabytes, to one decimal place. */
    public static float formatFileSize(long bytes) {
        // Rounded to tenths: 1572864 bytes gives 15 tenths, which is 1.5.
        return Math.round(bytes * 10f / (1024 * 1024)) / 10f;
    }

    /** Copies an assets folder, as it is, into destDir; files already there stay. */
    public static void copyFilesAssets(Context context, String destDir, String assetDir) {
        try {
            String[] names = context.getAssets().list(assetDir);
            // An empty listing is taken to be a file and is copied as one.
            if (names == null || names.length == 0) {
                File dest = new File(destDir, assetDir);
                // An existing file is left untouched, even if the asset differs.
                if (dest.exists()) return;
                dest.getParentFile().mkdirs();
                try (InputStream in = context.getAssets().open(assetDir); OutputStream out = new FileOutputStream(dest)) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) > 0; ) out.write(buffer, 0, read);
                }
                return;
            }
            // Asset paths always use "/", whatever the platform's separator.
            for (String name : names) copyFilesAssets(context, destDir, assetDir + "/" + name);
        } catch (IOException e) {
            // Failures are logged, not thrown. A failing child is caught in its own call, so its
            // siblings are still copied.
            LogUtils.e("copyFilesAssets " + assetDir + ": " + e.getMessage());
        }
    }
}
