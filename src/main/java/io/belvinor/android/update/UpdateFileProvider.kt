package io.belvinor.android.update

import androidx.core.content.FileProvider

/**
 * The updater's own FileProvider (paths: xml/update_file_paths), apart from the app's other
 * FileProvider.
 */
class UpdateFileProvider : FileProvider()
