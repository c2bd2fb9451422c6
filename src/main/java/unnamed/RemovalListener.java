package unnamed;

/**
 * An object that receives a notification when an entry is removed.
 */
@GwtCompatible
public interface RemovalListener<K, V> {

  /**
   * Notifies the listener that a removal occurred.
   */
  void onRemoval(CacheEntry<K,V> notification);

}
