/*
 * Snapshots an activity's id, public type and allowed-users list so they can be edited, then turns
 * them into a nested request body that carries only the list's id. Equality and hashing always use
 * id and public type, and use the allowed-users list only when the type is limited. Two snapshots
 * that differ only in an unused list are therefore equal. preHashCode keeps the hash from
 * construction, so comparing it with a later hashCode() can reveal an edit.
 */
package jp.co.cymefen.domain.entity.request

import java.io.Serializable

import jp.co.cymefen.domain.entity.PublicType

data class ActivityPublicTypePut(private val activity: jp.co.cymefen.domain.entity.Activity): PublicTypeInterface, Serializable {

    override val id = activity.id

    override var publicType = activity.publicType

    /**
     * A null list on the activity is replaced by a new default AllowUsersList, so
     * createRequestBody can always read an id.
     */
    override var allowUsersList = activity.allowUsersList ?: jp.co.cymefen.domain.entity.AllowUsersList()

    /**
     * This is declared after the three fields it hashes, so they are already set when hashCode()
     * runs here.
     */
    override val preHashCode = hashCode()

    fun createRequestBody(): Body {
        return Body(
            Activity(
                id,
                publicType,
                AllowUsersList(allowUsersList.id)
            )
        )
    }

    class Activity(
        val id: Long,

        var publicType: PublicType,

        var allowUsersList: AllowUsersList
    )

    class Body(val activity: Activity)

    class AllowUsersList(val id: Long)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PublicTypeInterface

        if (this.id != other.id) return false
        if (this.publicType != other.publicType) return false
        /**
         * The list only matters when the type is limited. For any other type, differing lists
         * still compare equal, matching hashCode below.
         */
        if (this.publicType.isLimited() && this.allowUsersList != other.allowUsersList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + publicType.hashCode()
        if (publicType.isLimited()) result = 31 * result + allowUsersList.hashCode()
        return result
    }
}
