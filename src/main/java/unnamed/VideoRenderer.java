/*
 * A GLSurfaceView renderer that plays a file through AvPlayer into an OES texture made on the GL
 * thread. play and startDetect queue a request onto that thread, and startPlayer starts a player
 * only once the Surface exists, so a request made before onSurfaceCreated is carried out there.
 * Each decoded frame asks for a render, and onDrawFrame latches it, passes it through the
 * Listener's two hooks and draws the returned texture to the view. The Surface and SurfaceTexture
 * are created and released on the GL thread.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.aliyun.ai.viapi.ui.widget.GLImageView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Plays a video file into a GL view: {@link AvPlayer} decodes it into an external texture, each
 * frame goes to the screen's {@link Listener}, and the texture it gives back is drawn.
 */
public class VideoRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener, AvPlayer.VideoListener {

    /** What a video screen does with the frames, on the GL thread. */
    public interface Listener {
        /**
         * Called on the GL thread once the OES texture, Surface and drawers exist, just before a
         * pending play request is started.
         */
        void onSurfaceCreated();

        /**
         * Called from release on the GL thread, before the Surface and SurfaceTexture are
         * released.
         */
        void onSurfaceDestroyed();

        void onSurfaceChanged(GL10 gl, int width, int height);

        /** Gives the texture to draw before the frame is processed; by default the frame itself. */
        default int onPreDrawFrame(int texture, int width, int height, float[] texMatrix, float[] mvpMatrix, float[] inverseMatrix, int rotation) {
            // Returning the texture unchanged passes the raw OES frame on to onDrawFrame.
            return texture;
        }

        /** Gives the texture to show: the frame's, or one drawn from it. */
        int onDrawFrame(int texture, int width, int height, float[] texMatrix, float[] mvpMatrix, float[] inverseMatrix, int rotation);
    }

    /** Hears the playback: prepared, started, at its end, or failed. */
    public interface OnMediaEventListener {
        default void onPrepared() {
        }

        default void onPlaybackStart() {
        }

        default void onPlaybackComplete() {
        }

        default void onError(String error) {
        }
    }

    /**
     * Replaced by startDetect on the caller's thread and read by startPlayer on the GL thread.
     */
    private String path;
    private final GLImageView view;
    private final Listener listener;
    private OnMediaEventListener mediaListener;
    private AvPlayer player;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    /**
     * A one-element array, so createOesTexture can fill in the generated texture id.
     */
    private final int[] oesTexture = new int[1];
    private final float[] texMatrix = new float[16];
    private Filter screen;
    private TextureRotator screenOes;
    /**
     * These are volatile because onVideoSize writes them while onDrawFrame reads them on the GL
     * thread; they stay 0 until the player reports a size.
     */
    private volatile int videoWidth;
    private volatile int videoHeight;
    private volatile int rotation;
    private int viewWidth;
    private int viewHeight;
    /**
     * Set only on the GL thread. It lets a play() made before the surface exists take effect later
     * in onSurfaceCreated.
     */
    private boolean playRequested;

    public VideoRenderer(String path, boolean unused, GLImageView view, Listener listener) {
        this.path = path;
        this.view = view;
        this.listener = listener;
    }

