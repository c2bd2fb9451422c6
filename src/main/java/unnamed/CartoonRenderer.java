/*
 * Turns each camera texture into a cartoon-styled texture with optional face overlays.
 * processBuffer rotates the input texture to match the device orientation and camera facing, and
 * drawFrame reads it back into an RGBA byte buffer. That buffer goes to the native cartoon engine,
 * and the engine's output is uploaded back into a texture. drawTrack can then draw face boxes and
 * landmarks onto it, and filter applies a final rotate or flip. init must run on the GL thread
 * before frames arrive, and initAsync loads the license and models on the RxJava single scheduler,
 * setting the initialized flag that processBuffer checks. The shared lock keeps model setup,
 * per-frame native calls and destroy from overlapping.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.hardware.Camera.CameraInfo;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.aliyun.ai.viapi.OVFaceCartoon;
import com.aliyun.ai.viapi.result.OVFaceTrackInfo;
import com.aliyun.ai.viapi.result.OVPoint2f;
import com.aliyun.ai.viapi.result.OVRect4f;
import com.aliyun.ai.viapi.util.AssetsProvider;
import com.aliyun.ai.viapi.util.DeviceOrientationListener;
import com.aliyun.ai.viapi.util.Logs;
import com.aliyun.ai.viapi.util.TakePictureUtil;
import com.aliyun.ai.viapi.util.ThreadExecutor;
import com.aliyun.ai.viapi.util.ToastUtils;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 渲染线程工作者 用于opengl接收处理数据 执行渲染
 */
public class CartoonRenderer {


    public static final String TAG = "id";


    private final Context context;
    private RenderListener listener;
    private final boolean mirror;

    //人脸识别
    private final OVFaceCartoon cartoonEngine;

    /**
     * Set true only when the license check, handle creation and face-track model setup all return
     * 0; destroy clears it, and processBuffer returns -1 while it is false.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * One-shot capture request: savePicture writes only while this is true and clears it first, so
     * each true value yields at most one saved frame.
     */
    private final AtomicBoolean takingPicture = new AtomicBoolean(false);
    private final TakePictureUtil pictureUtil = new TakePictureUtil();
    private final HashMap<Integer, Bitmap> bitmapCache = new HashMap<>();

    //为当前线程使用的锁
    private final Object lock = new Object();

    //引擎边框相关
    private volatile float[] transformMatrix;
    /**
     * Reused for every frame: processBuffer clears it before each engine call, and only the
     * tracking variant of that call fills it.
     */
    private OVFaceTrackInfo trackInfo = new OVFaceTrackInfo();
    private PointRenderer pointRenderer;
    private LineRenderer rectRenderer;
    /**
     * Size the point and line renderers were built for; it starts at 0x0 in init, so the first
     * non-empty frame rebuilds both.
     */
    private SizeInfo renderSize;
    /**
     * Size the pixel framebuffer and texture were allocated at; prepareBuffers compares each frame
     * against it and reallocates when it differs.
     */
    private SizeInfo textureSize;

    /**
     * Wall-clock milliseconds around the native process call alone; the fields below are copied
     * from the engine after each frame.
     */
    private long processTime;
    private long totalInferTime;
    private long inferTime;
    private long lutTime;
    private long mergeTime;
    private long faceTrackTime;

    // prepare draw pixel buffer to texture
    private int[] pixelFramebuffer;
    /**
     * BUFFER_COUNT entries each; nulled by releaseBuffers so prepareBuffers knows to regenerate
     * them.
     */
    private int[] pixelTexture;
    /**
     * Direct buffer that receives glReadPixels output; it only grows, so a smaller frame reuses
     * the larger allocation.
     */
    private ByteBuffer readBuffer;

    //openGL相关变量 用于绘制output image buffer (e.g. cartoon buffer) to texture
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private int positionLocation;
    private int texCoordLocation;
    private int textureLocation;
    /**
     * Pass-through program built by initShaders and used only by drawFrame.
     */
    private int program;
    private long frameTimestamp;

    //用于在纹理上绘制人脸框和关键点的帧缓冲
    private int[] cartoonFramebuffer;
    /**
     * Used with transformMatrix to produce the upright texture that the engine reads.
     */
    private TextureRotator textureRotator;
    //调整ByteBuffer角度镜像用的
    private Filter filter;

