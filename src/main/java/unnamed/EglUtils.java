/*
 * Static OpenGL ES 2.0 helpers shared by the renderers here: compiling and linking shader
 * programs, error checks, matrix turns and flips, and making, filling and deleting textures. The
 * GL calls must run on a thread with a current GL context.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.ByteBuffer;

/** OpenGL ES helpers shared by the vision renderers: programs, matrices, textures. */
public class EglUtils {
    private static final String TAG = "EglUtils";

    /** The identity matrix; never changed. */
    public static final float[] IDENTITY_MATRIX = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
    }

    public static int createProgram(String vertexShader, String fragmentShader) {
        // A shader that fails to compile is still returned, so the failure surfaces at link time,
        // where the program is deleted.
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // 0 is the result on failure, which callers must treat as no program.
        if (linked[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    public static void checkLocation(int location, String label) {
        // A location below 0 means the name is not an active input of the program.
        if (location < 0) throw new RuntimeException("Unable to locate '" + label + "' in program");
    }

    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        // Only logs; the caller carries on.
        if (error != GLES20.GL_NO_ERROR) Log.e(TAG, op + ": glError 0x" + Integer.toHexString(error));
    }

    /** Turns the matrix by the angle, in degrees, about the screen's axis. */
    public static void rotate(float[] matrix, int angle) {
        // Rotates about the z axis, turning the picture in the screen plane; the matrix is changed
        // in place.
        Matrix.rotateM(matrix, 0, angle, 0, 0, 1);
    }

    /** Mirrors the matrix horizontally and/or vertically. */
    public static void flip(float[] matrix, boolean x, boolean y) {
        // A scale of -1 on an axis mirrors it; the matrix is changed in place and z is kept.
        Matrix.scaleM(matrix, 0, x ? -1 : 1, y ? -1 : 1, 1);
    }

    /** The highest OpenGL ES version the device offers, 3 or 2. */
    public static int getGlVersion(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // reqGlEsVersion keeps the major version in the high 16 bits, so 0x30000 is 3.0: 0x30002
        // gives 3 and 0x20000 gives 2.
        return manager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x30000 ? 3 : 2;
    }

    /** Uploads RGBA pixels into the texture, made first when there is none (id 0 or less). */
    public static int loadTexture(ByteBuffer pixels, int width, int height, int texture) {
        // New textures get linear filtering and edge clamping, which also lets sizes that are not
        // powers of two work in ES 2.0.
        if (texture <= 0) {
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            texture = ids[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        }
        // Rewinds the buffer so the upload starts at the first pixel even if it was read before.
        pixels.position(0);
        // The buffer must hold at least width x height x 4 bytes.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return texture;
    }

    /** Makes the external texture that a camera or a decoder fills. */
    public static void createOesTexture(int[] texture) {
        // Only filtering is set; the camera or decoder supplies the image and external textures
        // take no mipmaps.
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    public static void deleteTexture(int[] textures) {
        // Deletes every id in the array; GL ignores ids of 0.
        GLES20.glDeleteTextures(textures.length, textures, 0);
    }
}
