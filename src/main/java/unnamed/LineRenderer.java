/*
 * Strokes line segments and rectangle outlines in a flat colour, for points measured in pixels of
 * a width by height target. Both public methods flatten their points into an x,y array and go
 * through draw. draw builds the shader program on first use and maps pixels to clip space.
 * Afterwards it leaves no program or attribute array enabled. All calls need a current GL context.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** Draws lines and boxes, given in pixels of a target of this size, into the bound frame buffer. */
public class LineRenderer {
    private static final String VERTEX_SHADER = "attribute vec4 aPosition;\n"
            + "void main() {\n"
            + "    gl_Position = aPosition;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "uniform vec4 uColor;\n"
            + "void main() {\n"
            + "    gl_FragColor = uColor;\n"
            + "}\n";

    private final int width;
    private final int height;
    private int program;

    public LineRenderer(Context context, int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Draws one line for each pair of points: 0-1, 2-3, ... */
    public void drawLines(PointF[] pairs, int color, float lineWidth) {
        // An odd number of points leaves the last one unpaired, and GL_LINES skips it.
        float[] xy = new float[pairs.length * 2];
        for (int i = 0; i < pairs.length; i++) {
            xy[i * 2] = pairs[i].x;
            xy[i * 2 + 1] = pairs[i].y;
        }
        draw(xy, GLES20.GL_LINES, color, lineWidth);
    }

    public void drawRect(RectF rect, int color, float lineWidth) {
        draw(new float[]{rect.left, rect.top, rect.right, rect.top, rect.right, rect.bottom, rect.left, rect.bottom}, GLES20.GL_LINE_LOOP, color, lineWidth);
    }

    private void draw(float[] xy, int mode, int color, float lineWidth) {
        // With nothing to draw, this returns before the program is even built.
        if (xy.length == 0) return;
        if (program == 0) program = EglUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        // Client-side vertex arrays need a direct buffer in native order, and a new one is made on
        // every call.
        FloatBuffer vertices = ByteBuffer.allocateDirect(xy.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        for (int i = 0; i < xy.length; i += 2) {
            // Pixels become clip space: with width 720, x 0 gives -1, 360 gives 0 and 720 gives 1.
            // Y isn't flipped, so row 0 lands at -1, GL's bottom edge.
            vertices.put(xy[i] * 2 / width - 1).put(xy[i + 1] * 2 / height - 1);
        }
        vertices.position(0);
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "uColor"),
                Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f);
        GLES20.glLineWidth(lineWidth);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glDrawArrays(mode, 0, xy.length / 2);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glUseProgram(0);
    }
}
