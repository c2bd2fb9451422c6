package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * Interpolates between two points.
 */
public class PointFEvaluator extends InterpolatedValue<PointF> {
    private final PointF result = new PointF();

    public PointFEvaluator(PointF startValue, PointF endValue) {
        super(startValue, endValue);
    }

    public PointFEvaluator(PointF startValue, PointF endValue, Interpolator interpolator) {
        super(startValue, endValue, interpolator);
    }

    @Override
    public PointF interpolate(PointF startValue, PointF endValue, float progress) {
        result.set(
                MiscUtils.lerp(startValue.x, endValue.x, progress),
                MiscUtils.lerp(startValue.y, endValue.y, progress));
        return result;
    }
}
