/*
 * Configures the React Native host: developer support only in debug builds, three packages in a
 * fixed order, and index as the JS entry module.
 */
package app.analytics

import android.app.Application
import app.rn.bridge.AppReactPackage
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.shell.MainReactPackage
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage
import io.belvinor.uufriends.BuildConfig

/**
 * The app's React Native host: React Native's main package, the gesture handler's and the app's own modules.
 */
class AppReactHost(val app: Application) : ReactNativeHost(app) {

    override fun getUseDeveloperSupport() = BuildConfig.DEBUG

    /**
     * A native module reaches JS only if its package appears in this list.
     */
    override fun getPackages(): List<ReactPackage> =
        listOf(MainReactPackage(), RNGestureHandlerPackage(), AppReactPackage())

    /**
     * The bundler must serve its entry file under this module name.
     */
    override fun getJSMainModuleName() = "index"
}
