/*
 * Sets up process-wide services at start: keeps the instance for static access, registers the
 * signing certificate SHA-1 with SignatureVerifier, plants a log tree, routes otherwise unhandled
 * RxJava errors to a logger and starts Koin. It then loads native libraries, runs app
 * initialization, configures the shared Http client and installs update checking with Wi-Fi
 * auto-download, which MainActivity's update check needs. The React Native host is built once and
 * handed to React on request.
 */
package io.belvinor.uufriends

import android.app.Application
import app.analytics.AppInitializer
import app.analytics.AppReactHost
import app.analytics.RxErrorLogger
import app.analytics.UpdateSettingConfig
import app.log.CallbackLogTree
import app.log.logI
import app.net.Http
import app.net.config.ClientConfig
import app.net.model.QueryString
import app.net.model.RequestParams
import app.security.SignatureVerifier
import app.update.UpdateConfig
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.soloader.SoLoader
import io.reactivex.plugins.RxJavaPlugins
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinComponent
import org.koin.core.context.startKoin
import timber.log.Timber
import java.util.concurrent.TimeUnit

class MainApplication : Application(), ReactApplication, KoinComponent {

    companion object {
        lateinit var instance: MainApplication
    }

    override fun onCreate() {
        super.onCreate()

        // instance is lateinit, so reading it before this line runs throws.
        instance = this
        SignatureVerifier.attach(
            this, getString(R.string.signature_sha1)
        )
        Timber.plant(CallbackLogTree(null))

        // Without a handler, RxJava passes errors it cannot deliver to the thread's
        // uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(RxErrorLogger(this))
        startKoin {
            androidContext(this@MainApplication)
        }
        // Reading reactHost here builds the AppReactHost now, not on the first
        // getReactNativeHost call.
        SoLoader.init(reactHost.app, false)
        logI("app start")
        AppInitializer.initialize()

        Http.init(
            ClientConfig(
                url = "",
                params = RequestParams(),
                headers = QueryString(),
                okBuilder = OkHttpClient.Builder()
                    .connectTimeout(10_000, TimeUnit.MILLISECONDS)
                    .readTimeout(10_000, TimeUnit.MILLISECONDS)
                    .writeTimeout(10_000, TimeUnit.MILLISECONDS)
                    .apply {
                        // Each timeout is 10 seconds; this dispatcher allows 64 requests at once,
                        // at most 32 of them to one host.
                        val dispatcher = Dispatcher()

                        // increase max concurrent requests per host: 5 => 32
                        dispatcher.maxRequestsPerHost = 32

                        // max total request count: 64
                        dispatcher.maxRequests = 64
                        dispatcher(dispatcher)
                    }
                    .build()
            )
        )

        // The block sets appId, romInfo and versionCode, the last being VERSION_CODE widened to
        // Long.
        UpdateConfig.install(this, UpdateSettingConfig) {
            appId = BuildConfig.appId
            romInfo = SysProperties.SYS_APP_PACKAGE
            versionCode = BuildConfig.VERSION_CODE.toLong()
        }
        UpdateConfig.enableWifiAutoDownload()
    }

    /**
     * The lazy delegate creates AppReactHost once, with synchronized access by default, and later
     * reads return that same object.
     */
    private val reactHost by lazy { AppReactHost(this) }
    override fun getReactNativeHost(): ReactNativeHost {
        return reactHost
    }

}
