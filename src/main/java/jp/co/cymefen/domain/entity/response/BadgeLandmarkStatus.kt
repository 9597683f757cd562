/*
 * Holds one landmark's badge status as received and can copy its location fields into a Landmark,
 * which does not take the status.
 */
package jp.co.cymefen.domain.entity.response

import java.io.Serializable
import jp.co.cymefen.domain.entity.Landmark

data class BadgeLandmarkStatus(
    val id: Long,
    val coord: List<Double>,
    val altitude: Float,
    val name: String,
    val status: BadgeLandmarkStatusType?
) : Serializable {

    /**
     * coord is read as longitude at index 0, latitude at index 1; a missing index yields 0.0.
     */
    val latitude: Double
        get() = coord.getOrNull(1) ?: 0.0

    val longitude: Double
        get() = coord.getOrNull(0) ?: 0.0

    fun createLandmark(): Landmark {
        return Landmark(
            id = id,
            name = name,
            coord = coord,
            altitude = altitude
        )
    }
}
