// Stand-in for the push SDK's Meizu channel receiver. Push is an outside service that cannot be
// had here, so no message ever arrives and there is nothing to handle.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
