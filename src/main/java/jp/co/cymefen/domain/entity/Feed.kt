/*
 * Pairs a feed entry id with content of one FeedContent kind.
 */
package jp.co.cymefen.domain.entity

data class Feed(
    val id: Long,
    val content: FeedContent
) {
}
