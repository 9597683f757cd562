/*
 * Serializable bookmark that points at a resource by type string and id; the companion holds three
 * type values.
 */
package jp.co.cymefen.entity

import java.io.Serializable

data class Bookmark (
    val id: Long,
    val resourceType: String,
    val resourceId: Long,
) : Serializable {

    companion object {
        const val RESOURCE_TYPE_ACTIVITY = "activity"
        const val RESOURCE_TYPE_MOUNTAIN = "mountain"
        const val RESOURCE_TYPE_MODEL_COURSE = "model_course"
    }

}
