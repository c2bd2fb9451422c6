package unnamed

/** A message of the mirror that comes as JSON: type "1" reports progress, "2" that a video is ready. */
class OrderMessage(
    private val success: Boolean = false,
    private val type: String? = null,
    private val value: String? = null,
    private val params: Map<String, String>? = null
) {
    /**
     * Absent fields read as false or null, since every constructor parameter has a default.
     */
    fun isSuccess() = success
    fun type() = type
    fun value() = value
    fun params() = params
}
