/*
 * A no-argument, no-result callback type, excluded from GWT compilation.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;

@GwtIncompatible
public  interface Callback3 {
    void run();
}
