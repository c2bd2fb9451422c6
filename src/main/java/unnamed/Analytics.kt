/*
 * Forwards app events, page views and sign-ins to the analytics SDK, using the app-wide context.
 */
package unnamed

import android.content.Context
import com.umeng.analytics.MobclickAgent

/** Usage events for the analytics SDK. */
object Analytics {
    fun track(eventId: String, params: Map<String, Any?>? = null) {
        // Entries with null values are dropped before sending, so the !! cannot fail.
        MobclickAgent.onEventObject(AppContextHolder.appContext, eventId, params?.filterValues { it != null }?.mapValues { it.value!! })
    }

    fun onPageView(page: String) {
        MobclickAgent.onEvent(AppContextHolder.appContext, page)
    }

    fun bindUser(context: Context?, userId: String?) {
        MobclickAgent.onProfileSignIn(userId)
    }
}
