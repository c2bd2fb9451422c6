/*
 * Stand-in for libviapi, the vision SDK's native library, which cannot be had. Every licence
 * check refuses with the SDK's invalid-licence code (VIAPIStatusCode.LICENSE_INVALID, the same
 * number as in stubs/java), every other call does no vision work and answers the failure code,
 * zero times, or an empty expiry time. Built by the app module into target/native/libviapi.so.
 */
#include <jni.h>

#define LICENSE_INVALID (-103)
#define FAIL (-1)

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVBodyTrack_startBodyTrackNv21(JNIEnv *env, jobject self, jbyteArray input, jint width, jint height, jint cameraId, jint vx, jint vy, jobject result) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVBodyTrack_nativeBodyTrackCreateHandle(JNIEnv *env, jobject self, jstring modelDir) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVBodyTrack_nativeBodyTrackDestroy(JNIEnv *env, jobject self) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVBodyTrack_nativeCheckLicense(JNIEnv *env, jobject self, jstring certData, jstring certName) {
    return LICENSE_INVALID;
}

JNIEXPORT jstring JNICALL Java_com_aliyun_ai_viapi_OVBodyTrack_nativeGetLicenseExpireTime(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jlong JNICALL Java_com_aliyun_ai_viapi_OVFaceCartoon_nativeGetLutTime(JNIEnv *env, jobject self) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVFaceCartoon_nativeCheckLicense(JNIEnv *env, jobject self, jstring certData) {
    return LICENSE_INVALID;
}

JNIEXPORT jlong JNICALL Java_com_aliyun_ai_viapi_OVFaceCartoon_nativeGetInferTime(JNIEnv *env, jobject self) {
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_aliyun_ai_viapi_OVFaceCartoon_nativeGetTotalInferTime(JNIEnv *env, jobject self) {
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_aliyun_ai_viapi_OVFaceCartoon_nativeGetMergeTime(JNIEnv *env, jobject self) {
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_aliyun_ai_viapi_OVFaceCartoon_nativeGetFaceTrackTime(JNIEnv *env, jobject self) {
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_aliyun_ai_viapi_OVFaceCartoon_nativeGetLicenseExpireTime(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVFaceCartoon_nativeProcessBufferRgba(JNIEnv *env, jobject self, jobject imageInput, jint width, jint height, jint widthStep, jint processType, jobject imageOutput) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVFaceCartoon_nativeProcessBufferRgbaWithTrack(JNIEnv *env, jobject self, jobject imageInput, jint width, jint height, jint widthStep, jint processType, jobject imageOutput, jobject faceTrackResult) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVFaceCartoon_nativeCreateHandle(JNIEnv *env, jobject self, jstring certData, jstring heterogeneousAcceleration, jint decisionType, jint filter) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVFaceCartoon_nativeDestroyHandle(JNIEnv *env, jobject self) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVFaceCartoon_nativeInitFaceTrackModel(JNIEnv *env, jobject self, jstring faceDetModelPath, jstring faceTracRefModelPath, jstring faceExtraModelPath, jstring faceWorkSpacePath) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVImageEnhance_nativeCheckLicense(JNIEnv *env, jobject self, jstring certData) {
    return LICENSE_INVALID;
}

JNIEXPORT jlong JNICALL Java_com_aliyun_ai_viapi_OVImageEnhance_nativeGetInferTime(JNIEnv *env, jobject self) {
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_aliyun_ai_viapi_OVImageEnhance_nativeGetLicenseExpireTime(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVImageEnhance_nativeCreateHandle(JNIEnv *env, jobject self, jstring divideModelPath, jstring hetBoostPath, jint devMode, jint platform, jint decisionType) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVImageEnhance_nativeDestroyHandle(JNIEnv *env, jobject self) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVSportActionScore_nativeStartActionScoreCount(JNIEnv *env, jobject self, jobject imageInput, jint width, jint height, jint widthStep, jint cameraID, jint vx, jint vy, jint postureId, jobject bodyTrackInfo, jobject result) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVSportActionScore_nativeStartActionScoreCountNv21(JNIEnv *env, jobject self, jbyteArray nv21Input, jint width, jint height, jint cameraId, jint vx, jint vy, jint postureId, jobject bodyTrackInfo, jobject result) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVSportActionScore_nativeActionScoreCreateHandle(JNIEnv *env, jobject self, jstring modelDir, jstring jsonFilePath) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVSportActionScore_nativeActionScoreResetHandle(JNIEnv *env, jobject self) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVSportActionScore_nativeActionScoreDestroyHandle(JNIEnv *env, jobject self) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVSportActionScore_nativeCheckLicense(JNIEnv *env, jobject self, jstring certData, jstring certName) {
    return LICENSE_INVALID;
}

JNIEXPORT jstring JNICALL Java_com_aliyun_ai_viapi_OVSportActionScore_nativeGetLicenseExpireTime(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVSportPoseDetect_nativeStartPoseCount(JNIEnv *env, jobject self, jobject imageInput, jint width, jint height, jint widthStep, jint cameraID, jint vx, jint vy, jobject bodyTrackInfo, jobject result) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVSportPoseDetect_nativeStartPoseCountNv21(JNIEnv *env, jobject self, jbyteArray nv21Input, jint width, jint height, jint cameraId, jint vx, jint vy, jobject bodyTrackInfo, jobject result) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVSportPoseDetect_nativePoseCreateHandle(JNIEnv *env, jobject self, jstring modelDir, jstring jsonFilePath) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVSportPoseDetect_nativePoseDestroyHandle(JNIEnv *env, jobject self) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVSportPoseDetect_nativeCheckLicense(JNIEnv *env, jobject self, jstring certData, jstring certName) {
    return LICENSE_INVALID;
}

JNIEXPORT jstring JNICALL Java_com_aliyun_ai_viapi_OVSportPoseDetect_nativeGetLicenseExpireTime(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVFaceTrack_nativeCheckLicense(JNIEnv *env, jobject self, jstring certData, jstring certName) {
    return LICENSE_INVALID;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVFaceTrack_nativeFaceTrackCreateHandle(JNIEnv *env, jobject self, jlong trackFlags, jstring detModelPath, jstring lmkBaseModelPath) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVFaceTrack_nativeFaceTrackAddExtraModel(JNIEnv *env, jobject self, jstring modelPath) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVFaceTrack_nativeFaceTrackAddEyeballModel(JNIEnv *env, jobject self, jstring modelPath) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVFaceTrack_startFaceTrack(JNIEnv *env, jobject self, jobject rgba, jint imageFormat, jint dataType, jint width, jint height, jint widthStep, jint rotation, jlong trackFlags, jobject result) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVFaceTrack_nativeFaceTrackDestroy(JNIEnv *env, jobject self) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVHumanSegment_nativeCheckLicense(JNIEnv *env, jobject self, jstring certData) {
    return LICENSE_INVALID;
}

JNIEXPORT jstring JNICALL Java_com_aliyun_ai_viapi_OVHumanSegment_nativeGetLicenseExpireTime(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVHumanSegment_nativeSegmentCreate(JNIEnv *env, jobject self) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVHumanSegment_nativeSegmentInit(JNIEnv *env, jobject self, jstring modelDir) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVHumanSegment_nativeSegmentProcessBufferRgba(JNIEnv *env, jobject self, jbyteArray rgba, jint width, jint height, jint widthStep, jint rotation, jint frameIndex, jobject maskOut) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVHumanSegment_nativeSegmentClear(JNIEnv *env, jobject self) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_OVHumanSegment_nativeSegmentDestroy(JNIEnv *env, jobject self) {
    return FAIL;
}

JNIEXPORT jint JNICALL Java_com_aliyun_ai_viapi_core_VIAPISdkNative_nativeCheckLicense(JNIEnv *env, jobject self, jstring licenseFilePath) {
    return LICENSE_INVALID;
}

JNIEXPORT jstring JNICALL Java_com_aliyun_ai_viapi_core_VIAPISdkNative_nativeGetLicenseExpireTime(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}
