package app.permission

/**
 * A holder for a granted or denied permission.
 */
data class Permission(val name: String,
    val description: String,
    val granted: Boolean,
    val neverAsk: Boolean = false)
