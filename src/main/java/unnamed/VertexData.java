package unnamed;

/** A quad that fills the target, as a triangle strip, and its texture coordinates. */
public class VertexData {
    /**
     * Corners in strip order: bottom-left, bottom-right, top-left, top-right. Each texture pair
     * matches the vertex pair at the same index.
     */
    public static final float[] VERTEX_COORDS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    public static final float[] TEXTURE_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
}
