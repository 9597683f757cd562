/*
 * Request body for unfollowing a user, nesting the id as unfollow, then user, then id. The
 * unfollow field is only set through create, so a bare constructor leaves it null.
 */
package jp.co.cymefen.domain.entity.request

class UnFollowPost {

    private var unfollow: UnFollow? = null

    companion object {

        fun create(userId: Long): UnFollowPost {
            return UnFollowPost().apply {
                unfollow = UnFollow(userId)
            }
        }
    }

    class UnFollow(userId: Long) {
        private val user: User = User(userId)
    }

    class User(var id: Long)
}
