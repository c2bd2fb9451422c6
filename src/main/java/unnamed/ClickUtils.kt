/*
 * Gives view click and adapter item listeners a gate that drops clicks coming sooner than the
 * interval after the last one let through. Each call makes its own ClickGate, so separate views
 * never block each other; the two extension functions pass straight to the object's methods.
 */
package unnamed

import android.os.SystemClock
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Click listeners that ignore a repeated click within [INTERVAL] ms of the last accepted one.
 */
object ClickUtils {
    const val INTERVAL = 500L

    @JvmStatic
    @JvmOverloads
    fun <T : View> setOnSingleClick(view: T?, interval: Long = INTERVAL, block: (T) -> Unit) {
        // One gate per bound view; its time lives as long as the listener.
        val gate = ClickGate(interval)
        // The cast holds because the listener is set on view itself, which is a T.
        @Suppress("UNCHECKED_CAST")
        view?.setOnClickListener { if (gate.pass()) block(it as T) }
    }

    @JvmStatic
    @JvmOverloads
    fun <A : BaseQuickAdapter<*, *>> setOnItemClick(adapter: A?, interval: Long = INTERVAL, listener: (A, View, Int) -> Unit) {
        val gate = ClickGate(interval)
        @Suppress("UNCHECKED_CAST")
        adapter?.setOnItemClickListener { a, view, position -> if (gate.pass()) listener(a as A, view, position) }
    }

    private class ClickGate(private val interval: Long) {
        private var last = 0L

        fun pass(): Boolean {
            val now = SystemClock.elapsedRealtime()
            // last 0 means no click yet, so the first passes; with 500 ms a click 300 ms later is
            // dropped and does not reset the time.
            if (last != 0L && now - last < interval) return false
            last = now
            return true
        }
    }
}

fun <T : View> T.singleClick(interval: Long = ClickUtils.INTERVAL, block: (T) -> Unit) =
    ClickUtils.setOnSingleClick(this, interval, block)

fun <A : BaseQuickAdapter<*, *>> A.onItemClick(interval: Long = ClickUtils.INTERVAL, listener: (A, View, Int) -> Unit) =
    ClickUtils.setOnItemClick(this, interval, listener)
