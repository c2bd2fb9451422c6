/*
 * Reads a texture back as RGBA bytes. A GL_TEXTURE_2D input is drawn through a Filter, and any
 * other target through a TextureRotator. The drawn texture is then attached to a framebuffer so
 * glReadPixels can copy it out. The filters, the framebuffer and the buffer are made on first use
 * and kept until destroyFrameBuffers.
 */
package com.aliyun.ai.viapi.util.opengl;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

import unnamed.Filter;
import unnamed.TextureRotator;

/** Reads a texture back as RGBA bytes, drawn through the given matrices, into a reused heap buffer. */
public class ByteBufferHolder {
    private TextureRotator oes;
    private Filter plain;
    private final int[] frameBuffer = new int[1];
    private ByteBuffer buffer;

    public ByteBuffer getBufferFromTexture(int texture, float[] mvpMatrix, float[] texMatrix, int width, int height, int target) {
        int drawn;
        if (target == GLES20.GL_TEXTURE_2D) {
            if (plain == null) plain = new Filter();
            drawn = plain.apply(texture, width, height, texMatrix, mvpMatrix);
        } else {
            if (oes == null) oes = new TextureRotator();
            drawn = oes.rotate(texture, width, height, texMatrix, mvpMatrix);
        }
        // Each RGBA pixel takes four bytes, so 640x480 needs 1,228,800. The buffer is remade only
        // when that size changes, so each call overwrites the buffer that the previous call
        // returned.
        if (buffer == null || buffer.capacity() != width * height * 4) buffer = ByteBuffer.allocate(width * height * 4);
        if (frameBuffer[0] == 0) GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, drawn, 0);
        buffer.clear();
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return buffer;
    }

    public void destroyFrameBuffers() {
        if (frameBuffer[0] != 0) GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
        frameBuffer[0] = 0;
        if (oes != null) oes.release();
        if (plain != null) plain.release();
        oes = null;
        plain = null;
    }
}
