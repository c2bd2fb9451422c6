/*
 * Supplies one shared VIAPISdkCore, typed as IVIAPISdk, through a singleton built on first use.
 */
package com.aliyun.ai.viapi.core;

import com.aliyun.ai.viapi.keep.KeepAll;

public class VIAPICreateApi implements KeepAll {

    private IVIAPISdk mViapiSdk;

    private VIAPICreateApi(){
        this.mViapiSdk = new VIAPISdkCore();
    }

    /**
     * Class initialization of this holder runs once, on first access, so the singleton is built
     * lazily and only once.
     */
    public static class SingletonHolder{
        public static final VIAPICreateApi instance = new VIAPICreateApi();
    }

    public static VIAPICreateApi getInstance(){
        return SingletonHolder.instance;
    }

    public IVIAPISdk getVIAPISdkCore(){
        return mViapiSdk;
    }

}
