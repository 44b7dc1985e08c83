/*
 * Plain globals: initialized starts false and drawableResId zero until code sets them.
 */
package launch.splash.core

/**
 * The launch image, shown once per process.
 */
object SplashScreen {
    var initialized = false
    var drawableResId = 0
}
