/*
 * The download blocks on a synchronous OkHttp call, so it must not run on the main thread.
 * Failures reach the caller as IOException.
 */
package app.emoji

import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Downloads url into the download's file, on the calling thread. A null download does nothing; a download that fails
 * partway leaves no file.
 */
class DownloadTask(private val download: EmojiCacheManager.Download?, private val url: String) {

    fun run() {
        val target = download?.file ?: return
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body
            // A non-2xx status or a missing body throws an IOException carrying the status code,
            // before the target file is touched.
            if (!response.isSuccessful || body == null) throw IOException("emoji download failed: ${response.code}")
            try {
                target.outputStream().use { body.byteStream().copyTo(it) }
            } catch (e: IOException) {
                target.delete()
                throw e
            }
        }
    }
}
