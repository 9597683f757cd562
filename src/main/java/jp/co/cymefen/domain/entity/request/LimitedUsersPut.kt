/*
 * Wraps a mutable user list for a put request and compares instances by list contents plus the
 * hash taken at construction.
 */
package jp.co.cymefen.domain.entity.request

import java.io.Serializable
import java.util.ArrayList

import jp.co.cymefen.domain.entity.User

class LimitedUsersPut(var limitedUsers: ArrayList<User>) : Serializable {

    /**
     * Taken once at creation, so later edits to limitedUsers leave it unchanged and equals may
     * then return false.
     */
    val preHashCode = hashCode()

    class Body(val users: List<User>)

    fun createRequestBody(): Body {
        return Body(limitedUsers)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        val put = other as LimitedUsersPut
        if (limitedUsers != put.limitedUsers) return false
        return if (preHashCode != put.preHashCode) false else true
    }

    override fun hashCode(): Int {
        return limitedUsers.hashCode()
    }

}
