/*
 * SELECT has a null from, while MAP, MOUNTAIN and RECOMMENDED share one label.
 */
package jp.co.cymefen.presentation.model

/**
 * モデルコースを表示させるときの起点となった場所の種類を表す
 */
enum class ModelCourseListType(val from: String? = null) {
    MAP("model_course_list"),
    MOUNTAIN("model_course_list"),
    SELECT,
    RECOMMENDED("model_course_list"),
    AREA("sanpo_area"),
    THEME("sanpo_theme"),
    BOOKMARK("bookmark"),
}
