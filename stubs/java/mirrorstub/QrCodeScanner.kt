// Stand-in for the phone's QR code camera scanner (camera and decoder), which cannot be had here:
// it reads the code that was presented to it, as a test or the host presents a code to the camera.
package mirrorstub

import android.app.Activity
import android.os.Handler
import android.os.Looper

object QrCodeScanner {
    private val handler = Handler(Looper.getMainLooper())
    private var presented: String? = null
    private var scanning: Pair<Activity, (String) -> Unit>? = null

    /** Holds [code] in front of the camera: a scan going on, or the next one, reads it. */
    @JvmStatic
    fun present(code: String) {
        presented = code
        scanning?.let { read(it) }
    }

    /** Starts scanning for [activity]; [onCode] gets the first code read. */
    fun scan(activity: Activity, onCode: (String) -> Unit) {
        scanning = activity to onCode
        if (presented != null) read(scanning!!)
    }

    fun stop(activity: Activity) {
        if (scanning?.first == activity) scanning = null
    }

    private fun read(scan: Pair<Activity, (String) -> Unit>) {
        val code = presented ?: return
        presented = null
        scanning = null
        handler.post { scan.second(code) }
    }
}
