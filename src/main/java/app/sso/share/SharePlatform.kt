package app.sso.share

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity

/**
 * 分享的抽象实现
 */
abstract class SharePlatform<T> {

    /**
     * 在异步线程对输入源进行处理
     */
    @Throws(InvalidFieldException::class)
    abstract fun prepareData(context: Context, input: T): T

    /**
     * 判断数据是否可用
     */
    abstract fun isValid(input: T): Boolean

    /**
     * 检查分享所需的权限，结果通过 callback 返回
     *
     * @param activity 上下文
     * @param input [prepareData] 过的数据
     */
    abstract fun share(activity: FragmentActivity, input: T, callback: (Boolean) -> Unit)

    /**
     * 权限通过后，将数据分享到 sdk
     *
     * @param activity 上下文
     * @param input [prepareData] 过的数据
     * @param listener 分享状态的回调
     */
    abstract fun authorize(
        activity: Activity,
        input: T,
        listener: ShareListener
    )
}
