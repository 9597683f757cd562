/*
 * Holds a list of ModelCourseTheme items in an immutable data class.
 */
package jp.co.cymefen.domain.entity.response

data class ModelCourseThemesResponse(
        val modelCourseThemes: List<ModelCourseTheme>,
        ) {
}
