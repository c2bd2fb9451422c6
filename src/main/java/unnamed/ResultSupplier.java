/*
 * Generic supplier of a value; callers may ignore get's result.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

@GwtCompatible
public interface ResultSupplier<T> {
    @CanIgnoreReturnValue
    T get();
}
