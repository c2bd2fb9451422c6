package unnamed

/** Where the bound mirror's server id is kept: the app's settings. */
object DeviceStore {
    /**
     * A null id is saved as the empty string, never as null.
     */
    fun saveDeviceId(id: String?) = SharePreFactory.serverDeviceId.set(id ?: "")
}
