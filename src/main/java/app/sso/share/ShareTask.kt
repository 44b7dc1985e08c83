package app.sso.share

import androidx.fragment.app.FragmentActivity

/**
 * Share to platform manager.
 *
 * Creates a share task for the target specific social platform; the prepared data is
 * handed back to the main thread before sharing.
 */
internal class ShareTask(
    /**
     * 分享的社交平台
     */
    private val platform: SharePlatform<Any?>,

    /**
     * 上下文，用于获取授权
     */
    private val activity: FragmentActivity,

    /**
     * 外部传入的参数
     */
    private val input: Any?,

    /**
     * 分享状态的回调
     */
    private val listener: ShareListener
) : () -> Unit {

    /**
     * prepareData runs on whichever thread invokes this task. Any exception it throws is captured
     * rather than rethrown.
     */
    override fun invoke() {
        val data = kotlin.runCatching {
            platform.prepareData(activity.baseContext, input)
        }
        // Listener calls, share and authorize all run on the main thread, because the handler uses
        // the main looper.
        ShareExecutors.mainHandler.value.post(
            InvokeRunnable {
                val result = data.getOrNull()
                data.exceptionOrNull()?.let { throwable ->
                    when (throwable) {
                        is InvalidFieldException -> listener.onError(throwable)
                        else -> {
                            // Other failures are rewrapped through shareError, and a null message
                            // becomes an empty string.
                            val wrapper = platform.shareError(throwable.message ?: "")
                            listener.onError(wrapper)
                        }
                    }
                }
                // After a failure the listener has already been told, so share is skipped.
                if (data.isSuccess) {
                    platform.share(
                        activity = activity,
                        input = result,
                        callback = { ok ->
                            if (!ok) {
                                // A false result means permission was denied, and authorize is
                                // reached only on true.
                                listener.onError(
                                    platform.shareError("缺少权限")
                                )
                            } else {
                                platform.authorize(
                                    activity,
                                    result,
                                    listener
                                )
                            }
                        }
                    )
                }
            }
        )
    }
}
