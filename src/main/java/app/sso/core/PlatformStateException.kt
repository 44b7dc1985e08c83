/*
 * Platform error with a caller-supplied message, raised when a login is already pending.
 */
package app.sso.core

class PlatformStateException(
    platform: Platform<*>,
    message: String
) : PlatformException(platform, message)
