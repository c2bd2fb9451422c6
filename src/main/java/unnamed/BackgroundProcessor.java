/*
 * Keeps two shader passes, one sampling the camera's external texture and one a 2D texture, and
 * picks one on each process call. The strengths are volatile ints that onDraw reads at draw time
 * as 0-1 floats, so another thread can change them between frames. init must come before process.
 * stop releases the passes, while release only drops them.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/**
 * The face-beauty effect, drawn on the GL thread: whiten, blush and sharpen, each 0-100, over the
 * camera's texture or a 2D texture. It works once {@link #init()} has run on the GL thread.
 */
public class BackgroundProcessor {
    /**
     * This fragment body is shared by both passes; the constructor prepends the header that
     * declares sTexture's sampler type. Sharpen adds the difference between a pixel and the mean
     * of its four neighbours. Whiten blends up to 30% toward white, and blush adds up to 0.1 to
     * red.
     */
    private static final String BEAUTY = "varying vec2 vTextureCoord;\n"
            + "uniform float uWhiten;\n"
            + "uniform float uBlush;\n"
            + "uniform float uSharpen;\n"
            + "uniform vec2 uStep;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"
            + "    vec4 around = texture2D(sTexture, vTextureCoord + vec2(uStep.x, 0.0)) + texture2D(sTexture, vTextureCoord - vec2(uStep.x, 0.0))\n"
            + "        + texture2D(sTexture, vTextureCoord + vec2(0.0, uStep.y)) + texture2D(sTexture, vTextureCoord - vec2(0.0, uStep.y));\n"
            + "    vec3 rgb = color.rgb + uSharpen * (color.rgb - around.rgb / 4.0);\n"
            + "    rgb = mix(rgb, vec3(1.0), uWhiten * 0.3);\n"
            + "    rgb.r = rgb.r + uBlush * 0.1;\n"
            + "    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);\n"
            + "}\n";

    private static class Beauty extends Filter {
        private final BackgroundProcessor owner;
        private int width;
        private int height;

        Beauty(BackgroundProcessor owner, boolean oes) {
            // GLSL requires an #extension line before any other tokens, so it leads the external
            // variant, ahead of precision.
            super((oes ? "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES sTexture;\n"
                    : "precision mediump float;\nuniform sampler2D sTexture;\n") + BEAUTY, oes ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D);
            this.owner = owner;
        }

        int run(int texture, int width, int height) {
            // The size is kept for onDraw, which sets uStep to one texel; for example, 1/720
            // across a 720-wide frame.
            this.width = width;
            this.height = height;
            return apply(texture, width, height, EglUtils.IDENTITY_MATRIX, EglUtils.IDENTITY_MATRIX);
        }

        @Override
        protected void onDraw() {
            // Uniform locations are looked up on every frame. Each value is divided by 100, so a
            // setting of 50 gives 0.5.
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uWhiten"), owner.whiten / 100f);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uBlush"), owner.blush / 100f);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uSharpen"), owner.sharpen / 100f);
            GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uStep"), 1f / width, 1f / height);
        }
    }

    private volatile int whiten;
    private volatile int blush;
    private volatile int sharpen;
    private int width;
    private int height;
    private int bufferSize;
    private Beauty oes;
    private Beauty plain;

    public BackgroundProcessor(Context context) {
    }

    /** Sets up the effect's GL work; gives 0. */
    public int init() {
        oes = new Beauty(this, true);
        plain = new Beauty(this, false);
        return 0;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public void setWhiten(int whiten) {
        this.whiten = whiten;
    }

    public void setBlush(int blush) {
        this.blush = blush;
    }

    public void setSharpen(int sharpen) {
        this.sharpen = sharpen;
    }

    /** Gives the beautified texture, or -1 before init; is2dTexture false means the camera's texture. */
    public int process(int texture, byte[] frame, int width, int height, int mode, boolean is2dTexture) {
        Beauty beauty = is2dTexture ? plain : oes;
        // Returns -1 whenever the chosen pass does not exist: before init, or after stop or
        // release.
        return beauty == null ? -1 : beauty.run(texture, width, height);
    }

    /** Ends the effect's GL work, on the GL thread. */
    public void stop() {
        // The passes are released and then dropped, so later process calls give -1 until init runs
        // again.
        if (oes != null) oes.release();
        if (plain != null) plain.release();
        oes = null;
        plain = null;
    }

    public void release() {
        // Unlike stop, this does not release the passes; it only drops the references to them.
        oes = null;
        plain = null;
    }
}
