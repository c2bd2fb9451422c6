/*
 * Base for the tracks of one recording. The constructor registers each encoder with its muxer, and
 * the muxer then calls prepare, startRecording and stopRecording on every registered encoder in
 * turn. The listener may be null.
 */
package com.aliyun.ai.viapi.util.encoder;

import java.io.IOException;

/** A track of a recording: prepared, started and stopped with its muxer. */
public abstract class MediaEncoder {
    public interface MediaEncoderListener {
        void onPrepared(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);
    }

    protected final MediaMuxerWrapper muxer;
    protected final MediaEncoderListener listener;

    protected MediaEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        this.muxer = muxer;
        this.listener = listener;
        // Every encoder must be constructed before any adds its track, because the muxer starts
        // when the count of added tracks reaches the count registered here.
        muxer.addEncoder(this);
    }

    abstract void prepare() throws IOException;

    abstract void startRecording();

    abstract void stopRecording();
}
