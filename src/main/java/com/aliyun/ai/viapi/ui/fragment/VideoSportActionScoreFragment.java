/*
 * Plays a local exercise video through a GL renderer, scores each decoded frame with a pose model,
 * and shows a total score and nine body-part scores while a teacher demonstration video plays in a
 * VideoView. initViews reads the arguments, copies the bundled videos to app storage and builds
 * the VideoRenderer (detector) on glSurface and the ActionScoreRenderer (poseEngine). Each frame
 * reaches onDrawFrame, which hands the texture, the current fps and the shared actionScore object
 * to poseEngine, then posts showScores to the main thread to read that same object. The play
 * button's label is the play state: the first press runs a five-second countdown through a Timer
 * and the handler before the detector plays, later presses pause or resume, and a press after the
 * teacher video completes resets the scoring handle and restarts detection from the beginning.
 * onDestroy cancels any pending countdown and then releases the detector and the scoring handle.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.opengl.EGL14;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.aliyun.ai.viapi.R;
import com.aliyun.ai.viapi.result.OVBodyActionScore;
import com.aliyun.ai.viapi.ui.widget.GLImageView;
import com.aliyun.ai.viapi.util.FileUtil;
import com.aliyun.ai.viapi.util.ScreenUtils;
import com.aliyun.ai.viapi.util.ThreadExecutor;
import com.aliyun.ai.viapi.util.encoder.MediaEncoder;
import com.aliyun.ai.viapi.util.encoder.MediaMuxerWrapper;
import com.aliyun.ai.viapi.util.encoder.MediaVideoEncoder;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.opengles.GL10;

import unnamed.ActionScoreRenderer;
import unnamed.EglUtils;
import unnamed.FeedbackBean;
import unnamed.VideoRenderer;

public class VideoSportActionScoreFragment extends Fragment
        implements View.OnClickListener, VideoRenderer.Listener{
    private static final String TAG = VideoSportActionScoreFragment.class.getSimpleName();
    private TextView totalScore;//总分
    private TextView rightUpperArmScore;//右大臂得分
    private TextView rightForearmScore;//右小臂得分
    private TextView leftUpperArmScore;//左大臂得分
    private TextView leftForearmScore;//左小臂得分
    private TextView rightThighScore;//右大腿得分
    private TextView rightCalfScore;//右小腿得分
    private TextView leftThighScore;//左大腿得分
    private TextView leftCalfScore;//左小腿得分
    private TextView trunkScore;//身体躯干得分
    private TextView detectResultCountView;
    private TextView deepLearnView;
    private TextView fpsView;
    private ImageView iconView;
    private ImageView backButton;
    private ImageView thumbnailView;
    private GLImageView glSurface;
    private GLImageView glSurfaceLeft;
    private static final int COUNTDOWN_SECONDS = 5; // 倒计时时间 5 秒
    private static final int MSG_COUNTDOWN = 1; // 消息类型
    private Timer timer; // 定时器
    private static final String KEY_MODEL_PATH = "key_model_path";
    private static final String KEY_DATS_PATH = "key_dats_path";
    private static final String KEY_SPORT_FEEDBACK_BEAN = "key_sport_feedback_bean";
    private static final String KEY_IS_VERTICAL_DETECT = "key_is_vertical_detect";
    private static final String KEY_LOCAL_VIDEO_PATH = "key_local_video_path";
    private FeedbackBean feedbackBean;
    private boolean verticalDetect;
    private VideoRenderer detector;
    private VideoRenderer secondDetector;
    private ActionScoreRenderer poseEngine;
    private OVBodyActionScore actionScore;
    private String modelPath;
    private String datsPath;
    private File file;
    private long lastFrameTime;
    private int fps;
    private long lastTime;
    private long startTime;
    private VideoView videoView;
    private MediaController mediaController;
    private MediaMuxerWrapper muxer;
    private volatile MediaVideoEncoder videoEncoder;
    private Button playButton;
    private String localVideoPath;
    private String teacherVideoPath;
    private boolean firstPlay = true;  //判断是否是第一次播放，如果是第一次播放，那么播放按钮变为暂停按钮
    private boolean playbackCompleted= false; //判断是否播放结束
    private void sendFrame(final int texId) {
        // Frames are dropped silently while no encoder is prepared or after recording has stopped.
        // Read once, as stopRecording may clear the field on another thread meanwhile.
        MediaVideoEncoder encoder = videoEncoder;
        if (encoder != null) {
            encoder.frameAvailableSoon(texId, EglUtils.IDENTITY_MATRIX, EglUtils.IDENTITY_MATRIX);
        }
    }
    /**
     * Does nothing when no muxer exists. videoEncoder is cleared before the muxer stops, so
     * sendFrame, which reads that field only once, stops handing frames to an encoder that is
     * shutting down.
     */
    private void stopRecording() {
        if (muxer != null) {//如果 muxer 不为空，则停止录制操作。
            videoEncoder = null;//将视频编码器对象 videoEncoder 设置为 null，表示停止录制。
            muxer.stopRecording();//调用 stopRecording() 方法停止录制操作
            muxer = null;//将 muxer 设置为 null，表示停止录制和释放资源。
        }
    }

    /**
     * The output framebuffers belong to the GL surface, so they are released here, and
     * onSurfaceCreated rebuilds the renderers when a new surface appears.
     */
    @Override
    public void onSurfaceDestroyed() {
        poseEngine.releaseOutputFramebuffers();
    }

    @Override
    public void onSurfaceCreated() {
        poseEngine.initRenderers();

    }

    /**
     * No preprocessing: the decoded texture goes on to onDrawFrame unchanged.
     */
    @Override
    public int onPreDrawFrame(int texId, int surfaceWidth, int surfaceHeight, float[] matrix, float[] mvpMatrix, float[] inverseMatrix, int rotation) {

        return texId;
    }

    @Override
    public int onDrawFrame(int texId, int surfaceWidth, int surfaceHeight, float[] matrix, float[] mvpMatrix, float[] inverseMatrix, int rotation) {


        // fps stays 0 until the detector's onPrepared callback sets it from the video, so frames
        // scored before then receive 0.
        int resultTextureId = poseEngine.scoreTexture(texId, null, surfaceWidth, surfaceHeight, mvpMatrix, matrix,
         0, fps, actionScore);
        Log.d(TAG, "onDrawFrame: 视频的帧率"+fps);
        refreshScores();

        // A result id of 0 or less means poseEngine produced no output texture, so the unscored
        // input frame is drawn instead.
        return resultTextureId > 0 ? resultTextureId : texId;
    }


    private Handler handler =new Handler(){ /*当Handler对象被创建时，它会将消息发送到创建它所在的线程（即消息队列所在的线程）。
                                              具体而言，Handler对象会将消息发送到消息队列中并等待该消息被处理。
                                              在该过程中，Handler可以调用 handleMessage() 方法来处理消息，并在必要时更新UI、执行任务等。*/


        public int countdown =COUNTDOWN_SECONDS;
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {

            // Each tick shows the current value and then decrements it. Starting from 5, the ticks
            // display 5, 4, 3, 2, 1, 0; the sixth tick comes about five seconds after startTimer,
            // stops the timer, reveals the teacher video and starts local playback.
            if (msg.what == MSG_COUNTDOWN) {
                //倒计时开始
                detectResultCountView.setText(String.valueOf(countdown));
                if (countdown == 0) {
                    // 倒计时结束
                    timer.cancel(); // 取消定时器
                    videoView.setVisibility(View.VISIBLE);
                    detectResultCountView.setVisibility(View.GONE);
                    thumbnailView.setVisibility(View.GONE);
                    playButton.setText("暂停");
                    firstPlay = false;
                    detector.play();
                }
                countdown--;
            }
        }
    };
    /**
     * Intended for the recording muxer's encoders. Only a video encoder is handled: its EGL
     * context must be taken from glSurface's GL thread, so the work is queued there.
     */
    private final MediaEncoder.MediaEncoderListener encoderListener = new MediaEncoder.MediaEncoderListener() {
        @Override
        public void onPrepared(MediaEncoder encoder) {
            if (encoder instanceof MediaVideoEncoder) {
                // set current EGL context to current GLSurface
                glSurface.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        final MediaVideoEncoder videoEncoder = (MediaVideoEncoder) encoder;
                        // set current EGL context to encoder(will change it to shared context)
                        videoEncoder.setEglContext(EGL14.eglGetCurrentContext());
                        // The encoder is published only after its EGL context is set, so sendFrame
                        // never feeds frames to an encoder without a context.
                        VideoSportActionScoreFragment.this.videoEncoder = videoEncoder;
                    }
                });
            }
        }

        // No cleanup is needed here, because stopRecording already clears videoEncoder and the
        // muxer.
        @Override
        public void onStopped(MediaEncoder encoder) {
        }
    };

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

    }

    /**
     * Stores the scorer's last processing cost in startTime, then posts a UI update for every
     * drawn frame.
     */
    private void refreshScores() {

        startTime = poseEngine.getLastCostMillis();
        //动作评分在子线程工作，此处需要切换到主线程刷新到UI
        ThreadExecutor.runOnMainThread(() -> {
            showScores();
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Full screen and the keep-screen-on flag last for as long as the hosting window shows this
     * fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setFullScreen(requireActivity());
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//让当前活动所在的窗口保持屏幕常亮
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_video_sport_action_score, container, false);
        return view;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Portrait is restored under the same verticalDetect condition that forced landscape in
     * onViewCreated.
     */
    @Override
    public void onDestroy() {
        if (!verticalDetect) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onDestroy();
        // A countdown still running would start playback on the released detector.
        if (timer != null) {
            timer.cancel();
        }
        // Removes any tick that was already queued before the timer was cancelled, so it cannot
        // run handleMessage after the release.
        handler.removeMessages(MSG_COUNTDOWN);
        if (detector != null) {
            detector.release();
        }
        if (poseEngine != null) {
            poseEngine.destroyHandle();
        }

    }

    /**
     * Decoding follows the fragment's visibility; the null checks guard lifecycle calls that
     * arrive before initViews has built the detector.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (detector != null) {
            detector.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (detector != null) {
            detector.resume();
        }
    }

    /**
     * initViews must run first, because it reads verticalDetect from the arguments, and the
     * orientation check below depends on it.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        if (!verticalDetect) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * With no arguments, modelPath, datsPath and feedbackBean stay null and verticalDetect stays
     * false.
     */
    private void initViews(View view) {
        if (getArguments() != null) {
            feedbackBean = (FeedbackBean) getArguments()
                    .getSerializable(KEY_SPORT_FEEDBACK_BEAN);
            modelPath = getArguments().getString(KEY_MODEL_PATH);
            datsPath = getArguments().getString(KEY_DATS_PATH);
            verticalDetect = getArguments().getBoolean(KEY_IS_VERTICAL_DETECT);
            localVideoPath = getArguments().getString(KEY_LOCAL_VIDEO_PATH);
        }

        glSurface = view.findViewById(R.id.gl_surface);
        glSurface.setEGLContextClientVersion(EglUtils.getGlVersion(getContext()));
        glSurface.setPreserveEGLContextOnPause(true);

        glSurfaceLeft = view.findViewById(R.id.gl_surface_left);
        glSurfaceLeft.setEGLContextClientVersion(EglUtils.getGlVersion(getContext()));
        glSurfaceLeft.setPreserveEGLContextOnPause(true);

        thumbnailView = view.findViewById(R.id.iv_thumbnail);
        thumbnailView.setVisibility(View.VISIBLE);

        // Copies the bundled sample videos into the app files directory, so the fixed paths built
        // below point to real files.
        FileUtil.copyFilesAssets(getContext(), getContext().getFilesDir().toString(), "videos/video_for_sport_action_score");
        teacherVideoPath = getContext().getFilesDir()+ File.separator + "videos"
                + File.separator + "video_for_sport_action_score" + File.separator + "teacher.mp4";
        // Replaces any localVideoPath given in the arguments with the bundled sample. Its
        // thumbnail covers the screen until the countdown ends.
        localVideoPath = getContext().getFilesDir()+ File.separator + "videos"
                + File.separator + "video_for_sport_action_score" + File.separator + "baduanjin3_25fps.mp4";
        thumbnailView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(localVideoPath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND));

        backButton = view.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        detectResultCountView = view.findViewById(R.id.tv_detect_result_count);
        deepLearnView = view.findViewById(R.id.tv_deeplearn);
        fpsView = view.findViewById(R.id.tv_fps);
        detectResultCountView = view.findViewById(R.id.tv_detect_result_count);
        rightUpperArmScore = view.findViewById(R.id.tv_rightboom);
        rightForearmScore = view.findViewById(R.id.tv_rightforearm);
        leftUpperArmScore = view.findViewById(R.id.tv_leftboom);
        leftForearmScore = view.findViewById(R.id.tv_leftforearm);
        rightThighScore = view.findViewById(R.id.tv_rightthigh);
        rightCalfScore = view.findViewById(R.id.tv_rightlowerleg);
        leftThighScore = view.findViewById(R.id.tv_leftthigh);
        leftCalfScore = view.findViewById(R.id.tv_leftlowerleg);
        trunkScore = view.findViewById(R.id.tv_bodytrunk);
        totalScore = view.findViewById(R.id.tv_totalscore);

        videoView =  view.findViewById(R.id.video_view);
        playButton = view.findViewById(R.id.bt_video_play);


        // The detector decodes localVideoPath onto glSurface and reports frames back through this
        // fragment's VideoRenderer.Listener callbacks.
        detector = new VideoRenderer(localVideoPath, false, glSurface, this);
        // The detector becomes glSurface's renderer, so surface and frame callbacks come back to
        // this fragment's Listener methods.
        glSurface.setViewRenderer(detector);
        poseEngine = new ActionScoreRenderer(getContext());
        actionScore = new OVBodyActionScore();
        // Model initialization uses the paths from the arguments, which may be null as noted
        // above.
        poseEngine.initDetectInBackground(modelPath, datsPath, verticalDetect);
        //加载老师示范的视频的播放控件，预加载老师的视频
        if (!TextUtils.isEmpty(teacherVideoPath)) {
            videoView.setVideoPath(teacherVideoPath);
            videoView.setMediaController(mediaController);
            videoView.seekTo(0);
            videoView.requestFocus();
            videoView.start();
        }

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The "点击开始" label means idle or paused. The first press starts the countdown and
                // leaves the label as it is, since handleMessage changes it at zero; later presses
                // set "暂停" at once. In both cases the teacher video starts immediately.
                if ("点击开始".equals(playButton.getText().toString())){
                        if (firstPlay){
                            startTimer();    //开始计时
                        }else{
                            playButton.setText("暂停");
                        }

                    videoView.start();
                    //判断视频是否播放完成
                    if (playbackCompleted){
                        int ret;
                        if (poseEngine!= null){
                            ret = poseEngine.resetHandle();
                            // The reset status is only logged, and detection restarts whatever it
                            // returns.
                            Log.d(TAG, "onClick: 当前调用状态"+ret);
                        }
                        //本地视频从头播放，否则接着播放
                        detector.startDetect(localVideoPath);
                        playbackCompleted = false;
                    }else{
                        detector.resume();
                    }


                }else{
                    detector.pause();
                    videoView.pause();
                    playButton.setText("点击开始");
                }
            }
        });

        //监听视频播放是否完成
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The next start after a completion resets the handle and restarts from the
                // beginning; it clears the flag again.
                playbackCompleted= true;
                playButton.setText("点击开始");
            }
        });
        // Media events may arrive off the main thread, so any UI work is posted through
        // runOnUiThread.
        detector.setOnMediaEventListener(new VideoRenderer.OnMediaEventListener() {
            @Override
            public void onPlaybackStart() {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onError(final String message) {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onPrepared() {
                // The frame rate is truncated to an int, so 29.97 becomes 29 and 25.0 stays 25.
                // The same value feeds actionScore and every later onDrawFrame call.
                fps = (int) detector.getFps();
                actionScore.setFps(fps);
                Log.d(TAG, "initView: 当前视频的帧率"+fps);
            }
        });

    }
    //用于显示分数
    private void showScores() {

        totalScore.setText("总分：" + actionScore.getScore_total());
        //分数显示
        if (actionScore.getScore_limb() != null){
            rightUpperArmScore.setText("右大臂得分:"+actionScore.getScore_limb()[0]);
            rightForearmScore.setText("右小臂得分:"+actionScore.getScore_limb()[1]);
            leftUpperArmScore.setText("左大臂得分:"+actionScore.getScore_limb()[2]);
            leftForearmScore.setText("左小臂得分:"+actionScore.getScore_limb()[3]);
            rightThighScore.setText("右大腿得分:"+actionScore.getScore_limb()[4]);
            rightCalfScore.setText("右小腿得分:"+actionScore.getScore_limb()[5]);
            leftThighScore.setText("左大腿得分:"+actionScore.getScore_limb()[6]);
            leftCalfScore.setText("左小腿得分:"+actionScore.getScore_limb()[7]);
            trunkScore.setText("身体躯干:"+actionScore.getScore_limb()[8]);

        }
    }
    /**
     * The keys match those read in initViews. The localVideoPath stored here is later replaced
     * there by the bundled sample path.
     */
    public static VideoSportActionScoreFragment newInstance(String modelPath,
                                                            String datsPath,
                                                            boolean verticalDetect,
                                                            FeedbackBean feedbackBean,
                                                            String localVideoPath) {
        VideoSportActionScoreFragment fragment = new VideoSportActionScoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MODEL_PATH, modelPath);
        bundle.putString(KEY_DATS_PATH, datsPath);
        bundle.putBoolean(KEY_IS_VERTICAL_DETECT, verticalDetect);
        bundle.putSerializable(KEY_SPORT_FEEDBACK_BEAN, feedbackBean);
        bundle.putString(KEY_LOCAL_VIDEO_PATH,localVideoPath);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Each call creates a new Timer whose first tick fires immediately and then every 1000 ms on
     * the timer's own thread. The ticks are handed to handler so that handleMessage updates the
     * views on the thread that created the fragment.
     */
    public void startTimer() {
        // 创建定时器
        timer = new Timer();
        // 设置定时器，每秒执行一次
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 发送消息
                handler.sendEmptyMessage(MSG_COUNTDOWN);
            }
        }, 0, 1000);

    }


}
