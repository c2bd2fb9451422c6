// Stand-in for the vision SDK (not served; its native library cannot be had): its status codes. The
// numbers are this stand-in's own; libviapi (stubs/native/viapi.c) answers with the same ones.
package com.aliyun.ai.viapi.core;

public enum VIAPIStatusCode {
    GLOBAL_LICENSE_INSTALL_FAIL(-101, "全局License安装失败"),
    GLOBAL_LICENSE_NOT_EXIST_FAIL(-102, "全局License不存在"),
    LICENSE_INVALID(-103, "License无效");

    private final int errorCode;
    private final String errorMsg;

    VIAPIStatusCode(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public static String getErrorMsg(int code) {
        for (VIAPIStatusCode status : values()) {
            if (status.errorCode == code) return status.errorMsg;
        }
        return "未知错误: " + code;
    }
}
