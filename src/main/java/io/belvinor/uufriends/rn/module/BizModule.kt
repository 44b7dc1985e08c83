/*
 * Exposes a React Native module named "Biz" that returns device identifiers and the status bar
 * height. It also lets JavaScript approve and start external module initialization, hook image
 * long-presses in WebViews, and show a reward video ad. The ad call checks the activity, ad state
 * and payload, then builds a slot and loads the ad. RewardVideoLoadListener then rejects on a load
 * failure or an already-shown ad, or shows the ad with an interaction listener that settles the
 * same promise. The AD_ERROR codes and the event name reach JavaScript as self-named constants
 * through the base getConstants.
 */
package io.belvinor.uufriends.rn.module

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebView.HitTestResult
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import app.analytics.AdState
import app.analytics.AppInitializer
import app.rn.util.writableMapOf
import io.app.common.system.device.DeviceIds
import io.app.common.system.device.UuidStore
import app.log.AppLog
import app.ui.viewtree.ViewTreeIterator
import com.ab.ads.abadinterface.ABAdSDK
import com.ab.ads.abadinterface.entity.ABAdNativeData
import com.ab.ads.abadinterface.entity.ABAdSlot
import com.ab.ads.abadinterface.entity.ABRewardInfo
import com.ab.ads.abadinterface.ABRewardVideoAd
import com.facebook.react.bridge.JSApplicationIllegalArgumentException
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import io.belvinor.uufriends.rn.BaseReactModule
import sdk.ad.loader.base.types.AdPlatform
import ads.callback.RewardAdCallback
import sdk.ad.core.api.callback.nativead.NativeRewardVideoListener
import app.model.EmptyModel

class BizModule(reactContext: ReactApplicationContext) : BaseReactModule(reactContext) {
    /**
     * Runs through execute, so it is reached only with an attached FragmentActivity. It reads the
     * platform dimen "status_bar_height", and getIdentifier returns 0 when that dimen is absent,
     * which resolves 0.
     */
    private object StatusBarHeightAction : (ActivityPromise) -> Unit {
        override fun invoke(promise: ActivityPromise) {
            val activity = promise.activity
            val resources = activity.resources
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            val height = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
            promise.resolve(height)
        }
    }

    override fun getName() = "Biz"

    /**
     * Callers check this before calling the telephony getters, which the lint suppressions below
     * rely on.
     */
    private fun hasPermission() = ContextCompat.checkSelfPermission(
            reactApplicationContext, Manifest.permission.READ_PHONE_STATE
    ) == PackageManager.PERMISSION_GRANTED

