// Stand-in for the vision SDK (not served; its native library cannot be had): an action score, the total
// and one score for each of nine limbs (right/left upper arm, forearm, thigh, lower leg; trunk).
package com.aliyun.ai.viapi.result;

import com.aliyun.ai.viapi.keep.KeepAll;

public class OVBodyActionScore implements KeepAll {
    public float score_total;
    public float[] score_limb;
    public int fps;

    public float getScore_total() {
        return score_total;
    }

    public float[] getScore_limb() {
        return score_limb;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void clear() {
        score_total = 0;
        score_limb = null;
    }
}
