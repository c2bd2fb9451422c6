package unnamed

import com.cylebex.supportlibrary.log.JsonParse
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands each message of the mirror to the listeners. A message is "key:value" pairs joined by
 * commas (a key may come without a value), or a JSON [OrderMessage].
 */
object Dispatcher {
    /**
     * Both names refer to the one object, for callers in Java.
     */
    @JvmField
    val instance: Dispatcher = this

    @JvmField
    val main: Dispatcher = this

    /**
     * Copy-on-write, so a listener may add or remove listeners while dispatch iterates.
     */
    private val orderListeners = CopyOnWriteArrayList<(String, Map<String, String>?) -> Unit>()
    private val messageListeners = CopyOnWriteArrayList<(String, OrderMessage?) -> Unit>()

    /** Gives the listener back, for [removeOrderListener] when its screen is gone. */
    fun addOrderListener(listener: (String, Map<String, String>?) -> Unit): (String, Map<String, String>?) -> Unit {
        orderListeners.add(listener)
        return listener
    }

    fun removeOrderListener(listener: (String, Map<String, String>?) -> Unit) {
        orderListeners.remove(listener)
    }

    /**
     * The one listener owned by setOrderListener; it is also held in orderListeners.
     */
    private var setListener: ((String, Map<String, String>?) -> Unit)? = null

    /** Replaces the listener set here before; listeners added with the other forms stay. */
    fun setOrderListener(listener: (String, Map<String, String>?) -> Unit) {
        setListener?.let { orderListeners.remove(it) }
        setListener = listener
        addOrderListener(listener)
    }

    fun addListener(listener: (String, Map<String, String>?) -> Unit) = addOrderListener(listener)

    fun registerListener(listener: (String, Map<String, String>?) -> Unit) = addOrderListener(listener)

    fun addMessageListener(listener: (String, OrderMessage?) -> Unit) {
        messageListeners.add(listener)
    }

    /**
     * JSON goes only to message listeners; any other text goes only to order listeners.
     */
    fun dispatch(order: String) {
        if (order.startsWith("{")) {
            val message = JsonParse.fromJsonClass(order, OrderMessage::class.java)
            messageListeners.forEach { it(order, message) }
            return
        }
        // For example "a:1,b,c:2:3" gives a=1, b="" and c="2:3", and a later duplicate key wins.
        // Text with no colon gives a null map.
        val map = if (order.contains(':')) order.split(',').associate { it.substringBefore(':') to it.substringAfter(':', "") } else null
        orderListeners.forEach { it(order, map) }
    }
}
