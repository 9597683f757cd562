/*
 * Closed set of feed kinds (activity, journal or Undefined), so a when over it can cover every
 * case.
 */
package jp.co.cymefen.domain.entity

sealed interface FeedContent {

    data class FeedActivity(
        val activity: Activity
    ) : FeedContent

    data class FeedJournal(
        val journal: Journal
    ) : FeedContent

    data object Undefined : FeedContent
}
