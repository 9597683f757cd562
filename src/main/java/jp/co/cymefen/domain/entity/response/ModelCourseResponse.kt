/*
 * Wraps one non-null ModelCourse in a data class with value equality.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.ModelCourse

data class ModelCourseResponse(val modelCourse: ModelCourse)
