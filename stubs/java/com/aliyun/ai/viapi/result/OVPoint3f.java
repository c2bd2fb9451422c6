// Stand-in for the vision SDK (not served; its native library cannot be had): a 3-D point of a result.
package com.aliyun.ai.viapi.result;

import com.aliyun.ai.viapi.keep.KeepAll;

public class OVPoint3f implements KeepAll {
    public float x;
    public float y;
    public float z;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