    //所有模型文件
    private static final String FACE_DET_MODEL = "face_det_0.0.1.nn";
    /**
     * Joined to the landmark model directory in initModels; the cartoon model itself comes from a
     * separate directory.
     */
    private static final String FACE_LMK_BASE_MODEL = "small_face_lmk_base_0.0.1.nn";
    private static final String FACE_LMK_EXTRA_MODEL = "small_face_lmk_extra_0.0.1.nn";
    private static final String FACE_LMK_EYEBALL_MODEL = "small_face_lmk_eyeball_0.0.1.nn";

    //opengl 顶点着色器和片段着色器

    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" + "attribute vec4 aTextureCoord;\n"
                    + "varying vec2 vTextureCoord;\n" + "void main() {\n"
                    + "    gl_Position = aPosition;\n"
                    + "    vTextureCoord = (aTextureCoord).xy;\n" + "}\n";

    /**
     * Copies the sampled texel unchanged, so drawFrame is a plain texture-to-framebuffer copy.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" + "varying vec2 vTextureCoord;\n"
                    + "uniform sampler2D sTexture;\n" + "void main() {\n"
                    + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" + "}\n";


    /**
     * Face boxes and the main face points use the face width; lips, eyes, eyebrows and eyeballs
     * use the landmark width.
     */
    private static float FACE_STROKE_WIDTH = 4.0f;
    private static float LANDMARK_STROKE_WIDTH = 3.0f;

    /**
     * With one buffer, prepareBuffers and drawFrame only ever touch index 0.
     */
    private static final int BUFFER_COUNT = 1;



    /**
     * Receives the engine's RGBA result; it grows to width*height*4 as needed, and destroy drops
     * it under the lock.
     */
    private ByteBuffer outputBuffer;

    /**
     * Makes no GL calls, so it can run on any thread; GL objects are created later in init, which
     * needs a current context.
     */
    public CartoonRenderer(Context context) {
        this.mirror = false;
        transformMatrix = new float[16];
        this.context = context;
        cartoonEngine = new OVFaceCartoon();
        Logs.i(TAG, "create CartoonRenderer");
    }




