/*
 * A single process-wide flag; @Volatile makes AppInitializer's write visible to readers on any
 * thread.
 */
package app.analytics

/**
 * Whether the ad SDK has finished its start (its ready callback); JS gets AD_ERROR_UNINITIALIZED before that.
 */
object AdState {
    @Volatile
    var initialized = false
}
