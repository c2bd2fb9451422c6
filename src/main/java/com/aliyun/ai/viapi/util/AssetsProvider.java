/*
 * Builds the on-device paths of the SDK's licences and model folders from
 * AppContextHolder.appContext, which must be set before any call. Paths are recomputed on each
 * call and are not checked for existence. The release licence comes from LicenseUtils, and every
 * other path is built from the app's internal files directory.
 */
package com.aliyun.ai.viapi.util;

import viapi.sdk.internal.base.util.common.LicenseUtils;

import java.io.File;

import unnamed.AppContextHolder;

/**
 * Where the SDK's licences and models live on the phone: the global licence, a licence file for
 * each feature beside it, and the model folders under files/resource/models.
 */
public class AssetsProvider {
    /**
     * The app's internal files directory, read again on every call.
     */
    private static String files() {
        return AppContextHolder.appContext.getFilesDir().getAbsolutePath();
    }

    /**
     * For example, getAIFaceTrackLicenseFilePath gives <files>/license/AIFaceTrack.license.
     */
    private static String license(String name) {
        return files() + File.separator + "license" + File.separator + name + ".license";
    }

    /**
     * For example, getVideoSegmentModelsPath gives <files>/resource/models/segment.
     */
    private static String models(String name) {
        return files() + File.separator + "resource" + File.separator + "models" + File.separator + name;
    }

    public static String getReleaseLicenseFilePath() {
        return LicenseUtils.getLicenseFilePath(AppContextHolder.appContext);
    }

    public static String getAIBodyActionScoreLicenseFilePath() {
        return license("AIBodyActionScore");
    }

    public static String getAIBodyActionCounterLicenseFilePath() {
        return license("AIBodyActionCounter");
    }

    public static String getAIFaceTrackLicenseFilePath() {
        return license("AIFaceTrack");
    }

    public static String getBodyTrackStandingModelsPath() {
        return models("bodytrack_standing");
    }

    public static String getBodyTrackModelsPath() {
        return models("bodytrack");
    }

    public static String getFaceLMKModelsPath() {
        return models("lmk");
    }

    public static String getFaceCartoonModelsPath() {
        return models("cartoon");
    }

    public static String getVideoSegmentModelsPath() {
        return models("segment");
    }
}
