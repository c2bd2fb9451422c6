/*
 * Reads and writes settings in the private preferences file named mirror. Each Pref fixes a key
 * and a default whose type, Boolean, Long or otherwise String, picks the getter and setter. The
 * static methods reach any key directly, and objects go in as JSON text. Writes use apply, so
 * memory updates at once and the disk later.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.cylebex.supportlibrary.log.JsonParse

/** The app's stored settings, over Android SharedPreferences. */
object SharePreFactory {
    /**
     * Looked up on each use; Android hands back the same cached instance for a name.
     */
    private val prefs: SharedPreferences
        get() = AppContextHolder.appContext.getSharedPreferences("mirror", Context.MODE_PRIVATE)

    /** The id of the mirror the phone is bound to. */
    @JvmField val connectMirrorId = Pref("connectMirrorId", "")
    @JvmField val serverDeviceId = Pref("serverDeviceId", "")
    /** AI package ids, "&"-joined. */
    @JvmField val aiAllPackageIds = Pref("aiAllPackageIds", "")
    @JvmField val showRedCircle = Pref("showRedCircle", false)
    @JvmField val isDev = Pref("isDev", false)
    @JvmField val vipExpireLastShowTime = Pref("vipExpireLastShowTime", 0L)
    @JvmField val cacheIdStore = Pref("cacheIdStore", "")
    @JvmField val packageInfoStore = Pref("packageInfoStore", "")
    @JvmField val planMade = Pref("planMade", false)

    @JvmStatic
    fun getString(key: String): String? = prefs.getString(key, null)

    @JvmStatic
    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    @JvmStatic
    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    /**
     * Values other than Booleans, numbers included, are stored as their text.
     */
    @JvmStatic
    fun put(key: String, value: Any) = prefs.edit().apply {
        when (value) {
            is Boolean -> putBoolean(key, value)
            else -> putString(key, value.toString())
        }
    }.apply()

    /** Stores [value] as JSON under [key]. */
    @JvmStatic
    fun putObject(key: String, value: Any?) = putString(key, JsonParse.toJsonString(value))

    /**
     * Null when the key is missing.
     */
    @JvmStatic
    fun <T> getObject(key: String, clazz: Class<T>): T? = getString(key)?.let { JsonParse.fromJsonClass(it, clazz) }

    @JvmStatic
    fun remove(key: String) = prefs.edit().remove(key).apply()

    class Pref<T>(private val key: String, private val default: T) {
        // A String default, empty included, reads through getString, so a missing key gives the
        // default.
        @Suppress("UNCHECKED_CAST")
        fun get(): T = when (default) {
            is Boolean -> prefs.getBoolean(key, default)
            is Long -> prefs.getLong(key, default)
            else -> prefs.getString(key, default as String?)
        } as T

        // A null value goes through putString, which removes the key.
        fun set(value: T?) = prefs.edit().apply {
            when (value) {
                is Boolean -> putBoolean(key, value)
                is Long -> putLong(key, value)
                else -> putString(key, value as String?)
            }
        }.apply()

        // Uses the object's remove with this key.
        fun remove() = remove(key)
    }
}
