package unnamed;

/** Drives a pose session; its listener hears the camera's and the preview's progress. */
public class PoseController {
    /**
     * Camera and preview each report start and stop; rotation comes for the renderer and for the
     * screen.
     */
    public interface Listener {
        int onPreviewFrame(int width, int height, int imageType, float[] cameraPose, float[] projectMatrix, float[] arKitProjectMatrix, int timestamp);

        void onCameraStarted();

        void onCameraStopped();

        void onPreviewStarted();

        void onPreviewStopped();

        void onRotationChanged(int renderRotation, int screenRotation);
    }
}
