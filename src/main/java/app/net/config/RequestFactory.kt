/*
 * Builds GET and DELETE requests that all share one ClientConfig. That config must be set by init
 * or initClientConfig before any builder runs, or reading the lateinit property throws.
 */
package app.net.config

import app.net.request.DeleteRequest
import app.net.request.GetRequest
import kotlin.reflect.KClass

class RequestFactory {
    lateinit var clientConfig : ClientConfig

	/**
	 * Sets the config only when none was set before.
	 */
	fun initClientConfig(config: ClientConfig) {
		if (!::clientConfig.isInitialized) {
			clientConfig = config
		}
	}

	fun <T> get(url: String, clazz: Class<T>): GetRequest<T> {
		return GetRequest(clientConfig, url, clazz)
	}

	fun delete(url: String): DeleteRequest<ByteArray> {
		// Defaults the response type to raw bytes.
		return delete(url, ByteArray::class)
	}

	fun <T : Any> delete(url: String, clazz: KClass<T>): DeleteRequest<T> {
		return delete(url, clazz.java)
	}

	fun <T> delete(url: String, clazz: Class<T>): DeleteRequest<T> {
		return DeleteRequest(clientConfig, url, clazz)
	}

}
