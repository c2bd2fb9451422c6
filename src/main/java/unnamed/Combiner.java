/*
 * Combines a value of type E into an E result, which callers may ignore.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

@Beta
@GwtIncompatible
public interface Combiner<E> {
    @CanIgnoreReturnValue
    E combine(E data);
}
