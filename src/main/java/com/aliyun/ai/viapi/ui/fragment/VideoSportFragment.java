/*
 * Plays a local video through a GL view, runs each decoded frame through a body-sport detector
 * that counts repetitions, and records the processed frames with the source audio into an mp4.
 * newInstance packs the paths into arguments, and initViews reads them, builds the VideoRenderer
 * with this fragment as its listener, and starts the detector loading. Pressing play starts
 * playback and recording together. Each onDrawFrame call detects, hands the result texture to the
 * encoder and posts counters to the main thread. Playback completion stops recording and shows the
 * save button, and saving opens the result screen. videoEncoder is published on the GL thread and
 * cleared on the main thread, so it is volatile and read once per frame.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.opengl.EGL14;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.aliyun.ai.viapi.activty.VideoViewShowActivity;
import com.aliyun.ai.viapi.R;
import com.aliyun.ai.viapi.result.OVCountResult;
import com.aliyun.ai.viapi.ui.widget.GLImageView;
import com.aliyun.ai.viapi.util.Constant;
import com.aliyun.ai.viapi.util.MiscUtil;
import com.aliyun.ai.viapi.util.ScreenUtils;
import com.aliyun.ai.viapi.util.ThreadExecutor;
import com.aliyun.ai.viapi.util.encoder.MediaAudioFileEncoder;
import com.aliyun.ai.viapi.util.encoder.MediaEncoder;
import com.aliyun.ai.viapi.util.encoder.MediaMuxerWrapper;
import com.aliyun.ai.viapi.util.encoder.MediaVideoEncoder;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import unnamed.BodySportRenderer;
import unnamed.EglUtils;
import unnamed.DetectResult;
import unnamed.FeedbackBean;
import unnamed.VideoRenderer;

/**
 * Acts both as the click listener for its three buttons and as the VideoRenderer listener that
 * receives surface and per-frame draw callbacks.
 */
public class VideoSportFragment extends Fragment implements View.OnClickListener, VideoRenderer.Listener {

    private static final String TAG = VideoSportFragment.class.getSimpleName();


    /**
     * Argument keys, written only by newInstance and read back in initViews.
     */
    private static final String KEY_MODEL_PATH = "key_model_path";
    private static final String KEY_DATS_PATH = "key_dats_path";
    private static final String KEY_IS_VERTICAL_DETECT = "key_is_vertical_detect";
    private static final String KEY_SPORT_FEEDBACK_BEAN = "key_sport_feedback_bean";
    private static final String KEY_LOCAL_VIDEO_PATH = "key_local_video_path";

    private GLImageView glImageView;
    private TextView detectCountView;
    private ImageView thumbnailView;
    private ImageView playButton;
    private ImageView saveButton;
    private ImageView backButton;
    private TextView deepLearnView, fpsView, opsView;
    private BodySportRenderer detector;
    private VideoRenderer player;
    /**
     * Set per recording; reset to null when startRecording fails, which keeps the save button
     * hidden at playback completion.
     */
    private File outputFile;
    /**
     * Non-null only while a recording runs; stopRecording uses it as its guard, so repeated stops
     * do nothing.
     */
    private MediaMuxerWrapper muxerWrapper;
    /**
     * Null until the video encoder is prepared and after stopRecording; while null, processed
     * frames are not encoded.
     */
    private volatile MediaVideoEncoder videoEncoder;
    private String videoPath;
    private TextView tipsView;
    /**
     * Filled in place by the detector on every frame and read for the rep count and the tips.
     */
    private OVCountResult countResult;


    private String modelPath;
    private String datsPath;
    private boolean verticalDetect;
    /**
     * inferenceTime is the last frame's detector time; frameCount and totalInferenceTime cover
     * only frames with a non-zero time, and videoFrames counts every stats update.
     */
    private long inferenceTime, frameCount, totalInferenceTime, videoFrames;
    private FeedbackBean feedbackBean;

