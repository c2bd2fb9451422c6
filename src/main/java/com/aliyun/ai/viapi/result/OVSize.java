/*
 * Immutable width/height pair with value equality, so equal sizes can serve as keys in hash-based
 * collections.
 */
package com.aliyun.ai.viapi.result;

import com.aliyun.ai.viapi.keep.KeepAll;

public class OVSize implements KeepAll {
    private final int mWidth;
    private final int mHeight;

    public OVSize(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (this == o) {
            return true;
        } else if (o instanceof OVSize) {
            OVSize size = (OVSize) o;
            return this.mWidth == size.mWidth && this.mHeight == size.mHeight;
        } else {
            return false;
        }
    }

    public int getHeight() {
        return this.mHeight;
    }

    public int getWidth() {
        return this.mWidth;
    }

    public int hashCode() {
        // Rotates width by 16 bits and XORs in height: 1920x1080 gives 0x07800438, while 1080x1920
        // gives 0x04380780, so swapped sizes differ.
        return this.mHeight ^ (this.mWidth << 16 | this.mWidth >>> 16);
    }
}
