/*
 * Shows a live camera preview with face tracking and lets the user save a frame. A CameraRenderer
 * drives the GL view and calls onFrame for each camera frame. The fragment passes that frame to a
 * FaceTracker, together with the display mode and a rotation angle built from the camera
 * orientation and the device tilt read from the accelerometer. The tracker's GL resources follow
 * the surface callbacks, while its detector is started in onCreate and destroyed in onDestroy. The
 * capture button raises a flag, and the next frame with a positive tracker result clears the flag
 * and saves that frame.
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

import unnamed.CameraRenderer;
import unnamed.EglUtils;
import unnamed.FaceTracker;
import unnamed.FrameCallback;
import unnamed.RotationAngle;

public class FaceTrackFragment extends Fragment implements FrameCallback, SensorEventListener,
        View.OnClickListener {

    private static final String TAG = FaceTrackFragment.class.getSimpleName();
    private CameraRenderer renderer;
    private TextView fpsText;
    private FaceTracker faceTracker;
    private TakePictureUtil takePictureUtil;
    /**
     * Sensor mounting angle reported through onViewportChanged; only the values 90 and 270 change
     * what computeRotation returns.
     */
    private int cameraOrientation;
    /**
     * Width, height and buffer of the latest frame given to onFrame; captureIfRequested saves
     * these rather than anything the tracker produces.
     */
    private int frameWidth;
    private int frameHeight;
    private byte[] frameData;
    /**
     * Set by capturePicture from a click and cleared by captureIfRequested inside the frame
     * callback, so each request saves at most one frame.
     */
    private volatile AtomicBoolean isCapturing = new AtomicBoolean(false);
    private TakePictureUtil.TakePictureMode takePictureMode;

    private SensorManager sensorManager;    //传感器管理器
    /**
     * Display mode passed to the tracker. initViews seeds it from renderer.getMode(), and
     * onViewportChanged replaces it afterwards.
     */
    private int displayRotation = 1;
    /**
     * Device tilt in degrees (0, 90, 180 or 270), set by onSensorChanged; it stays 0 until the
     * accelerometer reports a clear tilt.
     */
    private int deviceRotation = 0;

    /** 基于display 和 device 旋转的角度调整 */
    private int getRotationAngle() {
        return computeRotation(true);
    }

    /** 基于display 和 device 旋转的角度调整 */
    private int computeRotation(boolean cameraChanged) {
        // Starts at the zero rotation, which is also the result for any camera orientation other
        // than 90 or 270.
        Integer degree =
                RotationAngle.CLOCKWISE_ROTATION_0.getAngle();
        if (cameraOrientation == 270) {
            // For a 270 camera the tilt maps straight to an enum index, so deviceRotation 180
            // looks up getAngle(2); a null lookup falls back to zero.
            degree = RotationAngle.getAngle(deviceRotation / 90);
            if (degree == null) {
                degree = RotationAngle.CLOCKWISE_ROTATION_0.getAngle();
            }
        } else if (cameraOrientation == 90) {
            // For a 90 camera the 90 and 270 tilts are swapped, so deviceRotation 90 yields
            // CLOCKWISE_ROTATION_270. The tilts 0 and 180 use the same index lookup as the 270
            // case.
            if (deviceRotation == 90) {
                degree = RotationAngle.CLOCKWISE_ROTATION_270.getAngle();
            } else if (deviceRotation == 270) {
                degree = RotationAngle.CLOCKWISE_ROTATION_90.getAngle();
            } else {
                degree = RotationAngle.getAngle(deviceRotation / 90);
                if (degree == null) {
                    degree = RotationAngle.CLOCKWISE_ROTATION_0.getAngle();
                }
            }
        }

        return degree;
    }

    /** 初始化view */
    private void initViews(View view) {
        GLImageView glImageView = view.findViewById(R.id.gl_surface);
        fpsText = view.findViewById(R.id.render_fps_text);
        glImageView.setEGLContextClientVersion(EglUtils.getGlVersion(getContext()));
        // The renderer gets this fragment as its FrameCallback, which routes onFrame, the surface
        // events and the viewport changes back here.
        renderer = new CameraRenderer(getActivity(), glImageView, this);
        displayRotation = renderer.getMode();
        glImageView.setViewRenderer(renderer);

        view.findViewById(R.id.icon_show_debug).setOnClickListener(this);
        view.findViewById(R.id.icon_switch_camera).setOnClickListener(this);
        view.findViewById(R.id.take_seg_in_pic).setOnClickListener(this);
        view.findViewById(R.id.take_seg_out_pic).setOnClickListener(this);
        view.findViewById(R.id.icon_back).setOnClickListener(this);
    }

    private void setFpsVisibility(int visibility){
        fpsText.setVisibility(visibility);
    }

    /**
     * Creates a new instance of this fragment. The parameters are not used.
     *
     * @return A new instance of fragment FaceTrackFragment.
     */
    public static Fragment newInstance(String param1, String param2) {
        FaceTrackFragment fragment = new FaceTrackFragment();
        // An empty Bundle is attached so getArguments is not null for this fragment.
        fragment.setArguments(new Bundle());

        return fragment;
    }

    /** Saves the current camera frame once a capture has been requested. */
    private void captureIfRequested(int facesNumber, boolean hasChanged,
                                    final float[] landMarks, float[] poseAngles,
                                    int w, int h) {
        if (!isCapturing.get()) {
            return;
        }
        // The flag is cleared before saving so that later frames do not save again for the same
        // request.
        isCapturing.set(false);
        // Only the camera-input mode saves anything, using the raw frame fields that onFrame
        // stored just before.
        if (takePictureMode == TakePictureUtil.TakePictureMode.CAMERA_AI_INPUT_MODE) {
            takePictureUtil.captureByCameraOutput("face_track_", frameData, frameWidth, frameHeight, null);
        }
    }

    @Override
    public int onFrame(byte[] data, int frameNumber, int w, int h, float[] landMarks,
                            float[] poseAngles, long timestamp) {
        // The frame fields are stored before tracking so that a capture triggered by this frame
        // saves this same buffer.
        frameWidth = w;
        frameHeight = h;
        frameData = data;
        int result = faceTracker.processFrame(frameNumber,
                data, w, h, displayRotation, getRotationAngle());
        // A pending capture waits for a frame where the tracker returns a positive value; a result
        // equal to frameNumber is passed on as hasChanged.
        if (result > 0) {
            captureIfRequested(result, result == frameNumber, landMarks, poseAngles, w, h);
        }

        // A non-positive tracker result is replaced by the incoming frame number, so a result of
        // -1 returns frameNumber unchanged.
        return result <= 0 ? frameNumber : result;
    }

    @Override
    public void onSurfaceCreated() {
        // The tracker's GL resources follow the surface lifetime: they are created here and the
        // framebuffer is released in onSurfaceDestroyed.
        faceTracker.initGlResources();
    }

    @Override
    public void onSurfaceDestroyed() {
        faceTracker.releaseFramebuffer();
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }

    @Override
    public void onViewportChanged(int displayRotation, int cameraOrientation) {
        this.cameraOrientation = cameraOrientation;
        if (this.displayRotation != displayRotation) {
            this.displayRotation = displayRotation;
        }
    }

    public void capturePicture(TakePictureUtil.TakePictureMode takePictureMode) {
        // A request made while TakePictureUtil reports a picture already in progress is ignored.
        if (takePictureUtil.getIsTakingPicture()) {
            return;
        }
        // The mode is stored before the flag is raised, so the frame that sees the flag also finds
        // the mode set.
        this.takePictureMode = takePictureMode;
        isCapturing.set(true);
        takePictureUtil.setStartTakePicture(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_back:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.icon_show_debug:
                int lastState = fpsText.getVisibility();
                // Toggles based on the FPS text's current state. Debug drawing switches at once,
                // and the text follows 500 ms later on the UI thread.
                final int nextState = lastState == View.VISIBLE ?
                        View.GONE : View.VISIBLE;
                renderer.setShowDebug(nextState == View.VISIBLE);
                ThreadExecutor.runOnUiPostDelayed(()->{
                    setFpsVisibility(nextState);
                }, 500);
                break;
            case R.id.icon_switch_camera:
                renderer.switchCamera();
                break;
            case R.id.take_seg_in_pic:
                capturePicture(TakePictureUtil.TakePictureMode.CAMERA_AI_INPUT_MODE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation listener started here and the accelerometer registration below are both
        // undone in onDestroy.
        DeviceOrientationListener.start(getContext());
        sensorManager = (SensorManager)getActivity().getSystemService(Context.SENSOR_SERVICE); //获取传感器管理服务
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);     //加速度传感器
        sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        //动态设置全屏
        ScreenUtils.setFullScreen(getActivity());
        //保持屏幕常亮
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        takePictureUtil = new TakePictureUtil();
        faceTracker = new FaceTracker(getContext());
        // Detector setup begins here, before the view and GL surface exist.
        faceTracker.initDetectorAsync();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_face_track, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (faceTracker != null) {
            faceTracker.destroy();
        }
        sensorManager.unregisterListener(this);//取消监听
        DeviceOrientationListener.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        renderer.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        renderer.onResume();
    }

    /** 传感器监听回调 */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float offsetX = event.values[SensorManager.DATA_X];
            float offsetY = event.values[SensorManager.DATA_Y];
            // Readings where neither axis exceeds 3 m/s², such as a phone lying flat, leave
            // deviceRotation unchanged. For example, a phone held upright reads about Y 9.8 and X
            // 0, which gives 90.
            if (Math.abs(offsetX) > 3.0f || Math.abs(offsetY) > 3.0f) {//Y轴竖放屏幕时加速度为9.8
                // The axis with the larger gravity component decides: positive X gives 0, negative
                // X gives 180, and negative Y gives 270.
                if (Math.abs(offsetX) > Math.abs(offsetY)) {
                    deviceRotation = offsetX > 0f ? 0 : 180;
                } else {
                    deviceRotation = offsetY > 0f ? 90 : 270;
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
        initViews(view);
    }

}
