package unnamed

import android.view.View

object ViewAnimUtils {
    /** A short pulse that draws the eye to the view. */
    @JvmStatic
    fun play(view: View) {
        // Grows to 1.2x over 200 ms, then back to 1x: 400 ms in all.
        view.animate().scaleX(1.2f).scaleY(1.2f).setDuration(200)
            .withEndAction { view.animate().scaleX(1f).scaleY(1f).setDuration(200).start() }.start()
    }
}
