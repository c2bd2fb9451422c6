package com.aliyun.ai.viapi.core;

import viapi.sdk.internal.base.listener.UpdateStateChangeListener;

import android.content.Context;

import com.aliyun.ai.viapi.keep.KeepAll;

/**
 * Entry point of the SDK. The license methods in VIAPISdkCore depend on init having run first;
 * getLicenseExpireTime and the license check throw before it.
 */
public interface IVIAPISdk extends KeepAll {


    /**
     * 初始化SDK
     *
     * @param context Android Context
     * @param isDebug 是否调试模式
     */
    public int init(Context context, boolean isDebug);

    /**
     * 初始化License
     *
     *
     * @return status code
     */
    public int initLicense();

    /**
     * 返回License有效期
     */
    public String getLicenseExpireTime();

    /**
     * 在线更新License，当前不支持，仅提示接入方自主更新
     *
     * @param mUpdateStateChangeListener 更新状态回调
     */
    public void updateLicense(UpdateStateChangeListener mUpdateStateChangeListener);

    /**
     * 从assets替换本地License
     * @return true 表示替换成功，false失败
     */
    public boolean replaceLicenseFromAssets();

    /**
     * 返回License路径
     */
    public String getLicensePath();

    /**
     * 返回License文件路径
     */
    public String getLicenseFilePath();
}
