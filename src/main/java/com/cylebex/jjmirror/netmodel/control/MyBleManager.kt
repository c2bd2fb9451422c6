package com.cylebex.jjmirror.netmodel.control

import unnamed.MirrorBleManager

/** The app's one Bluetooth link to the mirror. */
object MyBleManager {
    /**
     * Created once with the object; every screen shares this one link.
     */
    val mBle = MirrorBleManager()
}
