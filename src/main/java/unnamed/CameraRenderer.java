/*
 * Runs the camera preview on a GLSurfaceView's render thread. When the surface is created it makes
 * an external texture and a SurfaceTexture, then opens the camera, which streams images into that
 * texture and NV21 bytes into reused callback buffers. Each new texture image requests a render;
 * onDrawFrame latches it, hands the latest bytes and texture to the FrameCallback, and draws the
 * texture that comes back, or the camera's own texture. Opening, closing and switching the camera
 * run in queued events, so they happen on the GL thread with the texture they bind to.
 */
package unnamed;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import com.aliyun.ai.viapi.ui.widget.GLImageView;
import com.aliyun.ai.viapi.util.Logs;
import com.aliyun.ai.viapi.util.TakePictureUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Shows the camera through a GL view: the preview goes into an external texture and its NV21
 * bytes into a buffer, each frame goes to the screen's {@link FrameCallback}, and the texture it
 * gives back is drawn. The camera in use is its mode: 1 the front camera, 0 the back one.
 */
@SuppressWarnings("deprecation")
public class CameraRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener, Camera.PreviewCallback {
    private static final String TAG = "CameraRenderer";
    /**
     * Requested preview size; the camera may settle on another, which openCamera reads back.
     */
    private static final int PREVIEW_WIDTH = 1280;
    private static final int PREVIEW_HEIGHT = 720;

    private final Activity activity;
    private final GLImageView view;
    private final FrameCallback callback;
    private RenderCallback renderCallback;
    /**
     * Written on the GL thread by switchCamera and readable from other threads, hence volatile.
     */
    private volatile int mode = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private volatile boolean showDebug;
    private volatile boolean renderEnabled = true;
    /**
     * Set from outside, read and cleared in onDrawFrame, so one request saves one frame.
     */
    private volatile boolean takeSegmentation;
    private Camera camera;
    private int cameraOrientation;
    private SurfaceTexture surfaceTexture;
    private final int[] oesTexture = new int[1];
    private final float[] texMatrix = new float[16];
    /**
     * The latest preview bytes; guarded by this object's lock, since onPreviewFrame writes it on
     * the preview callback's thread while onDrawFrame reads it on the GL thread.
     */
    private byte[] frame;
    private int previewWidth = PREVIEW_WIDTH;
    private int previewHeight = PREVIEW_HEIGHT;
    private int viewWidth;
    private int viewHeight;
    private Filter screen;
    private TextureRotator screenOes;
    /**
     * Time of the previous drawn frame, 0 before the first; the gap to it gives the frame rate.
     */
    private long frameTime;

    public CameraRenderer(Activity activity, GLImageView view, FrameCallback callback) {
        this(activity, view, callback, true);
    }

    /** The screens detect upright frames whichever way; verticalDetect is theirs to use. */
    public CameraRenderer(Activity activity, GLImageView view, FrameCallback callback, boolean verticalDetect) {
        this.activity = activity;
        this.view = view;
        this.callback = callback;
    }

    public int getMode() {
        return mode;
    }

    public void setShowDebug(boolean showDebug) {
        this.showDebug = showDebug;
    }

    public void setRenderCallback(RenderCallback renderCallback) {
        this.renderCallback = renderCallback;
    }

    /** While off, frames are shown as the camera gives them, without the screen's processing. */
    public void setRenderEnabled(boolean enabled) {
        this.renderEnabled = enabled;
    }

    /** Saves the next frame shown as a picture. */
    public void takeSegmentation(boolean take) {
        this.takeSegmentation = take;
    }

    public void switchCamera() {
        if (view == null) return;
        // Queued so the camera is closed and reopened on the GL thread, where openCamera binds it
        // to the surface texture.
        view.queueEvent(() -> {
            closeCamera();
            mode = mode == Camera.CameraInfo.CAMERA_FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            openCamera();
        });
    }

    public void onResume() {
        if (view != null) view.onResume();
    }

    public void onPause() {
        if (view == null) return;
        // Closes the camera on the GL thread before the view pauses and its GL context may go;
        // onSurfaceDestroyed lets the callback free its GL work on that thread too.
        view.queueEvent(() -> {
            closeCamera();
            callback.onSurfaceDestroyed();
        });
        view.onPause();
    }

