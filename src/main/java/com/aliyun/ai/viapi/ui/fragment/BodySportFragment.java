/*
 * Counts exercise repetitions on camera frames and shows the running total and tips. newInstance
 * puts the model paths, the vertical flag and the feedback bean into the arguments. onCreate reads
 * them back, starts loading the detector and registers a pose callback. onViewCreated makes a
 * CameraRenderer with this fragment as its FrameCallback, so surface events and every frame come
 * back here. The detector is set up when the surface is created, runs on each frame in onFrame,
 * and has its framebuffer released with the surface. onDestroy clears the callback, releases the
 * detector and stops the orientation listener.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.aliyun.ai.viapi.R;
import com.aliyun.ai.viapi.result.OVCountResult;
import com.aliyun.ai.viapi.ui.widget.GLImageView;
import com.aliyun.ai.viapi.util.DeviceOrientationListener;
import com.aliyun.ai.viapi.util.ScreenUtils;
import com.aliyun.ai.viapi.util.ThreadExecutor;

import kotlin.Unit;
import unnamed.BodySportRenderer;
import unnamed.Callbacks;
import unnamed.CameraRenderer;
import unnamed.DetectResult;
import unnamed.EglUtils;
import unnamed.FeedbackBean;
import unnamed.FrameCallback;
import unnamed.PoseStatus;

/**
 * Counts a sport live on the camera: the count, the counter's tips, and where to stand while the
 * member is out of place.
 */
public class BodySportFragment extends Fragment implements FrameCallback {
    /**
     * Keys shared by newInstance, which writes the arguments, and onCreate, which reads them back,
     * so both sides must change together.
     */
    private static final String KEY_MODEL_PATH = "key_model_path";
    private static final String KEY_DATS_PATH = "key_dats_path";
    private static final String KEY_IS_VERTICAL_DETECT = "key_is_vertical_detect";
    private static final String KEY_SPORT_FEEDBACK_BEAN = "key_sport_feedback_bean";

    private BodySportRenderer detector;
    private CameraRenderer camera;
    /**
     * Filled by every detectNv21 call and reused across frames. The posted UI task reads them only
     * when it runs, which may be after a later frame has written them again.
     */
    private final OVCountResult countResult = new OVCountResult();
    private final DetectResult detectResult = new DetectResult();
    private FeedbackBean feedbackBean;
    private TextView countView;
    private TextView tipsView;
    /**
     * Detection mode passed with each frame. It is 1 until onViewCreated asks the camera, and
     * after that it is the camera id from each viewport change.
     */
    private int mode = 1;

    /**
     * The feedback bean travels through the Bundle as a Serializable, so it comes back as a copy
     * that survives the fragment being recreated.
     */
    public static Fragment newInstance(String modelPath, String datsPath, boolean verticalDetect, FeedbackBean feedbackBean, boolean unused) {
        BodySportFragment fragment = new BodySportFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MODEL_PATH, modelPath);
        args.putString(KEY_DATS_PATH, datsPath);
        args.putBoolean(KEY_IS_VERTICAL_DETECT, verticalDetect);
        args.putSerializable(KEY_SPORT_FEEDBACK_BEAN, feedbackBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // start first stops any listener still running, and onDestroy stops this one.
        DeviceOrientationListener.start(requireContext());
        ScreenUtils.setFullScreen(requireActivity());
        Bundle args = requireArguments();
        feedbackBean = (FeedbackBean) args.getSerializable(KEY_SPORT_FEEDBACK_BEAN);
        detector = new BodySportRenderer(requireContext());
        // Set before the asynchronous init below starts. onFrame later reads the outcome of this
        // check from detectResult.distanceOk.
        detector.checkDistance = true;
        detector.initDetectAsync(args.getString(KEY_MODEL_PATH), args.getString(KEY_DATS_PATH), args.getBoolean(KEY_IS_VERTICAL_DETECT));
        // The callback may arrive off the main thread, so the tip is posted there. OK poses leave
        // the current tip alone. The lambda returns Unit.INSTANCE because the callback is a Kotlin
        // function type.
        Callbacks.setPoseCallback(pose -> {
            if (pose.status != PoseStatus.OK) ThreadExecutor.runOnMainThread(() -> showTip(pose.message));
            return Unit.INSTANCE;
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_body_sport, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GLImageView glView = view.findViewById(R.id.gl_surface);
        // The GL version is set before the renderer is attached below.
        glView.setEGLContextClientVersion(EglUtils.getGlVersion(requireContext()));
        // Passing this fragment as the FrameCallback routes the surface callbacks and onFrame
        // here.
        camera = new CameraRenderer(requireActivity(), glView, this);
        mode = camera.getMode();
        glView.setViewRenderer(camera);
        countView = view.findViewById(R.id.tv_detect_result_count);
        tipsView = view.findViewById(R.id.tv_tips);
        view.findViewById(R.id.icon_back).setOnClickListener(v -> requireActivity().getSupportFragmentManager().popBackStack());
        view.findViewById(R.id.icon_switch_camera).setOnClickListener(v -> camera.switchCamera());
    }

    /**
     * A tip that arrives before the view exists is dropped. A null or empty tip hides the view but
     * keeps its space in the layout.
     */
    private void showTip(String tip) {
        if (tipsView == null) return;
        tipsView.setVisibility(tip == null || tip.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        tipsView.setText(tip);
    }

    @Override
    public void onSurfaceCreated() {
        // Runs once the GL surface exists. When the surface ends, only the output framebuffer is
        // freed, while the detector itself lives until onDestroy.
        detector.init();
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    @Override
    public void onSurfaceDestroyed() {
        detector.releaseOutputFramebuffer();
    }

    @Override
    public void onViewportChanged(int cameraId, int cameraOrientation) {
        // After a camera switch this changes the mode that the next onFrame passes to the
        // detector.
        mode = cameraId;
    }

    @Override
    public int onFrame(byte[] nv21, int textureId, int width, int height, float[] texMatrix, float[] mvpMatrix, long timestamp) {
        // Returns the texture that holds the drawn result, or 0 or less when nothing was drawn.
        int drawn = detector.detectNv21(textureId, nv21, width, height, mode, countResult, detectResult);
        if (drawn > 0) {
            // Read now so the posted task shows this frame's total, even if later frames change
            // countResult first.
            int total = countResult.getTotalNum();
            ThreadExecutor.runOnMainThread(() -> {
                countView.setText(String.valueOf(total));
                // The counter's tips replace the pose tip only while the distance check passes.
                if (detectResult.distanceOk) VideoSportFragment.updateTips(tipsView, countResult, feedbackBean);
            });
        }
        // A result texture of 5 is shown as it is. A result of 0 falls back to the camera's own
        // texture.
        return drawn > 0 ? drawn : textureId;
    }

    @Override
    public void onPause() {
        super.onPause();
        camera.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        camera.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pose callback is cleared first so it can post no more tips for a fragment that is
        // going away.
        Callbacks.setPoseCallback(null);
        detector.release();
        DeviceOrientationListener.stop();
    }
}
