package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;
import com.google.common.cache.RemovalNotification;

import java.util.concurrent.Executor;

/**
 * Static utility methods pertaining to {@link RemovalListener} instances.
 */
@GwtIncompatible
public final class ExecutorRemovalListeners {

    private ExecutorRemovalListeners() {
    }

    /**
     * Wraps a removal listener to asynchronously dispatch the call back it to an executor.
     */
    public static <K, V> RemovalListener<K, V> asyncRemovalListener(final RemovalListener<K, V> listener, final Executor executor) {
        Preconditions.checkNotNull(listener);
        Preconditions.checkNotNull(executor);
        return new RemovalListener<K, V>() {
            @Override
            public void onRemoval(final RemovalNotification<K, V> entry) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRemoval(entry);
                    }
                });
            }
        };
    }
}
