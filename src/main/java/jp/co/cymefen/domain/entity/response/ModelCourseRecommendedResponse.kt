/*
 * Wraps a single ModelCourseRecommended value in a data class.
 */
package jp.co.cymefen.domain.entity.response

data class ModelCourseRecommendedResponse(
        val modelCourseRecommended: ModelCourseRecommended,
) {
}
