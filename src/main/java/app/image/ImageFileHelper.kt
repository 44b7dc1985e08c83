/*
 * Callers get a local File from any image subtype through toFile, given a Context.
 */
package app.image

import android.content.Context
import java.io.File

/**
 * An image to share that can be had as a local file.
 */
abstract class ImageFileHelper {
    abstract fun toFile(context: Context): File
}
