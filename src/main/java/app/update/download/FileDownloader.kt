/*
 * Downloads a package file over its own OkHttp client and reports progress as a percentage.
 * downloadConfig prepares a client config once, with 10-second timeouts. download runs the request
 * synchronously on the calling thread, streams the body into the file, then calls either onSuccess
 * or onError. Each reported progress value goes both to the per-call callback and to every
 * listener in progressListeners.
 */
package app.update.download

import app.net.config.ClientConfig
import app.net.config.RequestFactory
import app.net.Http
import app.net.model.QueryString
import app.update.error.DownloadException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Request

object FileDownloader {

    private val progressListeners = mutableListOf<(Int) -> Unit>()

    @JvmField
    val downloadConfig: RequestFactory = Http.clientFor("ifupdate_download").apply {
        val queryString = QueryString()
        val builder = OkHttpClient.Builder()
        val clientConfig = ClientConfig()
        clientConfig.headers = queryString
        clientConfig.url = ""
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS)
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS)
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS)
        val dispatcher = Dispatcher()
        dispatcher.maxRequestsPerHost = 32
        dispatcher.maxRequests = 64
        builder.dispatcher(dispatcher)
        clientConfig.client = builder.build()
        // only applied when no client config was set before
        initClientConfig(clientConfig)
    }

    /**
     * Only a failed status or a missing body goes to onError. Exceptions from the call itself or
     * from reading and writing propagate to the caller.
     */
    @Throws(Throwable::class)
    fun download(
        apkFile: File,
        apkUrl: String,
        progressListener: (Int) -> Unit,
        onSuccess: () -> Unit,
        onError: (DownloadException) -> Unit
    ) {
        val request = Request.Builder().url(apkUrl).build()
        downloadConfig.clientConfig.client.newCall(request).execute().apply {
            // An error status's body is no package: nothing is written and the download fails.
            if (!isSuccessful) {
                close()
                onError(DownloadException(7, IOException("HTTP $code")))
                return
            }
            val contentLength = body?.contentLength() ?: 0L
            val buff = ByteArray(1024)
            // use closes the input and file streams even when a read or write throws. finished is
            // null only when the response has no body.
            val finished = body?.byteStream()?.use { ips ->
                FileOutputStream(apkFile).use { fos ->
                    var currentTime = System.currentTimeMillis()
                    var sum: Long = 0
                    var len: Int
                    // read returns -1 at the end of the stream, which ends the loop. Each pass
                    // writes exactly the len bytes just read.
                    while (ips.read(buff).also { len = it } >= 0) {
                        fos.write(buff, 0, len)
                        sum += len.toLong()
                        // Percent of the reported length: for example, 512000 bytes written of
                        // 1024000 gives 50.
                        val progress = (sum * 100 / contentLength).toInt()
                        // 减少回调线程调用频率
                        val now = System.currentTimeMillis()
                        // Reports only when 1200 ms have passed since the last report or progress
                        // has reached 100, so a chunk that reaches 100 is reported regardless of
                        // timing.
                        if (now - currentTime < 1200 && progress < 100)
                            continue
                        Http.runDelayed {
                            progressListener(progress)
                            progressListeners.forEach { it(progress) }
                        }
                        currentTime = now
                    }
                }
            }
            if (finished != null) onSuccess()
            else onError(DownloadException(7, IOException("response body is null")))
        }
    }
}
