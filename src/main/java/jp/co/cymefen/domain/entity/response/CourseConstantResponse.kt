/*
 * Response holding one nullable integer, courseConstant, which defaults to null.
 */
package jp.co.cymefen.domain.entity.response

data class CourseConstantResponse(
    val courseConstant: Int? = null
)
