// Stand-in for the push SDK's notification-click activity (the push service cannot be had here):
// a tapped notification opens the link it carries as its data, or the app.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    public void onMessage(Intent intent) {
        Intent open = intent.getData() != null
                ? new Intent(Intent.ACTION_VIEW, intent.getData()).setPackage(getPackageName())
                : getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (open != null) startActivity(open);
        finish();
    }
}
