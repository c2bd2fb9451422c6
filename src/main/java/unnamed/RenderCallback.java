package unnamed;

/** Hears how fast the camera renderer draws. */
public interface RenderCallback {
    /**
     * Frames per second as a fraction, not a whole count.
     */
    void onFpsChange(double fps);

    void onRenderFinished();
}
