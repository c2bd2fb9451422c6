package unnamed

/**
 * Numeric text such as " 3.7 " fails as an Int, parses as a Double and truncates to 3.
 */
object Converters {
    /** A number or numeric text as an Int; anything else is 0. */
    @JvmStatic
    fun toInt(value: Any?): Int = when (value) {
        is Number -> value.toInt()
        is String -> value.trim().toIntOrNull() ?: value.trim().toDoubleOrNull()?.toInt() ?: 0
        else -> 0
    }
}
