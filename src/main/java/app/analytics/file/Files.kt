/*
 * Small File helpers for the analytics file code.
 */
package app.analytics.file

import java.io.File

/**
 * Only joins the path; nothing is created on disk.
 */
internal fun File.child(name: String) = File(this, name)

/**
 * The directory itself once it exists (made when missing), or null when it can't be made.
 */
internal fun File.ensure(): File? = takeIf { it.isDirectory || it.mkdirs() }
