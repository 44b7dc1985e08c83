/*
 * Platform error carrying a fixed message, prefixed with the platform's class name.
 */
package app.sso.core

class AppNotInstalledException(platform: Platform<*>) : PlatformException(platform, "APP未安装")
