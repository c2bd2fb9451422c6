package unnamed;

/** Where the member stands against the frame: fine, too few points seen, or off at an edge. */
public enum PoseStatus {
    OK,
    /**
     * A general shortfall; the next three name the direction that falls short.
     */
    NOT_ENOUGH,
    VERTICAL_NOT_ENOUGH,
    LEFT_NOT_ENOUGH,
    RIGHT_NOT_ENOUGH
}
