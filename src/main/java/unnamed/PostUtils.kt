package unnamed

import android.os.Handler
import android.os.Looper

/** Runs code on the main thread. */
object PostUtils {
    private val handler = Handler(Looper.getMainLooper())

    /** Runs [block] now when called on the main thread, else posts it there. */
    @JvmStatic
    fun runOnMain(block: () -> Unit) {
        // On the main thread the block runs at once, before this returns, ahead of queued work.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
    }

    @JvmStatic
    fun postDelayed(delayMillis: Long, block: () -> Unit) {
        // Always posted, even from the main thread; the delay counts from now.
        handler.postDelayed(block, delayMillis)
    }
}
