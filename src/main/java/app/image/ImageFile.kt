/*
 * Satisfies the toFile contract by returning the wrapped file as it is and ignoring the context.
 */
package app.image

import android.content.Context
import java.io.File

/**
 * An image that already is a local file.
 */
data class ImageFile(val file: File) : ImageFileHelper() {
    override fun toFile(context: Context): File = file
}
