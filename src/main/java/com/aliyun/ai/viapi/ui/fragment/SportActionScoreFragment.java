/*
 * Runs a sport action scoring screen: each camera frame from the GL renderer reaches onFrame,
 * which scores it with the detector into one shared OVBodyActionScore while a reference video
 * plays. The first press of the play button starts a five second countdown, driven by a Timer
 * posting to a Handler. When the countdown hits zero, scoring display is switched on, and every
 * later frame posts the shared scores to the main thread for the labels. The render rotation and
 * the renderer's reported fps are passed into each scoring call. loadArguments must run in
 * onCreate before initViews, because the renderer and the frame path use what it sets.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.aliyun.ai.viapi.R;
import com.aliyun.ai.viapi.result.OVBodyActionScore;
import com.aliyun.ai.viapi.ui.widget.GLImageView;
import com.aliyun.ai.viapi.util.DeviceOrientationListener;
import com.aliyun.ai.viapi.util.FileUtil;
import com.aliyun.ai.viapi.util.ScreenUtils;
import com.aliyun.ai.viapi.util.TakePictureUtil;
import com.aliyun.ai.viapi.util.ThreadExecutor;
import com.aliyun.ai.viapi.util.encoder.MediaVideoEncoder;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

import unnamed.EglUtils;
import unnamed.PoseController;
import unnamed.FrameCallback;
import unnamed.FeedbackBean;
import unnamed.RenderCallback;
import unnamed.RotationAngle;
import unnamed.ActionScoreRenderer;
import unnamed.CameraRenderer;

/**
 * 运动动作评估 页面
 */
