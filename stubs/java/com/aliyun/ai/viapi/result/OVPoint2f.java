// Stand-in for the vision SDK (not served; its native library cannot be had): a 2-D point of a result.
package com.aliyun.ai.viapi.result;

import com.aliyun.ai.viapi.keep.KeepAll;

public class OVPoint2f implements KeepAll {
    public float x;
    public float y;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
