/*
 * Groups six lists of course detail points by kind, such as bathrooms and stations, and reports
 * whether every list is empty.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class ModelCourseOtherPoints(
    val bathrooms: List<ModelCourseDetailPoint>,
    val busStops: List<ModelCourseDetailPoint>,
    val hotSprings: List<ModelCourseDetailPoint>,
    val parkings: List<ModelCourseDetailPoint>,
    val stations: List<ModelCourseDetailPoint>,
    val waters: List<ModelCourseDetailPoint>
) : Serializable {
    fun isEmpty(): Boolean {
        // Returns true only when all six lists have no elements.
        return this.bathrooms.isEmpty() && this.busStops.isEmpty() && this.hotSprings.isEmpty() && this.parkings.isEmpty() && this.stations.isEmpty() && this.waters.isEmpty()
    }
}
