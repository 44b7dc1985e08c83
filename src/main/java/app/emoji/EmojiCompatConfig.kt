/*
 * Builds the EmojiCompat configuration that loads its font through EmojiMetadataLoader and
 * registers an init callback whose handlers do nothing.
 */
package app.emoji

import android.content.Context
import androidx.emoji2.text.EmojiCompat

class EmojiCompatConfig(context: Context, emojiFile: EmojiFile) :
    EmojiCompat.Config(EmojiMetadataLoader(context, emojiFile)) {
  init {
    registerInitCallback(EmojiInitCallback())
  }

  class EmojiInitCallback : EmojiCompat.InitCallback() {
    override fun onInitialized() {
    }

    override fun onFailed(throwable: Throwable?) {
    }
  }
}
