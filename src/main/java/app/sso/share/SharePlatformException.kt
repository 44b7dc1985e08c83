/*
 * Base share error whose message starts with the bracketed platform class name.
 */
package app.sso.share

abstract class SharePlatformException(
    platform: SharePlatform<*>,
    message: String
) : Exception("[${platform.javaClass.simpleName}] $message")
