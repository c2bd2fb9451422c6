// Stand-in for the vision SDK (not served; its native library cannot be had): a marker that its classes
// are kept whole.
package com.aliyun.ai.viapi.keep;

public interface KeepAll {
}
