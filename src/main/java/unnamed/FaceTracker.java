/*
 * Runs a native face tracker on OpenGL camera textures and paints the detected landmarks back onto
 * them. processFrame turns the camera texture upright through TextureRotator, copies it into an
 * owned framebuffer and reads it back as RGBA bytes, hands those to OVFaceTrack, draws rectangles
 * and points into the upright texture through a second framebuffer, then rotates it back through
 * Filter and returns that texture id. The lock and initialized flag are shared by initDetector,
 * destroy and processFrame, so the native handle can't be freed while a frame is being tracked.
 * Call initGlResources on the GL thread and initDetector or initDetectorAsync before processFrame,
 * which returns -1 until the detector is ready.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.aliyun.ai.viapi.OVFaceTrack;
import com.aliyun.ai.viapi.core.data.OVDataType;
import com.aliyun.ai.viapi.core.data.OVImageFormat;
import com.aliyun.ai.viapi.result.OVFaceTrackInfo;
import com.aliyun.ai.viapi.result.OVPoint2f;
import com.aliyun.ai.viapi.result.OVRect4f;
import com.aliyun.ai.viapi.util.AssetsProvider;
import com.aliyun.ai.viapi.util.DeviceOrientationListener;
import com.aliyun.ai.viapi.util.Logs;
import com.aliyun.ai.viapi.util.ToastUtils;

import io.reactivex.Completable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class FaceTracker {
    public static final String TAG = BodyDetector.class.getSimpleName();
    private static final int FLAG_FRONT = 1;
    /**
     * The same id is passed when creating the native handle and on every startFaceTrack call,
     * which ties each frame to that handle.
     */
    private final long trackId = 454L;
    /**
     * Each model file is found by joining its name to the models directory with '/'.
     */
    private static final String FACE_DET_MODEL_NAME = "face_det_0.0.1.nn";
    private static final String LMK_BASE_MODEL_NAME = "small_face_lmk_base_0.0.1.nn";
    private static final String LMK_EXTRA_MODEL_NAME = "small_face_lmk_extra_0.0.1.nn";
    private static final String EYEBALL_MODEL_NAME = "small_face_lmk_eyeball_0.0.1.nn";
    private final boolean flag = false;
    /**
     * Pass-through shader pair: positions are used as given and each fragment copies the sampled
     * texel, so a draw is a plain copy into the bound framebuffer.
     */
    private static final String VERTEX_SHADER = "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = aPosition;\n"
            + "    vTextureCoord = (aTextureCoord).xy;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";
    /**
     * Stroke width for face rectangles and the 106 landmark points; POINT_STROKE_WIDTH covers the
     * extra and eyeball points.
     */
    private static float RECT_STROKE_WIDTH = 4f;
    private static float POINT_STROKE_WIDTH = 3f;
    private int frameCount = 0;
    private final AtomicBoolean busy;
    private final OVFaceTrack faceTracker;
    /**
     * Set by initDetector, cleared by destroy, and read by processFrame both before and under
     * lock.
     */
    private final AtomicBoolean initialized;
    /**
     * Monitor shared by initDetector, destroy and processFrame so the native handle isn't torn
     * down in the middle of a frame.
     */
    private final Object lock;
    private final Context context;
    /**
     * Reused 4x4 matrix: built for the upright rotation, then rebuilt for the return rotation
     * within the same frame.
     */
    private volatile float[] transformMatrix;
    private PointRenderer pointRenderer;
    private LineRenderer rectRenderer;
    private Filter imageRenderer;
    private TextureRotator cameraRenderer;
    /**
     * Single framebuffer that drawFaceOverlay attaches to whatever texture it is given; created in
     * initGlResources.
     */
    private int[] framebufferIds;
    /**
     * Readback target reused across frames and grown only when a frame needs more bytes.
     */
    private ByteBuffer pixelBuffer;
    /**
     * Cleared and refilled by the native tracker on every processed frame, so readers see only the
     * latest frame's results.
     */
    public OVFaceTrackInfo faceTrackInfo;
    /**
     * Size the point and line renderers were built for; starts at 0x0 so the first overlay creates
     * them.
     */
    private SizeInfo viewSize;
    /**
     * Size of the owned readback texture; starts at 0x0 so the first prepareFramebuffers call
     * compares against it.
     */
    private SizeInfo textureSize;
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private int program;
    private int positionLocation;
    private int texCoordLocation;
    private int samplerLocation;
    /**
     * One framebuffer and its colour texture owned for readback, sized to textureSize and rebuilt
     * whenever that size changes.
     */
    private int[] fboIds;
    private int[] textureIds;

    /**
     * Makes no GL calls; the program, renderers and framebuffers are created later by
     * initGlResources on the GL thread.
     */
    public FaceTracker(Context context) {
        this.busy = new AtomicBoolean(false);
        this.initialized = new AtomicBoolean(false);
        this.lock = new Object();
        this.transformMatrix = new float[16];
        this.faceTrackInfo = new OVFaceTrackInfo();
        this.context = context;
        this.faceTracker = new OVFaceTrack();
        this.viewSize = new SizeInfo(0, 0);
        this.textureSize = new SizeInfo(0, 0);

        Logs.i(TAG, "create FaceTrackRenderer");
    }

    /**
     * Allocates RGBA storage with no initial data, sets linear filtering and edge clamping, and
     * attaches the texture as the framebuffer's colour target. Both bindings are reset to 0
     * afterwards so later draws don't write into this target unintentionally.
     */
    private void configureFramebufferTexture(int textureId, int fboId, int width, int height) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Deletes the owned readback texture and framebuffer and nulls both arrays, which makes
     * prepareFramebuffers treat them as missing and generate new ones.
     */
    private void releaseFramebufferTextures() {
        if (this.textureIds != null) {
            GLES20.glDeleteTextures(1, this.textureIds, 0);
            this.textureIds = null;
        }
        if (this.fboIds != null) {
            GLES20.glDeleteFramebuffers(1, this.fboIds, 0);
            this.fboIds = null;
        }
    }

    /**
     * Keeps the owned readback target matched to the requested size. After 720x1280 frames, a
     * 1280x720 frame sets sizeChanged, deletes the old pair and builds a new one; a first call at
     * 0x0 matches the initial size but still builds one because the arrays are null.
     */
    private void prepareFramebuffers(int width, int height) {
        boolean missing = false;
        boolean sizeChanged = !(width == this.textureSize.getWidth() && height == this.textureSize.getHeight());
        if (sizeChanged) {
            this.textureSize.setWidth(width);
            this.textureSize.setHeight(height);
            releaseFramebufferTextures();
        }
        if (this.fboIds == null || this.textureIds == null) {
            missing = true;
        }
        if (sizeChanged || missing) {
            this.fboIds = new int[1];
            this.textureIds = new int[1];
            GLES20.glGenFramebuffers(1, this.fboIds, 0);
            GLES20.glGenTextures(1, this.textureIds, 0);
            // Runs once, since both arrays hold a single id.
            for (int index = 0; index < 1; index++) {
                configureFramebufferTexture(this.textureIds[index], this.fboIds[index], width, height);
            }
        }
    }

    /**
     * Compiles the copy shaders and caches the attribute and sampler locations that
     * drawTextureToPixels binds; must run on the thread that owns the GL context.
     */
    private void initProgram() {
        this.program = EglUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        this.positionLocation = GLES20.glGetAttribLocation(this.program, "aPosition");
        EglUtils.checkLocation(this.positionLocation, "aPosition");
        this.texCoordLocation = GLES20.glGetAttribLocation(this.program, "aTextureCoord");
        EglUtils.checkLocation(this.texCoordLocation, "aTextureCoord");
        this.samplerLocation = GLES20.glGetUniformLocation(this.program, "sTexture");
        EglUtils.checkLocation(this.samplerLocation, "sTexture");
    }

    /**
     * Wraps initDetector in a throws Exception signature so it fits as the completion action in
     * initDetectorAsync.
     */
    private void loadModelsSafely() throws Exception {
        initDetector();
    }

    /**
     * Draws face boxes and landmark points straight into textureId by attaching it to the overlay
     * framebuffer. initGlResources must have run first, because framebufferIds[0] is read without
     * a check.
     */
    public void drawFaceOverlay(OVFaceTrackInfo info, int textureId, int width, int height) {
        // Renderers are rebuilt whenever the target size differs from the one they were made for.
        if (this.viewSize.getWidth() != width || this.viewSize.getHeight() != height) {
            this.pointRenderer = new PointRenderer(this.context, width, height);
            this.rectRenderer = new LineRenderer(this.context, width, height);
            this.viewSize.setWidth(width);
            this.viewSize.setHeight(height);
        }
        // Covers a renderer that is still null although the size already matches.
        if (this.rectRenderer == null) {
            this.rectRenderer = new LineRenderer(this.context, width, height);
            this.viewSize.setWidth(width);
            this.viewSize.setHeight(height);
        }
        if (this.pointRenderer == null) {
            this.pointRenderer = new PointRenderer(this.context, width, height);
            this.viewSize.setWidth(width);
            this.viewSize.setHeight(height);
        }
        // Attaching the caller's texture redirects the renderers' output onto the frame itself.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebufferIds[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        GLES20.glViewport(0, 0, width, height);
        // Each detected face gets its rectangle plus every point from getPoints_array.
        if (info.getFace106s() != null) {
            for (OVFaceTrackInfo.Face106 face106 : info.getFace106s()) {
                OVRect4f rect = face106.getRect();
                float left = rect.getLeft();
                float right = rect.getRight();
                float top = rect.getTop();
                float bottom = rect.getBottom();
                this.rectRenderer.drawRect(new RectF(left, top, right, bottom), -65536, RECT_STROKE_WIDTH);
                for (OVPoint2f point : face106.getPoints_array()) {
                    this.pointRenderer.drawPoint(point, -65536, RECT_STROKE_WIDTH);
                }
            }
        }
        // Extra landmarks: lips and both eyes in one shade, eyebrows in a slightly lighter red.
        if (info.getExtras() != null) {
            for (OVFaceTrackInfo.ExtraInfo extraInfo : info.getExtras()) {
                for (OVPoint2f point2 : extraInfo.getLips()) {
                    this.pointRenderer.drawPoint(point2, Color.rgb(200, 0, 0), POINT_STROKE_WIDTH);
                }
                for (OVPoint2f point22 : extraInfo.getEye_left()) {
                    this.pointRenderer.drawPoint(point22, Color.rgb(200, 0, 0), POINT_STROKE_WIDTH);
                }
                for (OVPoint2f point23 : extraInfo.getEye_right()) {
                    this.pointRenderer.drawPoint(point23, Color.rgb(200, 0, 0), POINT_STROKE_WIDTH);
                }
                for (OVPoint2f point24 : extraInfo.getEyebrow_left()) {
                    this.pointRenderer.drawPoint(point24, Color.rgb(220, 0, 0), POINT_STROKE_WIDTH);
                }
                for (OVPoint2f point25 : extraInfo.getEyebrow_right()) {
                    this.pointRenderer.drawPoint(point25, Color.rgb(220, 0, 0), POINT_STROKE_WIDTH);
                }
            }
        }
        if (info.getEyeball() != null) {
            for (OVFaceTrackInfo.EyeballInfo eyeball : info.getEyeball()) {
                // An eyeball is drawn only when its score is above zero: first its contour points,
                // then its centre.
                if (eyeball.getLeft_eyeball_score() > 0.0f) {
                    for (OVPoint2f point26 : eyeball.getLeft_eyeball_contour()) {
                        this.pointRenderer.drawPoint(point26, Color.parseColor("#FFB400"), POINT_STROKE_WIDTH);
                    }
                    OVPoint2f left_eyeball_center = eyeball.getLeft_eyeball_center();
                    this.pointRenderer.drawPoint(left_eyeball_center, Color.parseColor("#FFB400"), POINT_STROKE_WIDTH);
                }
                if (eyeball.getRight_eyeball_score() > 0.0f) {
                    for (OVPoint2f point27 : eyeball.getRight_eyeball_contour()) {
                        this.pointRenderer.drawPoint(point27, Color.parseColor("#FFB400"), POINT_STROKE_WIDTH);
                    }
                    OVPoint2f right_eyeball_center = eyeball.getRight_eyeball_center();
                    this.pointRenderer.drawPoint(right_eyeball_center, Color.parseColor("#FFB400"), POINT_STROKE_WIDTH);
                }
            }
        }
        // Restores the default framebuffer so later draws stop writing into the caller's texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Frees the native tracker handle at most once per initialization, under lock so it can't run
     * during processFrame's tracking; GL objects are released separately. initDetector can create
     * the handle again afterwards.
     */
    public void destroy() {
        synchronized (this.lock) {
            if (this.initialized.get()) {
                this.faceTracker.nativeFaceTrackDestroy();
                this.initialized.set(false);
            }
        }
    }

    /**
     * Copies cameraTextureId into the owned readback texture with the pass-through program, then
     * reads it back as RGBA bytes. The same buffer is returned on every call, so the next frame
     * overwrites its contents.
     */
    public ByteBuffer drawTextureToPixels(int cameraTextureId, int textureWidth, int textureHeight) {
        // Needs width*height*4 bytes: a 720x1280 frame takes 3,686,400, and a smaller later frame
        // reuses the larger buffer.
        if (this.pixelBuffer == null || textureWidth * textureHeight * 4 > this.pixelBuffer.limit()) {
            this.pixelBuffer = ByteBuffer.allocateDirect((textureWidth * textureHeight) * 4);
        }
        prepareFramebuffers(textureWidth, textureHeight);
        // Quad buffers are built once in direct, native-order storage, which is what
        // glVertexAttribPointer reads from.
        if (this.vertexBuffer == null) {
            float[] fullRectangleVertexCoords = VertexData.VERTEX_COORDS;
            this.vertexBuffer = ByteBuffer.allocateDirect(fullRectangleVertexCoords.length * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            this.vertexBuffer.clear();
            // position(0) rewinds after the put so GL starts reading at the first vertex.
            this.vertexBuffer.put(fullRectangleVertexCoords).position(0);
        }
        if (this.texCoordBuffer == null) {
            float[] fullRectangleTextureCoords = VertexData.TEXTURE_COORDS;
            this.texCoordBuffer = ByteBuffer.allocateDirect(fullRectangleTextureCoords.length * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            this.texCoordBuffer.clear();
            this.texCoordBuffer.put(fullRectangleTextureCoords).position(0);
        }

        GLES20.glUseProgram(this.program);

        // Two floats per vertex for both attributes, matching the four-vertex strip drawn below.
        GLES20.glVertexAttribPointer(this.positionLocation, 2, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
        GLES20.glEnableVertexAttribArray(this.positionLocation);

        GLES20.glVertexAttribPointer(this.texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, this.texCoordBuffer);
        GLES20.glEnableVertexAttribArray(this.texCoordLocation);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, cameraTextureId);
        // The sampler reads texture unit 0, where the camera texture was just bound.
        GLES20.glUniform1i(this.samplerLocation, 0);

        // Draw into the owned framebuffer, whose colour target is textureIds[0].
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.fboIds[0]);
        GLES20.glViewport(0, 0, textureWidth, textureHeight);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(this.positionLocation);
        GLES20.glDisableVertexAttribArray(this.texCoordLocation);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        // Re-attaches the owned texture so glReadPixels reads the copy just drawn.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, this.textureIds[0], 0);
        // Rewind so the readback fills the buffer from byte 0.
        this.pixelBuffer.position(0);
        GLES20.glReadPixels(0, 0, textureWidth, textureHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, this.pixelBuffer);

        GLES20.glViewport(0, 0, textureWidth, textureHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glUseProgram(0);

        return this.pixelBuffer;
    }

    public void initDetector() {
        synchronized (this.lock) {
            if (!this.initialized.get()) {
                String releaseFilePath = AssetsProvider.getReleaseLicenseFilePath();
                String releaseFilePath2 = AssetsProvider.getAIFaceTrackLicenseFilePath();
                String modelPath = AssetsProvider.getFaceLMKModelsPath();
                // Bitwise OR runs all four native calls and yields 0 only when each returned 0;
                // for example codes 0, 0, 3, 0 give 3. Different non-zero codes merge their bits,
                // so the shown code may match no single call.
                int i = this.faceTracker.nativeCheckLicense(releaseFilePath, releaseFilePath2)
                        | this.faceTracker.nativeFaceTrackCreateHandle(trackId, modelPath + '/' + FACE_DET_MODEL_NAME, modelPath + '/' + LMK_BASE_MODEL_NAME)
                        | this.faceTracker.nativeFaceTrackAddExtraModel(modelPath + '/' + LMK_EXTRA_MODEL_NAME)
                        | this.faceTracker.nativeFaceTrackAddEyeballModel(modelPath + '/' + EYEBALL_MODEL_NAME);
                // A non-zero result only shows a toast; initialized is still set below.
                if (i != 0) {
                    ToastUtils.show(context, "face track fail code:" + i);
                }
                this.initialized.set(true);
            }
        }
    }

    @SuppressLint("CheckResult")
    public void initDetectorAsync() {
        // Completable.complete() finishes at once on the single-thread scheduler, so
        // loadModelsSafely runs off the caller's thread; the returned Disposable is not kept.
        Completable.complete().subscribeOn(Schedulers.single()).subscribe(this::loadModelsSafely, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                ToastUtils.show(FaceTracker.this.context, "initDetect exception :" + throwable.toString());
            }
        });
    }

    /**
     * Creates the copy program, the rotate and filter helpers and the overlay framebuffer; must
     * run on the GL thread before processFrame or drawFaceOverlay.
     */
    public void initGlResources() {
        initProgram();
        this.cameraRenderer = new TextureRotator();
        this.imageRenderer = new Filter();

        this.framebufferIds = new int[1];
        GLES20.glGenFramebuffers(1, this.framebufferIds, 0);
    }

    /**
     * Tracks faces in one camera frame and returns a texture id ready for output, or -1 when the
     * detector isn't initialized. The frame size sets the working size; the pixels handed to the
     * tracker come from reading back the rotated camera texture.
     */
    public synchronized int processFrame(int cameraTextureId, byte[] nv21Frame, int frameWidth, int frameHeight, int cameraIndex, int rotationDegrees) {
        int processedTextureId;
        if (!this.initialized.get()) {
            return -1;
        }
        SizeInfo size = new SizeInfo(frameWidth, frameHeight);
        // Orientation is read once so both rotations in this frame use the same angle.
        int orientationAngle = DeviceOrientationListener.getOrientation().getAngle();
        synchronized (this.lock) {
            // destroy may have run since the check above.
            if (!this.initialized.get()) {
                return -1;
            }
            int sensorToDisplay;
            // rotate the camera frame upright (and mirror it for camera 1) before detection
            if (cameraIndex == 1) {
                Matrix.setIdentityM(this.transformMatrix, 0);
                // For angle 0 this is 270: the matrix rotates by -270 and the size is swapped
                // below.
                sensorToDisplay = 270 - orientationAngle;
                EglUtils.rotate(this.transformMatrix, -(sensorToDisplay % 360));
                EglUtils.flip(this.transformMatrix, true, false);
            } else {
                Matrix.setIdentityM(this.transformMatrix, 0);
                // For angle 0 this is 90, so a 1280x720 frame becomes 720x1280 after the swap.
                sensorToDisplay = orientationAngle + 90;
                EglUtils.rotate(this.transformMatrix, sensorToDisplay % 360);
            }
            // A quarter turn exchanges width and height; a turn of 0 or 180 keeps them.
            if (sensorToDisplay % 180 == 90) {
                size.swap();
            }
            int transformedTextureId = this.cameraRenderer.rotate(cameraTextureId, size.getWidth(), size.getHeight(), EglUtils.IDENTITY_MATRIX, this.transformMatrix);
            // Readback uses the swapped size, so the tracker sees upright RGBA with a stride of
            // width*4.
            ByteBuffer pixelBuffer = drawTextureToPixels(transformedTextureId, size.getWidth(), size.getHeight());
            // Cleared first so results from the previous frame don't carry into this one.
            this.faceTrackInfo.clear();
            this.faceTracker.startFaceTrack(pixelBuffer, OVImageFormat.OV_IMG_FMT_RGBA.formatType, OVDataType.OV_UINT8.intType, size.getWidth(), size.getHeight(), size.getWidth() * 4, 0, trackId, this.faceTrackInfo);

            if (this.faceTrackInfo.getFace_count() > 0) {
                OVFaceTrackInfo.Face106[] faces = this.faceTrackInfo.getFace106s();
                OVFaceTrackInfo.ExtraInfo[] extras = this.faceTrackInfo.getExtras();
                OVFaceTrackInfo.EyeballInfo[] eyeballs = this.faceTrackInfo.getEyeball();
                // faces, extras and eyeballs are all indexed by the same m, so each array must
                // hold at least face_count entries.
                for (int m = 0; m < this.faceTrackInfo.getFace_count(); m++) {
                    OVFaceTrackInfo.Face106 face106 = faces[m];
                    float[] array = face106.getVisibility_array();
                    OVPoint2f[] ovPointsArray = face106.getPoints_array();
                    Log.i("face_track", "visibility_array len = " + array.length + " , points_array len = " + ovPointsArray.length);
                    for (int n = 0; n < array.length; n++) {
                    }
                    OVFaceTrackInfo.ExtraInfo extraInfo = extras[m];
                    OVFaceTrackInfo.EyeballInfo eyeball = eyeballs[m];
                }
                processedTextureId = transformedTextureId;
                // Landmarks are drawn into the rotated texture in place, so its id stays the same.
                drawFaceOverlay(this.faceTrackInfo, processedTextureId, size.getWidth(), size.getHeight());
            } else {
                processedTextureId = transformedTextureId;
            }
            // rotate the result back for display
            if (cameraIndex == 1) {
                // For camera 1 the return matrix is built exactly like the forward one; the other
                // branch negates the forward rotation.
                Matrix.setIdentityM(this.transformMatrix, 0);
                int sensorToDisplay2 = (270 - orientationAngle) % 360;
                EglUtils.rotate(this.transformMatrix, -sensorToDisplay2);
                EglUtils.flip(this.transformMatrix, true, false);
            } else {
                Matrix.setIdentityM(this.transformMatrix, 0);
                int sensorToDisplay3 = (orientationAngle + 90) % 360;
                EglUtils.rotate(this.transformMatrix, -sensorToDisplay3);
            }
            // Filter renders the result with the return matrix, and its output texture id is what
            // the caller receives.
            int rotatedTextureId = this.imageRenderer.apply(processedTextureId, size.getWidth(), size.getHeight(), EglUtils.IDENTITY_MATRIX, this.transformMatrix);
            return rotatedTextureId;
        }
    }

    /**
     * Deletes only the overlay framebuffer and nulls it; drawFaceOverlay then needs
     * initGlResources again before further use.
     */
    public void releaseFramebuffer() {
        if (this.framebufferIds != null) {
            GLES20.glDeleteFramebuffers(1, this.framebufferIds, 0);
            this.framebufferIds = null;
        }
    }
}
