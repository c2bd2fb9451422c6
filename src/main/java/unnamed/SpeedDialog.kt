package unnamed

import android.app.Activity
import android.app.Dialog
import android.view.View

/** Holds a dialog that shows a custom view. */
class SpeedDialog(private val activity: Activity) {
    var dialog: Dialog? = null
        private set

    /** Builds the dialog around [view] without showing it. */
    fun setContentView(view: View) {
        // Each call replaces the held Dialog; dismiss then reaches only the newest.
        dialog = Dialog(activity).apply { setContentView(view) }
    }

    fun show(view: View) {
        setContentView(view)
        dialog?.show()
    }

    /**
     * Same as dismiss.
     */
    fun close() = dismiss()

    fun dismiss() {
        dialog?.dismiss()
    }
}
