/*
 * Describes a recommendation made of a reason text, a reassignable list of model courses, a nested
 * strategy, and a trace ID that defaults to null.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.ModelCourse

data class ModelCourseRecommended(
        val reason: String,
        var modelCourses: List<ModelCourse>,
        val strategy: Strategy,
        val traceId: String? = null,
) {

    data class Strategy(
            val category: String,
            val type: String,
            val version: Long,
    ) {

        fun getFirebaseParam() : String {
            // Joins the three strategy fields with colons, so category "a", type "b" and version 3
            // give "a:b:3".
            return "$category:$type:$version"
        }

    }

}
