/*
 * Turns a picked picture's Uri into a path that plain file APIs can open. It returns null for a
 * null Uri, for content that can't be opened, or for a copy that fails.
 */
package com.aliyun.ai.viapi.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PictureUtil {
    /** A file path for a picked file: the file itself, or a copy of the content in the app's cache. */
    public static String getPathByUri(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        // The cache name comes from the Uri's hash, so picking the same Uri again overwrites its
        // earlier copy.
        File copy = new File(context.getCacheDir(), "picked_" + Math.abs(uri.toString().hashCode()));
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            // openInputStream may give null, and then no path is returned.
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) out.write(buffer, 0, read);
            return copy.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
