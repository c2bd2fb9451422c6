package unnamed

import android.content.Context
import android.util.TypedValue

object DimenUtils {
    /**
     * Truncates rather than rounds: 1.5 dp at density 1.5 gives 2.25, so 2 px.
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    /**
     * Scales by density and the user's font scale, kept as a float.
     */
    @JvmStatic
    fun spToPxFloat(context: Context, sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)

    /** A text size in sp that stays the same whatever font scale the user set. */
    @JvmStatic
    fun scaleFontSize(context: Context, sp: Float): Float = sp / context.resources.configuration.fontScale
}
