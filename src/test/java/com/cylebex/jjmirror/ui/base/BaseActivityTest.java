/*
 * Tests BaseActivity's scan-result handling and its offline page through ScanHost, a minimal
 * subclass that uses the view_net_error layout and does nothing in its setup hooks. scan()
 * registers the scan launcher, launches a dummy request and feeds a SCAN_RESULT extra back as the
 * result. Each callback the launcher fires adds "code|wifi" to results, so a code that yields no
 * callback leaves no entry.
 */
package com.cylebex.jjmirror.ui.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProvider;

import com.cylebex.jjmirror.R;

import org.jetbrains.annotations.NotNull;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A screen of the app's own kind, to host the scan launcher. */
    public static class ScanHost extends BaseActivity<BaseViewModel> {
        @Override
        protected int getLayoutId() {
            return R.layout.view_net_error;
        }

        @NotNull
        @Override
        protected BaseViewModel createViewModel() {
            return new ViewModelProvider(this).get(BaseViewModel.class);
        }

        @Override
        public void initView() {
        }

        @Override
        public void initListener() {
        }
    }

    /**
     * The callbacks from every scan() call in a test append here; JUnit makes a new instance per
     * test, so the list starts empty each time.
     */
    private final List<String> results = new ArrayList<>();

    private void scan(boolean isScanBand, String qrCode) {
        // Only create() runs before registering, because AndroidX activity-result launchers must
        // be registered before the activity is started; start and resume follow after.
        ActivityController<ScanHost> controller = Robolectric.buildActivity(ScanHost.class).create();
        ActivityResultLauncher<Intent> launcher = controller.get().registerScanCodeForActivity(isScanBand, (code, wifi) -> {
            results.add(code + "|" + wifi);
            return Unit.INSTANCE;
        });
        controller.start().resume();
        Intent request = new Intent("scan");
        // The request's action is arbitrary, and receiveResult matches the result back to the
        // launcher by this same Intent.
        launcher.launch(request);
        shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", qrCode));
    }

    @Test
    public void aMirrorCodeGivesItsDeviceIdAndWhetherToOpenWifiSettings() {
        // A code with page=wifi and a device_id reports the id with true, and a code without
        // page=wifi reports false.
        scan(false, "https://mirror.example/app?page=wifi&device_id=AA11BB22");
        scan(false, "https://mirror.example/app?device_id=CC33");
        // A code with no device_id reports an empty code with false, and an empty result fires no
        // callback, so these four scans give three entries.
        scan(false, "https://mirror.example/app?page=wifi");
        scan(false, "");
        assertEquals(List.of("AA11BB22|true", "CC33|false", "|false"), results);
    }

    @Test
    public void aBandCodeGivesTheTextAfterBidAndNothingWithoutIt() {
        scan(true, "https://mirror.example/band?bid=D4:36:39:0A:1B:2C");
        // Without a bid parameter a band scan fires no callback, so only the first scan is
        // recorded, and its wifi flag is false.
        scan(true, "https://mirror.example/band?id=1");
        assertEquals(List.of("D4:36:39:0A:1B:2C|false"), results);
    }

    @Test
    public void theOfflinePageGoesOnRefresh() {
        ScanHost host = Robolectric.buildActivity(ScanHost.class).setup().get();
        // A null active network makes the connectivity check treat the device as offline.
        shadowOf(host.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        host.showNetErrorIfOffline();
        ViewGroup window = (ViewGroup) host.getWindow().getDecorView();
        // The test takes the offline page to be the last child of the decor view.
        View offline = window.getChildAt(window.getChildCount() - 1);
        assertEquals(View.VISIBLE, offline.getVisibility());
        offline.findViewById(R.id.tv_error_refresh).performClick();
        // The network is still null here, yet the page is still expected to be gone after refresh.
        assertEquals(View.GONE, offline.getVisibility());
    }
}
