/*
 * getEmoji returns the cached file only when a regular file with the md5 name exists.
 * getDownloadEmoji creates the cache directory when needed and returns the target file for
 * DownloadTask. It returns null when the directory can't be made.
 */
package app.emoji

import android.content.Context
import org.koin.core.KoinComponent
import org.koin.core.get
import java.io.File

/**
 * Emoji fonts cached under the cache folder, each named by its md5.
 */
object EmojiCacheManager : KoinComponent {

    class Download(val md5: String, val file: File)

    private val cacheDir: File
        get() = get<Context>().cacheDir

    fun getEmoji(emojiFile: EmojiFile): File? = File(cacheDir, emojiFile.md5).takeIf { it.isFile }

    fun getDownloadEmoji(emojiFile: EmojiFile): Download? =
        cacheDir.takeIf { it.isDirectory || it.mkdirs() }?.let { Download(emojiFile.md5, File(it, emojiFile.md5)) }
}
