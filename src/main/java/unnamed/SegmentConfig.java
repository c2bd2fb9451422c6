/*
 * Groups fixed segmentation defaults: channel count, texture and input sizes, and model name.
 */
package unnamed;

public abstract class SegmentConfig {

    public interface Defaults {
        int SEG_CHANNELS = 12;
        int TEXTURE_WIDTH = 4096;
        int TEXTURE_HEIGHT = 4096;
        int INPUT_WIDTH = 480;
        int INPUT_HEIGHT = 480;
        String MODEL_NAME = "vb_image";
    }

}
