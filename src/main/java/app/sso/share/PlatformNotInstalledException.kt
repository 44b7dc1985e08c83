/*
 * Share error with a fixed message, prefixed by the share platform's class name.
 */
package app.sso.share

class PlatformNotInstalledException(
    platform: SharePlatform<*>
) : SharePlatformException(platform, "APP未安装")
