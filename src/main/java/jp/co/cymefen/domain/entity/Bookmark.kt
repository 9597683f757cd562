/*
 * Serializable record linking a bookmark id to one typed, numbered resource.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class Bookmark(
    val id: Long,
    val resourceType: String,
    val resourceId: Long
) : Serializable {

    /**
     * Named string values for resourceType.
     */
    companion object {
        const val RESOURCE_TYPE_ACTIVITY = "activity"
        const val RESOURCE_TYPE_MODEL_COURSE = "model_course"
        const val RESOURCE_TYPE_MOUNTAIN = "mountain"
    }
}
