/*
 * Composites a segmented person over an optional background on the GL thread. setBgBitmap may be
 * called from any thread and only parks the bitmap. The synchronized onDraw uploads it into a
 * texture this class owns, binds that texture to unit 1 and sets the shader's switch, and release
 * frees the texture. Until a bitmap has been uploaded, the shader passes the person through
 * unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * Puts the picture it draws, a person whose alpha is the segmentation mask, in front of a
 * background picture.
 */
public class GpuFilter extends Filter {
    /**
     * With uHasBackground 0 the person pixel is output as is. With 1 the background shows through
     * by the person's alpha, so alpha 0.25 gives 25% person and 75% background.
     */
    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "uniform sampler2D sBackground;\n"
            + "uniform float uHasBackground;\n"
            + "void main() {\n"
            + "    vec4 person = texture2D(sTexture, vTextureCoord);\n"
            + "    vec4 background = texture2D(sBackground, vTextureCoord);\n"
            + "    gl_FragColor = mix(person, mix(background, person, person.a), uHasBackground);\n"
            + "}\n";

    /**
     * Handed from the caller's thread to the GL thread under this object's lock, and cleared once
     * uploaded.
     */
    private Bitmap pending;
    private int backgroundTexture;
    private int backgroundLocation;
    private int hasBackgroundLocation;

    public GpuFilter() {
        super(FRAGMENT_SHADER, GLES20.GL_TEXTURE_2D);
    }

    /** Taken up on the next draw, on the GL thread. */
    @Override
    public synchronized void setBgBitmap(Bitmap bitmap) {
        pending = bitmap;
    }

    @Override
    protected void onProgramCreated(int program) {
        backgroundLocation = GLES20.glGetUniformLocation(program, "sBackground");
        hasBackgroundLocation = GLES20.glGetUniformLocation(program, "uHasBackground");
    }

    @Override
    protected synchronized void onDraw() {
        if (pending != null) {
            // The texture name is made once and reused, so a later bitmap replaces the image in
            // place.
            if (backgroundTexture == 0) {
                int[] ids = new int[1];
                GLES20.glGenTextures(1, ids, 0);
                backgroundTexture = ids[0];
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, backgroundTexture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, pending, 0);
            pending = null;
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, backgroundTexture);
        GLES20.glUniform1i(backgroundLocation, 1);
        // A zero texture name means nothing has been uploaded yet, so the shader keeps the person
        // alone.
        GLES20.glUniform1f(hasBackgroundLocation, backgroundTexture == 0 ? 0f : 1f);
        // Unit 0 is made active again so later binds by the caller land on the person's unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    @Override
    public void release() {
        super.release();
        if (backgroundTexture != 0) GLES20.glDeleteTextures(1, new int[]{backgroundTexture}, 0);
        backgroundTexture = 0;
    }
}
