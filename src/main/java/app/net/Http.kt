/*
 * Holds shared networking state: named request factories, a lazily created Gson and a main-thread
 * handler. The default factory is created when the object loads, so init must run before delete
 * builds any request.
 */
package app.net

import android.os.Handler
import android.os.Looper
import app.net.config.ClientConfig
import app.net.config.RequestFactory
import app.net.request.DeleteRequest
import com.google.gson.Gson
import kotlin.reflect.KClass

object Http {
    val mainHandler = Handler(Looper.getMainLooper())

	val configs = mutableMapOf<String, RequestFactory>()


	var client = clientFor("default")


	/**
	 * Configures the default client, the one that client and delete use.
	 */
	fun init(config: ClientConfig) {
		client.clientConfig = config
	}


    fun clientFor(key: String): RequestFactory {
        // Creates and caches a factory on the first lookup, so later calls with the same key
        // return that same instance.
        return configs[key] ?: run {
            val factory = RequestFactory()
            configs.put(key, factory)

            factory
        }
    }


	fun runDelayed(delay: Long = 0, action:() -> Unit) {
		mainHandler.postDelayed(action, delay)
	}

	lateinit var innerGson : Gson


	fun gson(): Gson {
		if (!::innerGson.isInitialized) {
			innerGson = Gson()
		}

		return innerGson
	}

	fun <T : Any> delete(url: String, clazz: KClass<T>): DeleteRequest<T> {
		return client.delete(url, clazz.java)
	}

	fun <T> delete(url: String, clazz: Class<T>): DeleteRequest<T> {
		return client.delete(url, clazz)
	}
}
