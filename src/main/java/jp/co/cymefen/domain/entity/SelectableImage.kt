/*
 * A device image the user can select, with its capture time and rotation, convertible to an image
 * awaiting upload.
 */
package jp.co.cymefen.domain.entity

import android.net.Uri

import java.io.Serializable

class SelectableImage(
    val id: Long,
    var isSelected: Boolean,
    uri: Uri,
    private val takenAt: Long,
    val rotation: Float
) :
    Serializable {

    /**
     * The URI is kept as a String because android.net.Uri is not Serializable, and imageUri parses
     * it again on each read.
     */
    private var imageUriString: String = uri.toString()

    val imageUri: Uri
        get() = Uri.parse(imageUriString)

    /**
     * Only the URI and the capture time carry over, not the rotation or the selection flag.
     */
    fun toUnUploadedImage(): UnUploadedImage {
        val unUploadedImage = UnUploadedImage.create(imageUri)
        unUploadedImage.setTakenAt(takenAt)
        return unUploadedImage
    }
}
