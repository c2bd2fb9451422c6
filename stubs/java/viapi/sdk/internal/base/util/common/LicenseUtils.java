// Stand-in for the vision SDK (not served; its native library cannot be had): where the global licence
// file lives (files/license/viapi.license) and its copy from the app's assets (license/), if the
// app ships one; this build ships none.
package viapi.sdk.internal.base.util.common;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LicenseUtils {
    private static final String NAME = "viapi.license";

    public static String getLicenseFilePath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "license" + File.separator + NAME;
    }

    /** Copies the licence from the assets into destDir/license; an installed one stays unless forced. */
    public static boolean copyLicense(Context context, String destDir, boolean force) {
        File dest = new File(destDir + File.separator + "license", NAME);
        if (dest.exists() && !force) return true;
        try (InputStream in = context.getAssets().open("license/" + NAME)) {
            dest.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) > 0; ) out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
