/*
 * Holds an author's numeric id, nickname, optional icon image URL and optional mark icon.
 */
package jp.co.cymefen.apollo.fragment

import jp.co.cymefen.apollo.type.UserMarkIcon

data class Author(
    val databaseId: Long,
    val nickname: String,
    val icon: Icon?,
    val markIcon: UserMarkIcon?,
) {
  data class Icon(
    val imageUrl: String,
  )
}
