/*
 * Holds a course point with a name, optional description, image and landmark type, and safe
 * coordinate accessors.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class ModelCourseDetailPoint(
    val id: Long = 0,
    val name: String = "",
    val description: String? = "",
    val coord: List<Double>? = null,
    val image: Image? = null,
    val landmarkType: LandmarkType? = null
) : Serializable {
    /**
     * coord is read as longitude then latitude; a null or too-short list gives 0.0, so
     * listOf(139.7) yields latitude 0.0.
     */
    val latitude: Double
        get() = coord?.getOrElse(1) { 0.0 } ?: 0.0

    val longitude: Double
        get() = coord?.getOrElse(0) { 0.0 } ?: 0.0
}
