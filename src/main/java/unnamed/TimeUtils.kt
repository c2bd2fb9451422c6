package unnamed

import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Days round down: 47 hours apart gives 1.
 */
object TimeUtils {
    /** Whole days between two epoch-millisecond times, whichever comes first. */
    @JvmStatic
    fun daysBetween(first: Long, second: Long): Long = TimeUnit.MILLISECONDS.toDays(abs(second - first))
}
