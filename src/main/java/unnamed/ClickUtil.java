/*
 * Throttles a view's clicks by time and returns a Disposable that removes the listener. The first
 * click passes; later ones pass only when at least the given seconds have gone since the last one
 * that passed, so with 2 seconds a click 1500 ms later is dropped.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;

/** Clicks of a view, at most one in each period of the given seconds, until disposed. */
public class ClickUtil {
    public static Disposable bindClick(int seconds, View view, Consumer<View> onClick) {
        // A one-slot array so the lambda can update the time.
        long[] last = {0};
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            if (last[0] != 0 && now - last[0] < seconds * 1000L) return;
            last[0] = now;
            try {
                onClick.accept(v);
            } catch (Exception e) {
                // Rethrows a checked exception from the consumer as unchecked, since a click
                // listener cannot throw it.
                throw Exceptions.propagate(e);
            }
        });
        return Disposables.fromAction(() -> view.setOnClickListener(null));
    }
}
