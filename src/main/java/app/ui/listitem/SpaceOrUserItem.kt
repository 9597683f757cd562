/*
 * Models a row that mixes dp-width spacers with users, each tagged with an ItemType. UserItem
 * keeps an index alongside its user.
 */
package app.ui.listitem

import jp.co.cymefen.domain.entity.User

sealed class SpaceOrUserItem(val type: ItemType) {
    enum class ItemType {
        Space,
        User,
    }

    data class SpaceItem(val widthDp: Int) : SpaceOrUserItem(ItemType.Space) {
        override fun toString(): String = "Space(widthDp=$widthDp)"
    }
    data class UserItem(val index: Int,
                        val user: User) : SpaceOrUserItem(ItemType.User) {
        override fun toString(): String = "User(index=$index, user=$user)"
    }
}
