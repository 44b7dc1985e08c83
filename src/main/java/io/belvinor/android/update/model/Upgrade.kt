/*
 * Holds one answer from the update check: the offered version, whether it is forced or present,
 * the download link, its checksum and the release notes.
 */
package io.belvinor.android.update.model

import androidx.annotation.Keep

@Keep
class Upgrade {
    var availableVersion: String? = null
    var forceUpdate: Boolean = false

    var hasUpdate: Boolean = false

    var downloadUrl: String? = null
    var md5: String? = null
    var releaseNotes: String? = null

    /**
     * Only version, download URL and md5 are compared, so two answers that differ only in flags or
     * notes count as equal; hashCode mixes the same three fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as Upgrade

        if (availableVersion != other.availableVersion) return false
        if (downloadUrl != other.downloadUrl) return false
        if (md5 != other.md5) return false

        return true
    }

    override fun hashCode(): Int {
        var result = availableVersion?.hashCode() ?: 0
        result = 31 * result + (downloadUrl?.hashCode() ?: 0)
        result = 31 * result + (md5?.hashCode() ?: 0)
        return result
    }
}
