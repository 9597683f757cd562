/*
 * Holds the options for a map search: a centre point, a north-west/south-east bounding box,
 * radius, mode, sort and optional category, plus helpers that fall back from the inherited text to
 * the category.
 */
package jp.co.cymefen.domain.entity.request

import java.io.Serializable

import jp.co.cymefen.domain.entity.Category

class MapSearchParameter : SearchParameter(), Serializable {

    var category: Category? = null

    var latitude: Double = 0.toDouble()
    var longitude: Double = 0.toDouble()

    /**
     * north west
     */
    var latitudeNw: Double = 0.toDouble()
    var longitudeNw: Double = 0.toDouble()

    /**
     * south east
     */
    var latitudeSe: Double = 0.toDouble()
    var longitudeSe: Double = 0.toDouble()

    var mode: String? = null
    var radius: Float = 0.toFloat()
    var isJustScroll = true

    var sort: String? = null

    fun hasText(): Boolean {
        return text.isNotEmpty()
    }

    /**
     * Non-empty text wins; otherwise the category name is used; with neither, the result is null.
     */
    val title: String?
        get() {
            if (text.isNotEmpty()) {
                return text
            } else if (category != null) {
                return category!!.name
            }
            return null
        }

    /**
     * Zero stands in for no category: a null category gives 0.
     */
    val categoryId: Long
        get() = if (category != null) {
            category!!.id.toLong()
        } else {
            0
        }

    companion object {
        fun empty(): MapSearchParameter {
            // These are the default centre coordinates when no other position is set.
            return MapSearchParameter().apply {
                latitude = 35.681542
                longitude = 139.766225
            }
        }
    }
}
