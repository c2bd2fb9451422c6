// Stand-in for the push SDK's notification-click activity (the push service cannot be had here):
// a tapped notification starts it with the link it carries as its data, and it hands the intent to
// the app's subclass through onMessage.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
        finish();
    }

    public void onMessage(Intent intent) {
    }
}
