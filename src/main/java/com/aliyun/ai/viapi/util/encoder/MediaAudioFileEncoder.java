/*
 * Copies the first audio track of a source media file into the shared muxer, as one of the muxer's
 * encoders. prepare opens the MediaExtractor and reports onPrepared. startRecording runs copy on
 * its own thread, which adds a track, waits until the muxer has started and then writes samples.
 * Writing ends when the source runs out or stopRecording clears running, and then the extractor is
 * released and both the muxer and the listener are told.
 */
package com.aliyun.ai.viapi.util.encoder;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/** The sound of the recording: the source video's audio track, copied as it is. */
public class MediaAudioFileEncoder extends MediaEncoder {
    private final String sourcePath;
    private MediaExtractor extractor;
    private Thread thread;
    /**
     * Volatile because stopRecording's thread writes it while the copy thread reads it.
     */
    private volatile boolean running;

    public MediaAudioFileEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener, String sourcePath) {
        super(muxer, listener);
        this.sourcePath = sourcePath;
    }

    @Override
    void prepare() throws IOException {
        extractor = new MediaExtractor();
        extractor.setDataSource(sourcePath);
        if (listener != null) listener.onPrepared(this);
    }

    @Override
    void startRecording() {
        running = true;
        thread = new Thread(this::copy, "MediaAudioFileEncoder");
        thread.start();
    }

    private void copy() {
        int track = -1;
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            if (format.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                extractor.selectTrack(i);
                track = muxer.addTrack(format);
                break;
            }
        }
        // With no audio in the source, an AAC 44.1 kHz mono track is still added, so the muxer's
        // track count can reach its encoder count and start.
        if (track < 0) track = muxer.addTrack(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1));
        // Each sample must fit in 64 KiB (1 << 16 = 65536 bytes).
        ByteBuffer buffer = ByteBuffer.allocate(1 << 16);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (running) {
            int size = extractor.readSampleData(buffer, 0);
            if (size < 0) break;
            // Until the muxer starts, the loop sleeps 10 ms without advancing, so the same sample
            // is read again and none is lost.
            if (!muxer.isStarted()) {
                android.os.SystemClock.sleep(10);
                continue;
            }
            info.set(0, size, extractor.getSampleTime(), extractor.getSampleFlags());
            muxer.writeSampleData(track, buffer, info);
            // Advances only after a written sample.
            extractor.advance();
        }
        // The muxer is told of the stop before the listener, so the muxer can finish the file once
        // every encoder has stopped.
        extractor.release();
        muxer.encoderStopped();
        if (listener != null) listener.onStopped(this);
    }

    @Override
    void stopRecording() {
        running = false;
    }
}
