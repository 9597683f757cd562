/*
 * Holds one mountain's data as a Serializable value whose fields all have defaults, and derives
 * display values from it: coordinates taken from coord, a course-constant range string and a short
 * description.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class Mountain(
        val id: Long = 0,
        val name: String? = null,
        val nameHira: String? = null,
        val description: String? = null,
        val coord: List<Double>? = null,
        val images: List<Image>? = null,
        val prefectures: List<Prefecture>? = null,
        val tags: ArrayList<Tag>? = null,
        val altitude: Float = 0f,
        val minCourseConstant: Int? = null,
        val maxCourseConstant: Int? = null,
        val createdAt: Long = 0,
        val updatedAt: Long = 0,
        val mountainHighlights: List<MountainHighlight>? = null,
        val mountainAreas: List<MountainArea>? = null,
        val primaryMap: Map? = null,
        val wikipediaUrl: String? = null,
        val mountainCaution: MountainCaution? = null,
        val landmark: Landmark? = null,
        val surroundingMountains: List<Mountain>? = null,
        val climberStatistics: List<Double>? = null
): Serializable {
    // coord is [longitude, latitude]
    val latitude
        get() = coord?.get(1) ?: 0.0
    /**
     * Reads index 0 of coord, or 0.0 when coord is null.
     */
    val longitude
        get() = coord?.get(0) ?: 0.0
    val courseConstantRangeText: String
        get() {
            // Gives empty text unless both bounds are set; for example, 3 and 5 give "3~5", and 4
            // and 4 give "4".
            return minCourseConstant?.let { min ->
                maxCourseConstant?.let { max ->
                    if (min == max) "$min" else "$min~$max"
                }
            } ?: ""
        }
    val shortDescriptionText: String
        get() {
            // Prefers the body of the first highlight with ordering 1, then description, then
            // empty text.
            return mountainHighlights?.firstOrNull { it.ordering == 1 }?.body ?: description ?: ""
        }
}
