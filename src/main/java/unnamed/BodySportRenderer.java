/*
 * Takes camera frames as NV21 bytes or GL textures and rotates them upright with TextureRotator.
 * It runs native sport-pose counting on each frame, draws the landmarks and skeleton lines into
 * the rotated texture, and rotates the result back through Filter. The returned texture id is for
 * the caller to display. Call init() on the GL thread first to build the copy program, rotator,
 * filter and overlay framebuffer. initDetectAsync then creates the native handle; until it
 * succeeds, the public detect methods return -1. The detection passes, initDetector and release
 * all synchronize on lock. The passes share the scratch matrix, the readback buffers and the
 * per-frame results sent to the Callbacks listeners.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.aliyun.ai.viapi.OVSportPoseDetect;
import com.aliyun.ai.viapi.core.data.OVDataType;
import com.aliyun.ai.viapi.core.data.OVImageFormat;
import com.aliyun.ai.viapi.result.OVBodyTrackInfo;
import com.aliyun.ai.viapi.result.OVCountResult;
import com.aliyun.ai.viapi.result.OVPoint3f;
import com.aliyun.ai.viapi.result.OVRect4f;
import com.aliyun.ai.viapi.util.AssetsProvider;
import com.aliyun.ai.viapi.util.TakePictureUtil;
import com.aliyun.ai.viapi.util.ToastUtils;

import io.reactivex.Completable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import static android.opengl.GLES20.*;

public class BodySportRenderer {

    public static final String TAG = "de";
    private final Context context;
    private final OVSportPoseDetect sportPoseDetect;
    private final boolean debug = false;
    /**
     * Count of offscreen textures and framebuffers that ensureSize creates and releaseTextures
     * deletes; initDetector also returns this value when the handle already exists.
     */
    private static final int ONE = 1;
    /**
     * Set by requestTakePicture and cleared by the next saveCapture, so each request saves at most
     * one RGBA readback.
     */
    private final AtomicBoolean takePictureRequested = new AtomicBoolean(false);
    /**
     * True only after nativePoseCreateHandle succeeds and until release runs; the public detect
     * entry points check it before touching the native handle.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private final TakePictureUtil takePictureUtil = new TakePictureUtil();
    /**
     * Serializes detector creation, destruction and each detection pass so the native handle,
     * matrix and trackInfo are not used by two of them at once.
     */
    private final Object lock = new Object();
    private int program;
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private int positionLocation;
    private int texCoordLocation;
    private int samplerLocation;
    private TextureRotator textureRotator;
    /**
     * Framebuffer from init() that renderObject binds to draw landmarks straight into the rotated
     * texture; releaseOutputFramebuffer deletes it.
     */
    private int[] outFramebuffer;
    private Filter filter;
    /**
     * Readback target for readPixels, with one entry (ONE), sized to currentSize and recreated by
     * ensureSize when that size changes.
     */
    private int[] framebuffers;
    private int[] textures;
    /**
     * Size the point and line renderers were last built for; starts at 0x0 so the first
     * renderObject call builds them.
     */
    private SizeInfo lastSize;
    /**
     * Direct buffer reused across readPixels calls; it is replaced only when a frame needs more
     * bytes than its limit, so it never shrinks.
     */
    private ByteBuffer pixelBuffer;
    private PointRenderer pointRenderer;
    private LineRenderer lineRenderer;
    private SizeInfo currentSize;
    private long elapsedMillis;
    /**
     * Stored by initDetector; chooses between the two rotate-back paths in the NV21 and RGBA
     * passes and between the two transform paths in detectTexture.
     */
    private boolean mirrored;
    /**
     * Scratch transform that each pass resets to identity and rebuilds twice, once to rotate
     * upright and once to rotate back.
     */
    private volatile float[] matrix = new float[16];
    private int frameCount = 0;
    /**
     * Reused only by the NV21 path and cleared before each native call, so objects from an earlier
     * frame are never drawn again.
     */
    private OVBodyTrackInfo trackInfo = new OVBodyTrackInfo();
    public volatile boolean checkDistance = false; //是否距离检测
    public DistanceChecker distanceChecker = null; //距离检测
    /**
     * Colour passed to every drawPoint and drawLines call in renderObject.
     */
    public int color = -7671314;
    /**
     * Landmark dots are drawn at twice this value, so 4 gives a size of 8.
     */
    private static float pointScale = 4;
    public Function1<String,Unit> errorCallback = null;

    /**
     * Pass-through shader pair used only by readPixels to copy a texture into the offscreen
     * framebuffer before reading it back.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
                    "attribute vec4 aTextureCoord;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "void main() {\n" +
                    "    gl_Position = aPosition;\n" +
                    "    vTextureCoord = (aTextureCoord).xy;\n" +
                    "}\n";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "uniform sampler2D sTexture;\n" +
                    "void main() {\n" +
                    "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                    "}\n";


    /**
     * Makes no GL calls, so it can run off the GL thread; both sizes start at 0x0, so the first
     * readback and the first overlay draw allocate their resources.
     */
    public BodySportRenderer(Context context) {
        this.context = context;
        sportPoseDetect = new OVSportPoseDetect();
        lastSize = new SizeInfo(0, 0);
        currentSize = new SizeInfo(0, 0);
    }

    /**
     * Allocates empty RGBA storage with linear filtering and edge clamping, then attaches it as
     * colour attachment 0. It unbinds texture and framebuffer at the end so later draws do not
     * write into it by accident.
     */
    private void initTexture(int texture, int frameBuffer, int width, int height) {
        glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

        glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR);
        glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR);
        glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE);
        glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE);
        glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GL_TEXTURE_2D, texture, 0);
        glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);


    }


    /**
     * Nulls each array after deleting it so ensureSize can see that it must regenerate.
     */
    private void releaseTextures() {
        if (textures != null) {
            glDeleteTextures(ONE, textures, 0);
            textures = null;
        }
        if (framebuffers != null) {
            glDeleteFramebuffers(ONE, framebuffers, 0);
            framebuffers = null;
        }
    }

    /**
     * Checks both license files before creating the handle and returns the first non-zero native
     * status after showing a toast. It returns 0 on success and ONE (1) when a handle already
     * exists. The license paths come from AssetsProvider; licenseFilePath only reaches
     * nativePoseCreateHandle. mirrored is stored before the check, so it changes even when the
     * license fails.
     */
    private int initDetector(String configDirPath, String licenseFilePath, boolean mirrored) {
        synchronized (lock) {
            if (!initialized.get()) {
                String keyPath = AssetsProvider.getReleaseLicenseFilePath();
                File fileLicense = new File(keyPath);

                String countKeyPath = AssetsProvider.getAIBodyActionCounterLicenseFilePath();

                File fileCountKey = new File(countKeyPath);

                this.mirrored = mirrored;
                int checkRet = sportPoseDetect.nativeCheckLicense(keyPath, countKeyPath);
                String  sExpreTime = sportPoseDetect.nativeGetLicenseExpireTime();

                Log.e(TAG,"mSportPoseDetect GetLicenseExpireTime" + sExpreTime +
                        "fileCountKey:" +fileCountKey.exists() +  ":" +  "fileLicense:" + fileLicense.exists() );
                if (checkRet != 0) {
                    Log.e(TAG, "BodySportRenderer nativeCheckLicense = status " + checkRet);
                    ToastUtils.show(context, "nativeCheckLicense fail code:" + checkRet);
                    return checkRet;
                }
                int ret2 = sportPoseDetect.nativePoseCreateHandle(configDirPath, licenseFilePath);
                if (ret2 != 0) {
                    ToastUtils.show(context, "nativePoseCreateHandle fail code:" + ret2);
                    return ret2;
                } else {
                    initialized.set(true);
                }
                return 0;
            } else {
                return ONE;
            }
        }
    }

    /**
     * Reallocates the readback texture and framebuffer when the size changes, or when they were
     * never made or were released. For example, a 720x1280 frame followed by a 1280x720 frame
     * deletes the old pair and creates a new 1280x720 pair.
     */
    private void ensureSize(int width, int height) {
        boolean needInit = false;
        if (this.currentSize.getWidth() != width || this.currentSize.getHeight() != height) {
            this.currentSize.setWidth(width);
            this.currentSize.setHeight(height);
            needInit = true;
            releaseTextures();
        }
        if (framebuffers == null || textures == null) {
            needInit = true;
        }
        if (needInit) {
            framebuffers = new int[ONE];
            textures = new int[ONE];
            glGenFramebuffers(ONE, framebuffers, 0);
            glGenTextures(ONE, textures, 0);
            for (int i = 0; i < ONE; i++) {
                initTexture(textures[i], framebuffers[i], width, height);
            }
        }
    }

    /**
     * Needs a current GL context; each lookup is passed to EglUtils.checkLocation right after it
     * is fetched.
     */
    private void initProgram(){
        program = EglUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        positionLocation = glGetAttribLocation(program, "aPosition");
        EglUtils.checkLocation(positionLocation, "aPosition");
        texCoordLocation = glGetAttribLocation(program, "aTextureCoord");
        EglUtils.checkLocation(texCoordLocation, "aTextureCoord");
        samplerLocation = glGetUniformLocation(program, "sTexture");
        EglUtils.checkLocation(samplerLocation, "sTexture");
    }

    /**
     * The status from initDetector is not passed on; non-zero codes are reported only by the
     * toasts inside initDetector.
     */
    private void loadDetector(String configDirPath, String licenseFilePath, boolean mirrored) throws Exception {
        initDetector(configDirPath, licenseFilePath, mirrored);
    }

    /**
     * Builds a PoseResult from the landmarks, lazily creating the DistanceChecker on first use,
     * and stores the distance verdict and the efficient-point count in renderResult. It then
     * invokes the pose, rect and points callbacks in that order, skipping any that are null.
     */
    private void notifyResult(int width, int height, DetectResult renderResult, OVBodyTrackInfo.BodyPoint[] pointInfoList, OVRect4f trackBox) {
        renderResult.points = pointInfoList;
        PoseResult poseResult = PoseFactory.create(pointInfoList, width, height, renderResult.extra);
        if (distanceChecker == null) {
            distanceChecker = new DistanceChecker();
        }
        boolean distanceOk = distanceChecker.isDistanceOk(poseResult, checkDistance);
        if (distanceOk) {
            poseResult.status = PoseStatus.OK;
        } else {
            poseResult.status = PoseStatus.NOT_ENOUGH;
            // User-facing hint attached only when the distance check fails.
            poseResult.message = "站到镜子中间，距离1.5米";
        }
        renderResult.distanceOk = distanceOk;
        renderResult.efficientCount = PoseLocationChecker.getEfficientPointSize(pointInfoList);
        Function1<PoseResult, Unit> poseCallback = Callbacks.getPoseCallback();
        if (poseCallback != null) {
            poseCallback.invoke(poseResult);
        }

        Function1<OVRect4f, Unit> rectCallback = Callbacks.getRectCallback();
        if (rectCallback != null) {
            rectCallback.invoke(trackBox);
        }
        Function1<OVBodyTrackInfo.BodyPoint[], Unit> pointsCallback = Callbacks.getPointsCallback();
        if (pointsCallback != null) {
            pointsCallback.invoke(pointInfoList);
        }
    }

    /**
     * Builds an upright copy of the camera texture, runs native counting on the raw NV21 bytes,
     * and draws each detected object into that copy. It then returns the id that filter.apply
     * produces after undoing the rotation. orientation 1 uses a -270 rotation plus a horizontal
     * flip; any other value uses a 90 rotation.
     */
    private int detectNv21Internal(int inputTexture, byte[] nv21Data, int width, int height, int orientation,
                                   OVCountResult countResult,
                                   DetectResult renderResult) {
        SizeInfo size = new SizeInfo(width, height);
        synchronized (lock) {
            // 旋转到正方向
            int angle = 90;
            if (orientation == 1) {
                Matrix.setIdentityM(matrix, 0);
                EglUtils.rotate(matrix, -270);
                //说明： SDK画的是正方向，横屏的利用旋转矩阵实现，前置摄像头的要以y轴为轴翻转一下
                EglUtils.flip(matrix, true, false);
                angle = 270;
            } else {
                Matrix.setIdentityM(matrix, 0);
                EglUtils.rotate(matrix, 90);
            }
            // Both 90 and 270 leave 90 modulo 180, so the size is always swapped here: a 1280x720
            // frame is rotated at 720x1280.
            if (angle % 180 == 90) {
                size.swap();
            }

            int rotatedTexture = textureRotator.rotate(inputTexture, size.getWidth(), size.getHeight(), EglUtils.IDENTITY_MATRIX, matrix);
            long timeBefore = System.currentTimeMillis();
            trackInfo.clear();
            // The native call gets the original, unswapped width and height and the raw
            // orientation, with width passed again as the stride argument.
            sportPoseDetect.nativeStartPoseCountNv21(nv21Data, width, height, width, orientation, 0, trackInfo, countResult);

            elapsedMillis = System.currentTimeMillis() - timeBefore;
            if (trackInfo.getObjects() != null) {
                for (int i = 0; i < trackInfo.getObjects().length; i++) {
                    OVBodyTrackInfo.TrackObject obj = trackInfo.getObjects()[i];
                    if (obj != null) {
                        renderObject(null, obj, rotatedTexture, size.getWidth(), size.getHeight(), renderResult);
                    }
                }
            }
            // 旋转回来
            if (orientation == 1) {
                // The rotate-back matrix depends on mirrored only when orientation is 1; other
                // orientations always use 270.
                Matrix.setIdentityM(matrix, 0);
                if (mirrored) {
                    EglUtils.rotate(matrix, 90);
                    EglUtils.flip(matrix, true, false);
                    angle = 90;
                } else {
                    EglUtils.rotate(matrix, -90);
                    angle = 90;
                }
            } else {
                Matrix.setIdentityM(matrix, 0);
                EglUtils.rotate(matrix, 270);
                angle = 270;
            }
            // Swaps back, so the 720x1280 upright texture is filtered out at 1280x720 again.
            if (angle % 180 == 90) {
                size.swap();
            }
            return filter.apply(rotatedTexture, size.getWidth(), size.getHeight(), EglUtils.IDENTITY_MATRIX, matrix
            );
        }
    }

    /**
     * Follows the same rotate-upright and rotate-back steps as the NV21 pass. It reads the upright
     * texture back to RGBA bytes for the detector and saves that readback if a picture was
     * requested. It uses a fresh track result each call and increments frameCount.
     */
    private int detectRgba(int textureId, int rgbaWidth, int rgbaHeight, int orientation, OVCountResult countResult, DetectResult renderResult) {
        SizeInfo size = new SizeInfo(rgbaWidth, rgbaHeight);
        int angle = 90;
        synchronized (lock) {
            // 旋转到正方向

            OVBodyTrackInfo ghostBodyTrackInfo = new OVBodyTrackInfo();

            if (orientation == 1) {
                Matrix.setIdentityM(matrix, 0);
                EglUtils.rotate(matrix, -270);
                //说明： SDK画的是正方向，横屏的利用旋转矩阵实现，前置摄像头的要以y轴为轴翻转一下
                EglUtils.flip(matrix, true, false);
                angle = 270;
            } else {
                Matrix.setIdentityM(matrix, 0);
                EglUtils.rotate(matrix, 90);
            }
            if (angle % 180 == 90) {
                size.swap();
            }

            int rotatedTexture = textureRotator.rotate(textureId, size.getWidth(), size.getHeight(), EglUtils.IDENTITY_MATRIX, matrix);

            ByteBuffer buffer = readPixels(rotatedTexture, size.getWidth(), size.getHeight());
            saveCapture("bodysport_", buffer, size.getWidth(), size.getHeight());

            long timeBefore = System.currentTimeMillis();
            sportPoseDetect.nativeStartPoseCount(buffer,
                    OVImageFormat.OV_IMG_FMT_RGBA.formatType,
                    OVDataType.OV_UINT8.intType,
                    size.getWidth(), size.getHeight(), size.getWidth() * 4, 0, ghostBodyTrackInfo, countResult);
            elapsedMillis = System.currentTimeMillis() - timeBefore;
            frameCount++;

            if (ghostBodyTrackInfo.getObjects() != null) {
                for (int i = 0; i < ghostBodyTrackInfo.getObjects().length; i++) {
                    OVBodyTrackInfo.TrackObject obj = ghostBodyTrackInfo.getObjects()[i];
                    if (obj != null) {
                        renderObject(null, obj, rotatedTexture, size.getWidth(), size.getHeight(), renderResult);
                    }
                }
            }
            // 旋转回来
            if (orientation == 1) {
                Matrix.setIdentityM(matrix, 0);
                if (mirrored) {
                    EglUtils.rotate(matrix, 90);
                    EglUtils.flip(matrix, true, false);
                    angle = 90;
                } else {
                    EglUtils.rotate(matrix, -90);
                    angle = 90;
                }
            } else {
                Matrix.setIdentityM(matrix, 0);
                EglUtils.rotate(matrix, 270);
                angle = 270;
            }
            if (angle % 180 == 90) {
                size.swap();
            }
            return filter.apply(rotatedTexture, size.getWidth(), size.getHeight(), EglUtils.IDENTITY_MATRIX, matrix
            );

        }

    }

    /**
     * Chooses its transforms from mirrored rather than from an orientation. When not mirrored, it
     * rotates by 90 and swaps width and height. When mirrored, it copies the texture at its
     * original size with identity matrices. After readback, detection and drawing, the
     * non-mirrored path rotates 90 with a vertical flip and swaps back; the mirrored path passes
     * the caller's mvpMatrix straight to filter.apply.
     */
    private int detectTexture(int textureId, int width, int height, float[] mvpMatrix, float[] stMatrix, OVCountResult countResult, DetectResult renderResult) {
        SizeInfo size = new SizeInfo(width, height);
        synchronized (lock) {
            OVBodyTrackInfo ghostBodyTrackInfo = new OVBodyTrackInfo();

            int rotatedTexture;
            if (!mirrored) {
                Matrix.setIdentityM(matrix, 0);
                EglUtils.rotate(matrix, 90);
                size.swap();
                rotatedTexture = textureRotator.rotate(textureId, size.getWidth(), size.getHeight(), EglUtils.IDENTITY_MATRIX, matrix);

            } else {
                rotatedTexture = textureRotator.rotate(textureId, size.getWidth(), size.getHeight(), EglUtils.IDENTITY_MATRIX, EglUtils.IDENTITY_MATRIX);

            }
            ByteBuffer buffer = readPixels(rotatedTexture, size.getWidth(), size.getHeight());
            saveCapture("bodysport_", buffer, size.getWidth(), size.getHeight());
            long timeBefore = System.currentTimeMillis();
            sportPoseDetect.nativeStartPoseCount(buffer,
                    OVImageFormat.OV_IMG_FMT_RGBA.formatType,
                    OVDataType.OV_UINT8.intType,
                    size.getWidth(), size.getHeight(), size.getWidth() * 4, 0, ghostBodyTrackInfo, countResult);
            elapsedMillis = System.currentTimeMillis() - timeBefore;
            if (ghostBodyTrackInfo.getObjects() != null) {
                for (int i = 0; i < ghostBodyTrackInfo.getObjects().length; i++) {
                    OVBodyTrackInfo.TrackObject obj = ghostBodyTrackInfo.getObjects()[i];
                    if (obj != null) {
                        renderObject(null, obj, rotatedTexture, size.getWidth(), size.getHeight(), renderResult);
                    }
                }
            }

            int texture;
            if (!mirrored) {
                // 旋转造原始方向
                Matrix.setIdentityM(matrix, 0);
                EglUtils.rotate(matrix, 90);
                EglUtils.flip(matrix, false, true);
                size.swap();
                texture = this.filter.apply(rotatedTexture, size.getWidth(), size.getHeight(), matrix,
                        stMatrix
                );

            } else {
                texture = this.filter.apply(rotatedTexture, size.getWidth(), size.getHeight(), mvpMatrix,
                        stMatrix
                );

            }
            return texture;

        }

    }




    /**
     * One-shot: the flag is cleared before capturing, so later frames are not saved until
     * requestTakePicture sets it again. Callers pass a file-name prefix as the first argument.
     */
    private void saveCapture(final String configDirPath, ByteBuffer buffer, int width, int height) {
        if (!takePictureRequested.get()) {
            return;
        }
        takePictureRequested.set(false);
        TakePictureUtil.captureRGBAOutput(configDirPath, buffer, width, height, null);
    }


    /**
     * Destroys the native handle under lock so it cannot be freed in the middle of a detection
     * pass; calling it again does nothing. GL objects are not freed here.
     */
    public void release() {
        synchronized (lock) {
            if (initialized.get()) {
                sportPoseDetect.nativePoseDestroyHandle();
                initialized.set(false);
            }
        }
    }


    /**
     * Rebuilds the point and line renderers whenever the target size differs from lastSize. It
     * attaches textureId to outFramebuffer, so the overlay is drawn directly into the caller's
     * texture, and then reports the object through notifyResult. init() must have run for
     * outFramebuffer to exist.
     */
    public void renderObject(Context context,
                             OVBodyTrackInfo.TrackObject ghostBodyTrackObj,
                             int textureId,
                             int width,
                             int height,
                             DetectResult renderResult
    ) {
        if (lastSize.getWidth() != width || lastSize.getHeight() != height) {
            pointRenderer = new PointRenderer(context, width, height);
            lineRenderer = new LineRenderer(context, width, height);
            lastSize.setWidth(width);
            lastSize.setHeight(height);
        }
        if (lineRenderer == null) {
            lineRenderer = new LineRenderer(context, width, height);
            lastSize.setWidth(width);
            lastSize.setHeight(height);
        }
        if (pointRenderer == null) {
            pointRenderer = new PointRenderer(context, width, height);
            lastSize.setWidth(width);
            lastSize.setHeight(height);
        }

        glBindFramebuffer(GLES20.GL_FRAMEBUFFER, outFramebuffer[0]);
        EglUtils.checkGlError("glBindFramebuffer");
        glFramebufferTexture2D(
                GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D,
                textureId,
                0);
        EglUtils.checkGlError("glFramebufferTexture2D");
        glViewport(0, 0, width, height);
        // Iterates up to the landmark count reported by the detector, not the array length, and
        // draws every landmark whatever its score.
        OVBodyTrackInfo.BodyPoint[] pointInfo = ghostBodyTrackObj.getLandmarks().getPoints();
        for (int j = 0; j < ghostBodyTrackObj.getLandmarks().getCount(); ++j) {
            OVPoint3f o = pointInfo[j].getPt();
            float score = pointInfo[j].getInfo().getScore();
            pointRenderer.drawPoint(o, color, pointScale * 2);
        }
        OVRect4f trackPos = ghostBodyTrackObj.getDetection().getRect();
        float left = trackPos.getLeft();
        float right = trackPos.getRight();
        float top = trackPos.getTop();
        float bottom = trackPos.getBottom();
        // Skeleton lines are filtered by score in getLinePoints, unlike the dots above.
        lineRenderer.drawLines(getLinePoints(pointInfo), color, 4.0F);
        glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        notifyResult(width, height, renderResult, pointInfo, trackPos);

    }


    /**
     * Covers only the most recent native counting call, not rotation, readback or drawing.
     */
    public long getElapsedMillis() {
        return this.elapsedMillis;
    }

    /**
     * Draws the texture through the copy program into the offscreen framebuffer and reads the
     * result back as RGBA. The returned buffer is shared and is overwritten by the next call. For
     * example, a 720x1280 frame needs 720*1280*4 = 3,686,400 bytes.
     */
    public ByteBuffer readPixels(int textureId, int width, int height) {
        if (pixelBuffer == null || width * height * 4 > pixelBuffer.limit()) {
            pixelBuffer = ByteBuffer.allocateDirect(width * height * 4);
        }
        ensureSize(width, height);

        // Vertex and texture-coordinate buffers are built once, using 4 bytes per float in native
        // order as GL expects.
        if (vertexBuffer == null) {
            float[] VERTEX_COORDS = VertexData.VERTEX_COORDS;
            this.vertexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexBuffer.clear();
            vertexBuffer.put(VERTEX_COORDS).position(0);
        }
        if (texCoordBuffer == null) {
            float[] TEXTURE_COORDS = VertexData.TEXTURE_COORDS;
            this.texCoordBuffer = ByteBuffer.allocateDirect(TEXTURE_COORDS.length * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            texCoordBuffer.clear();
            texCoordBuffer.put(TEXTURE_COORDS).position(0);
        }

        glUseProgram(program);
        // Two floats per vertex; four vertices are drawn below as a triangle strip.
        glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
        glEnableVertexAttribArray(positionLocation);

        glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, this.texCoordBuffer);
        glEnableVertexAttribArray(texCoordLocation);

        glActiveTexture(GLES20.GL_TEXTURE0);
        glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        glUniform1i(samplerLocation, 0);
        glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);

        glViewport(0, 0, width, height);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GL_TEXTURE_2D, textures[0], 0);
        // Rewinds so glReadPixels fills the buffer from its start.
        pixelBuffer.position(0);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
                pixelBuffer);
        glViewport(0, 0, width, height);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glUseProgram(0);

        return pixelBuffer;
    }


    /**
     * Runs loadDetector on RxJava's single-thread scheduler, so native handle creation happens off
     * the calling thread. The error consumer shows the received throwable in a toast.
     */
    @SuppressLint("CheckResult")
    public void initDetectAsync(String configDirPath, String licenseFilePath, boolean mirrored) {
        Completable.complete()
                .subscribeOn(Schedulers.single())
                .subscribe(
                        () -> {
                            loadDetector(configDirPath, licenseFilePath, mirrored);
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {


                                ToastUtils.show(context, "initDetect exception :" + throwable.toString());

                            }
                        }
                );
    }

    /**
     * Must run on the GL thread with a current context before any detect call, since it compiles
     * the copy program and creates the overlay framebuffer.
     */
    public void init() {
        initProgram();
        textureRotator = new TextureRotator();
        filter = new Filter();

        outFramebuffer = new int[1];
        glGenFramebuffers(1, outFramebuffer, 0);

    }

    /**
     * Returns -1 until the detector handle exists, otherwise the output texture id from the NV21
     * pass.
     */
    public int detectNv21(int inputTexture, byte[] nv21Data, int width, int height, int orientation,
                          OVCountResult countResult,
                          DetectResult renderResult) {
        if (!initialized.get()) {
            return -1;
        }

        return detectNv21Internal(inputTexture, nv21Data, width, height, orientation, countResult, renderResult);
    }

    /**
     * Returns -1 until the detector handle exists, otherwise delegates to detectTexture with the
     * caller's matrices.
     */
    public int detectWithMatrix(int textureId, byte[] argb, int width, int height, float[] mvpMatrix, float[] stMatrix, int orientation, OVCountResult countResult, DetectResult renderResult) {
        if (!initialized.get()) {
            return -1;
        }
        int texture;
        texture = detectTexture(textureId, width, height, mvpMatrix, stMatrix, countResult, renderResult);
        return texture;
    }


    /**
     * After this, renderObject has no framebuffer until init() runs again.
     */
    public void releaseOutputFramebuffer() {
        if (outFramebuffer != null) {
            glDeleteFramebuffers(ONE, outFramebuffer, 0);
            outFramebuffer = null;
        }


    }



    /**
     * Turns landmarks into a flat list of line endpoints, two per skeleton segment. pointInfo
     * needs at least 15 entries, because index 14 is used.
     */
    public PointF[] getLinePoints(OVBodyTrackInfo.BodyPoint[] pointInfo) {
        ArrayList<PointF> lineArray = new ArrayList<>();
        for (OVBodyTrackInfo.BodyPoint point : pointInfo) {
            // pairs of landmark indices, each pair forming one skeleton segment
            int[] pointArray = new int[]{
                    4, 3, 3, 2, 2, 1,
                    1, 0, 1, 5, 5, 6, 6, 7,
                    0, 1, 1, 14, 14, 8, 8, 9, 9, 10,
                    14, 11, 11, 12, 12, 13};
            // 30 entries give 15 index pairs, read two at a time.
            for (int i = 0; i < 30; i += 2) {
                OVBodyTrackInfo.BodyPoint point1 = pointInfo[pointArray[i]];
                OVBodyTrackInfo.BodyPoint point2 = pointInfo[pointArray[i + 1]];

                // A segment is added only when both ends have a positive score; a pair with scores
                // 0.8 and 0 adds nothing.
                if (point1.getInfo().getScore() > 0  && point2.getInfo().getScore() > 0) {
                    lineArray.add(new PointF(point1.getPt().getX(), point1.getPt().getY()));
                    lineArray.add(new PointF(point2.getPt().getX(), point2.getPt().getY()));
                }


            }
        }
        PointF[] pointFS = lineArray.toArray(new PointF[0]);
        return pointFS;
    }

    /**
     * Ignored while a picture is already being taken; otherwise it sets the flag that saveCapture
     * consumes on the next RGBA readback.
     */
    public void requestTakePicture() {
        if (takePictureUtil.getIsTakingPicture()) {
            return;
        }
        takePictureRequested.set(true);
        takePictureUtil.setStartTakePicture(true);

    }



}
