/*
 * Models one photo parsed by Gson, deriving map coordinates and aspect ratio and building resized
 * URLs. The isPointProvided flag and clapUuCount change together: turnOnPointProvidedStatus raises
 * both, and restorePointProvidedStatus lowers both unless the flag was on at construction.
 */
package jp.co.cymefen.domain.entity

import android.net.Uri
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Image(
    val id: Long = 0,
    val width: Int = 0,
    val height: Int = 0,
    val likeCount: Int = 0,
    var clapUuCount: Int = 0,
    var isPointProvided: Boolean = false,
    var hideLocation: Boolean = false,
    val takenAt: Long = 0,
    val createdAt: Long = 0,
    val copyrightName: String? = null,
    val copyrightUrl: String? = null,
    @SerializedName("private")
    var isPrivate: Boolean = false,
    val altitude: Float = 0f,
    var caption: String? = null,
    val checkHash: String? = null,
    val coord: List<Double>? = null,
    val smallUrl: String? = null,
    val mediumUrl: String = "",
    val thumbSquareUrl: String? = null,
    val thumbUrl: String? = null,
    val url: String = "",
    val baseUrl: String = "",
    val activityId: Long = 0,
    val activity: Activity? = null,
    var isPointProvidedBefore: Boolean = false,
    var domoTargetActivityId: Long = 0,
    /** A picture still on the device, before it is uploaded; left out when the image is serialized. */
    @Transient val uri: Uri? = null,
) : Serializable {

    val latitude: Double
        get() {
            // The coord list holds longitude at index 0 and latitude at index 1; a null or
            // too-short list yields 0.0.
            return coord?.getOrNull(1) ?: 0.0
        }

    val longitude: Double
        get() {
            return coord?.getOrNull(0) ?: 0.0
        }

    val ratio: Float
        get() {
            // Height over width, so 1080 by 1920 gives 0.5625; a zero width returns 0 instead of
            // dividing.
            return if (width == 0) 0f else height.toFloat() / width.toFloat()
        }

    init {
        // This snapshot is what lets restorePointProvidedStatus undo only a later turn-on.
        isPointProvidedBefore = isPointProvided
    }

    fun toUri(): Uri = Uri.parse(mediumUrl)

    fun getResizedUrl(q: Int, w: Int, h: Int): String {
        // Parameters are joined with "&", so baseUrl must already carry a query string.
        return "$baseUrl&t=resize&q=$q&h=$h&w=$w"
    }

    fun restorePointProvidedStatus() {
        if (!isPointProvidedBefore) {
            isPointProvided = false
            clapUuCount--
        }
    }

    fun turnOnPointProvidedStatus() {
        // The guard keeps repeated calls from counting more than once.
        if (!isPointProvided) {
            isPointProvided = true
            clapUuCount++
        }
    }

    /**
     * Only mediumUrl and takenAt carry over; the other two arguments are fixed at zero.
     */
    fun toGalleryImage() = GalleryImage(
        0L,
        Uri.parse(mediumUrl).toString(),
        takenAt,
        0f,
    )
}
