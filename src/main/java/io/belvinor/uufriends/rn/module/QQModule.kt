/*
 * Bridges QQ login, an install check and QQ/Qzone sharing to React Native, with every call
 * settling through the promise that `execute` wraps. Both share calls go through `share`, which
 * validates the JS payload and builds a `ShareMessage` with `toShareMessage`. Any image file is
 * resolved on the io scheduler, and the message is handed to the chosen handler on
 * `nativeModulesScheduler`. Each share subscription is added to `disposableBag` from the base
 * class. `auth` checks that QQ is available before starting authorization, so a missing app fails
 * the promise without calling the SDK.
 */
package io.belvinor.uufriends.rn.module

import com.facebook.react.bridge.JSApplicationIllegalArgumentException
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import app.image.ImageFile
import app.sdk.qq.QqSdkHelper
import app.share.qq.message.BaseQqShare
import app.share.qq.message.MiniProgramType
import app.share.qq.message.ShareMessage
import app.share.qq.message.QqShare
import app.share.qq.message.QzoneShareHandler
import app.sso.core.AppNotInstalledException
import app.sso.qq.QqPlatform
import app.analytics.file.ImageResolver
import app.rn.bridge.handlers.AuthInfoMapper
import app.rn.bridge.handlers.ErrorRejecter
import app.rn.bridge.handlers.PromiseOAuthCallback
import app.rn.bridge.handlers.ShareInvoker
import io.belvinor.uufriends.rn.BaseReactModule
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class QQModule(reactContext: ReactApplicationContext) : BaseReactModule(reactContext) {

    /**
     * React Native exposes the module to JavaScript under this name.
     */
    override fun getName() = "QQ"

    /**
     * Backs both share entry points, which differ only in the handler passed in.
     */
    private fun share(payload: ReadableMap?, promise: Promise, shareHandler: BaseQqShare) =
        execute(promise) {
            // Thrown inside `execute`, before any subscription exists.
            if (payload == null) throw JSApplicationIllegalArgumentException("invalid payload")
            // This call runs synchronously, so a missing `type`, `text` or `image` throws here
            // inside `execute`. Fields read inside the later `map` steps fail asynchronously
            // instead.
            val message = payload.toShareMessage()
                .subscribeOn(Schedulers.io())
                .observeOn(nativeModulesScheduler)
            // Errors go to `ErrorRejecter` and the built message goes to `ShareInvoker`; both
            // receive the `execute` receiver.
            val disposable = message.subscribeBy(
                onError = ErrorRejecter(this),
                onSuccess = ShareInvoker(shareHandler, this)
            )
            // Keeps the subscription in the base class's bag rather than dropping the handle.
            disposable.addTo(disposableBag)
        }

    internal fun ReadableMap.toShareMessage(): Single<ShareMessage> {
        // The type must be one of the exported share constants, for example "TEXT".
        val type = getOrNull<String>("type") ?: throw JSApplicationIllegalArgumentException("argument 'type' is invalid")
        return when (type) {
            SHARE_TEXT -> {
                val text = getOrNull<String>("text") ?: throw JSApplicationIllegalArgumentException("argument 'text' is invalid")
                // Text needs no file work, so it is wrapped in an already-completed `Single`.
                Single.just(ShareMessage.Text(text))
            }

            SHARE_IMAGE -> {
                val filepath = getOrNull<String>("image") ?: throw JSApplicationIllegalArgumentException("argument 'image' is invalid")
                // The path is turned into a file asynchronously; the resolved value becomes the
                // shared image.
                ImageResolver.resolveFile(filepath)
                    .map { ShareMessage.Image(ImageFile(it)) }
            }

            SHARE_WEBPAGE -> {
                val filepath = getOrNull<String>("image") ?: throw JSApplicationIllegalArgumentException("argument 'image' is invalid")
                ImageResolver.resolveFile(filepath)
                    .map {
                        // Title, description and URL are read only after the thumbnail resolves,
                        // so a missing one becomes a `Single` error routed to `onError`.
                        ShareMessage.Link(
                            title = getOrNull<String>("title") ?: throw JSApplicationIllegalArgumentException("argument 'title' is invalid"),
                            summary = getOrNull<String>("description") ?: throw JSApplicationIllegalArgumentException("argument 'description' is invalid"),
                            url = getOrNull<String>("webPageUrl") ?: throw JSApplicationIllegalArgumentException("argument 'webPageUrl' is invalid"),
                            thumb = ImageFile(it)
                        )
                    }
            }

            SHARE_MINIPROGRAM -> {
                val filepath = getOrNull<String>("image") ?: throw JSApplicationIllegalArgumentException("argument 'image' is invalid")
                ImageResolver.resolveFile(filepath)
                    .map {
                        // Same late validation as links. In addition, `miniId`, `miniPath` and
                        // `webPageUrl` are all required.
                        ShareMessage.MiniProgram(
                            title = getOrNull<String>("title") ?: throw JSApplicationIllegalArgumentException("argument 'title' is invalid"),
                            desc = getOrNull<String>("description") ?: throw JSApplicationIllegalArgumentException("argument 'description' is invalid"),
                            appId = getOrNull<String>("miniId") ?: throw JSApplicationIllegalArgumentException("argument 'miniId' is invalid"),
                            path = getOrNull<String>("miniPath") ?: throw JSApplicationIllegalArgumentException("argument 'miniPath' is invalid"),
                            // 3 selects the release build, 4 the preview build; anything else falls back to release
                            type = getOrNull<Int>("miniType")
                                ?.let {
                                    when (it) {
                                        3 -> MiniProgramType.RELEASE
                                        4 -> MiniProgramType.PREVIEW
                                        else -> null
                                    }
                                } ?: MiniProgramType.RELEASE,
                            webPageUrl = getOrNull<String>("webPageUrl") ?: throw JSApplicationIllegalArgumentException("argument 'webPageUrl' is invalid"),
                            coverImage = ImageFile(it)
                        )
                    }
            }

            else -> {
                // Unlike the missing-argument cases, an unknown type is returned as an error
                // `Single`, so it reaches `ErrorRejecter` only after subscription.
                Single.error(JSApplicationIllegalArgumentException("unsupported share type: $type"))
            }
        }
    }

    // region constants
    override fun getStringConstants(): List<String> = listOf(
        "ERROR_OAUTH_CANCEL",
        "ERROR_OAUTH_FAIL",
        "ERROR_SHARE_CANCEL",
        "ERROR_SHARE_FAIL",
        SHARE_TEXT,
        SHARE_IMAGE,
        SHARE_WEBPAGE,
        SHARE_MINIPROGRAM
    )

    // endregion constants

    @ReactMethod
    fun auth(promise: Promise) = execute(promise) {
        // The callback settles this promise and uses `AuthInfoMapper` to shape the authorization
        // result.
        val listener = PromiseOAuthCallback(this, AuthInfoMapper)
        with(QqPlatform) {
            // Inside `with`, `this` is `QqPlatform`, which is passed to the not-installed
            // exception.
            when (isAvailable(activity)) {
                true -> authorize(activity, listener)
                false -> listener.onError(AppNotInstalledException(this))
            }
        }
    }

    @ReactMethod
    fun isAppInstalled(promise: Promise) = execute(promise) {
        // Resolves with the helper's installed check for the current activity.
        this.promise.resolve(QqSdkHelper.isQqInstalled(activity))
    }

    /**
     * Shares to a QQ chat through `QqShare`.
     */
    @ReactMethod
    fun shareToSession(payload: ReadableMap?, promise: Promise) = share(payload, promise, QqShare)

    /**
     * Shares to Qzone with the same payload rules.
     */
    @ReactMethod
    fun shareToQzone(payload: ReadableMap?, promise: Promise) = share(payload, promise, QzoneShareHandler)

    companion object {
        // These values are exported to JavaScript through `getStringConstants`, so scripts can
        // pass them back as `type`.
        const val SHARE_MINIPROGRAM = "MINIPROGRAM"
        const val SHARE_IMAGE = "IMAGE"
        const val SHARE_WEBPAGE = "WEBPAGE"
        const val SHARE_TEXT = "TEXT"
    }
}
