/*
 * ShareTask reports prepare failures and missing permissions through onError.
 */
package app.sso.share

/**
 * 分享状态的回调
 */
interface ShareListener {

    fun onError(error: SharePlatformException)

    fun onCancel()

    fun onSuccess()
}
