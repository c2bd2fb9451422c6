// Stand-in for the vision SDK (not served; its native library cannot be had): pixel formats.
package com.aliyun.ai.viapi.core.data;

public enum OVImageFormat {
    OV_IMG_FMT_RGBA(1);

    public final int formatType;

    OVImageFormat(int formatType) {
        this.formatType = formatType;
    }
}
