/*
 * Share error with a caller-supplied message and the platform-name prefix.
 */
package app.sso.share

class ShareException(
    platform: SharePlatform<*>,
    message: String
) : SharePlatformException(platform, message)
