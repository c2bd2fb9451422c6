package unnamed;

import java.util.concurrent.Executor;

/**
 * Static utility methods pertaining to {@link RemovalListener} instances.
 */
@ThreadSafeMarker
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
            public void onRemoval(final CacheEntry<K, V> entry) {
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
