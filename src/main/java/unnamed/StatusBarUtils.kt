/*
 * Window helpers that set the status bar colour and the shade of its icons, and read the
 * platform's status bar height in pixels.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment

object StatusBarUtils {
    /** Colours the status bar; [darkFont] gives it dark icons for a light colour. */
    @JvmStatic
    @JvmOverloads
    fun setStatusBarColor(activity: Activity, @ColorInt color: Int, darkFont: Boolean = false) {
        activity.window.statusBarColor = color
        // The light-status-bar flag exists only from API 23, so below it only the colour changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = activity.window.decorView
            // Or-ing sets this one flag and and-ing with its inverse clears it, leaving the other
            // system UI visibility flags as they were.
            decor.systemUiVisibility = if (darkFont) decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            else decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier gives 0 when the platform has no dimen by that name, and the height is
        // then 0.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun getStatusBarHeight(fragment: Fragment): Int = getStatusBarHeight(fragment.requireContext())
}
