package app.sso.share

/**
 * A share failure of this platform with the given message.
 */
fun SharePlatform<*>.shareError(message: String): SharePlatformException = ShareException(this, message)
