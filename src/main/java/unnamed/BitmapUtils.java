package unnamed;

import android.graphics.Bitmap;

import java.util.Locale;

public class BitmapUtils {
    /** The bitmap scaled to width x height, or as it is while that size is not known yet (0). */
    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        if (width <= 0 || height <= 0) return bitmap;
        // true asks for filtering, which gives smoother results when scaling.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** A duration in milliseconds as "mm:ss". */
    public static String formatDuration(int millis) {
        // This truncates to whole seconds, and minutes do not wrap at 60: 3,723,000 ms gives
        // "62:03". Locale.US keeps the digits ASCII.
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
