/*
 * Common base for QQ share platforms: it reports availability by whether QQ is installed, rejects
 * images over 5 MB while preparing data, asks for storage permission for images below Android 11,
 * and starts QQShareActivity to carry out the share. State reaches that activity through the
 * companion fields rather than the intent, so only one share can be in flight: authorize refuses
 * to start while an earlier listener or message is still set.
 */
package app.share.qq.message

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.image.ImageFile
import app.permission.Permission
import app.permission.PermissionsHelper
import app.sdk.qq.QqSdkHelper
import app.sso.share.InvalidFieldException
import app.sso.share.ShareListener
import app.sso.share.SharePlatform
import app.sso.share.shareError
import com.tencent.tauth.IUiListener
import io.belvinor.android.sso.share.qq.QQShareActivity

abstract class BaseQqShare : SharePlatform<Any?>() {

  companion object {
    /**
     * Both this and pendingMessage stay set after authorize, and while either is non-null a new
     * authorize call fails with an error.
     */
    var listener: ShareListener? = null
    var pendingMessage: ShareMessage?
      = null
    /**
     * authorize assigns this before PendingShareAction reads it; reading it earlier throws.
     */
    lateinit var currentShare: BaseQqShare
  }

  abstract fun buildParams(context: Context, appName: String?): Bundle?

  abstract fun doShare(activity: Activity,bundle: Bundle,listener: IUiListener)

  open fun isAvailable(context: Context): Boolean = QqSdkHelper.isQqInstalled(context)


  @Suppress("UNCHECKED_CAST")
  override fun prepareData(context: Context, shareMessage: Any?): Any? = (shareMessage as ShareMessage).let {
    if (it is ShareMessage.Image) {
      val imageFile = it.image.toFile(context)
      // The limit is 5 * 1024 * 1024 = 5,242,880 bytes, so a 6 MB file throws with the field name
      // image.
      if (imageFile.length() > 5 * 1024 * 1024) {
        throw InvalidFieldException(this, ShareMessage.Image::image.name)
      }
      val convertedImage = ImageFile(imageFile)
      ShareMessage.Image(convertedImage)
    } else it
  }

  @Suppress("UNCHECKED_CAST")
  override fun share(activity: FragmentActivity, shareMessage: Any?, callback: (Boolean) -> Unit) {
    (shareMessage as ShareMessage).let {
      // the storage permission is only requested for images below Android 11 when not yet granted
      if (it is ShareMessage.Image && Build.VERSION.SDK_INT < Build.VERSION_CODES.R
          && !PermissionsHelper.isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) PermissionsHelper(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(BooleanCallbackConsumer<Permission>(callback))
      else {
        // Non-images, Android 11 and above (where the permission does nothing) or an already
        // granted permission succeed at once.
        callback(true)
      }
    }
  }


  @Suppress("UNCHECKED_CAST")
  override fun authorize(activity: Activity, shareMessage: Any?, listener: ShareListener) {
    val message = (shareMessage as ShareMessage)
    // This is assigned before the busy check, so even a rejected call replaces the current share.
    currentShare = this
    QqSdkHelper.initialize(activity)
    if (BaseQqShare.listener != null || pendingMessage != null) {
      listener.onError(shareError("流程有误"))
    } else {
      BaseQqShare.listener = listener
      pendingMessage = message
      activity.startActivity(Intent(activity, QQShareActivity::class.java))
    }
  }


}
