/*
 * Checks that MainActivity runs under the app's BaseApplication. It also checks that a view link
 * with tab=我的 selects that tab and shows its fragment, which is found by the tab's name as its
 * tag.
 */
package com.cylebex.jjmirror.ui.pager.main.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.ui.base.BaseApplication;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheTabHostAndOpensTheTabNamedInItsData() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mirror://param?tab=我的"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        assertTrue(activity.getApplication() instanceof BaseApplication);
        TabLayout tabs = activity.findViewById(R.id.main_tabs);
        // The selected tab is read by position, so the check holds wherever 我的 sits in the tab
        // row.
        assertEquals("我的", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        // The fragment is looked up by the tab's text as its tag, and being not hidden marks it as
        // the one on screen.
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("我的").isHidden());
    }
}
