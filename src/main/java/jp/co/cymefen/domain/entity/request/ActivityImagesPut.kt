/*
 * Snapshots an activity's id, best image and images, can clear a best image that is not among the
 * public images, and nests the current values into a request body. Equality needs both matching
 * construction-time hashes and matching current fields.
 */
package jp.co.cymefen.domain.entity.request

import annotation.SerializeNull

import java.io.Serializable
import java.util.ArrayList

import jp.co.cymefen.domain.entity.Image

class ActivityImagesPut(val activity: jp.co.cymefen.domain.entity.Activity) : Serializable {
    var id: Long = activity.id
    var bestImage: Image? = activity.bestImage
    var images: ArrayList<Image>? = activity.images
    /**
     * Taken once, after the three fields above are set; later edits do not update it.
     */
    val preHashCode: Int = hashCode()

    fun createRequestBody(): Body = Body(Activity(id, bestImage, images))

    val imageCount: Int
        get() = if (images != null) images!!.size else 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        val that = other as ActivityImagesPut?
        if (this.preHashCode != that!!.preHashCode) {
            return false
        }
        return if (id != that.id) {
            false
        } else if (bestImage != that.bestImage) {
            false
        } else {
            images == that.images
        }
    }

    override fun hashCode(): Int {
        // With id 1 and both other fields null: 31, then 961, plus 0 gives 961.
        var result = id.hashCode() * 31
        result = (result + (bestImage?.hashCode() ?: 0)) * 31
        result += if (images != null) images.hashCode() else 0
        return result
    }

    fun removeBestImageIfNonExistOrPrivate() {
        val images = images
        if (images != null && images.isNotEmpty()) {
            for (image in images) {
                val bestImage = bestImage
                // Keep the best image while it is still among the public images
                if (bestImage != null && bestImage.id == image.id && !image.isPrivate) {
                    return
                }
            }
        }
        // Reached when images is null or empty, bestImage is null, or no public image shares its
        // id.
        bestImage = null
    }

    class Activity(val id: Long, @field:SerializeNull var bestImage: Image?, var images: ArrayList<Image>?)

    class Body(val activity: Activity)
}