    /**
     * Allocates empty RGBA storage at the given size with linear filtering and edge clamping, then
     * attaches it as colour attachment 0 of the framebuffer. Both are unbound at the end so later
     * code starts from the default bindings.
     */
    private void setupFramebufferTexture(int texture, int framebuffer, int width, int height) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D,
                0,
                GLES20.GL_RGBA,
                width,
                height,
                0,
                GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE,
                null);
        GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glFramebufferTexture2D(
                GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D,
                texture,
                0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Deletes the GL objects and nulls the arrays, which is the signal prepareBuffers uses to
     * create fresh ones at the new size.
     */
    private void releaseBuffers() {
        // prepare draw pixel buffer to texture
        if (pixelTexture != null) {
            GLES20.glDeleteTextures(1, pixelTexture, 0);
            pixelTexture = null;
        }
        if (pixelFramebuffer != null) {
            GLES20.glDeleteFramebuffers(1, pixelFramebuffer, 0);
            pixelFramebuffer = null;
        }
    }

    /**
     * 初始化模型资源
     */
    private void initModels() {
        // Once models are loaded, repeated initAsync calls do no further work.
        if(initialized.get()){
            return ;
        }

        //提示正在加载资源
       ThreadExecutor.runOnMainThread(CartoonRenderer.this::onModelLoading);

       // Holding the lock keeps processBuffer and destroy away from the native handle while it is
       // being created.
       synchronized (lock) {


           String licensePath = AssetsProvider.getReleaseLicenseFilePath();
           String lmkModelRoot = AssetsProvider.getFaceLMKModelsPath();
           String cartoonModelRoot = AssetsProvider.getFaceCartoonModelsPath();
           String faceDetModelPath = lmkModelRoot + "/" + FACE_DET_MODEL;
           String faceLmkBaseModelPath = lmkModelRoot + "/" + FACE_LMK_BASE_MODEL;
           String faceLmkExtraPath = lmkModelRoot + "/" + FACE_LMK_EXTRA_MODEL;
           String faceLmkEyeballPath = lmkModelRoot + "/" + FACE_LMK_EYEBALL_MODEL;
           //卡通模型
           String faceCartoonModelPath = cartoonModelRoot + "/" + "cartoon_1.0.0.mnn";
           // Status codes are ORed, so any nonzero step makes the total nonzero; for example 0|0|3
           // gives 3. Several failures merge bits, as 1|2 gives 3, and all three calls run even
           // when an earlier one fails.
           int code = cartoonEngine.nativeCheckLicense(licensePath);
           code |= cartoonEngine.nativeCreateHandle(faceCartoonModelPath, cartoonModelRoot, 0, 0);
           code |= cartoonEngine.nativeInitFaceTrackModel(faceDetModelPath, faceLmkBaseModelPath, faceLmkExtraPath, faceLmkEyeballPath);
           // On failure initialized stays false, so every later processBuffer call returns -1
           // until a later init attempt succeeds.
           if (code != 0) {
               initialized.set(false);
               Logs.e(TAG, "CartoonRenderer initFaceCartoon status = " + code);
               ToastUtils.show(context, "face track fail code:" + code);
           } else {
               initialized.set(true);
               Logs.i(TAG, "CartoonRenderer initFaceCartoon  ok!! ! ");
               ThreadExecutor.runOnMainThread(CartoonRenderer.this::onModelReady);
           }
       }

    }

    /**
     * 处理纹理数据前的准备
     * 准编framebufer 和 texture 用于后续画数据和显示数据
     */
    private void prepareBuffers(int width, int height) {
        // For example, the first call at 720x1280 finds 0x0 and records the new size;
        // releaseBuffers does nothing because nothing exists yet, and the null check below then
        // allocates.
        int w = textureSize.getWidth();
        int h = textureSize.getHeight();
        boolean createBuffers = (w != width) || (h != height);
        if (createBuffers) {
            textureSize.setWidth(width);
            textureSize.setHeight(height);
            //清除数据
            releaseBuffers();
        }
        // Rechecked on its own so it covers both the very first call and the case where the
        // buffers were just released for a size change.
        createBuffers = (pixelFramebuffer == null) || (pixelTexture == null);
        if (createBuffers) {
            pixelFramebuffer = new int[BUFFER_COUNT];
            pixelTexture = new int[BUFFER_COUNT];
            GLES20.glGenFramebuffers(BUFFER_COUNT, pixelFramebuffer, 0);
            GLES20.glGenTextures(BUFFER_COUNT, pixelTexture, 0);
            for (int i = 0; i < BUFFER_COUNT; ++i) {
                setupFramebufferTexture(
                        pixelTexture[i], pixelFramebuffer[i], width, height);
            }
        }
    }

    /**
     * Needs a current GL context; the attribute and uniform locations are cached for drawFrame so
     * they are not looked up per frame.
     */
    private void initShaders() {
        program = EglUtils.createProgram(
                VERTEX_SHADER,
                FRAGMENT_SHADER);

        //获取属性
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        EglUtils.checkLocation(positionLocation, "aPosition");
        texCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoord");
        EglUtils.checkLocation(texCoordLocation, "aTextureCoord");
        textureLocation = GLES20.glGetUniformLocation(program, "sTexture");
        EglUtils.checkLocation(textureLocation, "sTexture");
    }

    /**
     * Runs on the main thread through ThreadExecutor and does nothing if no listener is set.
     */
    private void onModelLoading() {
        if (listener != null) {
            listener.onInit();
        }
    }

    private void onModelReady() {
        if (listener != null) {
            listener.onReady();
        }
    }

    /**
     *在这里渲染上去之前加点
     */
    private void drawFaces(
            int face_texture_id, OVFaceTrackInfo rawFrame, int width, int height) {
        // Drawing happens once, through drawTrack after the loop, and only when the engine
        // reported at least one face.
        if (rawFrame.getFace_count() > 0) {
            final OVFaceTrackInfo.Face106[] faces = rawFrame.getFace106s();
            final OVFaceTrackInfo.ExtraInfo[] extras = rawFrame.getExtras();
            final OVFaceTrackInfo.EyeballInfo[] eyeballInfo = rawFrame.getEyeball();
            for (int i = 0; i < rawFrame.getFace_count(); i++) {
                // 把数组里面的面部信息拿出一个
                final OVFaceTrackInfo.Face106 face = faces[i];
                //每个面部的置信度
                face.getVisibility_array();
                //构成脸部的点106个
                face.getPoints_array();
                ///每个面部的详细信息，和face是一对一的关系 这个就是眉毛 鼻子 脸部的定位数据
                //例如左右眼的位置 鼻子的位置 嘴巴的位置 眼珠的位置 等等
                final OVFaceTrackInfo.ExtraInfo extra = extras[i];
                final OVFaceTrackInfo.EyeballInfo eyeball = eyeballInfo[i];
            }
            //当有点要画线的时候
            drawTrack(rawFrame, face_texture_id, width, height);


        }
    }

    /**
     * 顾名思义用来保存bitmap图片
     */
    private void savePicture(String filename, ByteBuffer rgbaBuffer, int width, int height) {
        // Returns at once unless a capture was requested; clearing the flag before writing means
        // only this one frame is saved.
        if (!takingPicture.get()) {
            return;
        }
        takingPicture.set(false);

        TakePictureUtil.captureRGBAOutput(filename, rgbaBuffer, width, height, null);
    }

    /**
     * Draws overlays straight into the given texture by attaching it to cartoonFramebuffer. The
     * renderers are rebuilt whenever the size differs from renderSize. With a 0x0 first frame the
     * size check does not fire, so the null checks below create them instead.
     */
    public void drawTrack(
            OVFaceTrackInfo rawFrame, int textureId, int width, int height) {

        //确保所有资源都存在并且可用
        if ((renderSize.getWidth() != width) || (renderSize.getHeight() != height)) {
            pointRenderer = new PointRenderer(context, width, height);
            rectRenderer = new LineRenderer(context, width, height);
            renderSize.setWidth(width);
            renderSize.setHeight(height);
        }

        if (rectRenderer == null) {
            rectRenderer = new LineRenderer(context, width, height);
            renderSize.setWidth(width);
            renderSize.setHeight(height);
        }

        if (pointRenderer == null) {
            pointRenderer = new PointRenderer(context, width, height);
            renderSize.setWidth(width);
            renderSize.setHeight(height);
        }

        // 进入缓冲区绑定texture
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, cartoonFramebuffer[0]);
        GLES20.glFramebufferTexture2D(
                GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D,
                textureId,
                0);
        //重新设定可见区域
        GLES20.glViewport(0, 0, width, height);

        //对于已知的所有面进行描绘
        if(rawFrame.getFace106s()!=null){
            for (OVFaceTrackInfo.Face106 face : rawFrame.getFace106s()) {
                OVRect4f rec = face.getRect();
                float left = rec.getLeft();
                float right = rec.getRight();
                float bottom = rec.getBottom();
                float top = rec.getTop();
                RectF rect = new RectF(left, top, right, bottom);
                // The face box and each face point are drawn in pure red at the face stroke width.
                rectRenderer.drawRect(rect, Color.RED, FACE_STROKE_WIDTH);

                OVPoint2f[] lmks2 = face.getPoints_array();
                //图像的位置

                for (OVPoint2f lmk : lmks2) {
                    pointRenderer.drawPoint(lmk, Color.RED, FACE_STROKE_WIDTH);
                }
            }
        }




        // draw lip, eyebrow, eye landmark
        if (rawFrame.getExtras() != null) {
            // Lips and eyes use a darker red (200), and eyebrows a slightly lighter one (220), all
            // at the landmark stroke width.
            for (OVFaceTrackInfo.ExtraInfo extra : rawFrame.getExtras()) {
                for (OVPoint2f point : extra.getLips()) {
                    //嘴唇
                    pointRenderer.drawPoint(
                            point, Color.rgb(200, 0, 0), LANDMARK_STROKE_WIDTH);
                }
                for (OVPoint2f point : extra.getEye_left()) {
                    //左眼
                    pointRenderer.drawPoint(
                            point, Color.rgb(200, 0, 0), LANDMARK_STROKE_WIDTH);
                }
                for (OVPoint2f point : extra.getEye_right()) {
                    //右眼
                    pointRenderer.drawPoint(
                            point, Color.rgb(200, 0, 0), LANDMARK_STROKE_WIDTH);
                }

                for (OVPoint2f point : extra.getEyebrow_left()) {
                    //左眉毛
                    pointRenderer.drawPoint(
                            point, Color.rgb(220, 0, 0), LANDMARK_STROKE_WIDTH);
                }
                for (OVPoint2f point : extra.getEyebrow_right()) {
                    //右眉毛
                    pointRenderer.drawPoint(
                            point, Color.rgb(220, 0, 0), LANDMARK_STROKE_WIDTH);
                }

            }
        }

        //draw left and right eyeball contour
        if (rawFrame.getEyeball() != null) {
            for (OVFaceTrackInfo.EyeballInfo eyeball : rawFrame.getEyeball()) {
                // Each eye is checked on its own: a score of zero or below skips both its contour
                // and its centre.
                if (eyeball.getLeft_eyeball_score() > 0.0f) {
                    for (OVPoint2f point : eyeball.getLeft_eyeball_contour()) {
                        //眼珠子的轮廓
                        pointRenderer.drawPoint(point, Color.parseColor("#FFB400"),
                                LANDMARK_STROKE_WIDTH);
                    }
                    OVPoint2f left_eyeball_center = eyeball.getLeft_eyeball_center();
                    //眼珠子的中心
                    pointRenderer.drawPoint(left_eyeball_center, Color.parseColor("#FFB400"),
                            LANDMARK_STROKE_WIDTH);
                }
                if (eyeball.getRight_eyeball_score() > 0.0f) {
                    for (OVPoint2f point : eyeball.getRight_eyeball_contour()) {
                        //眼珠子的轮廓
                        pointRenderer.drawPoint(point, Color.parseColor("#FFB400"),
                                LANDMARK_STROKE_WIDTH);
                    }
                    OVPoint2f right_eyeball_center = eyeball.getRight_eyeball_center();
                    //眼珠子的中心
                    pointRenderer.drawPoint(right_eyeball_center, Color.parseColor("#FFB400"),
                            LANDMARK_STROKE_WIDTH);
                }
            }
        }

        // Returns drawing to the default framebuffer; textureId stays attached to
        // cartoonFramebuffer until the next call replaces it.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

    }


    /**
     * The flag is cleared before taking the lock so new frames are rejected at processBuffer's
     * outer check. A frame already past that check waits for the lock and then fails the inner
     * check, so the native handle is never freed during a process call.
     */
    public void destroy() {
        initialized.set(false);
        synchronized (lock) {
            outputBuffer = null;
            cartoonEngine.nativeDestroyHandle();
            Logs.i(TAG, "VIRenderer -> faceCartoonDestroy ok!! ! ");
        }
    }

    public void pause() {
    }

    /**
     * Draws textureId as a full-viewport quad into the pixel framebuffer and reads it back as
     * RGBA. For 720x1280 the buffer needs 720*1280*4 = 3,686,400 bytes. The returned buffer is the
     * shared readBuffer, so the next call overwrites it.
     */
    public ByteBuffer drawFrame(int textureId, int width, int height) {
        if ((readBuffer == null) || (width * height * 4 > readBuffer.limit())) {
            readBuffer = ByteBuffer.allocateDirect(width * height * 4);
        }
        prepareBuffers(width, height);

        // Created once in native byte order, 4 bytes per float, because GL reads client-side
        // vertex arrays directly from this memory.
        if (vertexBuffer == null) {
            vertexBuffer =
                    ByteBuffer.allocateDirect(VertexData.VERTEX_COORDS.length * 4)
                            .order(ByteOrder.nativeOrder())
                            .asFloatBuffer();
            vertexBuffer.clear();
            vertexBuffer.put(VertexData.VERTEX_COORDS).position(0);
        }

        if (texCoordBuffer == null) {
            texCoordBuffer =
                    ByteBuffer.allocateDirect(VertexData.TEXTURE_COORDS.length * 4)
                            .order(ByteOrder.nativeOrder())
                            .asFloatBuffer();
            texCoordBuffer.clear();
            texCoordBuffer.put(VertexData.TEXTURE_COORDS).position(0);
        }

        GLES20.glUseProgram(program);
        // Two floats per vertex with stride 0, meaning the coordinates are tightly packed pairs.
        GLES20.glVertexAttribPointer(
                positionLocation,
                2,
                GLES20.GL_FLOAT,
                false,
                0,
                vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);

        GLES20.glVertexAttribPointer(
                texCoordLocation,
                2,
                GLES20.GL_FLOAT,
                false,
                0,
                texCoordBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);

        // The texture is bound to unit 0, and the sampler uniform is set to 0 to match.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureLocation, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, pixelFramebuffer[0]);
        GLES20.glViewport(0, 0, width, height);

        // Four vertices as a triangle strip form two triangles covering the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        // Reattaches pixelTexture as colour attachment 0, so glReadPixels below reads from it.
        GLES20.glFramebufferTexture2D(
                GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D,
                pixelTexture[0],
                0);

        // 此时应该是将buffer强制转换成了pixel数据
        readBuffer.position(0);
        GLES20.glReadPixels(
                0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, readBuffer);

        GLES20.glViewport(0, 0, width, height);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glUseProgram(0);

        return readBuffer;
    }

    /**
     * These timing getters return values from the most recent processBuffer, or 0 before any frame
     * has run.
     */
    public long getFaceTrackTime() {
        return faceTrackTime;
    }

    public long getInferTime() {
        return inferTime;
    }

    public long getLutTime() {
        return lutTime;
    }

    public long getMergeTime() {
        return mergeTime;
    }

    public long getTotalInferTime() {
        return totalInferTime;
    }

    /**
     * Returns at once; initModels runs as the completion callback on RxJava's single-thread
     * scheduler. The returned Disposable is ignored, hence the lint suppression.
     */
    @SuppressLint("CheckResult")
    public void initAsync(){
        //创建一个触发执行操作的对象,他不会产生任何输出结果，然后将执行的操作，将会放在single线程
        Completable.complete()
                .subscribeOn(Schedulers.single())
                .subscribe(this::initModels);
    }

    /**
     * Must run on the GL thread before processBuffer, because it compiles the shader program and
     * generates the overlay framebuffer.
     */
    public void init() {
        //创建实例
        renderSize = new SizeInfo(0, 0);
        textureSize = new SizeInfo(0,0);
        //初始化openGL着色器
        initShaders();

        textureRotator = new TextureRotator();
        filter= new Filter();

        //创建帧缓冲对象
        cartoonFramebuffer = new int[1];
        GLES20.glGenFramebuffers(1, cartoonFramebuffer, 0);
    }



    /**
     * Returns -1 while the models are not ready, otherwise the id of the final filtered texture.
     * Calls are serialised both by the method's own monitor and by the shared lock.
     */
    public synchronized int processBuffer(int baseTextureId, byte[] srcData,int  width ,int height,int facing, int displayOrientation,boolean landmarks) {
        //once buffer has sucessed detected ,then it can was processd


        if(!initialized.get()){
            // 初始化失败 给出return值
            return -1;
        }


        // Per-call size, kept separate from the field that prepareBuffers compares against; it may
        // be swapped below.
        SizeInfo textureSize = new SizeInfo(width,height);
        int orientation =   DeviceOrientationListener.getOrientation().getAngle();

        // 临时使用的数据
        synchronized (lock) {
            // destroy may have run since the check above.
            if (!initialized.get()) {
                return -1;
            }
            // Front camera rotates by -((270 - o) % 360) and then flips horizontally: o=0 gives
            // -270, o=90 gives -180. Back camera rotates by (o + 90) % 360: o=0 gives 90, o=270
            // gives 0.
            if (facing == CameraInfo.CAMERA_FACING_FRONT) {
                // 前置摄像机和后置摄像机直接的顺序不一样 计算结果也自然不一样
                Matrix.setIdentityM(transformMatrix, 0);
                EglUtils.rotate(transformMatrix, -((270 - orientation) % 360));
                EglUtils.flip(transformMatrix, true, false);
            } else {
                Matrix.setIdentityM(transformMatrix, 0);
                EglUtils.rotate(transformMatrix, (orientation + 90) % 360);
            }
            // True when o is 0 or 180: o=0 gives 90 % 180 = 90, so width and height are swapped,
            // turning 1280x720 into 720x1280; o=90 gives 180 % 180 = 0, so there is no swap.
            boolean rotate = (orientation + 90) % 180 == 90;
            if (rotate) {
                // 需要旋转
                textureSize.swap();
            }
            //按方向旋转纹理
            int orientedTextureId =
                    textureRotator.rotate(
                            baseTextureId,
                            textureSize.getWidth(),
                            textureSize.getHeight(),
                            EglUtils.IDENTITY_MATRIX,
                            transformMatrix);

            int filteredTextureId;
            // The upright texture is read back into RGBA bytes, which is the form the engine takes
            // as input.
            ByteBuffer rgbaBuffer = drawFrame(orientedTextureId, textureSize.getWidth(), textureSize.getHeight());

            // Grown to the rotated size when it is too small, with the same 4-bytes-per-pixel
            // sizing as readBuffer.
            if (outputBuffer == null || outputBuffer.capacity() < textureSize.getWidth() * textureSize.getHeight() * 4) {
                outputBuffer = ByteBuffer.allocateDirect(textureSize.getWidth() * textureSize.getHeight() * 4);
            }

            // Reset before every frame so the engine writes from the start of the buffer and
            // trackInfo starts fresh.
            outputBuffer.clear();
            trackInfo.clear();

            //检索到人脸数据后的处理数据
            long start = System.currentTimeMillis();
            // The tracking variant also fills trackInfo for the overlays; without landmarks only
            // the cartoon output is produced.
            if (landmarks) {
                cartoonEngine.nativeProcessBufferRgbaWithTrack(rgbaBuffer, textureSize.getWidth(), textureSize.getHeight(),0,facing, outputBuffer, trackInfo);
            } else {
                //类似于普通的图片
                cartoonEngine.nativeProcessBufferRgba(rgbaBuffer, textureSize.getWidth(), textureSize.getHeight(),0,facing, outputBuffer);
            }
            processTime = System.currentTimeMillis() - start;
            Log.e(TAG, "processBuffer: "+ processTime);

            // 总的推理时间
            totalInferTime = cartoonEngine.nativeGetTotalInferTime();
            Log.e(TAG, "processBuffer: mTotalInferTime总时间" + totalInferTime);
            //推理的时间
            inferTime = cartoonEngine.nativeGetInferTime();
            //查找表处理的时间
            lutTime = cartoonEngine.nativeGetLutTime();
            //合并的时间
            mergeTime = cartoonEngine.nativeGetMergeTime();
            //人脸追踪的时间
            faceTrackTime = cartoonEngine.nativeGetFaceTrackTime();

            // 保存图片
            savePicture("cartoon_", outputBuffer, width, height);
            // 将cartoon 数据绘制为 图像
            orientedTextureId =
                    EglUtils.loadTexture(
                            outputBuffer,
                            textureSize.getWidth(),
                            textureSize.getHeight(),
                            orientedTextureId);

            //绘制人脸框和关键点
            if (landmarks) {
                // Overlays are drawn into the uploaded cartoon texture through cartoonFramebuffer,
                // so they appear in the filtered result.
                drawFaces(orientedTextureId, trackInfo, textureSize.getWidth(), textureSize.getHeight());
            }

            // Front camera repeats the earlier transform. For the back camera the rotation is
            // negated: o=0 gives -90, undoing the +90 applied before processing.
            if (facing == CameraInfo.CAMERA_FACING_FRONT) {
                Matrix.setIdentityM(transformMatrix, 0);
                EglUtils.rotate(transformMatrix, -((270 - orientation) % 360));
                EglUtils.flip(transformMatrix, true, false);
            } else {
                Matrix.setIdentityM(transformMatrix, 0);
                EglUtils.rotate(transformMatrix, -((orientation + 90) % 360));
            }

            // The filter output is what the caller receives; no caller-visible texture other than
            // this one is returned.
            filteredTextureId =filter.apply(orientedTextureId, textureSize.getWidth(), textureSize.getHeight(), EglUtils.IDENTITY_MATRIX, transformMatrix);
            return filteredTextureId;
        }
    }

    /**
     * The callbacks read this field when they run on the main thread, so a listener set after they
     * run misses them.
     */
    public void setListener(RenderListener listener) {
        this.listener = listener;
    }


}
