package com.aliyun.ai.viapi.util;

import android.os.Environment;

import java.io.File;

/**
 * The path is read once, when the class loads. The folder is not created here.
 */
public class Constant {
    /** Where processed videos are saved: the phone's movies folder. */
    public static final String VIDEO_FILE_PATH =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath() + File.separator + "viapi";
}
