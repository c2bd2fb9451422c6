/*
 * Renders a texture through a shader program, either into the currently bound frame buffer (draw)
 * or into an off-screen texture it owns (apply). The program, frame buffer and output texture are
 * made on first use, on the GL thread, and the output texture is remade whenever the requested
 * size changes. Subclasses supply another fragment shader or texture target and hook
 * onProgramCreated and onDraw to look up and bind extra uniforms. release deletes all three
 * objects, after which the next draw builds them again.
 */
package unnamed;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a 2D texture into a texture of its own, through a texture matrix and a position matrix
 * (to turn, mirror or crop it), and gives that texture's id.
 */
public class Filter {
    /**
     * Positions are transformed by the MVP matrix and texture coordinates by the texture matrix,
     * such as a SurfaceTexture's transform.
     */
    private static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = uMVPMatrix * aPosition;\n"
            + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
            + "}\n";
    protected static final String FRAGMENT_SHADER_2D = "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

    private final String fragmentShader;
    /**
     * The target bound at draw time; it must match the sampler type in the fragment shader.
     */
    private final int target;
    /**
     * 0 until the first prepare; protected so subclasses can look up their own uniforms.
     */
    protected int program;
    private int positionLocation;
    private int texCoordLocation;
    private int mvpLocation;
    private int texMatrixLocation;
    /**
     * The quad's coordinates, read as 2 floats per vertex for 4 vertices.
     */
    private final FloatBuffer vertices = buffer(VertexData.VERTEX_COORDS);
    private final FloatBuffer texCoords = buffer(VertexData.TEXTURE_COORDS);
    private final int[] frameBuffer = new int[1];
    /**
     * The texture apply renders into; 0 until the first prepare.
     */
    private final int[] outputTexture = new int[1];
    private int outputWidth;
    private int outputHeight;
    /**
     * Texture matrix used when a draw passes null; starts as the identity.
     */
    private float[] matrix = EglUtils.IDENTITY_MATRIX;

    public Filter() {
        this(FRAGMENT_SHADER_2D, GLES20.GL_TEXTURE_2D);
    }

    protected Filter(String fragmentShader, int target) {
        this.fragmentShader = fragmentShader;
        this.target = target;
    }

    private static FloatBuffer buffer(float[] values) {
        // 4 bytes per float, in native order because GL reads the memory directly.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /** A background to draw behind; a plain filter draws none. */
    public void setBgBitmap(android.graphics.Bitmap bitmap) {
    }

    /** A texture matrix used where a draw passes none. */
    public void setMatrix(float[] matrix) {
        this.matrix = matrix;
    }

    private void prepare(int width, int height) {
        // Built once; a link failure leaves program 0, so the build is tried again on the next
        // call.
        if (program == 0) {
            program = EglUtils.createProgram(VERTEX_SHADER, fragmentShader);
            positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
            texCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoord");
            mvpLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
            texMatrixLocation = GLES20.glGetUniformLocation(program, "uTexMatrix");
            onProgramCreated(program);
        }
        if (frameBuffer[0] == 0) GLES20.glGenFramebuffers(1, frameBuffer, 0);
        // Remade on a size change: going from 720x1280 to 1080x1920 deletes the old texture and
        // allocates an empty 1080x1920 RGBA one, whose contents stay unset until drawn.
        if (outputTexture[0] == 0 || width != outputWidth || height != outputHeight) {
            if (outputTexture[0] != 0) GLES20.glDeleteTextures(1, outputTexture, 0);
            GLES20.glGenTextures(1, outputTexture, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTexture[0]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            outputWidth = width;
            outputHeight = height;
        }
    }

    /** Lets a subclass find the extra inputs of its shader. */
    protected void onProgramCreated(int program) {
    }

    /** Lets a subclass bind its extra inputs before the draw. */
    protected void onDraw() {
    }

    /** Draws the texture into this filter's own texture of the given size; gives its id. */
    public int apply(int texture, int width, int height, float[] texMatrix, float[] mvpMatrix) {
        // Runs first so the frame buffer and output texture exist at this size before they are
        // bound.
        prepare(width, height);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        // Attaching the output texture makes the draw below write into it instead of the screen.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, outputTexture[0], 0);
        // draw calls prepare again with the same size, which then makes nothing new.
        draw(texture, width, height, texMatrix, mvpMatrix);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return outputTexture[0];
    }

    /** Draws the texture into whatever frame buffer is bound, over the given viewport. */
    public void draw(int texture, int width, int height, float[] texMatrix, float[] mvpMatrix) {
        // Sizes below 1 are raised to 1 so a zero-sized surface still gets a valid output texture;
        // the viewport keeps the real size.
        prepare(Math.max(width, 1), Math.max(height, 1));
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(program);
        // A null matrix means identity for positions and the stored matrix for texture
        // coordinates.
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvpMatrix == null ? EglUtils.IDENTITY_MATRIX : mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, texMatrix == null ? matrix : texMatrix, 0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texture);
        // The subclass binds its extra inputs here, after the program is in use and the main
        // texture is on unit 0.
        onDraw();
        // Four vertices as a triangle strip cover the full quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        // Unbinds texture and program so the next renderer starts with nothing bound.
        GLES20.glBindTexture(target, 0);
        GLES20.glUseProgram(0);
    }

    public void release() {
        // The ids are zeroed afterwards so prepare builds everything again if the filter is used
        // after release.
        if (program != 0) GLES20.glDeleteProgram(program);
        if (frameBuffer[0] != 0) GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
        if (outputTexture[0] != 0) GLES20.glDeleteTextures(1, outputTexture, 0);
        program = 0;
        frameBuffer[0] = 0;
        outputTexture[0] = 0;
    }
}
