/*
 * Turns an image reference into a JPEG file in the external cache. Names starting with
 * "src_assets_" are looked up as drawable resource ids, and any other string goes to Glide as it
 * is. resolveFile builds a Single that loads the bitmap, compresses it at quality 100, then writes
 * the bytes to a file named by timestamp.
 */
package app.analytics.file

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import io.reactivex.Single
import io.reactivex.SingleEmitter
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.io.ByteArrayOutputStream

object ImageResolver : KoinComponent {

    private val context: Context by inject()

    /**
     * Throws IllegalStateException through error() when externalCacheDir is null, and the Single
     * then delivers it as an error.
     */
    private fun writeImageFile(image: String, bytes: ByteArray) =
        context.externalCacheDir
            ?.child("rn-image-resolver")?.ensure()
            ?.child("${System.currentTimeMillis()}.jpg")
            ?.apply { writeBytes(bytes) }
            ?: error("can't write image for $image")

    private fun loadBitmap(image: String, emitter: SingleEmitter<ByteArray>) {
        // bundled assets resolve to a drawable resource id, anything else is a url or file path
        val supplier = if (image.startsWith("src_assets_")) {
            context.resources.getIdentifier(image, "drawable", context.packageName)
        } else image
        val target = Glide.with(context).asBitmap().load(supplier).submit()
        // Disposing the subscription cancels a pending Glide load and leaves finished or already
        // cancelled targets alone.
        emitter.setCancellable {
            if (!target.run { isDone || isCancelled }) target.cancel(true)
        }
        // Blocks until Glide finishes. A load failure throws here and, inside Single.create,
        // reaches the subscriber as onError.
        val bitmap = target.get()
        ByteArrayOutputStream().use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            it.toByteArray()
        }.let(emitter::onSuccess)
    }

    fun resolveFile(image: String) =
        Single.create<ByteArray> { loadBitmap(image, it) }
            .map { writeImageFile(image, it) }
}
