/*
 * Registers the app's native modules with React Native. Each call builds fresh BizModule, QQModule
 * and PushModule instances bound to the given context, and no view managers are supplied.
 */
package app.rn.bridge

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import io.belvinor.uufriends.rn.module.BizModule
import io.belvinor.uufriends.rn.module.PushModule
import io.belvinor.uufriends.rn.module.QQModule

class AppReactPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    return listOf(BizModule(reactContext), QQModule(reactContext), PushModule(reactContext))
  }

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
    return mutableListOf()
  }
}
