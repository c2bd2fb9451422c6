/*
 * Keeps a process-wide static Context and runs SdkInitializer.init, either from
 * Application.onCreate or from setOnCreate. getContext returns null until one of those has run.
 */
package com.aliyun.ai.viapi;

import android.app.Application;
import android.content.Context;

import unnamed.AppContextHolder;
import unnamed.SdkInitializer;

public class VIAPISdkApp extends Application {

    private static String TAG = "VIAPISdkApp";
    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }

	/**
	 * Stores the application context, not the passed one, and also copies it into
	 * AppContextHolder. SdkInitializer still receives the original context argument.
	 */
	public static void setOnCreate(Context context)
	{
		mContext = context.getApplicationContext();
		unnamed.AppContextHolder.appContext = mContext;
		SdkInitializer.init(context);
	}

    @Override
    public void onCreate() {

        super.onCreate();
        mContext = this;
        SdkInitializer.init(this);
    }
}
