package app.net.config

import app.net.request.DeleteRequest
import kotlin.reflect.KClass

class RequestFactory {
    /**
     * Must be assigned before any delete call, or building the request throws.
     */
    lateinit var clientConfig : ClientConfig

	/**
	 * Without a type, the response is requested as raw bytes.
	 */
	fun delete(url: String): DeleteRequest<ByteArray> {
		return delete(url, ByteArray::class)
	}

	fun <T : Any> delete(url: String, clazz: KClass<T>): DeleteRequest<T> {
		return delete(url, clazz.java)
	}

	fun <T> delete(url: String, clazz: Class<T>): DeleteRequest<T> {
		return DeleteRequest(clientConfig, url, clazz)
	}

}