    @SuppressLint("MissingPermission", "HardwareIds")
    private fun getImeis(manager: TelephonyManager): List<String> {
        val imeis = mutableListOf<String>()
        // From API 23 it reads one id per slot: getImei on API 26 and above, otherwise
        // getDeviceId(idx). Below API 23 only the single deviceId is read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val numPhones = manager.phoneCount
            if (numPhones > 0) {
                (0 until numPhones).forEach { idx ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        imeis.add(manager.getImei(idx) ?: "")
                    } else {
                        @Suppress("DEPRECATION")
                        imeis.add(manager.getDeviceId(idx) ?: "")
                    }
                }
            }
        } else {
            @Suppress("DEPRECATION")
            imeis.add(manager.deviceId)
        }
        // Null slots were stored as "" and are dropped here. For example, two slots where the
        // second returns null give a one-element list.
        return imeis.filter { it.isNotEmpty() }
    }

    @SuppressLint("MissingPermission")
    private fun getMeids(manager: TelephonyManager): List<String> {
        val meids = mutableListOf<String>()
        // Only API 26 and above can add entries, so the result is empty below API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val numPhones = manager.phoneCount
            if (numPhones > 0) {
                (0 until numPhones).forEach { idx ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        meids.add(manager.getMeid(idx) ?: "")
                    }
                }
            }
        }
        return meids.filter { it.isNotEmpty() }
    }

    @ReactMethod
    fun getDeviceIds(promise: Promise) {
        val manager = ContextCompat.getSystemService(reactApplicationContext, TelephonyManager::class.java)!!
        promise.resolve(writableMapOf {
            // Without READ_PHONE_STATE the imei and meid keys are still present, as empty lists,
            // so JavaScript always sees the same shape.
            if (hasPermission()) {
                put("imei", this@BizModule.getImeis(manager))
                put("meid", this@BizModule.getMeids(manager))
            } else {
                put("imei", emptyList<String>())
                put("meid", emptyList<String>())
            }
            val deviceIds = DeviceIds.instance
            put("oaid", deviceIds.oaid)
            put("aaid", deviceIds.aaid)
            put("vaid", deviceIds.vaid)
            put("androidId", deviceIds.androidId)
            // Becomes "" when the preferences object or the "uuid" entry is missing.
            put("uuid", UuidStore.preferences?.getString("uuid", null).orEmpty())
        })
    }

    @ReactMethod
    fun getStatusBarHeight(promise: Promise) {
        promise.execute(StatusBarHeightAction)
    }

    /**
     * Each name is exported to JavaScript as a constant whose value equals its name, matching the
     * event and rejection codes used below.
     */
    override fun getStringConstants() = listOf(
            "EVENT_WEBVIEW_PICTURE_LONG_CLICK",
            "AD_ERROR_UNINITIALIZED",
            "AD_ERROR_LOAD_FAIL",
            "AD_ERROR_SHOW_FAIL",
            "AD_ERROR_HAS_SHOWN",
    )

    /**
     * Posts to the main looper, so the work in installExternalModules runs on the UI thread,
     * whatever thread the bridge call comes from.
     */
    private val handler = Handler(Looper.getMainLooper())

    @ReactMethod
    fun installExternalModules(promise: Promise) {
        handler.post {
            AppInitializer.installApproved = true
            // The in-memory flag and the persisted "install_approved" value are both set before
            // initialize() runs. commit = true writes synchronously rather than in the background.
            AppInitializer.preferences.edit(commit = true) {
                putBoolean("install_approved", true)
            }
            AppInitializer.initialize()
            promise.resolve(null)
        }
    }

    @ReactMethod
    fun onWebViewLoaded() {
        // This call has no promise, so a missing activity or a decor view that is not a ViewGroup
        // ends it silently.
        val activity = reactApplicationContext.currentActivity ?: return
        val decorView = activity.window?.decorView as? ViewGroup ?: return
        val iterator = ViewTreeIterator(decorView)
        // Every WebView found in the window's view tree is hooked, not just the first one.
        iterator.forEach {
            if (it is WebView) {
                AppLog.log("found a webView, inject")
                // setOnLongClickListener replaces any earlier listener, so calling this again does
                // not stack handlers.
                activity.runOnUiThread {
                    it.setOnLongClickListener {
                        val results = (it as WebView).hitTestResult
                        // Only image hits emit the event, with the hit-test extra as "url".
                        if (results.type == HitTestResult.IMAGE_TYPE || results.type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                            reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                                    .emit("EVENT_WEBVIEW_PICTURE_LONG_CLICK", writableMapOf {
                                        put("url", results.extra)
                                    })
                        }
                        // The handler returns true for every long press, including non-image ones,
                        // so the WebView's own long-press handling is consumed.
                        true
                    }
                }
            }
        }
    }

    @ReactMethod
    fun showVideoAd(payload: ReadableMap, promise: Promise) {
        // Uses the same code string as BaseReactModule's ERROR_ACTIVITY_NOT_ATTACHED, but any
        // Activity is accepted here, not only FragmentActivity.
        val activity = reactApplicationContext.currentActivity
                ?: return promise.reject("ERROR_ACTIVITY_NOT_ATTACHED", "activity is not attached")
        if (!AdState.initialized) {
            promise.reject(AD_ERROR_UNINITIALIZED, "adBright not initialized")
            return
        }
        val info = ABRewardInfo()
        info.width = 600f
        info.height = 600f
        info.orientation = activity.resources.configuration.orientation
        // getTyped throws for a missing or null entry, and the typed getters may throw on a wrong
        // type. Either way the promise is rejected and no ad is loaded.
        try {
            info.rewardAmount = payload.getTyped<Int>("amount")
            info.rewardName = payload.getTyped<String>("name")
            info.rewardUserId = payload.getTyped<String>("userId")
        } catch (t: Throwable) {
            promise.reject(t)
            return
        }
        val adSlot = ABAdSlot.Builder()
                .setTimeout(5000)
                .setAbPlatformId("YOUR_AB_PLATFORM_ID")
                .setUnionPlacementMap(mapOf(AdPlatform.kGDTPlatform to "YOUR_GDT_PLACEMENT_ID", AdPlatform.kTTPlatform to "YOUR_TT_PLACEMENT_ID"))
                .setContext(activity)
                .setRewardInfo(info)
                .setIsExpress(true)
                .setGdtIsExpress(true)
                .build()
        // The promise is handed on and is settled later by the load or interaction callbacks, not
        // by this method.
        ABAdSDK.createAdFactory(activity).loadRewardVideoAd(adSlot, RewardVideoLoadListener(promise))
    }

    /**
     * Handles the load result for one showVideoAd call. Failure rejects with AD_ERROR_LOAD_FAIL,
     * and success either rejects an already-shown ad or shows it.
     */
    class RewardVideoLoadListener(private val promise: Promise) : RewardAdCallback {
        private class RewardVideoInteractionListener(private val promise: Promise) : NativeRewardVideoListener {
            /**
             * Set by onRewardVerify, so a close after verification does not also resolve false.
             */
            private var verified: Boolean = false
            override fun onAdShow() {
                AppLog.log("ad show")
            }

            /**
             * A close without a prior verify resolves false. After a verify, the promise was
             * already resolved with isVerified.
             */
            override fun onAdClose() {
                AppLog.log("ad close")
                if (!verified) promise.resolve(false)
            }

            override fun onVideoComplete() {
                AppLog.log("ad complete")
            }

            override fun onRewardAdLoaded(infoData: ABAdNativeData?) {
                AppLog.log("ad click")
            }

            override fun onRewardError(errorCode: Int, errorMsg: String?) {
                AppLog.log("ad error, code: $errorCode, message: $errorMsg")
                promise.reject(AD_ERROR_SHOW_FAIL, "code: $errorCode, message: $errorMsg")
            }

            /**
             * Resolves with isVerified even when it is false, and the flag is set either way so
             * the later close does nothing.
             */
            override fun onRewardVerify(isVerified: Boolean, rewardInfo: ABRewardInfo) {
                verified = true
                AppLog.log("ad verify: $isVerified, info: $rewardInfo")
                promise.resolve(isVerified)
            }
        }

        override fun onRewardLoadFail(errorCode: Int, errorMsg: String?, adSlotParams: EmptyModel?) {
            promise.reject(AD_ERROR_LOAD_FAIL, "code: $errorCode, message: $errorMsg")
        }

        override fun onRewardLoadSuccess(ad: ABRewardVideoAd, adSlotParams: EmptyModel) {
            // The listener is attached before the hasShown check and before showing, so no
            // show-time callback is missed.
            ad.setInteractionListener(RewardVideoInteractionListener(promise))
            if (ad.hasShown()) {
                promise.reject(AD_ERROR_HAS_SHOWN, "video ad has shown")
            } else {
                ad.showRewardVideoAd()
            }
        }
    }

    companion object {
        /**
         * Each value equals its name, and the same strings appear in getStringConstants, so
         * JavaScript can compare rejection codes against the exported constants.
         */
        private const val AD_ERROR_UNINITIALIZED = "AD_ERROR_UNINITIALIZED"
        private const val AD_ERROR_LOAD_FAIL = "AD_ERROR_LOAD_FAIL"
        private const val AD_ERROR_SHOW_FAIL = "AD_ERROR_SHOW_FAIL"
        private const val AD_ERROR_HAS_SHOWN = "AD_ERROR_HAS_SHOWN"
    }
}

// Reads a payload entry as the requested type; a missing or mistyped entry is rejected.
private inline fun <reified T> ReadableMap.getTyped(key: String): T {
    // A missing key gives null directly. Otherwise the reified type picks the matching ReadableMap
    // getter.
    val value = if (!hasKey(key)) {
        null
    } else {
        // A type outside these six gives null, so it is always rejected. For example, payload
        // {amount: 5} gives getTyped<Int>("amount") = 5, while an absent "name" throws "argument
        // 'name' is invalid".
        when (T::class) {
            String::class -> getString(key)
            Int::class -> getInt(key)
            Double::class -> getDouble(key)
            Boolean::class -> getBoolean(key)
            ReadableArray::class -> getArray(key)
            ReadableMap::class -> getMap(key)
            else -> null
        }
    } as T?
    return value ?: throw JSApplicationIllegalArgumentException("argument '$key' is invalid")
}
