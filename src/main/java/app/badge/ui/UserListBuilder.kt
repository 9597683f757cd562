/*
 * Flattens users into a 16 spacer, then each user with its index followed by an 8 spacer, then one
 * more 8 spacer.
 */
package app.badge.ui

import app.ui.listitem.SpaceOrUserItem
import jp.co.cymefen.domain.entity.User

/**
 * ユーザーリストの表示項目を構築するヘルパー。
 */
object UserListBuilder {
    /**
     * ユーザーリストを「上部スペース・ユーザー・スペース・…・ユーザー・下部スペース」の
     * フラットなリスト形式に整形する。
     */
    fun buildItems(users: List<User>): List<SpaceOrUserItem> = buildList {
        add(SpaceOrUserItem.SpaceItem(16))
        users.forEachIndexed { index, user ->
            add(SpaceOrUserItem.UserItem(index, user))
            add(SpaceOrUserItem.SpaceItem(8))
        }
        add(SpaceOrUserItem.SpaceItem(8))
    }
}
