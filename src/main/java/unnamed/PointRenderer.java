/*
 * Draws single square points of a given colour and pixel size, for points measured in pixels of a
 * width by height target. Both drawPoint forms use only x and y, dropping a 3D point's z. They
 * share draw, which builds the program on first use and needs a current GL context.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLES20;

import com.aliyun.ai.viapi.result.OVPoint2f;
import com.aliyun.ai.viapi.result.OVPoint3f;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** Draws points, given in pixels of a target of this size, into the bound frame buffer. */
public class PointRenderer {
    private static final String VERTEX_SHADER = "attribute vec4 aPosition;\n"
            + "uniform float uPointSize;\n"
            + "void main() {\n"
            + "    gl_Position = aPosition;\n"
            + "    gl_PointSize = uPointSize;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "uniform vec4 uColor;\n"
            + "void main() {\n"
            + "    gl_FragColor = uColor;\n"
            + "}\n";

    private final int width;
    private final int height;
    private int program;
    /**
     * Room for one x,y pair, reused by every draw rather than allocated per point.
     */
    private final FloatBuffer vertex = ByteBuffer.allocateDirect(8).order(ByteOrder.nativeOrder()).asFloatBuffer();

    public PointRenderer(Context context, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void drawPoint(OVPoint3f point, int color, float size) {
        draw(point.x, point.y, color, size);
    }

    public void drawPoint(OVPoint2f point, int color, float size) {
        draw(point.x, point.y, color, size);
    }

    private void draw(float x, float y, int color, float size) {
        if (program == 0) program = EglUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        // Absolute puts leave the position at 0 for glVertexAttribPointer. With height 1280, y 320
        // gives -0.5, and y isn't flipped.
        vertex.put(0, x * 2 / width - 1).put(1, y * 2 / height - 1).position(0);
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        // The size is in pixels, and the GL implementation may clamp it.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uPointSize"), size);
        GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "uColor"),
                Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertex);
        // One vertex, so each point costs a full draw call.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, 1);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glUseProgram(0);
    }
}
