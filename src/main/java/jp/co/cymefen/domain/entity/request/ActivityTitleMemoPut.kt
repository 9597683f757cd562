/*
 * Snapshots an activity's id, title and description for editing and builds the nested request body
 * from them. equals and hashCode cover all three fields, and a null title or description hashes as
 * 0. prehashCode keeps the hash from construction, so a later hashCode() that differs shows the
 * title or description was changed.
 */
package jp.co.cymefen.domain.entity.request

import java.io.Serializable

class ActivityTitleMemoPut(activity: jp.co.cymefen.domain.entity.Activity) : Serializable {

    val id = activity.id

    var title = activity.title

    var description = activity.description

    /**
     * This is declared after id, title and description so that hashCode() reads them already set.
     */
    val prehashCode = hashCode()

    fun createRequestBody(): Body {
        return Body(
            Activity(
                id,
                title,
                description
            )
        )
    }

    class Activity(
        val id: Long,

        val title: String?,

        val description: String?
    )

    class Body(val activity: Activity)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ActivityTitleMemoPut

        if (this.id != other.id) return false
        if (this.title != other.title) return false
        if (this.description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }
}
