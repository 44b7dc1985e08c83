/*
 * Provides a base for React Native native modules that exposes string constants to JavaScript and
 * runs promise-based calls against the current FragmentActivity. Subclasses add constants through
 * the two open hooks, which getConstants merges. They run activity-bound work through execute,
 * which turns a missing activity or a thrown error into a promise rejection. Rx work can be
 * scheduled on the React native-modules thread, and subscriptions placed in disposableBag are
 * disposed when the Catalyst instance is destroyed.
 */
package io.belvinor.uufriends.rn

import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.WritableMap
import java.util.concurrent.Executor

abstract class BaseReactModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Forwards every Promise call unchanged to the wrapped promise, so actions get both the
     * promise and a non-null activity in one argument.
     */
    class ActivityPromise(val promise: Promise, val activity: FragmentActivity) : Promise {
        override fun reject(code: String?, msg: String?) { promise.reject(code, msg) }
        override fun reject(throwable: Throwable?) { promise.reject(throwable) }
        override fun reject(code: String?, throwable: Throwable?) { promise.reject(code, throwable) }
        override fun reject(code: String?, message: String?, throwable: Throwable?) { promise.reject(code, message, throwable) }
        override fun resolve(value: Any?) { promise.resolve(value) }
        override fun reject(throwable: Throwable?, userInfo: WritableMap?) { promise.reject(throwable, userInfo) }
        override fun reject(code: String?, userInfo: WritableMap) { promise.reject(code, userInfo) }
        override fun reject(code: String?, throwable: Throwable?, userInfo: WritableMap?) { promise.reject(code, throwable, userInfo) }
        override fun reject(code: String?, message: String?, userInfo: WritableMap) { promise.reject(code, message, userInfo) }
        override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) { promise.reject(code, message, throwable, userInfo) }
        override fun reject(message: String?) { promise.reject(message) }
    }

    /**
     * Each task handed to this scheduler is posted to the React native-modules queue thread
     * through an Executor.
     */
    val nativeModulesScheduler: Scheduler =
            Schedulers.from(Executor { reactContext.runOnNativeModulesQueueThread(it) })

    open fun getExtraConstants(): MutableMap<String, Any>? = null

    open fun getStringConstants(): List<String> = listOf()

    @CallSuper
    final override fun getConstants(): MutableMap<String, Any> = (getExtraConstants() ?: mutableMapOf()).also {
        it[ERROR_ACTIVITY_NOT_ATTACHED] = ERROR_ACTIVITY_NOT_ATTACHED
        getStringConstants().forEach { c -> it[c] = c }
    }

    fun Promise.execute(action: (ActivityPromise) -> Unit) {
        // A current activity that is not a FragmentActivity is treated the same as none and
        // rejected. Any Throwable the action throws becomes reject(ex).
        val activity = reactApplicationContext.currentActivity as? FragmentActivity
        if (activity == null) {
            reject(ERROR_ACTIVITY_NOT_ATTACHED, "activity is not attached")
        } else {
            try {
                action(ActivityPromise(this, activity))
            } catch (ex: Throwable) {
                reject(ex)
            }
        }
    }

    /**
     * On the JVM the extension above also compiles to execute(Promise, Function1), so this
     * overload needs a different JVM name to avoid a signature clash.
     */
    @JvmName("executeFor")
    fun execute(promise: Promise, action: ActivityPromise.() -> Unit) = promise.execute(action)

    val disposableBag: CompositeDisposable = CompositeDisposable()

    @CallSuper
    override fun onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy()
        // After dispose, the bag stays disposed, and RxJava disposes anything added to it later
        // right away.
        disposableBag.dispose()
    }

    companion object {
        private const val ERROR_ACTIVITY_NOT_ATTACHED = "ERROR_ACTIVITY_NOT_ATTACHED"
    }
}
