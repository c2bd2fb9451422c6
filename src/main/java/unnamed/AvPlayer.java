/*
 * Plays a media file by running two decode threads: one decodes the first audio track and writes
 * its PCM into an AudioTrack, the other decodes the first video track straight onto the given
 * Surface. Both threads hold each decoded buffer until the wall clock reaches its presentation
 * time, measured from startTime minus pauseOffset, so audio and video follow one shared clock. The
 * threads poll the volatile playing, paused and seeking flags that the caller's thread sets, and
 * they end on interrupt, on seeking, or at end of stream. Callers construct the player, optionally
 * set listeners, then call startPlayback; setDataSource ends the running threads and restarts
 * playback about 200 ms later.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

public class AvPlayer {
    private static final String TAG = "Player";
    private static final boolean DEBUG = true;

    /**
     * 10000 microseconds is 10 ms, the longest each dequeueInputBuffer or dequeueOutputBuffer call
     * blocks, so the decode loops get back to polling their flags at least that often whenever no
     * buffer is ready.
     */
    private static final long TIMEOUT_US = 10000;

    // sample kinds passed to feedInput
    private static final int KIND_VIDEO = 0;
    /**
     * Only samples fed with this kind are also handed to the SampleListener; video samples go to
     * the decoder alone.
     */
    private static final int KIND_AUDIO = 1;

    private String dataSource;
    private Surface surface;
    /**
     * Wall-clock ms at the last startPlayback or resume; startTime - pauseOffset is the zero point
     * that presentation times are measured from.
     */
    private long startTime;
    /**
     * Only pause adds to this; no other member assigns it.
     */
    private long pauseOffset;

    // Volatile, as the decode threads poll them while the caller's thread sets them.
    private volatile boolean seeking = false;
    private volatile boolean paused;
    private volatile boolean playing;
    /**
     * Set by the video thread once its track format is read; reads before that return 0.
     */
    private int frameRate;

    private AudioThread audioThread;
    private VideoThread videoThread;

    private VideoListener frameListener;
    /**
     * Static, so one listener is shared by every AvPlayer; setting it on any instance replaces it
     * for all, and the static queueInputSample reads it directly.
     */
    private static SampleListener bufferListener;

    /**
     * Only stores the surface and path; nothing decodes until startPlayback starts the threads.
     */
    public AvPlayer(Surface surface, String dataSourcePath) {
        this.surface = surface;
        this.dataSource = dataSourcePath;
        this.playing = false;
        this.paused = false;
    }

    public interface VideoListener {
        void onEndOfStream();
        void onVideoSize(int width, int height, int rotation);
    }

    /**
     * Receives the audio track format once, then each compressed audio sample as the extractor
     * reads it, before decoding; the buffer passed is the codec input buffer that is queued to the
     * decoder right after the call returns.
     */
    public interface SampleListener {
        void onFormatChanged(MediaFormat format);
        void onSampleBuffer(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo);
    }

    public void setFrameListener(VideoListener frameListener) {
        this.frameListener = frameListener;
    }

    /**
     * Only clears the flag; the decode loops then skip all work and keep re-checking their flags
     * until interrupted or until seeking is set.
     */
    public void stopPlaying() {
        playing = false;
    }

    /**
     * Example: after 5000 ms of play and a pause, resume at time T makes the clock zero T - 5000,
     * so a frame stamped 5200000 us is held until T + 200.
     */
    public void resume() {
        paused = false;
        startTime = System.currentTimeMillis();
    }

    /**
     * Interrupting ends each decode loop at its Thread.interrupted check; a thread asleep in
     * waitForPresentation re-sets its interrupt flag, so it too leaves the loop and releases its
     * codec and extractor.
     */
    public void stop() {
        stopPlaying();
        if (audioThread != null) audioThread.interrupt();
        if (videoThread != null) videoThread.interrupt();
    }

    public int getFrameRate() {
        return frameRate;
    }

    public boolean isRunning() {
        return playing && !paused;
    }

    public void pause() {
        paused = true;
        // pauseOffset holds the ms played before the pause, over every earlier pause too. resume
        // resets startTime, so startTime - pauseOffset keeps the clock continuous.
        pauseOffset += System.currentTimeMillis() - startTime;
    }

    /**
     * Each thread is created only when its reference is null, so a second call while both run just
     * resets the clock and flags; setDataSource nulls both references first so the delayed call
     * starts fresh threads on the new source.
     */
    public void startPlayback() {
        playing = true;
        seeking = false;

        // reset start time
        startTime = System.currentTimeMillis();

        if (videoThread == null) {
            videoThread = new VideoThread();
            videoThread.start();
        }

        if (audioThread == null) {
            audioThread = new AudioThread();
            audioThread.start();
        }
    }

    /**
     * Setting seeking makes the running loops exit and release their codecs; the no-argument
     * Handler binds to the calling thread's Looper, so this must be called on a thread that has
     * one, and 200 ms later onSeekSettled clears seeking and starts new threads.
     */
    public void setDataSource(String dataSourcePath) {
        this.dataSource = dataSourcePath;
        seeking = true;
        videoThread = null;
        audioThread = null;
        new Handler().postDelayed(this::onSeekSettled, 200);
    }

    public void setBufferListener(SampleListener listener) {
        bufferListener = listener;
    }

    private void onSeekSettled() {
        startPlayback();
    }

    /**
     * Decodes the first audio track and writes the decoded PCM data to an AudioTrack.
     */
    public class AudioThread extends Thread {

        private AudioTrack audioTrack;
        private int bufferSize;

        private AudioThread() {}

        @Override
        public void run() {
            // Left at 0 only when no usable audio track is found, in which case the decoder stays
            // null and the thread returns before using it.
            int channelConfig = 0;

            MediaExtractor extractor = new MediaExtractor();
            try {
                extractor.setDataSource(getDataSource(AvPlayer.this));
            } catch (IOException e) {
                e.printStackTrace();
            }
            MediaCodec decoder = null;

            // scan and find out audio track
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                try {
                    MediaFormat format = extractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if (mime.startsWith("audio/")) {
                        extractor.selectTrack(i);

                        // notify data format config changed
                        if (getBufferListener() != null) {
                            getBufferListener().onFormatChanged(format);
                        }

                        // setup audio track
                        int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                        if (channelCount == 1) {
                            channelConfig = AudioFormat.CHANNEL_OUT_MONO;
                        } else {
                            channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
                        }

                        int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate,
                                channelConfig, AudioFormat.ENCODING_PCM_16BIT);
                        int maxInputSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                        // Prefers four times the platform minimum and falls back to the track's
                        // max input size when the minimum is not positive. Example: a minimum of
                        // 3528 gives 14112.
                        bufferSize = minBufferSize > 0 ? minBufferSize * 4 : maxInputSize;
                        int frameSizeInBytes = channelCount * 2; // get frame size in bytes
                        // Rounds down to whole PCM frames of 2 bytes per channel. Example: a
                        // fallback of 4097 bytes for mono, with 2-byte frames, becomes 4096.
                        bufferSize = (bufferSize / frameSizeInBytes) * frameSizeInBytes;
                        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                                channelConfig, AudioFormat.ENCODING_PCM_16BIT,
                                bufferSize, AudioTrack.MODE_STREAM);

                        // start play at first
                        audioTrack.play();

                        // create audio decoder
                        try {
                            decoder = MediaCodec.createDecoderByType(mime);
                            decoder.configure(format, null, null, 0);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                } catch (Exception e) { // get track format failed
                    e.printStackTrace();
                }
            }

            // sanity check
            if (decoder == null) {
                if (DEBUG) Log.d(TAG, "audio decoder is unexpectedly null");
                return;
            }

            decoder.start();

            // init audio buffer
            int outputBufSize = decoder.getOutputBuffers()[0].capacity();
            byte[] data = new byte[outputBufSize <= 0 ? bufferSize : outputBufSize];

            // creating buffer and the buffer info container
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            ByteBuffer[] inBuffer = decoder.getInputBuffers();
            ByteBuffer[] outBuffer = decoder.getOutputBuffers();

            boolean eos = false;
            // While stopped or paused, the loop spins on its flag checks without feeding or
            // draining the decoder.
            while (!Thread.interrupted() && !isSeeking(AvPlayer.this)) {
                if (!isPlaying(AvPlayer.this) || isPaused(AvPlayer.this)) continue;
                if (!eos) {
                    // After the end-of-stream input buffer is queued, no more input is read, but
                    // output keeps draining until the decoder reports end of stream.
                    eos = feedInput(extractor, decoder, inBuffer, KIND_AUDIO);
                }
                int index = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                switch (index) {
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                        // The cached array must be refreshed here, or later indices would point
                        // into the stale set of output buffers.
                        outBuffer = decoder.getOutputBuffers();
                        if (DEBUG) Log.d(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
                        break;
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                        if (DEBUG) Log.d(TAG, "INFO_OUTPUT_FORMAT_CHANGED");
                        break;
                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                        if (DEBUG) Log.d(TAG, "INFO_TRY_AGAIN_LATER");
                        break;
                    default:
                        ByteBuffer buffer = outBuffer[index];

                        // now sync presentation timeline, check if the line matches the system clock
                        syncPresentation(AvPlayer.this, info,
                                getStartTime(AvPlayer.this) - getPauseOffset(AvPlayer.this));

                        if (info.size > 0) {
                            if (data.length < info.size) {
                                data = new byte[info.size];
                            }
                            // copy decoded data
                            buffer.position(0);
                            // Copies info.size bytes starting at position 0 into the array,
                            // because AudioTrack.write takes a byte array here.
                            buffer.get(data, 0, info.size);
                            buffer.clear();

                            // consume data
                            if (audioTrack != null) {
                                // In stream mode write blocks until the track has taken the data,
                                // which also slows the loop to the playback rate.
                                audioTrack.write(data, 0, info.size);
                            }
                        }

                        // make sure releasing buffer at the end of the process
                        decoder.releaseOutputBuffer(index, false);
                        break;
                }

                // finish playing audio data when end of stream
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (DEBUG) Log.d(TAG, "BUFFER_FLAG_END_OF_STREAM");
                    break;
                }
            }

            // Reached on interrupt, seeking or end of stream; the codec, extractor and AudioTrack
            // are all released, so each thread object plays at most once.
            decoder.stop();
            decoder.release();
            extractor.release();

            audioTrack.stop();
            audioTrack.release();
        }

    }

    public class VideoThread extends Thread {
        private VideoThread() {}

        @Override
        public void run() {
            MediaExtractor videoExtractor = new MediaExtractor();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // A null source ends the thread before any codec exists, so nothing needs releasing.
            if (getDataSource(AvPlayer.this) == null) return;

            try {
                // The retriever is used only for the rotation metadata; if it rejects the source,
                // the thread ends without decoding.
                retriever.setDataSource(getDataSource(AvPlayer.this));
            }catch (IllegalArgumentException e) {
                e.printStackTrace();
                return;
            }

            try {
                videoExtractor.setDataSource(getDataSource(AvPlayer.this));
                retriever.setDataSource(getDataSource(AvPlayer.this));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // findTrack returns -1 when no track is video, which leaves decoder null and ends the
            // thread at the check below.
            int index = findTrack(videoExtractor, "video/");
            MediaCodec decoder = null;
            if (index >= 0) {
                MediaFormat format = videoExtractor.getTrackFormat(index);
                int width = format.getInteger(MediaFormat.KEY_WIDTH);
                int height = format.getInteger(MediaFormat.KEY_HEIGHT);
                // A video that does not give its frame rate leaves it 0, unknown.
                setFrameRate(AvPlayer.this, format.containsKey(MediaFormat.KEY_FRAME_RATE) ? format.getInteger(MediaFormat.KEY_FRAME_RATE) : 0);

                long duration = format.getLong(MediaFormat.KEY_DURATION) / 1000000;
                String rotString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                // Rotation comes from container metadata in degrees; when it is absent, the frame
                // is taken as upright.
                int rotation = rotString == null ? 0 : Integer.valueOf(rotString);
                if (getFrameListener(AvPlayer.this) != null) {
                    // For 90 or 270 degrees width and height are swapped. Example: a 1920x1080
                    // track at 90 degrees reports 1080 by 1920.
                    getFrameListener(AvPlayer.this).onVideoSize(rotation % 180 == 0 ? width : height,
                            rotation % 180 == 0 ? height : width, rotation);
                }

                /**
                 * load target track by index
                 */
                videoExtractor.selectTrack(index);

                /**
                 * init decoder
                 */
                try {
                    decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
                    // Configured with the surface, so decoded frames are rendered directly and
                    // this loop never reads output bytes.
                    decoder.configure(format, getSurface(AvPlayer.this), null, 0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }



            // sanity check
            if (decoder == null) {
                if (DEBUG) Log.d(TAG, "video decoder is unexpectedly null");
                return;
            }

            decoder.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

            // Only input buffers are fetched; output goes to the surface through
            // releaseOutputBuffer, so INFO_OUTPUT_BUFFERS_CHANGED needs no refresh here.
            ByteBuffer[] inputBuffer = decoder.getInputBuffers();

            boolean eos = false;
            try {
                while (!Thread.interrupted() && !isSeeking(AvPlayer.this)) {
                    if (!isPlaying(AvPlayer.this) || isPaused(AvPlayer.this)) continue;
                    if (!eos) {
                        eos = feedInput(videoExtractor, decoder, inputBuffer, KIND_VIDEO);
                    }

                    // buffer pipeline filter
                    int outIndex = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                    switch (outIndex) {
                        case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                            if (DEBUG) Log.d(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
                            break;
                        case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                            if (DEBUG) Log.d(TAG, "INFO_OUTPUT_FORMAT_CHANGED");
                            break;
                        case MediaCodec.INFO_TRY_AGAIN_LATER:
                            if (DEBUG) Log.d(TAG, "INFO_TRY_AGAIN_LATER");
                            break;
                        default:
                            syncPresentation(AvPlayer.this, info,
                                    getStartTime(AvPlayer.this) - getPauseOffset(AvPlayer.this));
                            // Passing true renders the frame to the surface now that its
                            // presentation time has come.
                            decoder.releaseOutputBuffer(outIndex, true);
                            break;
                    }

                    // check end of stream
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        if (DEBUG) Log.v(TAG, "buffer stream end");
                        if (getFrameListener(AvPlayer.this) != null) {
                            getFrameListener(AvPlayer.this).onEndOfStream();
                        }
                        break;
                    }
                }
            }catch (IllegalStateException e) {
                e.printStackTrace();
            }
            decoder.stop();
            decoder.release();
            videoExtractor.release();
        }
    }

    /**
     * Polls every 10 ms until the ms elapsed since startMs reach the presentation time in ms.
     * Example: presentationTimeUs 2500000 is 2500 ms; with startMs at now - 1000, it waits about
     * 1500 ms, while a buffer already late returns at once.
     */
    private void waitForPresentation(MediaCodec.BufferInfo info, long startMs) {
        // now sync presentation timeline, check if the line matches the system clock
        while (info.presentationTimeUs / 1000 > System.currentTimeMillis() - startMs) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Kept, so the decode loop sees the stop and ends.
                Thread.currentThread().interrupt();
                break;
            }
        }
    }

    /**
     * Returns true only when the extractor has no more samples and an empty end-of-stream buffer
     * was queued; it returns false after queueing a sample or when no input buffer frees up within
     * TIMEOUT_US.
     */
    private static boolean queueInputSample(MediaExtractor extractor,
                                            MediaCodec decoder,
                                            ByteBuffer[] inBuffer,
                                            int kind) {

        // queue sample data
        int inIndex = decoder.dequeueInputBuffer(TIMEOUT_US);
        if (inIndex >= 0) {
            ByteBuffer buffer = inBuffer[inIndex];
            int sampleSize = extractor.readSampleData(buffer, 0);

            // The listener sees each sample before it is queued; at the end it gets a size of 0
            // with the end-of-stream flag.
            if (kind == KIND_AUDIO && bufferListener != null) {
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                if (sampleSize < 0) {
                    bufferInfo.size = 0;
                    bufferInfo.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                } else {
                    bufferInfo.size = sampleSize;
                    bufferInfo.flags = extractor.getSampleFlags();
                    bufferInfo.presentationTimeUs = extractor.getSampleTime();
                    bufferInfo.offset = 0;
                }
                bufferListener.onSampleBuffer(buffer, bufferInfo);
            }

            if (sampleSize >= 0) {
                decoder.queueInputBuffer(inIndex, 0, sampleSize,
                        extractor.getSampleTime(), 0);
                // Advancing after queueing makes the next call read the following sample.
                extractor.advance();
            } else {
                decoder.queueInputBuffer(inIndex, 0, 0, 0L,
                        MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                if (DEBUG) Log.d(TAG, "end of stream");
                return true;
            }
        }
        return false;
    }

    /**
     * Matches by prefix, so "video/" matches a "video/avc" track; it returns -1 when nothing
     * matches or when reading any format throws.
     */
    private static int findTrackByMime(MediaExtractor extractor, String mime) {
        // scan and find out the first track whose mime type starts with the given prefix
        int i;
        try {
            for (i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String trackMime = format.getString(MediaFormat.KEY_MIME);
                if (trackMime.startsWith(mime)) {
                    break; // select first matching track
                }
            }
            // A loop that ends without break leaves i equal to the track count, which is turned
            // into -1 here.
            if (i == extractor.getTrackCount()) i = -1;
        }catch (Exception e) {
            e.printStackTrace();
            i = -1;
        }
        return i;
    }

    /**
     * Static accessors like this one let the inner thread classes reach the player's state through
     * an explicit AvPlayer argument.
     */
    public static int findTrack(MediaExtractor videoExtractor, String trackType) {
        return findTrackByMime(videoExtractor, trackType);
    }


    public static boolean feedInput(MediaExtractor extractor, MediaCodec decoder,
                                    ByteBuffer[] inBuffer, int kind) {
        return queueInputSample(extractor, decoder, inBuffer, kind);
    }

    public static long getStartTime(AvPlayer player) {
        return player.startTime;
    }

    public static long getPauseOffset(AvPlayer player) {
        return player.pauseOffset;
    }

    public static void syncPresentation(AvPlayer player, MediaCodec.BufferInfo info, long startMs) {
        player.waitForPresentation(info, startMs);
    }

    public static SampleListener getBufferListener() {
        return bufferListener;
    }
    public static String getDataSource(AvPlayer player) {
        return player.dataSource;
    }

    /**
     * Returns the value it assigns, so the caller can use it in the same expression.
     */
    public static int setFrameRate(AvPlayer player, int frameRate) {
        return (player.frameRate = frameRate);
    }

    public static VideoListener getFrameListener(AvPlayer player) {
        return player.frameListener;
    }

    public static Surface getSurface(AvPlayer player) {
        return player.surface;
    }

    public static boolean isSeeking(AvPlayer player) {
        return player.seeking;
    }

    public static boolean isPlaying(AvPlayer player) {
        return player.playing;
    }

    public static boolean isPaused(AvPlayer player) {
        return player.paused;
    }
}