    /**
     * Only the video encoder needs handling; a prepared audio encoder is ignored here.
     */
    private final MediaEncoder.MediaEncoderListener encoderListener = new MediaEncoder.MediaEncoderListener() {

        @Override
        public void onPrepared(MediaEncoder encoder) {
            if (encoder instanceof MediaVideoEncoder) {
                // Queued to the GL thread so eglGetCurrentContext returns the view's context; the
                // field is assigned only after the context is set, so notifyFrameAvailable never
                // sees an encoder without one.
                glImageView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        MediaVideoEncoder preparedEncoder = (MediaVideoEncoder) encoder;
                        preparedEncoder.setEglContext(EGL14.eglGetCurrentContext());
                        videoEncoder = preparedEncoder;
                    }
                });
            }
        }

        @Override
        public void onStopped(MediaEncoder encoder) {

        }
    };

    /**
     * An empty or null localVideoPath makes initViews replace the video and both model paths with
     * the sample ones; feedbackBean is stored with putSerializable.
     */
    public static VideoSportFragment newInstance(String modelPath, String datsPath, boolean verticalDetect, FeedbackBean feedbackBean, String localVideoPath) {

        VideoSportFragment fragment = new VideoSportFragment();

        Bundle args = new Bundle();

        args.putString(KEY_MODEL_PATH, modelPath);
        args.putString(KEY_DATS_PATH, datsPath);
        args.putBoolean(KEY_IS_VERTICAL_DETECT, verticalDetect);
        args.putSerializable(KEY_SPORT_FEEDBACK_BEAN, feedbackBean);
        args.putString(KEY_LOCAL_VIDEO_PATH, localVideoPath);


        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setFullScreen(requireActivity());
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_video_human_sport, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // verticalDetect was just read by initViews; a non-vertical run forces landscape, which
        // onDestroy turns back to portrait.
        if (!verticalDetect) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        // player is null until initViews has run.
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onDestroy() {
        // Mirrors the landscape request made in onViewCreated.
        if (!verticalDetect) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onDestroy();
        // Leaving by the system back key ends the recording as the back button does.
        stopRecording();
        // The player is released before the detector that its draw callback uses.
        if (player != null) {
            player.release();
        }
        if (detector != null) {
            detector.release();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            stopRecording();
            requireActivity().getSupportFragmentManager().popBackStack();
        } else if (id == R.id.btn_play) {
            // The thumbnail, save and play overlays are hidden 200 ms after the tap, while
            // playback and recording start at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    thumbnailView.setVisibility(View.GONE);
                    saveButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                }
            }, 200);
            player.play();
            // Recording takes the video size from the player, so it starts after play.
            startRecording();
        } else if (id == R.id.btn_save) {
            //保存
            requireActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outputFile)));
            Toast.makeText(requireActivity(), R.string.save_video_success, Toast.LENGTH_LONG).show();
            saveButton.setVisibility(View.GONE);
            // The saved video opens over its source, with the frames, those processed and the time taken.
            startActivity(new Intent(requireActivity(), VideoViewShowActivity.class)
                    .putExtra("videoViewPath", outputFile.getAbsolutePath()).putExtra("videoViewBottomPath", videoPath)
                    .putExtra("bitmapNumber", String.valueOf(videoFrames)).putExtra("inum", String.valueOf(frameCount))
                    .putExtra("myLastProcessResult", String.valueOf(totalInferenceTime)));

            // The fragment pops itself two seconds after the result screen is started.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Unless the user has left the screen already.
                    if (isAdded()) {
                        requireActivity().getSupportFragmentManager().popBackStack();
                    }
                }
            }, 2000);


        }
    }


    /**
     * Arguments are read here instead of in onCreate, so verticalDetect is only known from
     * onViewCreated onward.
     */
    private void initViews(View view) {
        if (getArguments() != null) {
            feedbackBean = (FeedbackBean) (getArguments().getSerializable(KEY_SPORT_FEEDBACK_BEAN));
            modelPath = getArguments().getString(KEY_MODEL_PATH);
            datsPath = getArguments().getString(KEY_DATS_PATH);
            verticalDetect = getArguments().getBoolean(KEY_IS_VERTICAL_DETECT);
            videoPath = getArguments().getString(KEY_LOCAL_VIDEO_PATH);
        }

        // Both model paths and verticalDetect are replaced as well, so any given model paths are
        // ignored without a video path, and landscape is never requested.
        if (TextUtils.isEmpty(videoPath)) {
            // fall back to the bundled sample video and models
            videoPath = "/storage/emulated/0/Android/data/com.aliyun.ai.viapi/files/resource/models/bodytrack/jackjump.mp4";
            modelPath = "/storage/emulated/0/Android/data/com.aliyun.ai.viapi/files/resource/models/bodytrack/M_DAMO_BodyDetAlign_Stand_7.0.1.nn";
            datsPath = "/storage/emulated/0/Android/data/com.aliyun.ai.viapi/files/resource/models/bodytrack/jackjumping.damo";
            verticalDetect = true;
        }


        glImageView = view.findViewById(R.id.gl_surface);
        glImageView.setEGLContextClientVersion(EglUtils.getGlVersion(getContext()));
        glImageView.setPreserveEGLContextOnPause(true);

        thumbnailView = view.findViewById(R.id.iv_thumbnail);
        thumbnailView.setVisibility(View.VISIBLE);
        // The first video frame shows as a still until play hides it.
        thumbnailView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(
                videoPath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND));

        playButton = view.findViewById(R.id.btn_play);
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.mipmap.img_playback_play);

        backButton = view.findViewById(R.id.iv_back);
        playButton.setOnClickListener(this);
        saveButton = view.findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        detectCountView = view.findViewById(R.id.tv_detect_result_count);
        deepLearnView = view.findViewById(R.id.tv_deeplearn);
        fpsView = view.findViewById(R.id.tv_fps);
        opsView = view.findViewById(R.id.tv_ops);
        tipsView = view.findViewById(R.id.tv_tips);

        // Passing this makes the fragment receive onSurfaceCreated, onSurfaceDestroyed and
        // onDrawFrame.
        player = new VideoRenderer(videoPath, false, glImageView, this);
        glImageView.setViewRenderer(player);
        detector = new BodySportRenderer(getContext());
        countResult = new OVCountResult();

        // Called after the player is attached as the view renderer and before any surface exists.
        // init in onSurfaceCreated then runs on an initialised detector.
        detector.initDetectAsync(modelPath, datsPath, verticalDetect);


        player.setOnMediaEventListener(new VideoRenderer.OnMediaEventListener() {
            @Override
            public void onPlaybackComplete() {
                // Listener calls are moved to the UI thread before touching views or the muxer
                // state.
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Completion ends the file; save is offered only if startRecording
                        // produced one.
                        stopRecording();
                        if (outputFile != null) {
                            saveButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onError(String errorMsg) {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(requireActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onPrepared() {

            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

    }


    @Override
    public void onSurfaceCreated() {
        // Runs on each new surface, after initDetectAsync has been started in initViews.
        detector.init();
    }

    @Override
    public void onSurfaceDestroyed() {
        // The detector's output framebuffer is dropped with the surface and made again by init
        // when a new one is created.
        detector.releaseOutputFramebuffer();
    }

    /**
     * detectWithMatrix returns a processed texture id above zero, or zero or less if nothing was
     * produced; for example, a result of 7 is both drawn and encoded, while 0 leaves the input
     * texture drawn and nothing encoded. Stats are posted every frame either way.
     */
    @Override
    public int onDrawFrame(int textureId, int width, int height, float[] texMatrix, float[] mvpMatrix, float[] inverseMatrix, int rotation) {
        int result = detector.detectWithMatrix(textureId, null, width, height, mvpMatrix, texMatrix, 0, countResult, new DetectResult());
        if (result > 0) {
            textureId = result;
            notifyFrameAvailable(result);
        }
        postStatsToMain();
        return textureId;
    }

    private void notifyFrameAvailable(int textureId) {
        // Read once, as stopRecording may clear the field on the main thread meanwhile.
        MediaVideoEncoder encoder = videoEncoder;
        if (encoder != null) {
            encoder.frameAvailableSoon(textureId, EglUtils.IDENTITY_MATRIX, EglUtils.IDENTITY_MATRIX);
        }
    }


    /**
     * A file is made only when play is pressed; until encoderListener publishes the video encoder,
     * frames are played but not recorded.
     */
    private void startRecording() {
        try {
            String fileName = "viapi_" + MiscUtil.getCurrentDate() + ".mp4";
            outputFile = new File(Constant.VIDEO_FILE_PATH, fileName);
            if (outputFile != null && outputFile.exists()) {
                // Removes a file left under the same name so the muxer starts from an empty file.
                outputFile.delete();
            }
            muxerWrapper = new MediaMuxerWrapper(outputFile.getAbsolutePath());
            // The encoders are not kept in fields; each gets the muxer and the shared listener,
            // the video one sized to the source and the audio one reading the source file.
            new MediaVideoEncoder(muxerWrapper, encoderListener, player.getVideoWidth(), player.getVideoHeight());
            new MediaAudioFileEncoder(muxerWrapper, encoderListener, videoPath);

            // prepare comes before startRecording.
            muxerWrapper.prepare();
            muxerWrapper.startRecording();
        } catch (final IOException e) {
            Log.e(TAG, "startRecording:", e);
            // Nothing is recorded, so nothing is offered for saving.
            muxerWrapper = null;
            outputFile = null;
            Toast.makeText(requireActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    private void stopRecording() {
        if (muxerWrapper != null) {
            // Cleared first, so frames stop going to the encoder before the muxer stops.
            videoEncoder = null;
            muxerWrapper.stopRecording();
            muxerWrapper = null;
        }
    }

    private void postStatsToMain() {
        // The count is taken into a local now, so the main-thread update shows this frame's total.
        int totalCount = countResult.getTotalNum();
        inferenceTime = detector.getElapsedMillis();

        ThreadExecutor.runOnMainThread(() -> {
            updateStats(totalCount);
        });
    }

    /**
     * Runs on the main thread for every drawn frame; a zero detector time updates only the count
     * and videoFrames.
     */
    private void updateStats(int totalCount) {
        detectCountView.setText(String.valueOf(totalCount));
        videoFrames++;
        if (inferenceTime == 0) {
            return;
        }
        deepLearnView.setText("推理耗时(ms): " + inferenceTime);
        frameCount++;
        totalInferenceTime += inferenceTime;
        // Average rate over timed frames: 10 frames totalling 250 ms give 1000 × 10 / 250 = 40.
        float fps = 1000f * frameCount / totalInferenceTime;
        fpsView.setText("推理fps: " + String.format("%.0f", fps));
        // Rate implied by this frame alone: 25 ms gives 1000 / 25 = 40; both are shown rounded to
        // whole numbers.
        float ops = 1000f / inferenceTime;
        opsView.setText("推理ops: " + String.format("%.0f", ops));
        // Tips change only on frames with a non-zero detector time.
        updateTips(tipsView, countResult, feedbackBean);
    }

    /**
     * Checks the error details in a fixed order: missing key points, then too small a movement,
     * then a 1-based index into the Chinese feedback list; with none set, the tip is cleared.
     */
    static void updateTips(TextView tipsView, OVCountResult countResult, FeedbackBean feedbackBean) {
        // Without a view or details, the tip keeps whatever it showed.
        if (tipsView == null || countResult.getErrorDetails() == null) {
            return;
        }
        if (countResult.getErrorDetails()[0] == 1) {
            //关键点遮挡
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText("关键点缺失严重");
        } else if (countResult.getErrorDetails()[1] == 1) {
            //动作幅度不够
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText("动作幅度不够");
        } else {
            if (countResult.getErrorDetails()[2] != 0 && feedbackBean != null) {
                // Index 3 shows get(2) and needs at least three entries; if the list is shorter,
                // the earlier tip stays.
                int idx = countResult.getErrorDetails()[2];
                List<String> feedbackInfos = feedbackBean.getFeedbackInfoZh();
                if (feedbackInfos != null && feedbackInfos.size() >= idx) {
                    tipsView.setVisibility(View.VISIBLE);
                    tipsView.setText(feedbackInfos.get(idx - 1));
                }
                // Returns even if no text was set, so a non-zero index never clears the tip.
                return;
            }
            if (tipsView.getVisibility() == View.VISIBLE) {
                tipsView.setText("");
                // INVISIBLE keeps the tip's space in the layout.
                tipsView.setVisibility(View.INVISIBLE);
            }
        }
    }

}
