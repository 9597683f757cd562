/*
 * Holds a list of ModelCourse items and inherits from BaseObjectListResponse.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.ModelCourse

class ModelCoursesResponse(
        val modelCourses: List<ModelCourse>
) : BaseObjectListResponse() {
}
