/*
 * Request body that nests a user id as block.user.id. A BlockPost from the public constructor has
 * a null block, so create() is the way to fill it in.
 */
package jp.co.cymefen.domain.entity.request

class BlockPost {

    companion object {
        fun create(id: Long): BlockPost {
            val post = BlockPost()
            post.block = Block(id)
            return post
        }
    }

    private var block: Block? = null

    class Block(id: Long) {
        private val user: User = User(id)
    }

    class User(var id: Long)
}
