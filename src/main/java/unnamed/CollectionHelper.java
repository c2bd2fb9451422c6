/*
 * Abstract generic class whose only constructor is private, marked GWT-compatible with emulation.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible(emulated = true)
public abstract class CollectionHelper<E> {
   private CollectionHelper() {
   }
}
