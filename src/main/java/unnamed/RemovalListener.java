package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.cache.RemovalNotification;

/**
 * An object that receives a notification when an entry is removed.
 */
@GwtCompatible
public interface RemovalListener<K, V> {

  /**
   * Notifies the listener that a removal occurred.
   */
  void onRemoval(RemovalNotification<K,V> notification);

}
