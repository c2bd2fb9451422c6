package unnamed;

import androidx.annotation.NonNull;

/**
 * Adds the static value to the x9.k result over the frame's start, end and fraction.
 */
public class FloatAnimatedValue extends AnimatedValue<Float> {
  public FloatAnimatedValue() {
    super();
  }

  public FloatAnimatedValue(@NonNull Float value) {
    super(value);
  }

  public Float getValue(Frame<Float> frame) {
    // Raised on the first read when no static value is held.
    if (value == null) {
      throw new IllegalArgumentException("You must provide a static value in the constructor , " +
              "call setValue, or override getValue.");
    }
    return value;
  }

  @Override public Float evaluate(Frame<Float> frame) {
    return x9.k(frame.getStartValue(), frame.getEndValue(), frame.getFraction()) + getValue(frame);
  }
}
