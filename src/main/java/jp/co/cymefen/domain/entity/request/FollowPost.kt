/*
 * Builds a nested follow, user, id shape from one user id. Only create sets the private follow
 * field.
 */
package jp.co.cymefen.domain.entity.request

class FollowPost {
    class User {
        var id: Long
        constructor(userId: Long) {
            id = userId
        }
    }

    class Follow {
        private val user: User
        constructor(userId: Long) {
            user = User(userId)
        }
    }

    companion object {
        fun create(userId: Long): FollowPost {
            val createPost = FollowPost()
            createPost.follow = Follow(userId)
            return createPost
        }
    }

    /**
     * Stays null on any instance made with the public no-argument constructor instead of create.
     */
    private var follow: Follow? = null
}
