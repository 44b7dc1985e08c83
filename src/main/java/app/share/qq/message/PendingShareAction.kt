/*
 * QQShareActivity runs this deferred step. With a bundle, it calls the current share's doShare
 * with the activity as the SDK listener. With no bundle, it reports the pending message type as
 * unsupported and closes the activity.
 */
package app.share.qq.message

import android.os.Bundle
import app.sso.share.UnsupportedMethodException
import io.belvinor.android.sso.share.qq.QQShareActivity

class PendingShareAction(private val owner: QQShareActivity, private val bundle: Bundle?) : () -> Unit {

  override fun invoke() {
    if (bundle == null) {
      BaseQqShare.listener?.onError(UnsupportedMethodException(
          BaseQqShare.currentShare,
          BaseQqShare.pendingMessage?.javaClass?.simpleName.orEmpty()
      ))
      owner.finish()
    } else {
      BaseQqShare.currentShare.doShare(owner, bundle, owner)
    }
  }
}
