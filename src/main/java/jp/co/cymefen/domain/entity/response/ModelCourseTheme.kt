/*
 * Theme with an integer id, a name and an optional cover image, marked Serializable for Java
 * serialization.
 */
package jp.co.cymefen.domain.entity.response

import java.io.Serializable

import jp.co.cymefen.domain.entity.Image

data class ModelCourseTheme(
        val id: Int,
        val name: String,
        val coverImage: Image?,
) : Serializable {
}
