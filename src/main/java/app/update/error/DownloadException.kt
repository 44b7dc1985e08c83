/*
 * Update download or verification failure, tagged by numeric code.
 */
package app.update.error

class DownloadException(code: Int, throwable: Throwable? = null) :
    RuntimeException("update download fail: $code", throwable)
