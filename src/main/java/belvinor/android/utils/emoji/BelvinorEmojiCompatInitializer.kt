/*
 * Runs as an androidx.startup initializer with no dependencies, starting EmojiCompat with the
 * default emoji font, whose metadata EmojiMetadataLoader then loads on a background thread.
 */
package belvinor.android.utils.emoji

import android.content.Context
import androidx.emoji2.text.EmojiCompat
import androidx.startup.Initializer
import app.emoji.EmojiCompatConfig
import app.emoji.EmojiFile

class BelvinorEmojiCompatInitializer : Initializer<Unit> {
  override fun create(context: Context) {
    EmojiCompat.init(EmojiCompatConfig(context, EmojiFile.DEFAULT))
  }

  override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
