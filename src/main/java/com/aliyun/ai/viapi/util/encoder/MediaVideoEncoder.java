/*
 * Encodes GL textures into an H.264 track of the shared muxer through a MediaCodec input surface.
 * prepare configures the codec for surface input and starts a HandlerThread. setEglContext then
 * builds, on that thread, an EGL context that shares the caller's textures, with a window surface
 * over the codec's input. Each frameAvailableSoon draws one frame, stamps it with the time since
 * startRecording, swaps and drains the ready output into the muxer. Work after prepare runs on the
 * handler thread in posting order, so prepare, setEglContext and startRecording must come before
 * the frames.
 */
package com.aliyun.ai.viapi.util.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.io.IOException;

import unnamed.Filter;

/**
 * Encodes the frames it is given, textures of the GL context it shares, as H.264: each is drawn
 * into the encoder's input surface on the encoder's own thread.
 */
public class MediaVideoEncoder extends MediaEncoder {
    private static final String MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    private final int width;
    private final int height;
    private MediaCodec codec;
    private Surface input;
    private HandlerThread thread;
    private Handler handler;
    private EGLDisplay display;
    private EGLContext context;
    private EGLSurface surface;
    private Filter filter;
    private int track = -1;
    private long startNanos;

    public MediaVideoEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener, int width, int height) {
        super(muxer, listener);
        // Rounded down to even sizes for the 4:2:0 encoder, so 721 × 1281 becomes 720 × 1280.
        this.width = width / 2 * 2;
        this.height = height / 2 * 2;
    }

    @Override
    void prepare() throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // Four bits per pixel each second, so 720 × 1280 gives 3,686,400 bit/s.
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
        // A key frame every second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        codec = MediaCodec.createEncoderByType(MIME);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // The input surface must be made after configure and before start.
        input = codec.createInputSurface();
        codec.start();
        thread = new HandlerThread("MediaVideoEncoder");
        thread.start();
        handler = new Handler(thread.getLooper());
        if (listener != null) listener.onPrepared(this);
    }

    /** Shares the textures of this GL context (the caller's current one). */
    public void setEglContext(EGLContext shared) {
        // Posted so that the context is current on the handler thread, where every later draw
        // runs.
        handler.post(() -> {
            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            EGL14.eglInitialize(display, version, 0, version, 1);
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // EGL_RECORDABLE_ANDROID asks for a config whose surfaces can feed a video encoder.
            // Only the first matching config is used.
            EGL14.eglChooseConfig(display, new int[]{EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE}, 0, configs, 0, 1, count, 0);
            context = EGL14.eglCreateContext(display, configs[0], shared, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            surface = EGL14.eglCreateWindowSurface(display, configs[0], input, new int[]{EGL14.EGL_NONE}, 0);
            EGL14.eglMakeCurrent(display, surface, surface, context);
            filter = new Filter();
        });
    }

    @Override
    void startRecording() {
        startNanos = System.nanoTime();
    }

    /** Encodes this texture as the next frame. */
    public void frameAvailableSoon(int texture, float[] texMatrix, float[] mvpMatrix) {
        // Frames that arrive before prepare are dropped.
        if (handler == null) return;
        handler.post(() -> {
            // Frames that arrive before the EGL setup task has run find no filter and are dropped.
            if (filter == null) return;
            filter.draw(texture, width, height, texMatrix, mvpMatrix);
            // The presentation time is in nanoseconds since startRecording.
            EGLExt.eglPresentationTimeANDROID(display, surface, System.nanoTime() - startNanos);
            EGL14.eglSwapBuffers(display, surface);
            drain(false);
        });
    }

    /**
     * Moves the encoded output to the muxer. Without end it takes only what is ready and returns
     * at INFO_TRY_AGAIN_LATER. With end it waits up to 10 ms per try and keeps looping until the
     * end-of-stream buffer. The track is added when the output format arrives, which may start the
     * muxer. Codec-config buffers and buffers that arrive before the track exists are not written.
     */
    private void drain(boolean end) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int index = codec.dequeueOutputBuffer(info, end ? 10_000 : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!end) return;
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track = muxer.addTrack(codec.getOutputFormat());
            } else if (index >= 0) {
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && track >= 0) {
                    muxer.writeSampleData(track, codec.getOutputBuffer(index), info);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return;
            }
        }
    }

    @Override
    void stopRecording() {
        // A stop that comes before prepare does nothing.
        if (handler == null) return;
        handler.post(() -> {
            // Ends the surface input, then drains until the end-of-stream buffer. After that it
            // frees the codec, the filter and the EGL objects (unbinding before destroying), then
            // the input surface, and only then tells the muxer and the listener. quitSafely lets
            // this task finish first.
            codec.signalEndOfInputStream();
            drain(true);
            codec.stop();
            codec.release();
            if (filter != null) filter.release();
            if (display != null) {
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface(display, surface);
                EGL14.eglDestroyContext(display, context);
            }
            input.release();
            muxer.encoderStopped();
            if (listener != null) listener.onStopped(this);
            thread.quitSafely();
        });
    }
}
