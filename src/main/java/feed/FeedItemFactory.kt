package feed

import jp.co.cymefen.domain.entity.Feed
import jp.co.cymefen.domain.entity.FeedContent
import jp.co.cymefen.domain.entity.User

/**
 * Makes the timeline's rows from a page of feeds: each feed gives its activity or journal (the
 * screen asks the view model whether one is the user's own), content of another kind is dropped.
 * The first page starts the list again; later pages are appended to the rows already shown.
 */
object FeedItemFactory {
    fun create(@Suppress("UNUSED_PARAMETER") user: User?, feeds: List<Feed>, items: List<Any>, isFirstPage: Boolean): List<Any> {
        val contents = feeds.mapNotNull {
            when (val content = it.content) {
                is FeedContent.FeedActivity -> content.activity
                is FeedContent.FeedJournal -> content.journal
                FeedContent.Undefined -> null
            }
        }
        return if (isFirstPage) contents else items + contents
    }
}
