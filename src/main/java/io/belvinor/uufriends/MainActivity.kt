/*
 * Hosts the React Native component "ZBoard" in a gesture-handler root view and adds native work
 * around it. On create it makes the status bar transparent, records a push click from the launch
 * intent and shows the splash while SplashScreen is not yet initialized. onNewIntent records
 * clicks from later intents too. Each resume asks the update endpoint, beta or production by a
 * stored flag, whether a newer build exists and passes the answer to the update consumers.
 * Permission results meant for fragments are forwarded to them.
 */
package io.belvinor.uufriends

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.net.Http
import app.update.CheckFailConsumer
import app.update.UpdateConfig
import app.update.UpdateHolder
import app.update.UpgradeConsumer
import app.update.error.NotInstalledException
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.UiThreadUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView
import io.belvinor.android.update.model.Upgrade
import launch.splash.core.SplashScreen
import launch.splash.core.SplashTask
import org.json.JSONException
import org.json.JSONObject

class MainActivity : ReactActivity() {

    override fun createReactActivityDelegate(): ReactActivityDelegate {
        return object : ReactActivityDelegate(this, mainComponentName) {
            override fun createRootView(): ReactRootView {
                return RNGestureHandlerEnabledRootView(this@MainActivity)
            }
        }
    }

    override fun getMainComponentName() = "ZBoard"

    fun trackPushClick(intent: Intent?) {
        // A null intent or one without extras records nothing.
        val bundle = intent?.extras ?: return
        val properties = mapOf<String, Any?>(
            "action" to "click",
            "content_info\$\$id" to bundle.getString("push_task_id"),
            "content_info\$\$title" to bundle.getString("push_title"),
            "content_info\$\$content" to bundle.getString("push_content")
        )
        // Missing push extras come through as null, and putting a null value leaves that key out
        // of the event.
        SensorsDataAPI.sharedInstance().track("push_click", JSONObject().apply {
            properties.forEach { (key, value) ->
                try {
                    // CharSequence values are stored as String; a JSONException drops only that
                    // key and the other keys still go in.
                    put(key, if (value is CharSequence) value.toString() else value)
                } catch (e: JSONException) {
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 透明状态栏，内容延伸到状态栏下方
        window.run {
            // Drawing system bar backgrounds must be on and translucent status off for
            // statusBarColor to apply; the layout flags then let content sit under the bar with
            // stable insets.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = Color.TRANSPARENT
            decorView.systemUiVisibility =
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        trackPushClick(intent)

        // 显示启动图
        if (!SplashScreen.initialized) {
            // The flag is set before the task is posted, so a recreated activity does not show the
            // splash again.
            SplashScreen.drawableResId = R.drawable.splash
            SplashScreen.initialized = true
            UiThreadUtil.runOnUiThread(SplashTask(this, 0f))
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        trackPushClick(intent)
    }

    /**
     * ReactActivity keeps the answer from FragmentActivity, so a fragment's request (its index in the upper bits of the
     * code) is handed on to the fragments here; each one checks its own code.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // For example, code 0x10005 has upper bits 1, so each fragment gets 5; an activity request
        // such as 5 has upper bits 0 and is not forwarded.
        if (requestCode shr 16 != 0) supportFragmentManager.fragments.forEach {
            it.onRequestPermissionsResult(requestCode and 0xffff, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()

        // 检查更新
        if (!UpdateConfig.initialized) {
            // UpdateConfig.install in MainApplication.onCreate must have run, or every resume
            // throws.
            throw NotInstalledException()
        }
        val client = Http.client
        // When the preference is absent it defaults to false, which selects production.
        val checkUrl = if (UpdateConfig.handler.preferences.sp.getBoolean("update_spf_key_is_beta", false)) {
            "https://api-beta.service.example/1.0/settings/checkUpdate"
        } else {
            "https://api.service.example/1.0/settings/checkUpdate"
        }
        val request = client.get(checkUrl, Upgrade::class.java)
        // The query carries rom, appId and buildNo from UpdateHolder.param.
        request.param("rom", UpdateHolder.param.romInfo)
        request.param("appId", UpdateHolder.param.appId)
        request.param("buildNo", UpdateHolder.param.versionCode)
        // singleOrError turns the stream into one result: an empty stream or one with several
        // items becomes an error for CheckFailConsumer. This runs on every resume, so each return
        // to the screen repeats the check.
        request.dataObs()
            .singleOrError()
            .subscribe(UpgradeConsumer(false), CheckFailConsumer(false))
    }

}
