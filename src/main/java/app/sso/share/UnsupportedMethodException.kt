/*
 * Share error naming an unsupported method, with the platform-name prefix.
 */
package app.sso.share

class UnsupportedMethodException(
    platform: SharePlatform<*>,
    method: String
) : SharePlatformException(platform, "暂不支持 $method")
