/*
 * Runs live body detection on camera frames and shows the result through a GL view. CameraRenderer
 * calls onFrame for each frame, which stores the frame and asks BodyDetector for an output
 * texture. The rotation for that call comes from the accelerometer and the display rotation, and
 * onFrame returns the output texture or the original one. The detector is created in onCreate with
 * the mode from the arguments, started and stopped with the GL surface, and released in onDestroy.
 * onDestroy also stops the accelerometer and orientation listeners started in onCreate. Buttons
 * toggle debug output, switch camera, request segmentation captures or go back.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.aliyun.ai.viapi.R;
import com.aliyun.ai.viapi.ui.widget.GLImageView;
import com.aliyun.ai.viapi.util.DeviceOrientationListener;
import com.aliyun.ai.viapi.util.ScreenUtils;
import com.aliyun.ai.viapi.util.TakePictureUtil;
import com.aliyun.ai.viapi.util.ThreadExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.BodyDetector;
import unnamed.CameraRenderer;
import unnamed.EglUtils;
import unnamed.FrameCallback;
import unnamed.RotationAngle;

public class BodyTrackFragment extends Fragment implements FrameCallback, SensorEventListener,
        View.OnClickListener {
    private static final String ARG_DETECT_MODE = "detect_mode";
    private static final String TAG = BodyTrackFragment.class.getSimpleName();
    private CameraRenderer presenter;
    private SensorManager sensorManager;
    private BodyDetector detector;
    private TextView fpsText;

    private TakePictureUtil takePictureUtil;
    private TakePictureUtil.TakePictureMode pictureMode;
    /**
     * Set by startTakePicture and cleared by the next frame that reaches captureFrameIfRequested,
     * so one request acts on at most one frame.
     */
    private volatile AtomicBoolean isCapturing = new AtomicBoolean(false);

    /**
     * Renderer mode, first read from the presenter and then updated by onViewportChanged; passed
     * to every detect call.
     */
    private int mode = 1;
    /**
     * Last coarse orientation from onSensorChanged, one of 0, 90, 180 or 270; stays 0 until the
     * device tilts past the threshold.
     */
    private int deviceOrientation = 0; //设备朝向
    /**
     * Display rotation in degrees as reported by onViewportChanged; 0 until the first report.
     */
    private int displayRotation; //屏幕朝向
    /**
     * 人体检测模式，默认为STANDING
     */
    private int detectMode = BodyPose.STANDING.id;

    /**
     * Ids usable as detect modes; STANDING's 0 is the detectMode default until onCreate reads the
     * argument.
     */
    public enum BodyPose {
        STANDING(0),
        LAY(1);

        public int id;

        BodyPose(int id) {
            this.id = id;
        }
    }

    /**
     * Most recent frame from onFrame, kept so a capture request can save it; frameData holds the
     * renderer's array reference as given.
     */
    private int frameWidth, frameHeight;
    private byte[] frameData;

    private void setFpsVisibility(int visibility) {
        fpsText.setVisibility(visibility);
    }

    /**
     * Picks the angle passed to the detector from displayRotation and deviceOrientation. At
     * display rotation 270, the index deviceOrientation/90 is looked up in RotationAngle, so 180
     * gives index 2. At display rotation 90, orientations 90 and 270 map to the 270 and 90
     * constants, and 0 or 180 use the same lookup. Any other display rotation, or a lookup that
     * returns null, keeps CLOCKWISE_ROTATION_0.
     */
    private int computeRotationAngle(boolean isAlgorithmRotation) {
        int rotationAngle = RotationAngle.CLOCKWISE_ROTATION_0.getAngle();
        if (displayRotation == 270) {
            Integer displayRotationAngle = RotationAngle.getAngle(deviceOrientation / 90);
            if (displayRotationAngle != null) {
                rotationAngle = displayRotationAngle;
            }
        } else if (displayRotation == 90) {
            if (deviceOrientation == 90) {
                rotationAngle = RotationAngle.CLOCKWISE_ROTATION_270.getAngle();
            } else if (deviceOrientation == 270) {
                rotationAngle = RotationAngle.CLOCKWISE_ROTATION_90.getAngle();
            } else {
                Integer displayRotationAngle = RotationAngle.getAngle(deviceOrientation / 90);
                if (displayRotationAngle != null) {
                    rotationAngle = displayRotationAngle;
                }
            }
        }
        return rotationAngle;
    }

    private int getRotationAngle() {
        return computeRotationAngle(true);
    }

    /**
     * Runs from onViewCreated, after onCreate, so the detector already exists when the
     * CameraRenderer built here calls onSurfaceCreated and onFrame on this fragment.
     */
    private void initViews(View view) {
        fpsText = view.findViewById(R.id.render_fps_text);
        GLImageView glImageView = view.findViewById(R.id.gl_surface);
        glImageView.setEGLContextClientVersion(EglUtils.getGlVersion(getContext()));
        presenter = new CameraRenderer(requireActivity(), glImageView, this);
        mode = presenter.getMode();
        glImageView.setViewRenderer(presenter);

        view.findViewById(R.id.icon_show_debug).setOnClickListener(this);
        view.findViewById(R.id.icon_switch_camera).setOnClickListener(this);
        view.findViewById(R.id.take_seg_in_pic).setOnClickListener(this);
        view.findViewById(R.id.take_seg_out_pic).setOnClickListener(this);
        view.findViewById(R.id.icon_back).setOnClickListener(this);
    }

    /**
     * 相机实时模式入口
     */
    public static Fragment newInstance(String modelPath, String datsPath) {
        Fragment fragment = new BodyTrackFragment();
        Bundle bundle = new Bundle();
        // The first string is parsed as the integer detect mode, so "1" selects LAY; a non-numeric
        // string makes Integer.valueOf throw NumberFormatException.
        bundle.putInt(ARG_DETECT_MODE, Integer.valueOf(modelPath));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Called for every frame but acts only when a capture was requested; the flag is cleared first
     * so the next frame does not save again. Only CAMERA_AI_INPUT_MODE saves anything, and it uses
     * the raw frame stored by onFrame rather than the detector output.
     */
    private void captureFrameIfRequested(String prefix, int result, boolean isFailed,
                                         float[] src, float[] dst,
                                         int width, int height) {
        if (!isCapturing.get()) {
            return;
        } else {
            isCapturing.set(false);
        }
        if (pictureMode == TakePictureUtil.TakePictureMode.CAMERA_AI_INPUT_MODE) {
            //如果是AI输入模式，将从presenter获取到的原始数据，经过处理，生成Bitmap
            takePictureUtil.captureByCameraOutput(prefix, frameData,frameWidth, frameHeight,null);
        }
    }

    private void initEngine(int detectMode) {
        detector = new BodyDetector(getContext());
        detector.setMode(detectMode);
    }

    /**
     * ==================================== Override =====================================
     */

    /******************************* FrameCallback Override *******************************/
    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    @Override
    public int onFrame(byte[] bytes, int originId, int width, int height, float[] rotations, float[] translations, long timestamp) {
        // Stored before detecting so a capture requested for this frame saves this frame's bytes
        // and size.
        frameWidth = width;
        frameHeight = height;
        frameData = bytes;
        // 调用算法原型检测
        int dstTextureId = detector.detect(originId, bytes, width, height, mode, getRotationAngle());
        // The prefix names saved pictures; nothing is saved unless startTakePicture set the flag.
        captureFrameIfRequested("bodytrack_", dstTextureId, dstTextureId == originId, rotations, translations, width, height);
        // A detector result of 0 or less means no output texture, so the camera texture is
        // returned and drawn unchanged.
        return dstTextureId <= 0 ? originId : dstTextureId;
    }

    @Override
    public void onSurfaceCreated() {
        // The detector starts with the GL surface and stops when it goes away, so detection runs
        // only while there is a surface.
        detector.start();
    }

    @Override
    public void onSurfaceDestroyed() {
        detector.stop();
    }

    @Override
    public void onViewportChanged(int mode, int rotation) {
        // The rotation feeds computeRotationAngle, and the mode is used by the next detect call.
        this.displayRotation = rotation;
        if (this.mode != mode) {
            this.mode = mode;
        }
    }

    /**
     * Ignored while TakePictureUtil reports a picture in progress; otherwise the mode is recorded
     * and the next frame performs the capture.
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

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                requireActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.icon_show_debug:
                // The new state is the opposite of the FPS text's current visibility; the renderer
                // is told at once, and the text follows 500 ms later on the UI thread.
                final int visibility = fpsText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                presenter.setShowDebug(visibility == View.VISIBLE);
                ThreadExecutor.runOnUiPostDelayed(() -> setFpsVisibility(visibility), 500);
                break;
            case R.id.icon_switch_camera:
                presenter.switchCamera();
                break;
            case R.id.take_seg_in_pic:
                presenter.takeSegmentation(true);
                break;
            case R.id.take_seg_out_pic:
                // Saves the frame as shown, with the detection drawn on it.
                presenter.takeSegmentation(true);
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation listener and the accelerometer registration start here and stop in
        // onDestroy, so they last as long as the fragment, not just its view.
        DeviceOrientationListener.start(getContext());
        sensorManager = (SensorManager) requireActivity().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // SENSOR_DELAY_NORMAL is enough because only a coarse four-way orientation is derived from
        // the readings.
        sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        ScreenUtils.setFullScreen(requireActivity());
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        takePictureUtil = new TakePictureUtil();

        // Without arguments the STANDING default stays.
        if (getArguments() != null) {
            detectMode = getArguments().getInt(ARG_DETECT_MODE);
        }
        // The detector is created here, before the view exists, so onSurfaceCreated can start it once
        // rendering begins.
        initEngine(detectMode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_body_track, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The detector is released only here; onSurfaceDestroyed only stops it, so a new surface
        // can start it again.
        if (detector != null) {
            detector.release();
        }
        sensorManager.unregisterListener(this);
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
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = sensorEvent.values[0];
            float y = sensorEvent.values[1];
            // Readings within 3 on both axes, as when lying flat, leave the last orientation
            // unchanged. Otherwise the stronger axis wins: x=9.5, y=1.2 gives 0; x=-9.5 gives 180;
            // y=9.5 gives 90; and y=-9.5 gives 270.
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                if (Math.abs(x) > Math.abs(y)) {
                    deviceOrientation = x>0 ? 0 : 180;
                } else {
                    deviceOrientation = y>0 ? 90 : 270;
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and the renderer are built here, after onCreate has created the detector they call
        // into.
        initViews(view);
    }
}
