/*
 * Wraps an activity, journal or image as untyped content and tests whether it refers to a given
 * item, either by id and class name or by another object.
 */
package cymefen.wrapper

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Journal

class PointProvidedEvent(val content: Any) {
    fun matchesIdAndType(id: Long, type: String?): Boolean {
        // Content of any other type counts as id 0.
        val id1 = when (content) {
            is Activity -> {
                (content as Activity).id
            }
            is Journal -> {
                (content as Journal).id
            }
            is Image -> {
                (content as Image).id
            }
            else -> {
                0L
            }
        }
        // type must equal the runtime simple class name, so matchesIdAndType(5, "Journal") holds
        // only for a Journal with id 5.
        return id == id1 && type == content.javaClass.simpleName
    }

    fun isSameContent(content: Any?): Boolean {
        // Both objects must be the same one of the three types with equal ids; null or any other
        // type gives false.
        return when (content) {
            is Activity -> {
                if (this.content is Activity) {
                    content.id == this.content.id
                } else {
                    false
                }
            }
            is Journal -> {
                if (this.content is Journal) {
                    content.id == this.content.id
                } else {
                    false
                }
            }
            is Image -> {
                if (this.content is Image) {
                    content.id == this.content.id
                } else {
                    false
                }
            }
            else -> {
                false
            }
        }
    }

}
