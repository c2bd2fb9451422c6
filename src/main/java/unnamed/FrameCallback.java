package unnamed;

/**
 * What the camera renderer asks of a camera screen, on the GL thread: set up and release its GL
 * work with the surface, and process each frame (the NV21 bytes and the camera's texture) into
 * the texture to show.
 */
public interface FrameCallback {
    /**
     * Called on the GL thread.
     */
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    /**
     * Release GL objects here, while the context still exists.
     */
    void onSurfaceDestroyed();

    /** The camera in use (1 the front one) and its sensor's orientation. */
    void onViewportChanged(int cameraId, int cameraOrientation);

    /** Gives the texture to show: the camera's, or one the screen drew from it. */
    int onFrame(byte[] nv21, int textureId, int width, int height, float[] texMatrix, float[] mvpMatrix, long timestamp);
}
