package unnamed

import android.content.Context

/** The application Context, for helpers that have none of their own. */
object AppContextHolder {
    @JvmStatic
    lateinit var appContext: Context
}
