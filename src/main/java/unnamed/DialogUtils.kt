package unnamed

import android.content.Context

object DialogUtils {
    /** A message with a cancel and a confirm button; confirm runs [onConfirm]. Either closes it. */
    fun showDialog(context: Context, message: String, cancelText: String, confirmText: String, onConfirm: () -> Unit) {
        DialogBuilder.create(context).setSubTitle(message).setCancelText(cancelText).setConfirmText(confirmText)
            .setDialogListener { dialog, button ->
                dialog.dismiss()
                // The dialog is dismissed before onConfirm runs; any other button only dismisses
                // it.
                if (button == DialogBuilder.BTN_OK) onConfirm()
            }.show()
    }
}
