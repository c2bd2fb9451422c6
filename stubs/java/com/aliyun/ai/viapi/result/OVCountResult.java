// Stand-in for the vision SDK (not served; its native library cannot be had): a repetition count: the total
// and the error details ([0] keypoints missing, [1] range too small, [2] a feedback number from 1).
package com.aliyun.ai.viapi.result;

import com.aliyun.ai.viapi.keep.KeepAll;

public class OVCountResult implements KeepAll {
    public int totalNum;
    public int[] errorDetails = new int[3];

    public int getTotalNum() {
        return totalNum;
    }

    public int[] getErrorDetails() {
        return errorDetails;
    }
}
