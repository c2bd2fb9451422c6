/*
 * Combines several MediaEncoders into one MPEG-4 file. prepare, startRecording and stopRecording
 * go to each encoder in the order they registered. addTrack counts tracks and starts the
 * MediaMuxer at the last one, and writeSampleData drops samples until then. encoderStopped counts
 * stops and stops and releases the muxer at the last one. The counters and the started flag are
 * guarded by this object's lock, because encoders call in from their own threads.
 */
package com.aliyun.ai.viapi.util.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the tracks of its encoders into one mp4 file. The file starts once every encoder has
 * its track, and ends once every encoder has stopped.
 */
public class MediaMuxerWrapper {
    private final MediaMuxer muxer;
    private final List<MediaEncoder> encoders = new ArrayList<>();
    private int tracks;
    private int stopped;
    private boolean started;

    public MediaMuxerWrapper(String path) throws IOException {
        // Parent folders are made first, so a path inside a missing folder can be opened.
        new File(path).getParentFile().mkdirs();
        muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    void addEncoder(MediaEncoder encoder) {
        encoders.add(encoder);
    }

    public void prepare() throws IOException {
        for (MediaEncoder encoder : encoders) encoder.prepare();
    }

    public void startRecording() {
        for (MediaEncoder encoder : encoders) encoder.startRecording();
    }

    public void stopRecording() {
        for (MediaEncoder encoder : encoders) encoder.stopRecording();
    }

    synchronized int addTrack(MediaFormat format) {
        int track = muxer.addTrack(format);
        // With two encoders, the first call makes tracks 1 and the second makes it 2, which starts
        // the muxer.
        if (++tracks == encoders.size()) {
            muxer.start();
            started = true;
            notifyAll();
        }
        return track;
    }

    synchronized boolean isStarted() {
        return started;
    }

    synchronized void writeSampleData(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
        // Samples that arrive before the start are dropped.
        if (started) muxer.writeSampleData(track, data, info);
    }

    synchronized void encoderStopped() {
        if (++stopped == encoders.size()) {
            // MediaMuxer.stop throws if the muxer never started, so it is skipped then, but the
            // muxer is released either way.
            if (started) muxer.stop();
            muxer.release();
            started = false;
        }
    }
}
