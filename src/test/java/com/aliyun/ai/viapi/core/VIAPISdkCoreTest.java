/*
 * Checks how VIAPISdkCore reports licence trouble under Robolectric. With no licence file, both
 * init and initLicense return failure codes. With a file holding plain text, init returns 0, while
 * initLicense returns LICENSE_INVALID and removes the file.
 */
package com.aliyun.ai.viapi.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import viapi.sdk.internal.base.util.common.LicenseUtils;

@RunWith(RobolectricTestRunner.class)
public class VIAPISdkCoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void withoutALicenceInitLicenseReportsItMissing() {
        VIAPISdkCore core = new VIAPISdkCore();
        // The test expects init to fail with GLOBAL_LICENSE_INSTALL_FAIL, and then still calls
        // initLicense on the same core, which must report the file as absent.
        assertEquals(VIAPIStatusCode.GLOBAL_LICENSE_INSTALL_FAIL.getErrorCode(), core.init(context, false));
        assertEquals(VIAPIStatusCode.GLOBAL_LICENSE_NOT_EXIST_FAIL.getErrorCode(), core.initLicense());
    }

    @Test
    public void anInstalledLicenceIsRefusedAndDeleted() throws IOException {
        File licence = new File(LicenseUtils.getLicenseFilePath(context));
        // The parent folder of the licence path may not exist in a fresh Robolectric app, so it is
        // made before the writer opens the file.
        licence.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(licence)) {
            writer.write("not a key");
        }
        VIAPISdkCore core = new VIAPISdkCore();
        // Once a file is present, init passes and returns 0; the file's content is only judged
        // later, by initLicense.
        assertEquals(0, core.init(context, false));
        assertEquals(VIAPIStatusCode.LICENSE_INVALID.getErrorCode(), core.initLicense());
        assertFalse(licence.exists());
    }
}
