/*
 * Runs body tracking on each camera frame and draws the found skeleton over a copy of that frame.
 * start, called on the GL thread, checks the licence, loads the model chosen by the mode, and
 * makes the rotator and a frame buffer. detect then tracks the NV21 bytes, copies the camera
 * texture through the rotator, and draws bones and points onto that copy through the frame buffer.
 * stop frees the GL objects and release frees the tracker handle, so the mode must be set before
 * start for it to pick the model.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.opengl.GLES20;

import com.aliyun.ai.viapi.OVBodyTrack;
import com.aliyun.ai.viapi.result.OVBodyTrackInfo;
import com.aliyun.ai.viapi.util.AssetsProvider;
import com.aliyun.ai.viapi.util.ThreadExecutor;
import com.aliyun.ai.viapi.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds a body's key points in the camera's frames, standing or lying (the mode), and draws them
 * over the frame. It works while its licence holds; otherwise the frame is shown as it is.
 */
public class BodyDetector {
    /** Bones, as pairs of key point numbers. */
    private static final int[] BONES = {4, 3, 3, 2, 2, 1, 1, 0, 1, 5, 5, 6, 6, 7, 0, 1, 1, 14, 14, 8, 8, 9, 9, 10, 14, 11, 11, 12, 12, 13};

    private final Context context;
    /**
     * The native tracker; its handle exists only while ready is true, and release destroys it.
     */
    private final OVBodyTrack tracker = new OVBodyTrack();
    /**
     * One result object reused for every frame; detect clears it before each tracking call so no
     * body from an earlier frame remains.
     */
    private final OVBodyTrackInfo info = new OVBodyTrackInfo();
    private int mode;
    /**
     * True only when both the licence check and the handle creation returned 0.
     */
    private boolean ready;
    private TextureRotator rotator;
    /**
     * GL frame buffer id, 0 when there is none; the rotated texture is attached to it so the
     * renderers draw onto that texture.
     */
    private final int[] frameBuffer = new int[1];
    /**
     * Made at the first detected frame and remade when the frame size changes, since they are
     * built for one size.
     */
    private PointRenderer points;
    private LineRenderer lines;
    /**
     * The frame size the renderers were built for.
     */
    private int width;
    private int height;

    public BodyDetector(Context context) {
        this.context = context;
    }

    /** Standing (0) or lying (1). */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Checks the licence and loads the model, on the GL thread as the surface comes. */
    public void start() {
        // A non-zero licence status skips model loading and carries through as the failure code.
        int status = tracker.nativeCheckLicense(AssetsProvider.getReleaseLicenseFilePath(), AssetsProvider.getAIBodyActionCounterLicenseFilePath());
        if (status == 0) {
            // Mode 0 loads the standing model; any other value loads the other model.
            status = tracker.nativeBodyTrackCreateHandle(mode == 0 ? AssetsProvider.getBodyTrackStandingModelsPath() : AssetsProvider.getBodyTrackModelsPath());
        }
        ready = status == 0;
        if (!ready) {
            int code = status;
            // status is reassigned above, so it is copied to a final local for the lambda; the
            // toast goes to the main thread because start runs on the GL thread.
            ThreadExecutor.runOnMainThread(() -> ToastUtils.show(context, "body track fail code:" + code));
        }
        // The rotator and frame buffer are made even when not ready; detect still returns -1 at
        // once in that case.
        rotator = new TextureRotator();
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
    }

    /** Gives the frame with the body drawn on it, or -1 when nothing could be detected. */
    public int detect(int texture, byte[] nv21, int frameWidth, int frameHeight, int cameraId, int rotation) {
        // -1 when tracking did not start or stop has already run.
        if (!ready || rotator == null) return -1;
        info.clear();
        // A non-zero tracker return means no result for this frame, so nothing is copied or drawn.
        if (tracker.startBodyTrackNv21(nv21, frameWidth, frameHeight, cameraId, rotation, 0, info) != 0) return -1;
        // The camera texture drawn through the rotator with identity matrices; its id is both the
        // drawing target and the result.
        int drawn = rotator.rotate(texture, frameWidth, frameHeight, EglUtils.IDENTITY_MATRIX, EglUtils.IDENTITY_MATRIX);
        // For example, a switch from 1280x720 to 720x1280 frames rebuilds both renderers for the
        // new size.
        if (points == null || width != frameWidth || height != frameHeight) {
            width = frameWidth;
            height = frameHeight;
            points = new PointRenderer(context, width, height);
            lines = new LineRenderer(context, width, height);
        }
        // Attaching the copy to the frame buffer makes the following line and point draws land on
        // it, over a viewport of the frame's size.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, drawn, 0);
        GLES20.glViewport(0, 0, width, height);
        if (info.getObjects() != null) {
            for (OVBodyTrackInfo.TrackObject body : info.getObjects()) {
                OVBodyTrackInfo.BodyPoint[] keyPoints = body.getLandmarks().getPoints();
                List<PointF> bones = new ArrayList<>();
                // Walks BONES two numbers at a time, each pair one bone from its first key point
                // to its second; the 30 numbers give 15 bones, and i + 1 < length keeps an odd
                // trailing number from being read.
                for (int i = 0; i + 1 < BONES.length; i += 2) {
                    // A bone whose end number is beyond the points the tracker gave is skipped.
                    if (BONES[i + 1] >= keyPoints.length) continue;
                    OVBodyTrackInfo.BodyPoint start = keyPoints[BONES[i]];
                    OVBodyTrackInfo.BodyPoint end = keyPoints[BONES[i + 1]];
                    // Only bones whose two ends both have a positive score are kept, so the list
                    // holds start, end, start, end in pairs.
                    if (start.getInfo().getScore() > 0 && end.getInfo().getScore() > 0) {
                        bones.add(new PointF(start.getPt().getX(), start.getPt().getY()));
                        bones.add(new PointF(end.getPt().getX(), end.getPt().getY()));
                    }
                }
                // Bones go down first in blue at width 4, then points in red at size 8, so points
                // are drawn over the lines.
                lines.drawLines(bones.toArray(new PointF[0]), Color.BLUE, 4f);
                for (OVBodyTrackInfo.BodyPoint point : keyPoints) {
                    if (point.getInfo().getScore() > 0) points.drawPoint(point.getPt(), Color.RED, 8f);
                }
            }
        }
        // Unbinds so the caller's next draw goes to the default frame buffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return drawn;
    }

    /** Ends the GL work, on the GL thread as the surface goes. */
    public void stop() {
        // Frees only the GL objects made in start; the tracker handle is left for release.
        if (rotator != null) rotator.release();
        if (frameBuffer[0] != 0) GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
        rotator = null;
        frameBuffer[0] = 0;
        // Clearing points makes detect rebuild both renderers on the next surface.
        points = null;
    }

    public void release() {
        // The handle is destroyed only if start made it; ready false afterwards makes detect
        // return -1.
        if (ready) tracker.nativeBodyTrackDestroy();
        ready = false;
    }
}