public class SportActionScoreFragment extends Fragment implements FrameCallback,
        SensorEventListener, View.OnClickListener, PoseController.Listener, RenderCallback {
    private static final String TAG = SportActionScoreFragment.class.getSimpleName();
    private static final String KEY_MODEL_PATH = "key_model_path";
    private static final String KEY_DATS_PATH = "key_dats_path";
    private static final String KEY_SPORT_FEEDBACK_BEAN = "key_sport_feedback_bean";
    /**
     * One-shot capture request: takePicture sets it and the next onFrame clears it in
     * processFrame, so each request saves at most one frame.
     */
    private volatile AtomicBoolean capturing = new AtomicBoolean(false);
    private CameraRenderer renderer;
    private ActionScoreRenderer detector;
    private PoseController poseController;
    private SensorManager sensorManager;
    private TakePictureUtil takePictureUtil;
    /**
     * Quarter-turn angle taken from the accelerometer in onSensorChanged, always 0, 90, 180 or
     * 270; read by computeRotation.
     */
    private int deviceRotation = 0;
    /**
     * Rotation passed to every scoreNv21 call; seeded from renderer.getMode() in initViews and
     * replaced by onRotationChanged.
     */
    private int renderRotation = 0;
    /**
     * Last screen rotation reported through onRotationChanged; computeRotation treats only 90 and
     * 270 specially.
     */
    private int screenRotation;
    private TakePictureUtil.TakePictureMode takePictureMode;
    private int frameWidth, frameHeight;
    /**
     * Latest NV21 array and its size as given to onFrame; processFrame hands these to the picture
     * capture.
     */
    private byte[] frameData;
    /**
     * Whole frames per second from onFpsChange, passed into each scoring call.
     */
    private int fps;
    private String pendingText;


    public enum PostureType {
        /**
         * 站立
         */
        STANDING(0),
        /**
         * 平躺
         */
        LAY(1);
        /**
         * Numeric code for the posture; postureId below holds one of these codes.
         */
        public int id;

        PostureType(int id) {
            this.id = id;
        }
    }


    private int postureId = PostureType.STANDING.id;


    private volatile MediaVideoEncoder videoEncoder;
    private TextView tvDetectResultCount;
    private TextView tvFps;
    private TextView tvRenderFps;
    private TextView tvRightBoom;
    private TextView tvRightForearm;
    private TextView tvLeftBoom;
    private TextView tvLeftForearm;
    private TextView tvRightThigh;
    private TextView tvRightLowerLeg;
    private TextView tvLeftThigh;
    private TextView tvLeftLowerLeg;
    private TextView tvBodyTrunk;
    private TextView tvTotalScore;
    private VideoView videoView;
    private MediaController mediaController;
    private String videoPath;
    private Timer timer;
    private Button playButton;


    /**
     * The countdown shows this value first and 0 last, so six ticks one second apart span about
     * five seconds.
     */
    private static final int COUNTDOWN_SECONDS = 5;
    private static final int MSG_COUNTDOWN = 1;
    /**
     * Turned on when the countdown reaches zero; from then on onFrame posts scores to the UI on
     * every frame.
     */
    private boolean scoreRequested;
    private boolean verticalDetect;
    private long lastDetectTime;
    private long startTime;
    private long endTime;
    private String modelPath;
    private String datsPath;
    private FeedbackBean sportFeedbackBean;


    /**
     * Schedules one tick per second on a new Timer; the Handler does the counting and cancels this
     * timer at zero.
     */
    public void startCountdown() {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {

                countdownHandler.sendEmptyMessage(MSG_COUNTDOWN);
            }
        };
        // The first tick runs with no delay. TimerTask runs on the Timer's own thread, so it only
        // sends a message instead of touching views.
        timer.schedule(timerTask, 0, 1000);
    }

    public int sportMode = 0;


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * the view updates below run on that thread.
     */
    private Handler countdownHandler = new Handler() {
        // Kept per Handler instance and never reset, so the countdown runs down from
        // COUNTDOWN_SECONDS only once for this fragment.
        public int countdown = COUNTDOWN_SECONDS;

        @Override
        public void handleMessage(@NonNull Message msg) {

            if (msg.what == MSG_COUNTDOWN) {
                tvDetectResultCount.setText(String.valueOf(countdown));
                // Trace: ticks show 5, 4, 3, 2, 1, then 0; on the 0 tick the timer stops, the
                // video is shown, the counter is hidden and scoring display begins.
                if (countdown == 0) {
                    timer.cancel();
                    videoView.setVisibility(View.VISIBLE);
                    tvDetectResultCount.setVisibility(View.GONE);
                    playButton.setText("暂停");
                    firstPlay = false;
                    scoreRequested = true;
                }
                // Runs after the zero check, so the value ends at -1 once the countdown is done.
                countdown--;
            }
        }
    };


    /**
     * Maps device and screen rotation to a render angle; any screen rotation other than 90 or 270
     * gives RotationAngle.CLOCKWISE_ROTATION_0.
     */
    private int computeRotation(boolean hasFrame) {
        int rotation = RotationAngle.CLOCKWISE_ROTATION_0.getAngle();
        if (screenRotation == 270) {
            // deviceRotation / 90 gives a quarter-turn index 0 to 3, e.g. 180 gives 2; a null
            // lookup leaves the 0 angle.
            Integer angle = RotationAngle.getAngle(deviceRotation / 90);
            if (angle != null) {
                rotation = angle;
            }
        } else if (screenRotation == 90) {
            // With the screen at 90, device angles 90 and 270 are swapped; 0 and 180 go through
            // the same index lookup as the 270 case.
            switch (deviceRotation) {
                case 90:
                    rotation = RotationAngle.CLOCKWISE_ROTATION_270.getAngle();
                    break;
                case 270:
                    rotation = RotationAngle.CLOCKWISE_ROTATION_90.getAngle();
                    break;
                default:
                    Integer angle = RotationAngle.getAngle(deviceRotation / 90);
                    if (angle != null) {
                        rotation = angle;
                    }
                    break;
            }
        }
        return rotation;
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only accelerometer events are handled; x and y are the gravity components along the
        // screen axes.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            // Both axes at or under 3 means the device lies nearly flat, so the last rotation is
            // kept. Example: x=9.6, y=0.4 gives 0; x=0.5, y=-9 gives 270.
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                if (Math.abs(x) > Math.abs(y)) {
                    deviceRotation = (x > 0) ? 0 : 180;
                } else {
                    deviceRotation = (y > 0) ? 90 : 270;
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        //ignore
    }

    /**
     * Reads the model and data paths and creates the detector and the shared result object, but
     * only when arguments exist; onFrame, showScores and the surface callbacks depend on both.
     */
    private void loadArguments() {
        if (getArguments() != null) {
            sportFeedbackBean = (FeedbackBean) getArguments().getSerializable(KEY_SPORT_FEEDBACK_BEAN);
            modelPath = getArguments().getString(KEY_MODEL_PATH);
            datsPath = getArguments().getString(KEY_DATS_PATH);
            // Set to true whenever arguments are present, so the landscape branch in onCreate and
            // the portrait restore in onDestroy apply only without arguments.
            verticalDetect = true;

            detector = new ActionScoreRenderer(getContext());
            scoreResult = new OVBodyActionScore();
            // Detector setup is started here with the paths from the arguments, before any camera
            // frame can reach onFrame.
            detector.initDetectInBackground(modelPath, datsPath, verticalDetect);

        }
    }


    /**
     * Wires the GL surface to a CameraRenderer that calls back into this fragment for frames and
     * surface events, then prepares the reference video and the play button.
     */
    private void initViews(View root) {

        GLImageView glSurfaceView = root.findViewById(R.id.gl_surface);
        tvRenderFps = root.findViewById(R.id.render_fps_text);
        glSurfaceView.setEGLContextClientVersion(EglUtils.getGlVersion(getContext()));
        renderer = new CameraRenderer(getActivity(), glSurfaceView, this, verticalDetect);
        renderer.setRenderCallback(this);
        renderer.setRenderEnabled(true);
        // Gives scoreNv21 a rotation before the first onRotationChanged arrives.
        renderRotation = renderer.getMode();
        glSurfaceView.setViewRenderer(renderer);

        root.findViewById(R.id.icon_show_debug).setOnClickListener(this);
        root.findViewById(R.id.icon_switch_camera).setOnClickListener(this);
        root.findViewById(R.id.take_seg_in_pic).setOnClickListener(this);
        root.findViewById(R.id.take_seg_out_pic).setOnClickListener(this);
        root.findViewById(R.id.icon_back).setOnClickListener(this);


        tvFps = root.findViewById(R.id.tv_fps);
        tvDetectResultCount = root.findViewById(R.id.tv_detect_result_count);
        tvRightBoom = root.findViewById(R.id.tv_rightboom);
        tvRightForearm = root.findViewById(R.id.tv_rightforearm);
        tvLeftBoom = root.findViewById(R.id.tv_leftboom);
        tvLeftForearm = root.findViewById(R.id.tv_leftforearm);
        tvRightThigh = root.findViewById(R.id.tv_rightthigh);
        tvRightLowerLeg = root.findViewById(R.id.tv_rightlowerleg);
        tvLeftThigh = root.findViewById(R.id.tv_leftthigh);
        tvLeftLowerLeg = root.findViewById(R.id.tv_leftlowerleg);
        tvBodyTrunk = root.findViewById(R.id.tv_bodytrunk);
        tvTotalScore = root.findViewById(R.id.tv_totalscore);
        videoView = root.findViewById(R.id.video_view);
        playButton = root.findViewById(R.id.bt_video_play);
        // Copies the bundled video folder from the assets into the app's files directory, so that
        // the file path built next points to a real file.
        FileUtil.copyFilesAssets(getContext(), getContext().getFilesDir().toString(), "videos" + "/" + "video_for_sport_action_score");
        videoPath = getContext().getFilesDir() + File.separator + "videos" + File.separator + "video_for_sport_action_score" + File.separator + "teacher.mp4";
        if (!TextUtils.isEmpty(videoPath)) {
            videoView.setVideoPath(videoPath);
            videoView.setMediaController(mediaController);

            videoView.seekTo(0);
            videoView.requestFocus();
            // Playback starts as soon as the view is set up, before the user presses the button.
            videoView.start();


        }

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label doubles as the play state: "点击开始" means paused, anything else
                // means playing.
                if ("点击开始".equals(playButton.getText().toString())) {
                    // On the first press the label stays unchanged until the countdown sets it to
                    // "暂停"; on later presses the label changes at once.
                    if (firstPlay) {
                        startCountdown();
                    } else {
                        playButton.setText("暂停");
                    }
                    videoView.start();
                } else {
                    videoView.pause();
                    playButton.setText("点击开始");
                }
            }
        });

    }

    /**
     * True until the countdown reaches zero, so only the first press goes through the countdown.
     */
    private boolean firstPlay = true;


    /**
     * Single result shared between the frame path and the UI; every read and write is guarded by
     * locking on this object.
     */
    private OVBodyActionScore scoreResult;

    /**
     * Callers hold the scoreResult lock. When limb scores are present the array needs at least
     * nine entries, indexed 0 to 8 as right upper arm through trunk.
     */
    private void showScores() {

        tvTotalScore.setText("总分：" + scoreResult.getScore_total());
        if (scoreResult.getScore_limb() != null) {
            tvRightBoom.setText("右大臂得分:" + scoreResult.getScore_limb()[0]);
            tvRightForearm.setText("右小臂得分:" + scoreResult.getScore_limb()[1]);
            tvLeftBoom.setText("左大臂得分:" + scoreResult.getScore_limb()[2]);
            tvLeftForearm.setText("左小臂得分:" + scoreResult.getScore_limb()[3]);
            tvRightThigh.setText("右大腿得分:" + scoreResult.getScore_limb()[4]);
            tvRightLowerLeg.setText("右小腿得分:" + scoreResult.getScore_limb()[5]);
            tvLeftThigh.setText("左大腿得分:" + scoreResult.getScore_limb()[6]);
            tvLeftLowerLeg.setText("左小腿得分:" + scoreResult.getScore_limb()[7]);
            tvBodyTrunk.setText("身体躯干:" + scoreResult.getScore_limb()[8]);
        }

    }

    /**
     * Builds the fragment with the two paths in its arguments, which loadArguments reads in
     * onCreate.
     */
    public static Fragment newInstance(String path_model, String path_dat) {
        Fragment fragment = new SportActionScoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MODEL_PATH, path_model);
        bundle.putString(KEY_DATS_PATH, path_dat);
        fragment.setArguments(bundle);
        return fragment;
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sensor listener and the orientation listener started here are stopped in onDestroy.
        DeviceOrientationListener.start(getContext());
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        ScreenUtils.setFullScreen(getActivity());
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        takePictureUtil = new TakePictureUtil();
        // Must run before the verticalDetect check below, because loadArguments is what sets the
        // flag.
        loadArguments();
        if (!verticalDetect) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sport_action_score, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

    }


    @Override
    public void onDestroy() {
        // Restores portrait only when onCreate requested landscape, using the same condition.
        if (!verticalDetect) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onDestroy();
        // A countdown still running would post to this screen's views after it is gone.
        if (timer != null) {
            timer.cancel();
        }
        // Drops ticks already queued but not yet handled, since cancelling the timer does not
        // remove them.
        countdownHandler.removeMessages(MSG_COUNTDOWN);
        if (detector != null) {
            detector.destroyHandle();
        }
        sensorManager.unregisterListener(this);
        DeviceOrientationListener.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the fragment's pause and resume to the renderer so the camera and GL surface
        // follow the fragment.
        renderer.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        renderer.onResume();
    }


    @Override
    public int onPreviewFrame(int wight, int height, int imageType, float[] cameraPose,
                              float[] projectMatrix, float[] arKitProjectMatrix, int timestamp) {

        return 0;
    }

    /**
     * Called by the renderer for each frame: stores the frame, scores it, posts scores once
     * requested, services any pending capture, and returns the texture to display.
     */
    @Override
    public int onFrame(byte[] nv21ByteArray, int textureId, int w, int h, float[] cameraPose,
                       float[] cameraProjection, long timestamp) {

        frameWidth = w;
        frameHeight = h;
        frameData = nv21ByteArray;
        // The result object is shared across frames and is cleared first so that no scores from an
        // earlier frame are left in it. The main thread reads it under the same lock.
        int ret;
        synchronized (scoreResult) {
            scoreResult.clear();
            ret = detector.scoreNv21(textureId, nv21ByteArray, frameWidth, frameHeight,
                    renderRotation, fps, scoreResult);
        }
        Log.d(TAG, "onFpsChange: 当前的帧率为" + fps);
        // Before the countdown ends, frames are still scored but nothing is shown.
        if (scoreRequested){
            requestScore();
        }
        processFrame("bodysport_", ret, ret == textureId, cameraPose, cameraProjection, w, h);
        // A positive detector result is the texture to draw; zero or less falls back to the camera
        // texture.
        return ret > 0 ? ret : textureId;
    }


    public void restartDetector(TakePictureUtil.TakePictureMode mode) {
        detector.requestCapture();
    }

    /**
     * Ignored while a picture is still being taken; otherwise the mode is stored and the next
     * frame is captured.
     */
    public void takePicture(TakePictureUtil.TakePictureMode mode) {
        if (takePictureUtil.getIsTakingPicture()) {
            return;
        }
        takePictureMode = mode;
        capturing.set(true);
        takePictureUtil.setStartTakePicture(true);
    }

    /**
     * Consumes the capture flag; only CAMERA_AI_INPUT_MODE saves anything, and it saves the raw
     * NV21 frame with the given prefix.
     */
    private void processFrame(String prefix, int ret, boolean retIsInputId, float[] cameraPose, float[] cameraProjection,
                              int width, int height) {
        if (!capturing.get()) {
            return;
        }
        // Cleared before the mode check, so a request in any other mode is dropped rather than
        // kept for a later frame.
        capturing.set(false);
        if (takePictureMode == TakePictureUtil.TakePictureMode.CAMERA_AI_INPUT_MODE) {
            takePictureUtil.captureByCameraOutput(prefix, frameData, frameWidth, frameHeight, null);
        }
    }

    private static final String KEY_IS_VERTICAL_DETECT = "key_is_vertical_detect";



    @Override
    public void onSurfaceCreated() {
        // Builds the detector's renderers whenever the surface is created; they are freed in
        // onSurfaceDestroyed.
        detector.initRenderers();
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }

    @Override
    public void onSurfaceDestroyed() {
        // Frees the detector's output framebuffers along with the surface; they are built again
        // when the surface is created.
        detector.releaseOutputFramebuffers();
    }

    @Override
    public void onViewportChanged(int width, int height) {

    }

    @Override
    public void onCameraStarted() {

    }

    @Override
    public void onCameraStopped() {

    }

    @Override
    public void onPreviewStarted() {

    }

    @Override
    public void onPreviewStopped() {

    }

    /**
     * The screen rotation feeds computeRotation, and the render rotation feeds each scoreNv21 call
     * in onFrame.
     */
    @Override
    public void onRotationChanged(int renderRotation, int screenRotation) {
        this.screenRotation = screenRotation;
        if (this.renderRotation != renderRotation) {
            this.renderRotation = renderRotation;
        }
    }


    /**
     * Called from onFrame on every frame once scoring is on; each call posts one label refresh to
     * the main thread.
     */
    private void requestScore() {
        // Records the detector's last processing time in milliseconds.
        lastDetectTime = detector.getLastCostMillis();
        ThreadExecutor.runOnMainThread(() -> {
                    // Under the lock that onFrame scores into, so no frame is read half written.
                    synchronized (scoreResult) {
                        showScores();
                    }
                }
        );
    }
    @Override
    public void onFpsChange(double v) {
        // The cast drops the fraction, e.g. 29.7 becomes 29.
        this.fps = (int)v;
    }

    @Override
    public void onRenderFinished() {

    }


}
