/*
 * Shows the camera through a GL view and runs each frame through a beauty processor whose whiten,
 * blush and sharpen strengths come from three seek bars. The processor is created with the views,
 * initialized when the GL surface appears, stopped when it goes away and released in onDestroy.
 * Each seek bar change is queued onto the GL thread by dispatchBeautyValue and applied only after
 * initialization succeeded, which isBeautyReady tracks. onFrame stores the frame for a pending
 * capture, asks the processor for an output texture and falls back to the camera texture when none
 * comes back.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.aliyun.ai.viapi.R;
import com.aliyun.ai.viapi.ui.widget.CustomSeekBar;
import com.aliyun.ai.viapi.ui.widget.GLImageView;
import com.aliyun.ai.viapi.util.DeviceOrientationListener;
import com.aliyun.ai.viapi.util.ScreenUtils;
import com.aliyun.ai.viapi.util.TakePictureUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.BackgroundProcessor;
import unnamed.CameraRenderer;
import unnamed.EglUtils;
import unnamed.FrameCallback;

public class FaceBeautyFragment extends Fragment implements FrameCallback,
        View.OnClickListener {
    private static final String TAG = FaceBeautyFragment.class.getSimpleName();

    private CameraRenderer presenter;
    private BackgroundProcessor beautyEngine;
    private TextView fpsText;

    private TakePictureUtil takePictureUtil;
    private TakePictureUtil.TakePictureMode pictureMode;
    /**
     * Set by startTakePicture and cleared by the next frame in captureFrameIfRequested, so one
     * request acts on at most one frame.
     */
    private volatile AtomicBoolean isCapturing = new AtomicBoolean(false);

    /**
     * Renderer mode from the presenter, updated by onViewportChanged and passed to every process
     * call.
     */
    private int mode = 1;

    /**
     * Last frame seen by onFrame; the array reference is kept as given for a later capture.
     */
    private int frameWidth, frameHeight;
    private byte[] frameData;

    private GLImageView glView;

    /**
     * Bars for the three strengths; resetBeautyDefaults moves each to 80 once the surface exists.
     */
    private CustomSeekBar whitenSeekBar, blushSeekBar, sharpenSeekBar;

    /**
     * Set only after init succeeds; parameter changes queued before then are dropped.
     */
    private volatile AtomicBoolean isBeautyReady = new AtomicBoolean(false);

    /**
     * Runs from onViewCreated. The renderer created here will call onSurfaceCreated and onFrame,
     * which use beautyEngine and the seek bars, so all of them are assigned in this same method.
     */
    private void initViews(View view) {
        glView = view.findViewById(R.id.gl_surface);
        fpsText = view.findViewById(R.id.render_fps_text);
        glView.setEGLContextClientVersion(EglUtils.getGlVersion(getContext()));
        presenter = new CameraRenderer(requireActivity(), glView, this);
        mode = presenter.getMode();
        glView.setViewRenderer(presenter);

        view.findViewById(R.id.icon_show_debug).setOnClickListener(this);
        view.findViewById(R.id.icon_switch_camera).setOnClickListener(this);
        view.findViewById(R.id.take_seg_in_pic).setOnClickListener(this);
        view.findViewById(R.id.take_seg_out_pic).setOnClickListener(this);
        view.findViewById(R.id.icon_back).setOnClickListener(this);

        whitenSeekBar = view.findViewById(R.id.seekBarForWhiten);
        blushSeekBar = view.findViewById(R.id.seekBarForBlush);
        sharpenSeekBar = view.findViewById(R.id.seekBarForSharpen);

        // The processor is created with the view; it is initialized on the GL thread in onSurfaceCreated.
        beautyEngine = new BackgroundProcessor(getContext());

        // Each listener forwards every progress change, whether from the user or from setProgress,
        // under its own name.
        whitenSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                dispatchBeautyValue(progress, "Whiten");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        blushSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                dispatchBeautyValue(progress, "Blush");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        sharpenSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                dispatchBeautyValue(progress, "Sharpen");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Queues the update with queueEvent so it runs on the GL thread, where the processor is used.
     * The ready flag is read when the event runs, so a value reaches the processor only if init
     * has succeeded by then. The name picks the setter, and any other name is ignored.
     */
    private void dispatchBeautyValue (int value, String which) {
        this.glView.queueEvent(() -> {
            //1. 切换到GL绘制线程
            if (isBeautyReady.get()) {
                if ("Whiten".equals(which)) { //2. 设置美白参数
                    beautyEngine.setWhiten(value);
                } else if ("Blush".equals(which)) { //3. 设置红润参数
                    beautyEngine.setBlush(value);
                } else if ("Sharpen".equals(which)) {
                    beautyEngine.setSharpen(value);
                }           }
        });
    }

    public static Fragment newInstance(String modelPath, String datsPath) {
        Fragment fragment = new FaceBeautyFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only the stored raw camera frame is saved, and only in CAMERA_AI_INPUT_MODE; the flag is
     * cleared first so the next frame does not capture again.
     */
    private void captureFrameIfRequested(int result, boolean isFailed, float[] src, float[] dst, int imageWidth, int imageHeight) {
        if (!isCapturing.get()) {
            return;
        } else {
            isCapturing.set(false);
        }
        if (pictureMode == TakePictureUtil.TakePictureMode.CAMERA_AI_INPUT_MODE) {
            takePictureUtil.captureByCameraOutput("face_track_", frameData,
                    frameWidth, frameHeight, null);
        }
    }

    /**
     * ==================================== Override =====================================
     */

    /******************************* FrameCallback Override *******************************/
    @Override
    public int onFrame(byte[] bytes, int textureId, int width, int height, float[] texMatrix, float[] mvpMatrix, long timestamp) {
        // Stored before processing so a capture requested for this frame uses these values.
        frameWidth = width;
        frameHeight = height;
        frameData = bytes;
        int dstTextureId = beautyEngine.process(textureId, bytes, width, height, mode, false);
        captureFrameIfRequested(dstTextureId, dstTextureId == textureId, texMatrix, mvpMatrix, width, height);
        // A result of 0 or less means no processed texture, so the camera texture is drawn
        // instead.
        return dstTextureId <= 0 ? textureId : dstTextureId;
    }

    @Override
    public void onSurfaceDestroyed() {
        // Pairs with init in onSurfaceCreated; the processor is released only in onDestroy.
        beautyEngine.stop();
    }

    @Override
    public void onSurfaceCreated() {
        // The ready flag ends true only when init returns 0; on failure it is cleared again
        // so later updates are skipped.
        final int status = beautyEngine.init();
        // On the first surface, status 0 sets the flag true, and a nonzero status sets it and then
        // clears it. If the flag is already true from an earlier surface, compareAndSet fails and
        // the flag stays true.
        if (isBeautyReady.compareAndSet(false, true)) {
            if (status != 0) {
                isBeautyReady.set(false);
            }
        }
        // Defaults are applied after the flag is settled, so their queued updates take effect only
        // when init succeeded.
        resetBeautyDefaults();
    }

    /**
     * setProgress calls the bar's listener only when the value changes. The explicit dispatch
     * after each call makes sure 80 is sent even when a bar already sat at 80; otherwise the value
     * is queued twice.
     */
    private void resetBeautyDefaults() {
        whitenSeekBar.setProgress(80);
        dispatchBeautyValue(80, "Whiten");
        blushSeekBar.setProgress(80);
        dispatchBeautyValue(80, "Blush");
        sharpenSeekBar.setProgress(80);
        dispatchBeautyValue(80, "Sharpen");
    }

    @Override
    public void onViewportChanged(int mode, int rotation) {
        // The new mode is used by onFrame on the next process call.
        if (this.mode != mode) {
            this.mode = mode;
        }
    }

    /**
     * Skipped while a picture is being taken; otherwise the mode is recorded and the next frame
     * does the capture.
     */
    public void startTakePicture(TakePictureUtil.TakePictureMode pictureMode) {
        if (takePictureUtil.getIsTakingPicture()) {
            return;
        }
        this.pictureMode = pictureMode;
        isCapturing.set(true);
        takePictureUtil.setStartTakePicture(true);
    }

    /******************************* Lifecycle Override ************************************/
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation listening starts here and stops in onDestroy.
        DeviceOrientationListener.start(getContext());
        ScreenUtils.setFullScreen(requireActivity());
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        takePictureUtil = new TakePictureUtil();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_face_beauty, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onViewCreated created the processor.
        if (beautyEngine != null) {
            beautyEngine.release();
        }
        DeviceOrientationListener.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {

    }
}
