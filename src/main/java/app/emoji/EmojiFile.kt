/*
 * Names a downloadable emoji font by its URL and the MD5 hex digest its contents must match.
 */
package app.emoji

data class EmojiFile(
  val url: String,
  val md5: String
) {
  companion object {
    val DEFAULT = EmojiFile(
      url = "https://release.example/lpnX4wo1hVml_5hxJkGoGWbsBAdM",
      md5 = "9d02d7d3345d652e0e948dd36b4d096f"
    )
  }
}
