/*
 * Lists model-course list kinds, each with an optional source label; SELECT has none, and several
 * kinds share one label.
 */
package jp.co.cymefen.view.model

enum class ModelCourseListType(val from: String? = null) {
    MAP("model_course_list"),
    MOUNTAIN("model_course_list"),
    SELECT(),
    RECOMMENDED("model_course_list"),
    AREA("sanpo_area"),
    THEME("sanpo_theme"),
    BOOKMARK("bookmark"),
    CROSS_SEARCH("cross_search")
}
