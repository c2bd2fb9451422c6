package unnamed;

/** Clockwise turns, by quarters. */
public enum RotationAngle {
    CLOCKWISE_ROTATION_0(0),
    CLOCKWISE_ROTATION_90(90),
    CLOCKWISE_ROTATION_180(180),
    CLOCKWISE_ROTATION_270(270);

    private final int angle;

    RotationAngle(int angle) {
        this.angle = angle;
    }

    public int getAngle() {
        return angle;
    }

    /** The angle of the turn with this number of quarters, or null past three. */
    public static Integer getAngle(int index) {
        // Uses declaration order: 2 gives 180, while -1 or 4 give null, so check before unboxing.
        return index >= 0 && index < values().length ? values()[index].angle : null;
    }
}
