package unnamed

import android.os.SystemClock

/** Measures a request: [getTime] is the milliseconds since it was made. */
class CacheSource {
    /**
     * elapsedRealtime is monotonic and counts deep sleep, so changes to the wall clock do not
     * affect the result.
     */
    private val start = SystemClock.elapsedRealtime()

    fun getTime(): Long = SystemClock.elapsedRealtime() - start
}
