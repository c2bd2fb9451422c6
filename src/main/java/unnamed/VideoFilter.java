package unnamed;

import android.opengl.GLES20;

import com.aliyun.ai.viapi.OVHumanSegment;
import com.aliyun.ai.viapi.util.AssetsProvider;
import com.aliyun.ai.viapi.util.Logs;
import com.aliyun.ai.viapi.util.opengl.ByteBufferHolder;

import java.nio.ByteBuffer;

/**
 * Segments the people of a video's frames: each frame is drawn into a 2D texture, and, while the
 * segmentation licence holds, its mask keeps the people and clears the rest.
 */
public class VideoFilter {
    private static final String TAG = "VideoFilter";
    private final OVHumanSegment segmenter = new OVHumanSegment();
    private boolean ready;
    private boolean checked;
    private TextureRotator frames;
    private Filter output;
    private ByteBufferHolder pixels;
    private ByteBuffer mask;
    private int maskTexture;
    private int frameIndex;

    /** Sets up the GL work, on the GL thread, and checks the licence the first time. */
    public void initGl() {
        frames = new TextureRotator();
        output = new GpuFilter();
        pixels = new ByteBufferHolder();
        // checked stays true even after release, so segmentation is never set up again for this
        // instance.
        if (!checked) {
            checked = true;
            // Each step runs only if the one before gave 0; the first nonzero status is the one
            // logged.
            int status = segmenter.nativeCheckLicense(AssetsProvider.getReleaseLicenseFilePath());
            if (status == 0) status = segmenter.nativeSegmentCreate();
            if (status == 0) status = segmenter.nativeSegmentInit(AssetsProvider.getVideoSegmentModelsPath());
            ready = status == 0;
            if (!ready) Logs.e(TAG, "segmentation not available: " + status);
        }
    }

    /** The frame as a 2D texture; with the licence, its mask is made too. */
    public int processTexture(int texture, int width, int height) {
        // -1 before initGl or after releaseGl.
        if (frames == null) return -1;
        int frame = frames.rotate(texture, width, height, EglUtils.IDENTITY_MATRIX, EglUtils.IDENTITY_MATRIX);
        if (ready) {
            ByteBuffer rgba = pixels.getBufferFromTexture(frame, EglUtils.IDENTITY_MATRIX, EglUtils.IDENTITY_MATRIX, width, height, GLES20.GL_TEXTURE_2D);
            // Four bytes a pixel: 720x1280 needs 3,686,400 bytes. The buffer is reallocated only
            // when the size changes.
            if (mask == null || mask.capacity() != width * height * 4) mask = ByteBuffer.allocateDirect(width * height * 4);
            mask.clear();
            if (segmenter.nativeSegmentProcessBufferRgba(rgba.array(), width, height, 0, 0, frameIndex, mask) == 0) {
                maskTexture = EglUtils.loadTexture(mask, width, height, maskTexture);
                // frameIndex is 0 only for the first segmented frame; every later call passes 1.
                frameIndex = 1;
                return maskTexture;
            }
        }
        // Without the licence, or when segmentation fails, the plain frame goes on instead of a
        // mask.
        return frame;
    }

    /** Draws the processed frame upright for the screen and the encoder; gives its texture. */
    public int renderTexture(int texture, int width, int height, float[] texMatrix, float[] inverseMatrix, float[] mvpMatrix, int rotation) {
        // -1 before setup, after releaseGl, or for no texture.
        if (output == null || texture <= 0) return -1;
        return output.apply(texture, width, height, texMatrix, mvpMatrix);
    }

    /**
     * Runs on the GL thread while the context lives; native segmentation stays until release.
     */
    public void releaseGl() {
        if (frames != null) frames.release();
        if (output != null) output.release();
        if (pixels != null) pixels.destroyFrameBuffers();
        // Reset to 0, so the next mask gets a new texture.
        if (maskTexture != 0) EglUtils.deleteTexture(new int[]{maskTexture});
        maskTexture = 0;
        frames = null;
        output = null;
        pixels = null;
    }

    public void release() {
        // Native clear and destroy run only when setup succeeded.
        if (ready) {
            segmenter.nativeSegmentClear();
            segmenter.nativeSegmentDestroy();
        }
        ready = false;
    }
}
