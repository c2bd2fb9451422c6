package com.aliyun.ai.viapi.util;

public class FileUtil {
    /** A size in bytes as megabytes, to one decimal place. */
    public static float formatFileSize(long bytes) {
        return Math.round(bytes * 10f / (1024 * 1024)) / 10f;
    }
}
