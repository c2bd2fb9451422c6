/*
 * Null-tolerant equality and varargs hashing; the private constructor stops instantiation.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

import java.util.Arrays;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

@GwtCompatible
public final class ObjectHelper extends EmulatedMarker {
    private ObjectHelper() {
        super();
    }

    public static boolean equal(@NullableDecl Object a, @NullableDecl Object b) {
        // Reference equality covers two nulls; a null a with a non-null b gives false.
        return a == b || a != null && a.equals(b);
    }

    public static int hash(@NullableDecl Object... objects) {
        return Arrays.hashCode(objects);
    }
}
