/*
 * PREFECTURE and TAG leave from null; SEARCH and BOOKMARK carry labels.
 */
package jp.co.cymefen.presentation.model

// 山一覧表示に置いて、起点となった場所の種類を表す
enum class MountainListType(val from: String? = null) {
    PREFECTURE,
    TAG,
    SEARCH("search"),
    BOOKMARK("bookmark"),
}
