package unnamed;

/** Sizes of the detection frame for the position checks; the frame's pixels are their unit. */
public class SizeConverter {
    public static double convert(int pixels) {
        // Pixels are already the unit, so the same number comes back as a double.
        return pixels;
    }
}