    private void openCamera() {
        try {
            camera = Camera.open(mode);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mode, info);
            cameraOrientation = info.orientation;
            Camera.Parameters parameters = camera.getParameters();
            // An unsupported size makes setParameters throw, which the catch turns into a closed
            // camera.
            parameters.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
            camera.setParameters(parameters);
            // Read back because the camera may have adjusted the size; every buffer is sized from
            // it.
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            // NV21 is a full-size luma plane plus a half-size interleaved chroma plane: 1280x720
            // gives 921600 + 460800 = 1382400 bytes.
            frame = new byte[previewWidth * previewHeight * 3 / 2];
            // One buffer is queued here; after the first frame onPreviewFrame queues the initial
            // frame array too, so two buffers then take turns.
            camera.addCallbackBuffer(new byte[frame.length]);
            camera.setPreviewCallbackWithBuffer(this);
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
            // Tells the callback which camera and sensor angle the frames come from.
            callback.onViewportChanged(mode, cameraOrientation);
        } catch (Exception e) {
            // Any failure releases what was opened and leaves camera null.
            Logs.e(TAG, "camera " + mode + " not opened: " + e.getMessage());
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera == null) return;
        // The callback is removed before stopping so no frame is delivered into a released camera.
        camera.setPreviewCallbackWithBuffer(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Made here because the texture and SurfaceTexture need the GL context that exists only
        // from this point.
        EglUtils.createOesTexture(oesTexture);
        surfaceTexture = new SurfaceTexture(oesTexture[0]);
        surfaceTexture.setOnFrameAvailableListener(this);
        screen = new Filter();
        screenOes = new TextureRotator();
        callback.onSurfaceCreated();
        // The camera opens last, once the texture it previews into exists.
        openCamera();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        callback.onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (surfaceTexture == null) return;
        // Latches the newest camera image into the external texture; the transform matrix read
        // next belongs to that same image.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);
        int shown = oesTexture[0];
        byte[] nv21;
        // Only the reference is taken under the lock, keeping the critical section short against
        // onPreviewFrame.
        synchronized (this) {
            nv21 = frame;
        }
        if (renderEnabled && nv21 != null) {
            // The callback gets the camera texture, its transform, the frame size and timestamp,
            // and returns the texture to show.
            shown = callback.onFrame(nv21, oesTexture[0], previewWidth, previewHeight, texMatrix, EglUtils.IDENTITY_MATRIX, surfaceTexture.getTimestamp());
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // A result equal to the camera texture, or 0 or below (for example -1), shows the external
        // texture through the OES rotator with the camera's transform; any other id is a 2D
        // texture drawn with identity matrices.
        if (shown == oesTexture[0] || shown <= 0) screenOes.draw(oesTexture[0], viewWidth, viewHeight, texMatrix, EglUtils.IDENTITY_MATRIX);
        else screen.draw(shown, viewWidth, viewHeight, EglUtils.IDENTITY_MATRIX, EglUtils.IDENTITY_MATRIX);
        if (takeSegmentation) {
            takeSegmentation = false;
            // RGBA at 4 bytes a pixel, so a 1080x1920 view needs 8294400 bytes; read right after
            // the draw so the saved picture is the frame just shown.
            ByteBuffer pixels = ByteBuffer.allocateDirect(viewWidth * viewHeight * 4).order(ByteOrder.nativeOrder());
            GLES20.glReadPixels(0, 0, viewWidth, viewHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            TakePictureUtil.captureRGBAOutput("camera_output_", pixels, viewWidth, viewHeight, null);
        }
        long now = SystemClock.elapsedRealtime();
        if (renderCallback != null) {
            // Rate from the gap since the last frame, so 40 ms gives 25 fps; the now > frameTime
            // test keeps the gap positive, which the integer division in the log line needs.
            if (frameTime > 0 && now > frameTime) renderCallback.onFpsChange(1000.0 / (now - frameTime));
            renderCallback.onRenderFinished();
        }
        if (showDebug && frameTime > 0 && now > frameTime) Logs.i(TAG, "fps " + 1000 / (now - frameTime));
        frameTime = now;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (view != null) view.requestRender();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        synchronized (this) {
            byte[] last = frame;
            frame = data;
            // Gives the previous array back to the camera to refill; if its length no longer
            // matches, a new array of the current length is queued instead.
            if (last != null && last.length == data.length) camera.addCallbackBuffer(last);
            else camera.addCallbackBuffer(new byte[data.length]);
        }
    }
}
