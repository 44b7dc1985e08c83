package app.share.qq.message

import android.os.Bundle
import app.sso.share.UnsupportedMethodException
import io.belvinor.android.sso.share.qq.QQShareActivity

class PendingShareAction(private val owner: QQShareActivity, private val bundle: Bundle?) : () -> Unit {

  override fun invoke() {
    val activity = owner
    // Null means buildParams had no parameters; the error names the message class, empty when none
    // is pending.
    if (bundle == null) {
      BaseQqShare.listener?.onError(UnsupportedMethodException(
          BaseQqShare.currentShare,
          BaseQqShare.pendingMessage?.let {
            val name = BaseQqShare.pendingMessage?.javaClass?.simpleName
            name
          }.orEmpty()
      ))
      activity.finish()
    } else {
      // The activity serves as host and IUiListener.
      BaseQqShare.currentShare.doShare(activity, bundle, activity)
    }
  }
}
