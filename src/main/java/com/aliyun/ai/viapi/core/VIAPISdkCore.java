/*
 * Manages the SDK license: the first init stores the Context and copies the license into the app's
 * files directory through LicenseUtils, then initLicense hands the license file path to the native
 * checker and returns its status. The other methods depend on what init set up: the init flag, the
 * stored Context and whether the copy succeeded. Toasts are posted to the main handler rather than
 * shown on the caller's thread.
 */
package com.aliyun.ai.viapi.core;

import viapi.sdk.internal.base.listener.UpdateStateChangeListener;
import viapi.sdk.internal.base.util.common.HandlerUtils;
import viapi.sdk.internal.base.util.common.LicenseUtils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class VIAPISdkCore implements IVIAPISdk {

    private Context mContext;

    private VIAPISdkNative mVIAPISdkNative;

    /**
     * True only once the first init has copied the license; while it is false, initLicense returns
     * GLOBAL_LICENSE_NOT_EXIST_FAIL.
     */
    private boolean mExistGlobalLicense;

    private volatile AtomicBoolean mInit;

    private boolean mIsDebug;

    public VIAPISdkCore(){
        this.mInit = new AtomicBoolean(false);
        this.mVIAPISdkNative = new VIAPISdkNative();
    }

    @Override
    public synchronized int init(Context context, boolean isDebug) {
        this.mIsDebug = isDebug;
        // Only the first call stores the Context and copies; later calls just update mIsDebug and
        // return 0, so after a failed copy no later init copies again.
        if (mInit.compareAndSet(false, true)) {
            this.mContext = context;
            boolean res = copyLicense(context, false);
            if (!res) {
                int msg = VIAPIStatusCode.GLOBAL_LICENSE_INSTALL_FAIL.getErrorCode();
                Log.w("VIAPISdkCore", "global license install fail");
                return msg;
            }
            mExistGlobalLicense = true;
        }

        return 0;
    }

    @Override
    public synchronized int initLicense() {
        if (!mExistGlobalLicense) {
            int msg = VIAPIStatusCode.GLOBAL_LICENSE_NOT_EXIST_FAIL.getErrorCode();
            return msg;
        }

        int returncode=checkLicense();
        return returncode;
    }

    private int checkLicense() {
        if (!mInit.get()) {
            throw new RuntimeException("sdk have not init ,please call init.");
        }

        // Zero is treated as success; any other status is logged and returned unchanged.
        int globalCode = mVIAPISdkNative.nativeCheckLicense(LicenseUtils.getLicenseFilePath(mContext));

        if (globalCode != 0) {
            // Only LICENSE_INVALID shows a toast and removes the local license file; other
            // non-zero codes are only logged.
            if( globalCode==VIAPIStatusCode.LICENSE_INVALID.getErrorCode()){
                int finalGlobalCode = globalCode;
                // Toast needs a Looper thread, so it is posted to the main handler.
                HandlerUtils.MAIN_HANDLER.post(() -> this.showErrorToast(finalGlobalCode));
                // 无效License，删除本地文件
                String licensePath=LicenseUtils.getLicenseFilePath(mContext);
                File licenseFile=new File(licensePath);

                if(licenseFile.exists()){
                    licenseFile.delete();
                }
            }
            Log.e("VIAPISdkCore", "global nativeCheckLicense fail status = " + globalCode);
        }

        return globalCode;
    }

    @Override
    public synchronized String getLicenseExpireTime() {
        if (!mInit.get()) {
            throw new RuntimeException("sdk have not init ,please call init.");
        }

        String globalLicenseExpireTime = mVIAPISdkNative.nativeGetLicenseExpireTime();
        return globalLicenseExpireTime;
    }

    @Override
    public synchronized void updateLicense(UpdateStateChangeListener updateStateChangeListener) {
        // Only posts a toast to the main thread; no update work is done here.
        HandlerUtils.MAIN_HANDLER.post(() -> showUnsupportedUpdateToast());
    }

    private void showErrorToast(int code) {
        Toast.makeText(mContext, VIAPIStatusCode.getErrorMsg(code), Toast.LENGTH_LONG).show();
    }

    private void showUnsupportedUpdateToast() {
        String msg = "暂不支持在线更新，请接入方自主更新";
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }

    private boolean copyLicense(Context context, boolean force) {
        return LicenseUtils.copyLicense(context, context.getFilesDir().getAbsolutePath(), force);
    }

    @Override
    public boolean replaceLicenseFromAssets() {
        // Uses the Context stored by init, so init must have run first.
        boolean success = copyLicense(mContext, true);
        return success;
    }


    @Override
    public String getLicensePath() {
        // Joins the files directory and "license"; getLicenseFilePath instead asks LicenseUtils,
        // and checkLicense uses that path.
        return mContext.getFilesDir().getAbsolutePath() + File.separator + "license";
    }

    @Override
    public String getLicenseFilePath() {
        return LicenseUtils.getLicenseFilePath(mContext);
    }

}
