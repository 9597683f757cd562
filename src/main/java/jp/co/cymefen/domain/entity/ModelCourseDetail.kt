/*
 * Groups a model course's starting point with its other points.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class ModelCourseDetail(
    val startingPoint: ModelCourseDetailPoint? = null,
    val otherPoints: ModelCourseOtherPoints? = null
) : Serializable {
    /**
     * A null otherPoints counts as empty, so only a starting point or non-empty other points make
     * this non-empty.
     */
    fun isEmpty(): Boolean {
        return startingPoint == null && (otherPoints == null || otherPoints.isEmpty())
    }
}
