/*
 * Builds the timestamp for file names. Locale.US keeps the digits ASCII on any device, and a new
 * SimpleDateFormat on each call avoids sharing that non-thread-safe class.
 */
package com.aliyun.ai.viapi.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MiscUtil {
    /** Now, for file names: "yyyyMMdd_HHmmss". */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }
}
