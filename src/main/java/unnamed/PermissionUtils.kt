package unnamed

/** Runtime permissions. */
object PermissionUtils {
    /** Asks for the permission groups (utilcode's group names, such as "CAMERA"); [callback] gets whether all were granted. */
    @JvmStatic
    fun request(groups: Array<String>, callback: (Boolean) -> Unit) {
        // An empty list counts as granted, and utilcode is never called with nothing to ask.
        if (groups.isEmpty()) return callback(true)
        com.blankj.utilcode.util.PermissionUtils.permissionGroup(*groups)
            .callback { allGranted, _, _, _ -> callback(allGranted) }.request()
    }
}
