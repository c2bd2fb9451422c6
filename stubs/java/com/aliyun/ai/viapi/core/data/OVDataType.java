// Stand-in for the vision SDK (not served; its native library cannot be had): pixel data types.
package com.aliyun.ai.viapi.core.data;

public enum OVDataType {
    OV_UINT8(0);

    public final int intType;

    OVDataType(int intType) {
        this.intType = intType;
    }
}
