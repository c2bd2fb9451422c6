/*
 * Runs person segmentation on camera frames and composites the result over a chosen background
 * image on the GPU. init() builds the filter and buffer holder, then queues native setup (license
 * check, handle creation, model load) on a single background thread, which sets the ready flag.
 * Background loads are queued on that same thread. Each process() call reads the camera texture
 * into an RGBA buffer with the device rotation, segments it into a mask, uploads the mask as a
 * texture and filters it against the background. The ready flag and the lock object keep process()
 * from touching the native segmenter while reset() tears it down.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.Matrix;
import android.text.TextUtils;
import android.widget.Toast;

import com.aliyun.ai.viapi.OVHumanSegment;
import com.aliyun.ai.viapi.VIAPISdkApp;
import com.aliyun.ai.viapi.util.AssetsProvider;
import com.aliyun.ai.viapi.util.DeviceOrientationListener;
import com.aliyun.ai.viapi.util.Logs;
import com.aliyun.ai.viapi.util.TakePictureUtil;
import com.aliyun.ai.viapi.util.ThreadExecutor;
import com.aliyun.ai.viapi.util.opengl.ByteBufferHolder;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class HumanSegmentRenderer {

    public static final String TAG = "xd";

    private final boolean enabled = false;

    private final OVHumanSegment segmenter;
    private final Context context;
    /**
     * Set only after the native model loads successfully; reset() clears it first so frames stop
     * being processed.
     */
    private final AtomicBoolean ready = new AtomicBoolean(false);

    private Bitmap bgBitmap;
    private BackgroundProcessor bgProcessor;
    private RenderListener listener;
    /**
     * Wall-clock milliseconds of the last native segmentation call; renderCostMs spans mask
     * capture, upload and filtering, excluding bgProcessor.
     */
    private long segmentCostMs;
    private long renderCostMs;
    /**
     * Frame size recorded by the latest process() call; background images are resized to it.
     */
    private int width;
    private int height;
    /**
     * Reused for both the read rotation and the filter rotation in each frame.
     */
    private volatile float[] mvpMatrix = new float[16];

    private ByteBufferHolder bufferHolder;
    private Filter filter;
    /**
     * -1 means no mask texture exists yet; loadTexture receives the previous id each frame.
     */
    private int textureId = -1;
    /**
     * Passed to the segmenter: 0 on the first frame after construction or reset, 1 afterward.
     */
    private int frameCount = 0;
    private ByteBuffer maskBuffer;

    public HumanSegmentRenderer(Context context) {
        this.context = context;
        segmenter = new OVHumanSegment();
        bgProcessor = new BackgroundProcessor(context);
        Logs.i(TAG, "create VIRenderer");
    }

    private final AtomicBoolean takePictureRequested = new AtomicBoolean(false);
    private final TakePictureUtil pictureUtil = new TakePictureUtil();

    private Bitmap loadBitmap(String bgImageName) {
        bgBitmap = BackgroundLoader.load(context, bgImageName);
        return bgBitmap;
    }

    // Must called on non-Main Thread
    private void initSegment() {
        // Already initialised, so return without creating a second native handle.
        if (ready.get()) {
            return;
        }

        // Queued behind this task on the same single-thread scheduler, so the default background
        // loads after setup finishes.
        reloadDefaultBackground();
        ThreadExecutor.runOnMainThread(() -> {
            notifyListenerInit();
        });

        // Array holder lets the main-thread lambdas read the latest status code.
        final Integer[] status = new Integer[1];
        final String modelPath = AssetsProvider.getVideoSegmentModelsPath();
        final String licensePath = AssetsProvider.getReleaseLicenseFilePath();
        // License check, handle creation and model load run in this order; a failing license or
        // create step returns with ready left false.
        synchronized (lock) {
            status[0] = segmenter.nativeCheckLicense(licensePath);
            if (status[0] != 0) {
                Logs.e(TAG, "VIRenderer -> checkingAuth error =  " + status[0]);
                ThreadExecutor.runOnMainThread(() -> Toast.makeText(VIAPISdkApp.getContext(), "checkingAuth failed status = " + status[0], Toast.LENGTH_LONG).show());
                return;
            }
            String expireTime = segmenter.nativeGetLicenseExpireTime();
            Logs.i(TAG, "VIRenderer -> segment license expireTime =  " + expireTime);

            status[0] = segmenter.nativeSegmentCreate();
            if (status[0] != 0) {
                Logs.e(TAG, "VIRenderer -> segment createHandle error =  " + status[0]);
                ThreadExecutor.runOnMainThread(() -> Toast.makeText(VIAPISdkApp.getContext(), "segment createHandle failed status = " + status[0], Toast.LENGTH_LONG).show());

                return;
            }
            status[0] = segmenter.nativeSegmentInit(modelPath);

        }

        // Only the model-load status decides readiness; listeners hear onReady on the main thread.
        if (status[0] == 0) {
            ready.set(true);
            Logs.i(TAG, "VIRenderer -> initSegment ok!! ! ");
            ThreadExecutor.runOnMainThread(() -> {
                notifyListenerReady();
            });
        } else {
            ready.set(false);
            Logs.e(TAG, "VIRenderer -> segment initProcess error = " + status[0]);
            ThreadExecutor.runOnMainThread(() -> Toast.makeText(VIAPISdkApp.getContext(), "segment initProcess failed status = " + status[0], Toast.LENGTH_LONG).show());
        }
    }

    private void notifyListenerInit() {
        if (listener != null) {
            listener.onInit();
        }
    }

    private void notifyListenerReady() {
        if (listener != null) {
            listener.onReady();
        }
    }

    /**
     * Persists the choice first, so an empty or NONE selection is saved too; it clears the bitmap,
     * which makes process() return -1.
     */
    private void applyCardBackground(String bgImageName) throws Exception {
        BackgroundLoader.save(context, bgImageName);

        if (TextUtils.isEmpty(bgImageName) || BgType.NONE.getCardName().equals(bgImageName)) {
            bgBitmap = null;
            return;
        }

        loadBitmap(bgImageName);
        if (bgBitmap != null) {
            // The filter gets a copy scaled to the last frame size, while bgBitmap keeps the
            // unscaled image.
            final Bitmap resized = BitmapUtils.resize(bgBitmap, width, height);
            setBackground(resized);
        }
    }

    private void releaseResources() {
        // Destroy buffer
        if (bufferHolder != null) {
            bufferHolder.destroyFrameBuffers();
        }

        // Delete texture
        if (textureId != -1) {
            EglUtils.deleteTexture(new int[]{textureId});
            textureId = -1;
        }
    }

    private void capturePicture(String filename, ByteBuffer buffer, int width, int height) {
        // One request captures exactly one frame because the flag is cleared before saving.
        if (!takePictureRequested.get()) {
            return;
        }
        takePictureRequested.set(false);

        Bitmap saveBitmap = null;
        TakePictureUtil.captureRGBAOutput(filename, buffer, width, height, saveBitmap);
    }


    public void requestTakePicture() {
        // Requests are ignored while a capture is still in progress.
        if (pictureUtil.getIsTakingPicture()) {
            return;
        }

        takePictureRequested.set(true);
        pictureUtil.setStartTakePicture(true);
    }

    public void reloadDefaultBackground() {
        loadBackgroundAsync(BackgroundLoader.getDefault(context));
    }

    public long getSegmentCostMs() {
        return segmentCostMs;
    }

    public Bitmap getBitmap() {
        return bgBitmap;
    }

    public long getRenderCostMs() {
        return renderCostMs;
    }

    @SuppressLint("CheckResult")
    public void init() {
        // Must precede process(), which needs the filter and buffer holder created here.
        bgProcessor.init();
        final int MAX_BATCH = 100;
        bgProcessor.setWidth(MAX_BATCH);
        bgProcessor.setHeight(MAX_BATCH);
        bgProcessor.setBufferSize(MAX_BATCH);

        filter = new GpuFilter();
        // The background may not have loaded yet; applyCardBackground later hands it over through
        // setBackground.
        if (bgBitmap != null) {
            filter.setBgBitmap(bgBitmap);
        }
        filter.setMatrix(EglUtils.IDENTITY_MATRIX);

        bufferHolder = new ByteBufferHolder();
        final HumanSegmentRenderer renderer = this;
        // Native setup runs off the calling thread; process() returns -1 until it sets ready.
        Completable.complete()
                .subscribeOn(Schedulers.single())
                .subscribe(renderer::initSegment);
    }

    /**
     * Guards the native segmenter, mask buffer and texture across initSegment, process and reset;
     * process() is also synchronized on the instance, which orders frames with each other but not
     * with reset.
     */
    final private Object lock = new Object();

    public synchronized int process(byte[] data, int texture2DId, final int width, final int height, int orientation,
                                    final AtomicBoolean enable) {
        // Returns -1 instead of a texture id when the segmenter isn't ready or no background is
        // loaded.
        if (!ready.get()) {
            return -1;
        }

        if (bgBitmap == null) {
            return -1;
        }

        this.width = width;
        this.height = height;
        int degree = DeviceOrientationListener.getOrientation().getAngle();
        int segTexId;
        synchronized (lock) {
            // reset may have run since the check above.
            if (!ready.get()) {
                return -1;
            }
            // Read the camera frame into a buffer with the device orientation applied
            Matrix.setIdentityM(mvpMatrix, 0);
            // Orientation 1 rotates by -((270 - degree) % 360) and mirrors horizontally; otherwise
            // it rotates by (degree + 90) % 360. For example, degree 90 gives -180 for orientation
            // 1 and 180 otherwise.
            if (orientation == 1) {
                EglUtils.rotate(mvpMatrix, -((270 - degree) % 360));
                EglUtils.flip(mvpMatrix, true, false);
            } else {
                EglUtils.rotate(mvpMatrix, (degree + 90) % 360);
            }
            // Height and width are passed swapped here and to the segmenter, capture, mask texture
            // and filter, so every stage uses the same layout.
            ByteBuffer oes = bufferHolder.getBufferFromTexture(texture2DId, mvpMatrix,
                    EglUtils.IDENTITY_MATRIX, height, width, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);

            // Allocated once per session at 4 bytes per pixel, e.g. 480 by 480 gives 921600 bytes;
            // reset() drops it so the next frame reallocates.
            if (maskBuffer == null) {
                maskBuffer = ByteBuffer.allocateDirect(width * height * 4);
            }
            ((Buffer) maskBuffer).clear();
            long start = System.currentTimeMillis();

            synchronized (lock) {
                segmenter.nativeSegmentProcessBufferRgba(oes.array(), height, width, 0,
                        orientation, frameCount
                        , maskBuffer);
            }
            segmentCostMs = System.currentTimeMillis() - start;
            if (frameCount == 0) {
                frameCount = 1;
            }

            start = System.currentTimeMillis();

            // Saves the mask, not the composited image, when a picture was requested.
            capturePicture("segment_", maskBuffer, height, width);

            textureId = EglUtils.loadTexture(maskBuffer, height, width, textureId);

            // The filter rotation matches the read rotation for orientation 1 but is negated
            // otherwise, e.g. degree 0 reads at +90 and filters at -90.
            if (orientation == 1) {
                Matrix.setIdentityM(mvpMatrix, 0);
                final int degree270 = (270 - degree) % 360;

                EglUtils.rotate(mvpMatrix, -degree270);
                EglUtils.flip(mvpMatrix, true, false);
            } else {
                Matrix.setIdentityM(mvpMatrix, 0);
                final int degree90 = (degree + 90) % 360;
                EglUtils.rotate(mvpMatrix, -degree90);
            }

            segTexId = textureId;

            segTexId = filter.apply(segTexId, height, width, EglUtils.IDENTITY_MATRIX, mvpMatrix);
            renderCostMs = System.currentTimeMillis() - start;

            // When enabled, bgProcessor takes the filtered texture and the raw frame data, and its
            // result is the id returned to the caller.
            if (enable.get()) {
                segTexId = bgProcessor.process(segTexId, data, width, height, orientation, true);
            }
        }

        return segTexId;
    }

    public void release() {
        // Frees GL buffers and the mask texture, then the filter; the native segmenter is freed
        // only by reset().
        releaseResources();
        if (filter != null) {
            filter.release();
            filter = null;
        }
    }

    public void reset() {
        // Cleared before taking the lock so process() calls waiting on it bail out at their second
        // ready check; only a new init() rebuilds the native handle.
        ready.set(false);
        synchronized (lock) {
            frameCount = 0;
            maskBuffer = null;
            segmenter.nativeSegmentClear();
            segmenter.nativeSegmentDestroy();
            bgProcessor.release();
            Logs.i(TAG, "VIRenderer -> segmentDestroy ok!! ! ");
        }
    }

    public void setBackground(final Bitmap bitmap) {
        // No-op before init() creates the filter; init() then applies bgBitmap itself.
        if (filter != null) {
            filter.setBgBitmap(bitmap);
        }
    }

    public void setListener(RenderListener listener) {
        this.listener = listener;
    }

    @SuppressLint("CheckResult")
    public void setBgImage(final BgInfo bgInfo) {
        Logs.i(TAG, "set BgImageName = " + bgInfo.getName());
        // User pictures are loaded by file path, built-in cards by name.
        final String imageName =
                bgInfo.getType() == BgType.USER_CUSTOM_PIC ? bgInfo.getPath() : bgInfo.getName();

        loadBackgroundAsync(imageName);
    }

    @SuppressLint("CheckResult")
    public void loadBackgroundAsync(final String imageName) {
        // Runs on the same single thread as native setup, so loads apply in request order.
        Completable.complete()
                .subscribeOn(Schedulers.single())
                .subscribe(() -> {
                    applyCardBackground(imageName);
                });
    }
}
