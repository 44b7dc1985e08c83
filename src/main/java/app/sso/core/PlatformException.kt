/*
 * Base login error whose message begins with the bracketed platform class name.
 */
package app.sso.core

abstract class PlatformException(
    platform: Platform<*>,
    message: String
) : Exception("[${platform.javaClass.simpleName}] $message")
