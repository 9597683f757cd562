/*
 * Request body for unblocking a user, nesting the id as unblock, then user, then id. The unblock
 * field is only set through create, so a bare constructor leaves it null.
 */
package jp.co.cymefen.domain.entity.request

class UnBlockPost {
    private var unblock: UnBlock? = null

    companion object {

        fun create(userId: Long): UnBlockPost {
            return UnBlockPost().apply {
                unblock = UnBlock(userId)
            }
        }
    }

    class UnBlock(userId: Long) {
        private val user: User = User(userId)
    }

    class User(var id: Long)
}
