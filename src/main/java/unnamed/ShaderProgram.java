/*
 * Draws 2D vertices as fixed-size, solid-colour points with OpenGL ES 2.0. fetchLocations caches
 * the attribute and uniform handles of programHandle and must run before draw, because draw binds
 * those handles and uploads the colour, matrix and point size before it issues a point draw.
 * updateMatrix rebuilds the cached mvpMatrix only when size, rotation or flip changes, and
 * drawPoint passes that matrix to drawInternal.
 */
package unnamed;

import android.opengl.GLES20;
import android.opengl.Matrix;

/**
 * 作用: 将顶点数据以红色点的形式绘制。
 */
public class ShaderProgram extends BaseFilter {

    private static final String VERTEX_SHADER = "" +
            "uniform mat4 uMVPMatrix;" +
            "attribute vec4 vPosition;" +
            "uniform float uPointSize;" +
            "void main() {" +
            "  gl_Position = uMVPMatrix * vPosition;" +
            "  gl_PointSize = uPointSize;" +
            "}";

    private static final String FRAGMENT_SHADER = "" +
            "precision mediump float;" +
            "uniform vec4 vColor;" +
            "void main() {" +
            "  gl_FragColor = vColor;" +
            "}";

    /**
     * Becomes gl_PointSize, so each point is this many pixels across.
     */
    private static final float POINT_SIZE = 6.0f;

    private int positionHandle;
    private int colorHandle;
    private int mvpHandle;
    private int pointSizeHandle;

    private static final float[] DEFAULT_COLOR = new float[]{1, 0, 0, 1};

    private final float[] mvpMatrix = new float[16];

    private int width;
    private int height;
    private int rotation;
    private int flipped;

    public ShaderProgram() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void draw(int textureId, float[] texMatrix, float[] vertexMatrix, int vertexCount, int paramsCount) {
        GLES20.glUseProgram(programHandle);

        GLES20.glEnableVertexAttribArray(positionHandle);
        // A stride of 8 bytes is two 4-byte floats, so positions are tightly packed x,y pairs.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer.getOffset());

        GLES20.glUniform4fv(colorHandle, 1, DEFAULT_COLOR, 0);
        // The vertexMatrix argument, not the mvpMatrix field, feeds uMVPMatrix.
        GLES20.glUniformMatrix4fv(mvpHandle, 1, false, vertexMatrix, 0);
        GLES20.glUniform1f(pointSizeHandle, POINT_SIZE);

        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, vertexBuffer.getVertexCount());

        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glUseProgram(0);
    }

    @Override
    public VertexBuffer newVertexBuffer() {
        // 150 floats hold 75 two-component points.
        return new VertexBuffer(new float[150]);
    }

    @Override
    public void fetchLocations() {
        positionHandle = GLES20.glGetAttribLocation(programHandle, "vPosition");
        EglUtils.checkGlError("vPosition");

        colorHandle = GLES20.glGetUniformLocation(programHandle, "vColor");
        EglUtils.checkGlError("vColor");

        mvpHandle = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix");
        EglUtils.checkGlError("glGetUniformLocation");

        pointSizeHandle = GLES20.glGetUniformLocation(programHandle, "uPointSize");
        EglUtils.checkGlError("uPointSize");
    }

    public void drawPoint(int center, int count, int width, int height) {
        drawInternal(0, null, mvpMatrix, center, count, width, height);
    }

    public void updateMatrix(float[] matrix, final int width, final int height, final int rotation, final int flipped, final float[] baseMvpMatrix) {
        // baseMvpMatrix is not compared, so a change to it alone keeps the old matrix. The fields
        // start at zero, so a first call with all four values at zero also skips the rebuild.
        if (this.width != width || this.height != height || this.rotation != rotation || this.flipped != flipped) {
            float[] centerMatrix = new float[16];

            // Maps x over 0..width and y over 0..height to -1..1, so input is in pixels; with
            // width 1080, x 540 lands at 0.
            Matrix.orthoM(centerMatrix, 0, 0, width, 0, height, -1, 1);

            float[] rotateMatrix = new float[16];
            // Counter-rotates about z: a rotation of 90 gives 270 degrees.
            Matrix.setRotateM(rotateMatrix, 0, 360 - rotation, 0, 0, 1.0f);

            if (flipped == 0) {
                // A 180-degree turn about x negates y and z, mirroring vertically when flipped is
                // 0.
                Matrix.rotateM(rotateMatrix, 0, 180, 1.0f, 0.0f, 0.0f);
            }

            float[] tempMatrix = new float[16];
            // temp = rotate × ortho, so a vertex is projected first, then rotated, and the base
            // matrix is applied last.
            Matrix.multiplyMM(tempMatrix, 0, rotateMatrix, 0, centerMatrix, 0);

            Matrix.multiplyMM(mvpMatrix, 0, baseMvpMatrix, 0, tempMatrix, 0);

            this.width = width;
            this.height = height;
            this.rotation = rotation;
            this.flipped = flipped;
        }
        // Runs on every call, whether or not the cache was rebuilt.
        applyMatrix(matrix);
    }

    @Override
    public void onFrameEnd(int bindTextureId, int bindTextureIndex, int bindTextureUnit, float[] textureBaseMatrix, float[] textureMatrix) {

    }

    @Override
    public int getCullMode(int faceType, int leftInputBound, int rightInputBound, float[] inputRawCoords, float[] inputRawTextureCoords) {
        return 0;
    }
}
