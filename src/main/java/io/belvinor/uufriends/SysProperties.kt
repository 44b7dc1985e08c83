/*
 * Set from BuildConfig at compile time, so each application id reports its own.
 */
package io.belvinor.uufriends

/**
 * What the update check sends as its `rom`: the package this build was made for.
 */
object SysProperties {
    const val SYS_APP_PACKAGE = BuildConfig.APPLICATION_ID
}
