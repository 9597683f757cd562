/*
 * Snapshots a journal's visibility settings, allowed users and comment permission, plus a hash of
 * them taken at construction.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable
import jp.co.cymefen.domain.entity.request.PublicTypeInterface

data class JournalPublicType(private val journal: Journal) : PublicTypeInterface, Serializable {
    override val id: Long = journal.id
    override var publicType = journal.publicType
    override var allowUsersList = journal.allowUsersList ?: AllowUsersList()
    var allowComment = journal.allowComment
    /**
     * Declared after the fields hashCode() reads, so it holds their construction-time hash.
     */
    override val preHashCode = hashCode()

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        var hash = (id.hashCode() * 31 + publicType.hashCode()) * 31 + allowComment.hashCode()
        // Allowed users affect the hash only for limited visibility.
        if (publicType.isLimited) {
            hash = hash * 31 + allowUsersList.hashCode()
        }
        return hash
    }

}