    public void setOnMediaEventListener(OnMediaEventListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * Returns 0 before any player exists or after one fails to start.
     */
    public float getFps() {
        return player == null ? 0 : player.getFrameRate();
    }

    /** Starts the video from its beginning, once the GL surface is there. */
    public void play() {
        // Queued so that playRequested and player are set on the same thread that creates the
        // surface.
        view.queueEvent(() -> {
            playRequested = true;
            startPlayer();
        });
    }

    /** Plays another video (or the same one again) from its beginning. */
    public void startDetect(String path) {
        this.path = path;
        view.queueEvent(() -> {
            // The old player is stopped and cleared; otherwise the player != null guard in
            // startPlayer would skip the new path.
            if (player != null) player.stop();
            player = null;
            playRequested = true;
            startPlayer();
        });
    }

    private void startPlayer() {
        // There are three guards: with no surface yet, onSurfaceCreated retries later; with no
        // request, nothing starts; with a running player, nothing starts again.
        if (surface == null || !playRequested || player != null) return;
        try {
            player = new AvPlayer(surface, path);
            player.setFrameListener(this);
            player.startPlayback();
            // Prepared and started are both reported right after startPlayback returns, in that
            // order.
            if (mediaListener != null) {
                mediaListener.onPrepared();
                mediaListener.onPlaybackStart();
            }
        } catch (Exception e) {
            // Clearing player lets a later play() or startDetect try again.
            player = null;
            if (mediaListener != null) mediaListener.onError("无法播放视频: " + e.getMessage());
        }
    }

    public void pause() {
        if (player != null) player.pause();
    }

    public void resume() {
        if (player != null) player.resume();
    }

    /**
     * Playback is paused before the GL view, and onResume reverses that order.
     */
    public void onPause() {
        pause();
        view.onPause();
    }

    public void onResume() {
        view.onResume();
        resume();
    }

    /**
     * The player is stopped on the caller's thread, while the listener and the surface objects are
     * released on the GL thread.
     */
    public void release() {
        if (player != null) player.stop();
        player = null;
        view.queueEvent(() -> {
            listener.onSurfaceDestroyed();
            if (surface != null) surface.release();
            if (surfaceTexture != null) surfaceTexture.release();
            surface = null;
            surfaceTexture = null;
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        EglUtils.createOesTexture(oesTexture);
        surfaceTexture = new SurfaceTexture(oesTexture[0]);
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
        screen = new Filter();
        screenOes = new TextureRotator();
        listener.onSurfaceCreated();
        // Starts a play request that arrived before the surface existed.
        startPlayer();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        listener.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Nothing is drawn before onSurfaceCreated or after release.
        if (surfaceTexture == null) return;
        // Latches the newest decoded frame into the OES texture; this needs the GL context
        // current, so it happens here.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);
        // Until the video size is known, the view size is used; e.g. before onVideoSize a
        // 1080x1920 view gives 1080x1920.
        int width = videoWidth > 0 ? videoWidth : viewWidth;
        int height = videoHeight > 0 ? videoHeight : viewHeight;
        int frame = listener.onPreDrawFrame(oesTexture[0], width, height, texMatrix, EglUtils.IDENTITY_MATRIX, EglUtils.IDENTITY_MATRIX, rotation);
        int shown = listener.onDrawFrame(frame, width, height, texMatrix, EglUtils.IDENTITY_MATRIX, EglUtils.IDENTITY_MATRIX, rotation);
        // Rebinds the screen's framebuffer, since the listener may leave one of its own bound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // When the listener gives back the OES texture or no texture (0 or less), the raw frame is
        // drawn with the SurfaceTexture's transform. A 2D texture it made is drawn with identity
        // matrices instead.
        if (shown == oesTexture[0] || shown <= 0) screenOes.draw(oesTexture[0], viewWidth, viewHeight, texMatrix, EglUtils.IDENTITY_MATRIX);
        else screen.draw(shown, viewWidth, viewHeight, EglUtils.IDENTITY_MATRIX, EglUtils.IDENTITY_MATRIX);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Each decoded frame asks the view for a render, and onDrawFrame then runs on the GL
        // thread.
        view.requestRender();
    }

    /**
     * rotation is handed to both listener hooks on every frame.
     */
    @Override
    public void onVideoSize(int width, int height, int rotation) {
        this.videoWidth = width;
        this.videoHeight = height;
        this.rotation = rotation;
    }

    @Override
    public void onEndOfStream() {
        // player is not cleared at the end, so play() does nothing until startDetect or release
        // clears it.
        if (mediaListener != null) mediaListener.onPlaybackComplete();
    }
}
