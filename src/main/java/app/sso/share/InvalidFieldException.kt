/*
 * Share error naming the rejected field; ShareTask passes it straight to the listener.
 */
package app.sso.share

class InvalidFieldException(
    platform: SharePlatform<*>, field: String
) : SharePlatformException(platform, "$field 字段不合法")
