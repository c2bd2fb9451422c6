package com.cylebex.jjmirror.push;

import android.content.Intent;

import com.cylebex.jjmirror.ui.pager.main.launch.MainActivity;
import com.umeng.message.UmengNotifyClickActivity;

import unnamed.DataUriBuilder;

public class MfrMessageActivity extends UmengNotifyClickActivity {
    private static final String TAG = "MfrMessageActivity";

    @Override
    public void onMessage(Intent intent) {
        // Delegates to the Umeng base class, which handles the clicked notification.
        super.onMessage(intent);
        // The push's link goes through the app's handling of links from outside; without one it opens the app.
        if (intent.getData() == null) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            DataUriBuilder.INSTANCE.navigateFromApp(intent.getData().toString());
        }
    }
}
