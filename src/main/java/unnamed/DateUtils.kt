/*
 * Gives the date a number of days from today and formats it as year-month-day in the device's
 * locale; negative days go back.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateUtils {
    /** Today plus [days]. */
    @JvmStatic
    fun addDays(days: Int): Day = Day(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) })

    class Day(private val calendar: Calendar) {
        fun format(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.time)
    }
}
