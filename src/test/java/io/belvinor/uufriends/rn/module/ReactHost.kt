/*
 * Lets native modules run under Robolectric without React Native's native code. ReactHost gives a
 * ReactApplicationContext a CatalystInstance built from java.lang.reflect.Proxy objects, so
 * anything a module queues on a bridge thread is posted to the main looper and runs when waitFor
 * idles it. A test builds the module on ReactHost.context, calls it with a RecordingPromise, and
 * then waits for the promise's settled flag. ShadowArguments goes in the test's @Config so the
 * module's result maps are plain Java ones.
 */
package io.belvinor.uufriends.rn.module

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.CatalystInstance
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.queue.MessageQueueThread
import com.facebook.react.bridge.queue.ReactQueueConfiguration
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.soloader.SoLoader
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/**
 * The host's part of the React Native bridge, whose native library can't load under Robolectric: a
 * ReactApplicationContext with [activity] resumed, the bridge's queue threads on the main looper, and a JS side that
 * records the events emitted to it.
 */
class ReactHost(activity: Activity) {
    /**
     * Each emitted event in order, as its name and its payload.
     */
    val events = mutableListOf<Pair<String, Any?>>()
    val context = ReactApplicationContext(activity.applicationContext)

    init {
        // the bridge's classes load its native library when first touched: a no-op here
        SoLoader.setInTestMode()
        val main = Handler(Looper.getMainLooper())
        // Only runOnQueue does anything: its runnable is posted to the main looper, so queued work
        // waits until the looper is idled. Any other call gets Unit from the lambda, which proxy
        // turns into false, 0 or null.
        val queue = proxy<MessageQueueThread> { name, args -> if (name == "runOnQueue") main.post(args[0] as Runnable) }
        // Every queue the configuration is asked for is this same main-looper queue.
        val queues = proxy<ReactQueueConfiguration> { _, _ -> queue }
        val emitter = proxy<DeviceEventManagerModule.RCTDeviceEventEmitter> { name, args ->
            if (name == "emit") events += args[0] as String to args[1]
        }
        // getJSModule answers with the emitter, so events sent through RCTDeviceEventEmitter are
        // recorded; every other call gets null or a primitive default.
        context.initializeWithInstance(proxy<CatalystInstance> { name, _ ->
            when (name) {
                "getReactQueueConfiguration" -> queues
                "getJSModule" -> emitter
                else -> null
            }
        })
        // Makes the activity current, so modules calling getCurrentActivity get it.
        context.onHostResume(activity)
    }

    /**
     * Wraps answer as an InvocationHandler; args is null for methods without parameters, so an
     * empty array is passed instead.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<out Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            val value = answer(method.name, args ?: arrayOf())
            // A proxy returning null for a primitive return type would throw when unboxed, so
            // boolean, int and long fall back to false, 0 and 0L. Any other answer is kept only if
            // it fits the return type and otherwise becomes null, so the caller gets no
            // ClassCastException.
            when (method.returnType) {
                Void.TYPE -> null
                Boolean::class.javaPrimitiveType -> value as? Boolean ?: false
                Int::class.javaPrimitiveType -> value as? Int ?: 0
                Long::class.javaPrimitiveType -> value as? Long ?: 0L
                else -> value?.takeIf { method.returnType.isInstance(it) }
            }
        } as T
}

/**
 * Java maps and arrays where the bridge would make native ones.
 */
@Implements(Arguments::class)
class ShadowArguments {
    companion object {
        @JvmStatic
        @Implementation
        fun createMap(): WritableMap = JavaOnlyMap()

        @JvmStatic
        @Implementation
        fun createArray(): WritableArray = JavaOnlyArray()
    }
}

/**
 * Records how a promise was settled.
 */
class RecordingPromise : Promise {
    var resolved = false
    var value: Any? = null
    var code: String? = null
    var error: Throwable? = null
    var message: String? = null
    /**
     * Any recorded outcome counts; the fields are only overwritten, never cleared.
     */
    val settled get() = resolved || code != null || error != null || message != null

    override fun resolve(value: Any?) {
        resolved = true
        this.value = value
    }

    private fun rejected(code: String?, message: String?, throwable: Throwable?) {
        this.code = code
        // A rejection given only a throwable takes its message: reject(Exception("x")) records the
        // message x.
        this.message = message ?: throwable?.message
        this.error = throwable
    }

    /**
     * Every overload ends in rejected, and any userInfo map is dropped.
     */
    override fun reject(code: String?, msg: String?) = rejected(code, msg, null)
    override fun reject(throwable: Throwable?) = rejected(null, null, throwable)
    override fun reject(code: String?, throwable: Throwable?) = rejected(code, null, throwable)
    override fun reject(code: String?, message: String?, throwable: Throwable?) = rejected(code, message, throwable)
    override fun reject(throwable: Throwable?, userInfo: WritableMap?) = rejected(null, null, throwable)
    override fun reject(code: String?, userInfo: WritableMap) = rejected(code, null, null)
    override fun reject(code: String?, throwable: Throwable?, userInfo: WritableMap?) = rejected(code, null, throwable)
    override fun reject(code: String?, message: String?, userInfo: WritableMap) = rejected(code, message, null)
    override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) =
        rejected(code, message, throwable)

    @Deprecated("")
    override fun reject(message: String?) = rejected(null, message, null)
}

/**
 * Runs the main looper until [done] holds (work on other threads posts back to it), for at most five seconds.
 */
fun waitFor(done: () -> Boolean) {
    // Idles before checking, so a condition met by work already posted passes in the first round
    // without sleeping; 500 rounds of 10 ms make the five seconds.
    repeat(500) {
        ShadowLooper.idleMainLooper()
        if (done()) return
        Thread.sleep(10)
    }
    // Fails the test the way a failed assertion does.
    throw AssertionError("timed out")
}
