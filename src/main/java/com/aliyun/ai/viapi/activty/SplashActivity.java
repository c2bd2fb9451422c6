/*
 * Shows the splash layout, then opens MainHomeActivity after a fixed delay and closes itself.
 */
package com.aliyun.ai.viapi.activty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.aliyun.ai.viapi.R;

public class SplashActivity extends AppCompatActivity {

    private void startMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainHomeActivity.class);
        startActivity(intent);
        finish();
    }

    private void delayStart() {
        Handler handler = new Handler(Looper.getMainLooper());
        // Posts to the main looper after 3000 ms. finish() in startMainActivity removes the splash
        // from the task, so Back from the home screen doesn't return here.
        handler.postDelayed(()-> startMainActivity(), 3000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        delayStart();
    }
}
