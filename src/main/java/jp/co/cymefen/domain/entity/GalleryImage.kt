package jp.co.cymefen.domain.entity

import android.net.Uri
import java.io.Serializable

/**
 * An image on the device, picked from the gallery and not uploaded yet. checkHash identifies the
 * same picture among uploaded [Image]s.
 */
data class GalleryImage(
    val id: Long = 0L,
    val uriString: String = "",
    val takenAt: Long = 0L,
    val rotation: Float = 0f,
    val checkHash: String = "",
) : Serializable {
    var isSelected: Boolean = false
    var isUploaded: Boolean = false
    /** When it was picked, which orders the picks of a journal or a memo. */
    var selectedAt: Long = 0L

    val uri: Uri get() = Uri.parse(uriString)

    fun toImage(): Image = Image(
        id = id,
        takenAt = takenAt,
        checkHash = checkHash,
        mediumUrl = uriString,
        thumbUrl = uriString,
        url = uriString,
    )
}
