/*
 * Read-only map from a class to one instance of that class, backed by a Guava ImmutableMap and
 * exposed through ForwardingMap. Instances come from of, copyOf or the Builder; the Builder checks
 * each copied value against its key class, and every empty result resolves to the shared EMPTY
 * instance, including after deserialization. putInstance always throws, so contents are fixed once
 * built.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;
import com.google.common.collect.ClassToInstanceMap;
import com.google.common.collect.ForwardingMap;
import com.google.common.collect.ImmutableMap;
import com.google.common.primitives.Primitives;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Immutable;

import java.io.Serializable;
import java.util.Map;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

@Immutable(
        containerOf = {"B"}
)
@GwtIncompatible
public final class ImmutableClassToInstanceMap<B> extends ForwardingMap<Class<? extends B>, B> implements ClassToInstanceMap<B>, Serializable {
    private static final ImmutableClassToInstanceMap<Object> EMPTY = new ImmutableClassToInstanceMap<>(ImmutableMap.of());
    private final ImmutableMap<Class<? extends B>, B> delegate;

    // Every B shares one empty instance; the unchecked cast has no entries that could carry a
    // wrong type.
    public static <B> ImmutableClassToInstanceMap<B> of() {
        return (ImmutableClassToInstanceMap<B>) EMPTY;
    }

    // ImmutableMap.of rejects a null key or value.
    public static <B, T extends B> ImmutableClassToInstanceMap<B> of(Class<T> type, T value) {
        ImmutableMap entries = ImmutableMap.of(type, value);
        return new ImmutableClassToInstanceMap<>(entries);
    }

    public static <B> ImmutableClassToInstanceMap.Builder<B> builder() {
        return new ImmutableClassToInstanceMap.Builder<>();
    }

    public static <B, S extends B> ImmutableClassToInstanceMap<B> copyOf(Map<? extends Class<? extends S>, ? extends S> map) {
        // A map already of this type is returned as is; anything else is copied through the
        // Builder so each value is checked against its key.
        return map instanceof ImmutableClassToInstanceMap ? (ImmutableClassToInstanceMap) map : (new ImmutableClassToInstanceMap.Builder()).putAll(map).build();
    }

    private ImmutableClassToInstanceMap(ImmutableMap<Class<? extends B>, B> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Map<Class<? extends B>, B> delegate() {
        return this.delegate;
    }

    @Override
    @NullableDecl
    public <T extends B> T getInstance(Class<T> type) {
        // A null type fails checkNotNull; an absent class returns null.
        return (T) this.delegate.get(Preconditions.checkNotNull(type));
    }

    @Override
    @Deprecated
    @CanIgnoreReturnValue
    public <T extends B> T putInstance(Class<T> type, T value) {
        // Always throws, since the map can't change after it is built.
        throw new UnsupportedOperationException();
    }

    public Object readResolve() {
        // Makes a deserialized empty map collapse back to the shared EMPTY instance.
        return this.isEmpty() ? of() : this;
    }

    public static final class Builder<B> {
        private final ImmutableMap.Builder<Class<? extends B>, B> builder = ImmutableMap.builder();

        @CanIgnoreReturnValue
        public <T extends B> ImmutableClassToInstanceMap.Builder<B> put(Class<T> type, T value) {
            this.builder.put(type, value);
            return this;
        }

        @CanIgnoreReturnValue
        public <T extends B> ImmutableClassToInstanceMap.Builder<B> putAll(Map<? extends Class<? extends T>, ? extends T> map) {
            for (Map.Entry<? extends Class<? extends T>, ? extends T> entry : map.entrySet()) {
                Class<T> type = (Class) entry.getKey();
                T value = (T) entry.getValue();
                // Unlike put, each copied value is cast-checked against its key before insertion.
                this.builder.put(type, castValue(type, value));
            }

            return this;
        }

        private static <B, T extends B> T castValue(Class<T> type, B value) {
            // Primitives.wrap lets primitive keys accept boxed values: key int.class with value 5
            // wraps to Integer.class and the cast passes, while a String value throws
            // ClassCastException.
            return Primitives.wrap(type).cast(value);
        }

        public ImmutableClassToInstanceMap<B> build() {
            ImmutableMap<Class<? extends B>, B> entries = this.builder.build();
            // ImmutableMap.Builder.build throws on duplicate keys; an empty result returns the
            // shared instance instead of a new one.
            return entries.isEmpty() ? ImmutableClassToInstanceMap.of() : new ImmutableClassToInstanceMap<>(entries);
        }
    }
}
