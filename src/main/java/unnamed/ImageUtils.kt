package unnamed

import android.view.View

object ImageUtils {
    /** The favourite mark pops out and settles back. */
    @JvmStatic
    fun playCollectAnim(view: View) {
        // Starts at 60% size and grows back to full over 300 ms.
        view.scaleX = 0.6f
        view.scaleY = 0.6f
        view.animate().scaleX(1f).scaleY(1f).setDuration(300).start()
    }
}
