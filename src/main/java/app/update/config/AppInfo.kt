/*
 * Mutable holder whose fields start empty or 0 until the caller fills them.
 */
package app.update.config

/**
 * The app's identity sent with each update check (params "appId", "rom" and "buildNo").
 */
class AppInfo {
    var appId: String = ""
    var romInfo: String = ""
    var versionCode: Long = 0
}
