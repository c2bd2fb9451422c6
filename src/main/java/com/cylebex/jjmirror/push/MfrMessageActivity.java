package com.cylebex.jjmirror.push;

import android.content.Intent;

import com.umeng.message.UmengNotifyClickActivity;

public class MfrMessageActivity extends UmengNotifyClickActivity {
    private static final String TAG = "MfrMessageActivity";

    @Override
    public void onMessage(Intent intent) {
        // Delegates to the Umeng base class, which handles the clicked notification.
        super.onMessage(intent);
    }
}
