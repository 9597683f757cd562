/*
 * Lists mountain list kinds; PREFECTURE and TAG carry no source label.
 */
package jp.co.cymefen.view.model

enum class MountainListType(val from: String? = null) {
    PREFECTURE,
    TAG,
    SEARCH("search"),
    BOOKMARK("bookmark")
}
