package unnamed

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

object ViewUtils {
    /** Lets taps up to [extra] px around the view reach it. */
    @JvmStatic
    fun expandTouchArea(view: View, extra: Int) {
        val parent = view.parent as? View ?: return
        // Posted so the view is laid out and its hit rect is real.
        parent.post {
            val bounds = Rect()
            view.getHitRect(bounds)
            // A negative inset grows the rect: 100x100 becomes 120x120 with 10.
            bounds.inset(-extra, -extra)
            parent.touchDelegate = TouchDelegate(bounds, view)
        }
    }
}
