/*
 * Matches a course landmark when its nested landmark id equals the given id, and gives false when
 * either is null.
 */
package jp.co.cymefen.presentation.view

import jp.co.cymefen.domain.entity.CourseLandmark

internal class LandmarkIdFilter(
    private val landmarkId: Long
) : (CourseLandmark) -> Boolean {
    override fun invoke(landmark: CourseLandmark): Boolean {
        return landmark.landmark?.id?.equals(landmarkId) ?: false
    }
}
