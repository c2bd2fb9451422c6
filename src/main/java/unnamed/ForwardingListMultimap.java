/*
 * ListMultimap that forwards every call to the multimap returned by delegate(), keeping the
 * List-typed results of get, removeAll and replaceValues.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ForwardingMultimap;
import com.google.common.collect.ListMultimap;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.List;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

@GwtCompatible
public abstract class ForwardingListMultimap<K, V> extends ForwardingMultimap<K, V> implements ListMultimap<K, V> {
    /**
     * Narrowing the return type to ListMultimap lets the overrides below return List without
     * casts.
     */
    @Override
    public abstract ListMultimap<K, V> delegate();

    @Override
    public List<V> get(@NullableDecl K k) {
        return this.delegate().get(k);
    }

    @Override
    @CanIgnoreReturnValue
    public List<V> removeAll(@NullableDecl Object obj) {
        return this.delegate().removeAll(obj);
    }

    @Override
    @CanIgnoreReturnValue
    public List<V> replaceValues(K k, Iterable<? extends V> iterable) {
        return this.delegate().replaceValues(k, iterable);
    }
}
