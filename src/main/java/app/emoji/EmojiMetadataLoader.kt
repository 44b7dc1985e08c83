/*
 * Supplies EmojiCompat with a font-backed MetadataRepo, using EmojiCacheManager's cached copy when
 * there is one and otherwise downloading the font. load runs loadMetadata on the RxJava IO
 * scheduler and hands the result or error to EmojiCompat's callback. A fresh download is checked
 * against its MD5 with computeMd5 before any font is opened.
 */
package app.emoji

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import kotlin.text.padStart

class EmojiMetadataLoader(
  val context: Context,
  private val emojiFile: EmojiFile,
) : EmojiCompat.MetadataRepoLoader {
  @Throws(IOException::class)
  private fun loadMetadata(): MetadataRepo {
    val file = EmojiCacheManager.getEmoji(emojiFile) ?: run {
      val emojiFileDownload = EmojiCacheManager.getDownloadEmoji(emojiFile)
      DownloadTask(emojiFileDownload, emojiFile.url).run()
      // A null download target or a digest mismatch fails loading with IOException; a mismatched file is deleted
      // so that the next load downloads again.
      if (emojiFileDownload == null || emojiFileDownload.md5 != computeMd5(emojiFileDownload.file)) {
        emojiFileDownload?.file?.delete()
        throw IOException("emoji file md5 mismatch")
      } else {
        // On a match, the font is read from the cache-directory file named after the expected
        // digest, not from emojiFileDownload.file itself.
        File(context.cacheDir, emojiFile.md5)
      }
    }

    // The same file feeds both the Typeface and the metadata stream, and use closes the stream
    // whether MetadataRepo.create returns or throws.
    return FileInputStream(file)
      .use {
        MetadataRepo.create(Typeface.createFromFile(file), it)
      }
  }

  fun computeMd5(file: File): String {
    val md5 = MessageDigest.getInstance("MD5")
    FileInputStream(file).use { inputStream ->
      val data = ByteArray(1024 * 8)
      var read: Int
      while (inputStream.read(data).also { read = it } > 0) {
        md5.update(data, 0, read)
      }
    }
    val bytes = md5.digest()
    val bigInt = BigInteger(1, bytes)
    // BigInteger drops leading zero bits, so padStart restores all 32 hex digits; for example, a
    // digest whose first byte is 0x0a would otherwise print as "a…" with only 31 digits.
    return bigInt.toString(16).padStart(32, '0')
  }

  @SuppressLint("CheckResult")
  override fun load(loaderCallback: EmojiCompat.MetadataRepoLoaderCallback) {
    Single
      .fromCallable { loadMetadata() }
      .subscribeOn(Schedulers.io())
      .subscribeBy(
        onError = loaderCallback::onFailed,
        onSuccess = loaderCallback::onLoaded
      )
  }
}
