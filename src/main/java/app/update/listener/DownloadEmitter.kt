/*
 * Wraps a SingleEmitter; RxJava delivers only the first onSuccess or onError, and later signals do
 * not reach the Single.
 */
package app.update.listener

import io.reactivex.SingleEmitter
import java.io.File

/**
 * Hands DownloadService's result to the download Single in UpdateManager.
 */
class DownloadEmitter(private val emitter: SingleEmitter<File>) {

    fun onSuccess(file: File) {
        emitter.onSuccess(file)
    }

    fun onError(throwable: Throwable) {
        emitter.onError(throwable)
    }
}
