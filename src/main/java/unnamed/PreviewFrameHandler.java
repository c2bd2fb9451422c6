/*
 * Forwards a camera preview frame, with the current camera resolution, to a registered Handler as
 * a message, then clears that handler so later frames are dropped until setPreviewHandler
 * registers one again.
 */
package unnamed;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/** the Camera PreviewCallback class. */
public final class PreviewFrameHandler implements Camera.PreviewCallback {

    private static final String TAG = PreviewFrameHandler.class.getSimpleName();

    private final ResolutionProvider resolutionProvider;
    private Handler previewHandler;
    private int previewMessage;

    public PreviewFrameHandler(ResolutionProvider resolutionProvider) {
        this.resolutionProvider = resolutionProvider;
    }

    public void setPreviewHandler(Handler previewHandler, int previewMessage) {
        this.previewHandler = previewHandler;
        this.previewMessage = previewMessage;
    }

    /**
     * Sends the message to the target handler.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = resolutionProvider.getResolution();
        Handler thePreviewHandler = this.previewHandler;
        // Both must be present; a null resolution drops the frame even when a handler is waiting.
        if (cameraResolution != null && thePreviewHandler != null) {
            // The message carries x as arg1, y as arg2 and the frame bytes as obj.
            Message message =
                    thePreviewHandler.obtainMessage(
                            this.previewMessage, cameraResolution.x, cameraResolution.y, data);
            message.sendToTarget();
            // Cleared after sending, so a second frame needs a fresh setPreviewHandler call.
            this.previewHandler = null;
        } else {
            Logger.warn("Got preview callback, but no handler or resolution available");
        }
    }
}
