/*
 * Runs body action scoring on camera frames and draws the detected skeleton into the rendered
 * frame on the GL thread. Each frame is rotated upright into a texture by TextureRotator. The RGBA
 * and texture paths read that texture back into a CPU buffer; the NV21 path passes the camera
 * bytes instead. The native OVSportActionScore fills track info and the caller's
 * OVBodyActionScore, landmarks and bones are drawn into the rotated texture, and Filter turns it
 * back for display and returns the resulting texture id. initRenderers must run on the GL thread
 * and initDetectInBackground must finish before scoring, and all frame work holds lock.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.aliyun.ai.viapi.OVSportActionScore;
import com.aliyun.ai.viapi.core.data.OVDataType;
import com.aliyun.ai.viapi.core.data.OVImageFormat;
import com.aliyun.ai.viapi.result.OVBodyActionScore;
import com.aliyun.ai.viapi.result.OVBodyTrackInfo;
import com.aliyun.ai.viapi.result.OVPoint3f;
import com.aliyun.ai.viapi.result.OVRect4f;
import com.aliyun.ai.viapi.util.AssetsProvider;
import com.aliyun.ai.viapi.util.TakePictureUtil;
import com.aliyun.ai.viapi.util.ToastUtils;

import io.reactivex.Completable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ActionScoreRenderer {
    public static final String TAG = "ie";
    private static final String VERTEX_SHADER = "attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\nvoid main() {\n    gl_Position = aPosition;\n    vTextureCoord = (aTextureCoord).xy;\n}\n";
    private static final String FRAGMENT_SHADER = "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform sampler2D sTexture;\nvoid main() {\n    gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n";
    private static final int FRAMEBUFFER_COUNT = 1;
    private static float pointSize = 4.0f;
    /**
     * One-shot flag set by requestCapture and cleared by the first frame that saves its pixels.
     */
    private final AtomicBoolean pictureRequested = new AtomicBoolean(false);
    /**
     * True only between a successful license check plus handle creation and destroyHandle; score
     * calls return -1 while it is false.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private final TakePictureUtil pictureUtil = new TakePictureUtil();
    private final Context context;
    private final OVSportActionScore actionScoreEngine;
    /**
     * Guards the native handle, the shared mvpMatrix and trackInfo across the init thread and the
     * GL thread.
     */
    private final Object lock = new Object();
    private final boolean skipRender = false;
    /**
     * Counts frames scored through processRgba only.
     */
    private int frameCount = 0;
    /**
     * Wall-clock milliseconds spent in the most recent native scoring call, exposed through
     * getLastCostMillis.
     */
    private long lastCostMillis;
    /**
     * Size the point and line renderers were built for; drawTrackObject rebuilds them when a frame
     * of another size arrives.
     */
    private SizeInfo inputSize;
    /**
     * Size of the readback texture and framebuffer; ensureTextures recreates both when it changes.
     */
    private SizeInfo outputSize;
    private int program;
    private int positionLocation;
    private int textureCoordLocation;
    private int samplerLocation;
    /**
     * Readback target used by readFramebufferPixels; textures holds the colour attachment of
     * framebuffers[0].
     */
    private int[] framebuffers;
    private int[] textures;
    /**
     * Framebuffer used to draw overlays straight into a caller's texture; created in initRenderers
     * and required by drawTrackObject.
     */
    private int[] outputFramebuffers;
    /**
     * Scratch matrix rebuilt before every rotator and warper call, so its value only holds within
     * one locked block.
     */
    private volatile float[] mvpMatrix = new float[16];
    private TextureRotator textureRotator;
    private Filter textureWarper;
    private LineRenderer lineRenderer;
    private PointRenderer pointRenderer;
    /**
     * Reused by the NV21 path and cleared before each native call; the RGBA and texture paths use
     * a fresh local instead.
     */
    private OVBodyTrackInfo trackInfo = new OVBodyTrackInfo();
    private ByteBuffer pixelBuffer;
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureCoordBuffer;
    private boolean isFrontCamera;

    public ActionScoreRenderer(Context context) {
        this.context = context;
        this.actionScoreEngine = new OVSportActionScore();
        this.inputSize = new SizeInfo(0, 0);
        this.outputSize = new SizeInfo(0, 0);
    }

    /**
     * Static accessor used by the error callback in initDetectInBackground to reach the context.
     */
    public static Context getContext(ActionScoreRenderer renderer) {
        return renderer.context;
    }

    /**
     * Allocates RGBA storage of width by height with no initial data, sets linear filtering and
     * edge clamping, and attaches it as colour attachment 0. Both bindings are reset to 0 at the
     * end so later GL calls start from the default framebuffer and no bound texture.
     */
    private void attachTextureToFramebuffer(int textureId, int framebufferId, int width, int height) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Deletes the single readback texture and framebuffer and nulls the arrays, which is what
     * makes ensureTextures generate new ones.
     */
    private void releaseFramebuffers() {
        if (this.textures != null) {
            GLES20.glDeleteTextures(1, this.textures, 0);
            this.textures = null;
        }
        if (this.framebuffers != null) {
            GLES20.glDeleteFramebuffers(1, this.framebuffers, 0);
            this.framebuffers = null;
        }
    }

    /**
     * Returns 1 if a handle already exists, the native status if the license check or handle
     * creation fails (also shown as a toast), or 0 on success. License, parameter and model paths
     * all come from AssetsProvider; the template path is the body-track models directory plus
     * "/template.json". initialized is set only after both native calls return 0, so a failure
     * leaves a retry possible.
     */
    private int checkLicenseAndCreateHandle(String licenseDirPath, String modelPath, boolean isFrontCamera) {
        synchronized (this.lock) {
            if (this.initialized.get()) {
                return 1;
            }
            String licenseFilePath = AssetsProvider.getReleaseLicenseFilePath();
            String paramPath = AssetsProvider.getAIBodyActionScoreLicenseFilePath();
            // Stored before the license check, so the camera facing is updated even when the check
            // fails.
            this.isFrontCamera = isFrontCamera;
            int status = this.actionScoreEngine.nativeCheckLicense(licenseFilePath, paramPath);
            if (status != 0) {
                Log.e(TAG, "SportActionScoreRenderer nativeCheckLicense = status " + status);
                ToastUtils.show(this.context, "nativeCheckLicense fail code:" + status);
                return status;
            }
            String strExpireTime = this.actionScoreEngine.nativeGetLicenseExpireTime();
            Log.e(TAG, "SportActionScoreRenderer GetLicenseExpireTime" + strExpireTime);
            String modelFilesDirStanding = AssetsProvider.getBodyTrackStandingModelsPath();
            String modelFile = AssetsProvider.getBodyTrackModelsPath();
            String modelFile2 = modelFile + "/template.json";
            int status2 = this.actionScoreEngine.nativeActionScoreCreateHandle(modelFilesDirStanding, modelFile2);
            if (status2 != 0) {
                ToastUtils.show(this.context, "nativeActionScoreCreateHandle fail code:" + status2);
                return status2;
            }
            this.initialized.set(true);
            return 0;
        }
    }

    /**
     * Keeps the readback target matching the requested size. Example: after 720x1280 frames, a
     * 1280x720 frame changes outputSize, releases the old objects and allocates new ones; a second
     * 1280x720 frame reuses them.
     */
    private void ensureTextures(int width, int height) {
        boolean recreate = false;
        if (this.outputSize.getWidth() != width || this.outputSize.getHeight() != height) {
            this.outputSize.setWidth(width);
            this.outputSize.setHeight(height);
            releaseFramebuffers();
            recreate = true;
        }
        if (this.framebuffers == null || this.textures == null) {
            recreate = true;
        }
        if (recreate) {
            this.framebuffers = new int[1];
            this.textures = new int[1];
            GLES20.glGenFramebuffers(1, this.framebuffers, 0);
            GLES20.glGenTextures(1, this.textures, 0);
            for (int i = 0; i < 1; i++) {
                attachTextureToFramebuffer(this.textures[i], this.framebuffers[i], width, height);
            }
        }
    }

    /**
     * Compiles the pass-through shader that samples sTexture, and caches its attribute and uniform
     * locations for readFramebufferPixels; needs a current GL context.
     */
    private void initProgram() {
        this.program = EglUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        this.positionLocation = GLES20.glGetAttribLocation(this.program, "aPosition");
        EglUtils.checkLocation(this.positionLocation, "aPosition");
        this.textureCoordLocation = GLES20.glGetAttribLocation(this.program, "aTextureCoord");
        EglUtils.checkLocation(this.textureCoordLocation, "aTextureCoord");
        this.samplerLocation = GLES20.glGetUniformLocation(this.program, "sTexture");
        EglUtils.checkLocation(this.samplerLocation, "sTexture");
    }

    /**
     * The status code from checkLicenseAndCreateHandle is dropped here; only thrown exceptions
     * reach the caller's error handler.
     */
    private void initDetect(String licenseDirPath, String modelPath, boolean isFrontCamera) throws Exception {
        checkLicenseAndCreateHandle(licenseDirPath, modelPath, isFrontCamera);
    }

    /**
     * NV21 path: the native engine reads the raw bytes at their original size with a row stride of
     * frameWidth, while drawing happens on the rotated texture. Both rotation choices below give
     * 90 or 270 degrees, so the size is swapped before rotating and swapped back before warping.
     * Example: a 1280x720 frame is rotated into a 720x1280 texture and the warped output is
     * 1280x720 again.
     */
    private int processNv21(int oesTextureId, byte[] imageData, int frameWidth, int frameHeight, int rotation, int frameIndex, OVBodyActionScore actionScore) {
        SizeInfo targetSize = new SizeInfo(frameWidth, frameHeight);
        synchronized (this.lock) {
            int absDegree = 0;
            // rotation value 1 gets a -270 degree turn plus a horizontal flip; any other value
            // gets a plain 90 degree turn.
            if (rotation == 1) {
                Matrix.setIdentityM(this.mvpMatrix, 0);
                EglUtils.rotate(this.mvpMatrix, -270);
                EglUtils.flip(this.mvpMatrix, true, false);
                absDegree = 270;
            } else {
                Matrix.setIdentityM(this.mvpMatrix, 0);
                EglUtils.rotate(this.mvpMatrix, 90);
                absDegree = 90;
            }
            if (absDegree % 180 == 90) {
                targetSize.swap();
            }
            int rotatedTexId = this.textureRotator.rotate(oesTextureId, targetSize.getWidth(), targetSize.getHeight(), EglUtils.IDENTITY_MATRIX, this.mvpMatrix);
            long startMs = System.currentTimeMillis();
            // Clearing the shared trackInfo keeps objects from the previous frame from being drawn
            // again if the native call reports fewer.
            this.trackInfo.clear();
            this.actionScoreEngine.nativeStartActionScoreCountNv21(imageData, frameWidth, frameHeight, frameWidth, rotation, 0, frameIndex, this.trackInfo, actionScore);
            this.lastCostMillis = System.currentTimeMillis() - startMs;
            if (this.trackInfo.getObjects() != null) {
                for (int i = 0; i < this.trackInfo.getObjects().length; i++) {
                    OVBodyTrackInfo.TrackObject trackObject = this.trackInfo.getObjects()[i];
                    if (trackObject != null) {
                        drawTrackObject(null, trackObject, rotatedTexId, targetSize.getWidth(), targetSize.getHeight());
                    }
                }
            }
            // The second transform is built from scratch, turning the annotated texture for
            // output; for rotation 1 the front camera also gets a horizontal flip.
            int warpRotation = 0;
            if (rotation == 1) {
                Matrix.setIdentityM(this.mvpMatrix, 0);
                if (this.isFrontCamera) {
                    EglUtils.rotate(this.mvpMatrix, 90);
                    EglUtils.flip(this.mvpMatrix, true, false);
                    warpRotation = 90;
                } else {
                    EglUtils.rotate(this.mvpMatrix, -90);
                    warpRotation = 90;
                }
            } else {
                Matrix.setIdentityM(this.mvpMatrix, 0);
                EglUtils.rotate(this.mvpMatrix, 270);
                warpRotation = 270;
            }
            if (warpRotation % 180 == 90) {
                targetSize.swap();
            }
            return this.textureWarper.apply(rotatedTexId, targetSize.getWidth(), targetSize.getHeight(), EglUtils.IDENTITY_MATRIX, this.mvpMatrix);
        }
    }

    /**
     * Same rotate, score, draw and warp sequence as the NV21 path, but the engine scores RGBA
     * pixels read back from the rotated texture. The row stride passed is width times 4 bytes,
     * e.g. 2880 for a 720-wide texture.
     */
    private int processRgba(int oesTextureId, int frameWidth, int frameHeight, int rotation, int frameIndex, OVBodyActionScore actionScore) {
        SizeInfo targetSize = new SizeInfo(frameWidth, frameHeight);
        synchronized (this.lock) {
            OVBodyTrackInfo trackInfo = new OVBodyTrackInfo();
            int absDegree = 0;
            if (rotation == 1) {
                Matrix.setIdentityM(this.mvpMatrix, 0);
                EglUtils.rotate(this.mvpMatrix, -270);
                EglUtils.flip(this.mvpMatrix, true, false);
                absDegree = 270;
            } else {
                Matrix.setIdentityM(this.mvpMatrix, 0);
                EglUtils.rotate(this.mvpMatrix, 90);
                absDegree = 90;
            }
            if (absDegree % 180 == 90) {
                targetSize.swap();
            }
            int rotatedTexId = this.textureRotator.rotate(oesTextureId, targetSize.getWidth(), targetSize.getHeight(), EglUtils.IDENTITY_MATRIX, this.mvpMatrix);
            // The returned buffer is this renderer's shared pixelBuffer, so it is only valid until
            // the next readback.
            ByteBuffer rgbaData = readFramebufferPixels(rotatedTexId, targetSize.getWidth(), targetSize.getHeight());
            capturePictureIfRequested("action_score_", rgbaData, targetSize.getWidth(), targetSize.getHeight());
            long startMs = System.currentTimeMillis();
            this.actionScoreEngine.nativeStartActionScoreCount(rgbaData, OVImageFormat.OV_IMG_FMT_RGBA.formatType, OVDataType.OV_UINT8.intType, targetSize.getWidth(), targetSize.getHeight(), targetSize.getWidth() * 4, 0, frameIndex, trackInfo, actionScore);
            this.lastCostMillis = System.currentTimeMillis() - startMs;
            this.frameCount++;
            if (trackInfo.getObjects() != null) {
                for (int i = 0; i < trackInfo.getObjects().length; i++) {
                    OVBodyTrackInfo.TrackObject trackObject = trackInfo.getObjects()[i];
                    if (trackObject != null) {
                        drawTrackObject(null, trackObject, rotatedTexId, targetSize.getWidth(), targetSize.getHeight());
                    }
                }
            }
            int warpRotation = 0;
            if (rotation == 1) {
                Matrix.setIdentityM(this.mvpMatrix, 0);
                if (this.isFrontCamera) {
                    EglUtils.rotate(this.mvpMatrix, 90);
                    EglUtils.flip(this.mvpMatrix, true, false);
                    warpRotation = 90;
                } else {
                    EglUtils.rotate(this.mvpMatrix, -90);
                    warpRotation = 90;
                }
            } else {
                Matrix.setIdentityM(this.mvpMatrix, 0);
                EglUtils.rotate(this.mvpMatrix, 270);
                warpRotation = 270;
            }
            if (warpRotation % 180 == 90) {
                targetSize.swap();
            }
            return this.textureWarper.apply(rotatedTexId, targetSize.getWidth(), targetSize.getHeight(), EglUtils.IDENTITY_MATRIX, this.mvpMatrix);
        }
    }

    /**
     * Texture path: the back camera gets a 90 degree turn with swapped size, while the front
     * camera is copied with identity matrices at its original size. For output the back camera is
     * turned 90 degrees again, flipped vertically and swapped back; the front camera uses the
     * caller's preview matrices unchanged.
     */
    private int processTexture(int oesTextureId, int frameWidth, int frameHeight, float[] previewTexMatrix, float[] previewMvpMatrix, int frameIndex, OVBodyActionScore actionScore) {
        SizeInfo targetSize = new SizeInfo(frameWidth, frameHeight);
        synchronized (this.lock) {
            OVBodyTrackInfo trackInfo = new OVBodyTrackInfo();
            int rotatedTexId = 0;
            if (!this.isFrontCamera) {
                Matrix.setIdentityM(this.mvpMatrix, 0);
                EglUtils.rotate(this.mvpMatrix, 90);
                targetSize.swap();
                rotatedTexId = this.textureRotator.rotate(oesTextureId, targetSize.getWidth(), targetSize.getHeight(), EglUtils.IDENTITY_MATRIX, this.mvpMatrix);
            } else {
                rotatedTexId = this.textureRotator.rotate(oesTextureId, targetSize.getWidth(), targetSize.getHeight(), EglUtils.IDENTITY_MATRIX, EglUtils.IDENTITY_MATRIX);
            }
            ByteBuffer rgbaData = readFramebufferPixels(rotatedTexId, targetSize.getWidth(), targetSize.getHeight());
            capturePictureIfRequested("action_score_", rgbaData, targetSize.getWidth(), targetSize.getHeight());
            long startMs = System.currentTimeMillis();
            this.actionScoreEngine.nativeStartActionScoreCount(rgbaData, OVImageFormat.OV_IMG_FMT_RGBA.formatType, OVDataType.OV_UINT8.intType, targetSize.getWidth(), targetSize.getHeight(), targetSize.getWidth() * 4, 0, frameIndex, trackInfo, actionScore);
            this.lastCostMillis = System.currentTimeMillis() - startMs;
            if (trackInfo.getObjects() != null) {
                for (int i = 0; i < trackInfo.getObjects().length; i++) {
                    OVBodyTrackInfo.TrackObject trackObject = trackInfo.getObjects()[i];
                    if (trackObject != null) {
                        drawTrackObject(null, trackObject, rotatedTexId, targetSize.getWidth(), targetSize.getHeight());
                    }
                }
            }
            if (!this.isFrontCamera) {
                Matrix.setIdentityM(this.mvpMatrix, 0);
                EglUtils.rotate(this.mvpMatrix, 90);
                EglUtils.flip(this.mvpMatrix, false, true);
                targetSize.swap();
                // Here mvpMatrix goes in the texture-matrix slot and the caller's preview MVP in
                // the position slot, unlike the front-camera call below.
                return this.textureWarper.apply(rotatedTexId, targetSize.getWidth(), targetSize.getHeight(), this.mvpMatrix, previewMvpMatrix);
            }
            return this.textureWarper.apply(rotatedTexId, targetSize.getWidth(), targetSize.getHeight(), previewTexMatrix, previewMvpMatrix);
        }
    }

    /**
     * Clears the flag before saving, so each request stores at most one frame even if later frames
     * arrive during the save.
     */
    private void capturePictureIfRequested(String outputFilePath, ByteBuffer rgbaData, int width, int height) {
        if (!this.pictureRequested.get()) {
            return;
        }
        this.pictureRequested.set(false);
        TakePictureUtil.captureRGBAOutput(outputFilePath, rgbaData, width, height, null);
    }

    /**
     * Returns the native reset status, or -1 when no handle exists.
     */
    public int resetHandle() {
        synchronized (this.lock) {
            if (this.initialized.get()) {
                return this.actionScoreEngine.nativeActionScoreResetHandle();
            }
            return -1;
        }
    }

    /**
     * Clearing initialized makes score calls return -1 and lets a later init create a new handle.
     */
    public void destroyHandle() {
        synchronized (this.lock) {
            if (this.initialized.get()) {
                this.actionScoreEngine.nativeActionScoreDestroyHandle();
                this.initialized.set(false);
            }
        }
    }

    /**
     * Draws into textureId itself by attaching it to the output framebuffer, so initRenderers must
     * have run first. Points are drawn with size pointSize * 2, i.e. 8 with the default 4, and
     * bones as blue lines of width 4. The point and line renderers are created or rebuilt when
     * missing or when the size differs from inputSize.
     */
    public void drawTrackObject(Context context, OVBodyTrackInfo.TrackObject trackObject, int textureId, int width, int height) {
        if (this.inputSize.getWidth() != width || this.inputSize.getHeight() != height) {
            this.pointRenderer = new PointRenderer(context, width, height);
            this.lineRenderer = new LineRenderer(context, width, height);
            this.inputSize.setWidth(width);
            this.inputSize.setHeight(height);
        }
        if (this.lineRenderer == null) {
            this.lineRenderer = new LineRenderer(context, width, height);
            this.inputSize.setWidth(width);
            this.inputSize.setHeight(height);
        }
        if (this.pointRenderer == null) {
            this.pointRenderer = new PointRenderer(context, width, height);
            this.inputSize.setWidth(width);
            this.inputSize.setHeight(height);
        }
        // Rebinding the attachment on every call lets one framebuffer serve whichever rotated
        // texture the current frame produced.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.outputFramebuffers[0]);
        EglUtils.checkGlError("glBindFramebuffer");
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        EglUtils.checkGlError("glFramebufferTexture2D");
        GLES20.glViewport(0, 0, width, height);
        for (int i = 0; i < trackObject.getLandmarks().getCount(); i++) {
            OVPoint3f point = trackObject.getLandmarks().getPoints()[i].getPt();
            float score = trackObject.getLandmarks().getPoints()[i].getInfo().getScore();
            int color = -16776961;
            if (score > 0.0f) {
                color = -16776961;
            }
            this.pointRenderer.drawPoint(point, color, pointSize * 2.0f);
        }
        OVRect4f rect = trackObject.getDetection().getRect();
        float left = rect.getLeft();
        float right = rect.getRight();
        float top = rect.getTop();
        float bottom = rect.getBottom();
        PointF[] mStartPoints = buildSkeletonPoints(trackObject.getLandmarks().getPoints());
        this.lineRenderer.drawLines(mStartPoints, Color.BLUE, 4.0f);
        // Unbinds so drawing done after this call is not written into the caller's texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public long getLastCostMillis() {
        return this.lastCostMillis;
    }

    /**
     * Renders textureId through the pass-through program into the readback framebuffer and copies
     * the pixels into a direct RGBA buffer of width * height * 4 bytes. The buffer only grows: a
     * 720x1280 frame needs 3,686,400 bytes, and a smaller later frame reuses that allocation. The
     * same buffer object is returned on every call, so callers must consume it before the next
     * readback.
     */
    public ByteBuffer readFramebufferPixels(int textureId, int width, int height) {
        if (this.pixelBuffer == null || (width * height) * 4 > this.pixelBuffer.limit()) {
            this.pixelBuffer = ByteBuffer.allocateDirect((width * height) * 4);
        }
        ensureTextures(width, height);
        // Vertex and texture-coordinate buffers are built once from VertexData, in native byte
        // order because GL reads them directly.
        if (this.vertexBuffer == null) {
            float[] vertices = VertexData.VERTEX_COORDS;
            this.vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            this.vertexBuffer.clear();
            this.vertexBuffer.put(vertices).position(0);
        }
        if (this.textureCoordBuffer == null) {
            float[] textureCoords = VertexData.TEXTURE_COORDS;
            this.textureCoordBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            this.textureCoordBuffer.clear();
            this.textureCoordBuffer.put(textureCoords).position(0);
        }
        GLES20.glUseProgram(this.program);
        GLES20.glVertexAttribPointer(this.positionLocation, 2, GLES20.GL_FLOAT, false, 0, (Buffer) this.vertexBuffer);
        GLES20.glEnableVertexAttribArray(this.positionLocation);
        GLES20.glVertexAttribPointer(this.textureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, (Buffer) this.textureCoordBuffer);
        GLES20.glEnableVertexAttribArray(this.textureCoordLocation);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(this.samplerLocation, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffers[0]);
        GLES20.glViewport(0, 0, width, height);
        // Draws the four vertices set up above with the sampler on texture unit 0.
        GLES20.glDrawArrays(5, 0, 4);
        GLES20.glDisableVertexAttribArray(this.positionLocation);
        GLES20.glDisableVertexAttribArray(this.textureCoordLocation);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.textures[0], 0);
        // Rewinds so glReadPixels writes from the start of the buffer on each frame.
        this.pixelBuffer.position(0);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, this.pixelBuffer);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glUseProgram(0);
        return this.pixelBuffer;
    }

    /**
     * Turns key points into line segments for LineRenderer: each consecutive pair of PointF
     * entries in the result is one bone. A bone is kept only when both of its end points have a
     * score above 0. The input must hold at least 15 points, since the pair table indexes up to
     * 14.
     */
    public PointF[] buildSkeletonPoints(OVBodyTrackInfo.BodyPoint[] mBodyKeyPoints) {
        ArrayList<PointF> result = new ArrayList<>();
        for (OVBodyTrackInfo.BodyPoint iPoint : mBodyKeyPoints) {
            // Pairs of key point indices, each pair forming one bone of the skeleton
            int[] keyPointIndexs = {4, 3, 3, 2, 2, 1, 1, 0, 1, 5, 5, 6, 6, 7, 0, 1, 1, 14, 14, 8, 8, 9, 9, 10, 14, 11, 11, 12, 12, 13};
            // Steps through the 30 entries two at a time, giving 15 pairs; e.g. itemIndex 0 links
            // point 4 to point 3.
            int itemIndex = 0;
            while (itemIndex < 30) {
                int startIndex = keyPointIndexs[itemIndex];
                int endIndex = keyPointIndexs[itemIndex + 1];
                OVBodyTrackInfo.BodyPoint startPoint = mBodyKeyPoints[startIndex];
                OVBodyTrackInfo.BodyPoint endPoint = mBodyKeyPoints[endIndex];
                if (startPoint.getInfo().getScore() > 0.0f && endPoint.getInfo().getScore() > 0.0f) {
                    result.add(new PointF(startPoint.getPt().getX(), startPoint.getPt().getY()));
                    result.add(new PointF(endPoint.getPt().getX(), endPoint.getPt().getY()));
                }
                itemIndex += 2;
            }
        }
        return (PointF[]) result.toArray(new PointF[0]);
    }

    /**
     * Runs initDetect on the RxJava single-thread scheduler so the license check and model loading
     * stay off the caller's thread. Any exception it throws is shown as a toast.
     */
    @SuppressLint({"CheckResult"})
    public void initDetectInBackground(String licenseDirPath, String modelPath, boolean isFrontCamera) {
        Completable.complete().subscribeOn(Schedulers.single()).subscribe(() -> {
            initDetect(licenseDirPath, modelPath, isFrontCamera);
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                ToastUtils.show(ActionScoreRenderer.getContext(ActionScoreRenderer.this), "initDetect exception :" + t.toString());
            }
        });
    }

    /**
     * Must run on the GL thread with a current context, before any scoring or drawing, since it
     * creates the program, rotator, warper and output framebuffer.
     */
    public void initRenderers() {
        initProgram();
        this.textureRotator = new TextureRotator();
        this.textureWarper = new Filter();
        this.outputFramebuffers = new int[1];
        GLES20.glGenFramebuffers(1, this.outputFramebuffers, 0);
    }

    /**
     * Returns -1 until a native handle exists; otherwise the id of the warped output texture.
     */
    public int scoreNv21(int oesTextureId, byte[] imageData, int frameWidth, int frameHeight, int rotation, int frameIndex, OVBodyActionScore actionScore) {
        if (!this.initialized.get()) {
            return -1;
        }
        return processNv21(oesTextureId, imageData, frameWidth, frameHeight, rotation, frameIndex, actionScore);
    }

    /**
     * Returns -1 until a native handle exists. Orientation comes from isFrontCamera and the
     * preview matrices, not from the rotation argument.
     */
    public int scoreTexture(int oesTextureId, byte[] imageData, int frameWidth, int frameHeight, float[] previewTexMatrix, float[] previewMvpMatrix, int rotation, int frameIndex, OVBodyActionScore actionScore) {
        if (!this.initialized.get()) {
            return -1;
        }
        return processTexture(oesTextureId, frameWidth, frameHeight, previewTexMatrix, previewMvpMatrix, frameIndex, actionScore);
    }

    /**
     * GL-thread counterpart of initRenderers for the output framebuffer; drawTrackObject needs
     * initRenderers to run again after this.
     */
    public void releaseOutputFramebuffers() {
        if (this.outputFramebuffers != null) {
            GLES20.glDeleteFramebuffers(1, this.outputFramebuffers, 0);
            this.outputFramebuffers = null;
        }
    }

    /**
     * Does nothing while pictureUtil reports a capture in progress; otherwise the next frame read
     * back on the RGBA or texture path is saved.
     */
    public void requestCapture() {
        if (this.pictureUtil.getIsTakingPicture()) {
            return;
        }
        this.pictureRequested.set(true);
        this.pictureUtil.setStartTakePicture(true);
    }
}
