package unnamed;

import android.opengl.GLES11Ext;

/** Draws the camera's (or a video's) external texture upright into a 2D texture of its own. */
public class TextureRotator extends Filter {
    /**
     * samplerExternalOES needs this extension line first; a plain sampler2D cannot read the
     * external texture.
     */
    private static final String FRAGMENT_SHADER_OES = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

    public TextureRotator() {
        super(FRAGMENT_SHADER_OES, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
    }

    public int rotate(int texture, int width, int height, float[] texMatrix, float[] mvpMatrix) {
        // Gives the id of the 2D texture drawn into.
        return apply(texture, width, height, texMatrix, mvpMatrix);
    }
}
