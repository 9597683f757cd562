/*
 * Holds a landmark category's icon, arrival and surrounding alert settings and checkpoint flag,
 * and turns it into a DbLandmarkType row; it and its nested Icon are both Serializable.
 */
package jp.co.cymefen.domain.entity

import app.db2.DbLandmarkType
import java.io.Serializable

data class LandmarkType(
        var id: Long = 0,
        var name: String = "",
        var icon: Icon? = null,
        val navigatable: Boolean = false,
        var createdAt: Long = 0,
        var updatedAt: Long = 0,
        var arrivalDistance: Int = 0,
        var arrivalAlert: Boolean = false,
        var surroundingDistance: Int = 0,
        var surroundingAlert: Boolean = false,
        var isCheckpoint: Boolean = false,

        val isVisible: Boolean = false

) : Serializable {

    /**
     * Yields null when there is no icon or when the icon has no URL.
     */
    val iconUrl: String?
        get() = if (icon == null) null else icon!!.url

    data class Icon(val url: String? = null) : Serializable

    fun toDbLandmarkType(): DbLandmarkType {
        // Arguments are positional, so their order must follow DbLandmarkType's constructor; the
        // literals 1, 0.0 and null are fixed here and come from no field of this object.
        return DbLandmarkType(
                id,
                name,
                iconUrl,
                1,
                navigatable,
                isVisible,
                0.0,
                createdAt,
                updatedAt,
                null,
                arrivalDistance,
                arrivalAlert,
                surroundingDistance,
                surroundingAlert,
                isCheckpoint)
    }
}
