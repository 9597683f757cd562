/*
 * Turns feed entries, ads and recommended users into the ordered FeedItem list for a feed screen,
 * then edits that list without changing the input. buildFeedItems either starts fresh, with an
 * optional personal section first, or appends to the current list. It converts each entry through
 * createActivityItem or createJournalItem, which wire every item's handlers to one FeedCallback.
 * Ads and the recommended-user block are placed using counts taken over the whole growing list.
 * The remove, update and insert helpers each return a new list, so the caller must replace its
 * list with the result.
 */
package app.badge.ui

import app.res.UiTextIds
import braze.CardHelper
import app.ui.listitem.FeedItem
import com.braze.models.cards.Card
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.BrazePersonalSection
import jp.co.cymefen.domain.entity.Feed
import jp.co.cymefen.domain.entity.FeedContent
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.User

object FeedItemBuilder {

    /**
     * Receives every click from the items built here; most handlers forward whatever value the
     * item passes, typed as Any.
     */
    interface FeedCallback {
        fun onItemClick(feedContent: Any)
        fun onUserClick(user: User)
        fun onBodyClick(feedContent: Any)
        fun onImageClick(feedContent: Any)
        fun onTitleClick(feedContent: Any)
        fun onLikeClick(feedContent: Any)
        fun onCommentClick(feedContent: Any)
        fun onShareClick(feedContent: Any)
        fun onTagClick(tag: String)
        fun onFollowClick(user: User)
        fun onAdClick(url: String)
        fun onBrazeCardDismiss(cardId: String)
    }

    /**
     * Refresh builds from scratch; otherwise the new entries are appended after a copy of
     * currentList, and ad and user placement considers both old and new items.
     */
    fun buildFeedItems(
        recommendedUsers: List<User>,
        feeds: List<Feed>,
        section: BrazePersonalSection?,
        brazeAds: List<Card>,
        currentList: List<FeedItem>,
        isRefresh: Boolean,
        localUser: User,
        callback: FeedCallback,
    ): List<FeedItem> {
        // A refresh with no feeds yields an empty list even when a section is given, so the
        // personal section is dropped too.
        if (isRefresh && feeds.isEmpty()) {
            return emptyList()
        }

        val feedItems = mutableListOf<FeedItem>()

        if (isRefresh) {
            if (section != null) {
                feedItems.add(
                    FeedItem.PersonalSectionItem(
                        brazePersonalSection = section,
                        onClick = { callback.onAdClick(section.url) },
                        onCloseClick = { callback.onBrazeCardDismiss(section.cardId) },
                    ),
                )
            }
        } else {
            // Paging keeps the existing items, including earlier ads, so the counts below include
            // them.
            feedItems.addAll(currentList)
        }

        // Entries with Undefined content add nothing and skip the ad check entirely, so they do
        // not shift ad positions.
        feeds.forEach { feed ->
            when (val content = feed.content) {
                is FeedContent.FeedActivity -> {
                    feedItems.add(
                        createActivityItem(
                            content.activity,
                            feed.id,
                            localUser.id,
                            callback,
                        ),
                    )
                }

                is FeedContent.FeedJournal -> {
                    feedItems.add(
                        createJournalItem(
                            content.journal,
                            feed.id,
                            localUser.id,
                            callback,
                        ),
                    )
                }

                is FeedContent.Undefined -> return@forEach
            }

            val insertInterval = 5

            // This is recounted over the full list after each addition. With 12 activities on a
            // refresh, ads land after the 5th and 10th. When paging from a list that already holds
            // 8, the next ad follows the 2nd new entry, since 8 + 2 = 10.
            val journalAndActivityCount = feedItems
                .filter { it.type == FeedItem.ItemType.Activity || it.type == FeedItem.ItemType.Journal }
                .count { true }

            // A random ad follows every fifth activity or journal
            if (journalAndActivityCount % insertInterval == 0 && brazeAds.isNotEmpty()) {
                // The list is non-empty here, so one ad is picked at random each time, and the
                // same ad can appear more than once.
                brazeAds.randomOrNull()?.let { ad ->
                    feedItems.add(FeedItem.BrazeAdItem(ad, onAdClick = { callback.onAdClick(CardHelper.url(it)) }))
                }

                // This includes ads carried over from currentList, so once a list already holds an
                // ad, later pages never add the user block again.
                val brazeAdInsertedCount = feedItems
                    .filter { it.type == FeedItem.ItemType.BrazeAd }
                    .count { true }

                // At most three users are shown, in list order.
                val targetUsers = recommendedUsers.take(3)

                // Recommended users are shown only after the first ad
                if (brazeAdInsertedCount == 1 && targetUsers.isNotEmpty()) {
                    // The user block is framed as an 8-high space, a title, the users, another
                    // 8-high space and a divider.
                    feedItems.add(FeedItem.SpaceItem(8))
                    feedItems.add(FeedItem.TitleItem(UiTextIds.recommendedUsersTitle))
                    targetUsers.forEachIndexed { _, user ->
                        feedItems.add(
                            FeedItem.UserItem(
                                user = user,
                                onUserClick = { callback.onUserClick(user) },
                                onFollowUserClick = { callback.onFollowClick(user) },
                            ),
                        )
                    }
                    feedItems.add(FeedItem.SpaceItem(8))
                    feedItems.add(FeedItem.DividerItem)
                }
            }
        }

        return feedItems
    }

    /**
     * Drops every ActivityItem with that id, duplicates included, and keeps all other items in
     * order; an unknown id returns an equal copy.
     */
    fun removeActivity(
        currentList: List<FeedItem>,
        activityId: Long,
    ): List<FeedItem> {
        val newItems = mutableListOf<FeedItem>()
        currentList.forEach { item ->
            if (item is FeedItem.ActivityItem && item.activity.id == activityId) {
                return@forEach
            }
            newItems.add(item)
        }
        return newItems
    }

    /**
     * Same as removeActivity, but matches JournalItem by journal id.
     */
    fun removeJournal(
        currentList: List<FeedItem>,
        journalId: Long,
    ): List<FeedItem> {
        val newItems = mutableListOf<FeedItem>()
        currentList.forEach { item ->
            if (item is FeedItem.JournalItem && item.journal.id == journalId) {
                return@forEach
            }
            newItems.add(item)
        }
        return newItems
    }

    /**
     * Removes every PersonalSectionItem and keeps everything else in order.
     */
    fun removeBrazeSection(
        currentList: List<FeedItem>,
    ): List<FeedItem> {
        val newItems = mutableListOf<FeedItem>()
        currentList.forEach { item ->
            if (item is FeedItem.PersonalSectionItem) {
                return@forEach
            }
            newItems.add(item)
        }
        return newItems
    }

    /**
     * Replaces only the activity of matching items and keeps feedId, isMine and all handlers.
     * Handlers from createActivityItem that pass a fixed activity keep passing the one captured
     * when the item was first built.
     */
    fun updateActivity(
        currentList: List<FeedItem>,
        activity: Activity,
    ): List<FeedItem> =
        currentList.map {
            if (it is FeedItem.ActivityItem && it.activity.id == activity.id) {
                FeedItem.ActivityItem(
                    feedId = it.feedId,
                    activity = activity,
                    isMine = it.isMine,
                    onClick = it.onClick,
                    onUserClick = it.onUserClick,
                    onShareClick = it.onShareClick,
                    onShareUrlClick = it.onShareUrlClick,
                    onEditClick = it.onEditClick,
                    onDomoCountClick = it.onDomoCountClick,
                    onCommentClick = it.onCommentClick,
                    onCommentCountClick = it.onCommentCountClick,
                    onUrlClick = it.onUrlClick,
                )
            } else {
                it
            }
        }

    /**
     * Same as updateActivity for journals; fixed-journal handlers keep the journal captured at
     * creation.
     */
    fun updateJournal(
        currentList: List<FeedItem>,
        journal: Journal,
    ): List<FeedItem> =
        currentList.map {
            if (it is FeedItem.JournalItem && it.journal.id == journal.id) {
                FeedItem.JournalItem(
                    feedId = it.feedId,
                    journal = journal,
                    isMine = it.isMine,
                    onClick = it.onClick,
                    onUserClick = it.onUserClick,
                    onShareClick = it.onShareClick,
                    onShareUrlClick = it.onShareUrlClick,
                    onEditClick = it.onEditClick,
                    onDomoCountClick = it.onDomoCountClick,
                    onCommentClick = it.onCommentClick,
                    onCommentCountClick = it.onCommentCountClick,
                    onUrlClick = it.onUrlClick,
                )
            } else {
                it
            }
        }

    /**
     * Swaps the user in matching recommended-user rows. The reused handlers still pass the user
     * captured when the row was first built.
     */
    fun updateUser(
        currentList: List<FeedItem>,
        user: User,
    ): List<FeedItem> {
        val newItems = mutableListOf<FeedItem>()
        currentList.forEach { item ->
            if (item is FeedItem.UserItem && item.user.id == user.id) {
                newItems.add(
                    FeedItem.UserItem(
                        user = user,
                        onUserClick = item.onUserClick,
                        onFollowUserClick = item.onFollowUserClick,
                    ),
                )
            } else {
                newItems.add(item)
            }
        }
        return newItems
    }

    fun insertJournal(
        currentList: List<FeedItem>,
        journal: Journal,
        localUserId: Long,
        callback: FeedCallback,
    ): List<FeedItem> {
        val mutableList = currentList.toMutableList()
        // indexOfFirst yields -1 when there is no section, so the +1 puts the journal at index 0.
        // With a section at index 0, the journal goes to index 1.
        val insertPosition = currentList.indexOfFirst { it is FeedItem.PersonalSectionItem } + 1
        // The journal has no feed entry here, so -1 fills feedId.
        mutableList.add(insertPosition, createJournalItem(journal, -1L, localUserId, callback))
        return mutableList
    }

    /**
     * isMine is true only when the activity has a user whose id equals localUserId; a null user
     * gives false. The like, comment and comment-count handlers always pass this activity, while
     * the others forward the value the item supplies.
     */
    private fun createActivityItem(
        activity: Activity,
        feedId: Long,
        localUserId: Long,
        callback: FeedCallback,
    ): FeedItem.ActivityItem {
        return FeedItem.ActivityItem(
            feedId = feedId,
            activity = activity,
            isMine = activity.user?.let { it.id == localUserId } ?: false,
            onClick = { callback.onItemClick(it) },
            onUserClick = { callback.onUserClick(it) },
            onShareClick = { callback.onBodyClick(it) },
            onShareUrlClick = { callback.onImageClick(it) },
            onEditClick = { callback.onTitleClick(it) },
            onDomoCountClick = { callback.onLikeClick(activity) },
            onCommentClick = { callback.onCommentClick(activity) },
            onCommentCountClick = { callback.onShareClick(activity) },
            onUrlClick = { callback.onTagClick(it) },
        )
    }

    /**
     * Mirrors createActivityItem for journals, with the same isMine rule and handler wiring.
     */
    private fun createJournalItem(
        journal: Journal,
        feedId: Long,
        localUserId: Long,
        callback: FeedCallback,
    ): FeedItem.JournalItem {
        return FeedItem.JournalItem(
            feedId = feedId,
            journal = journal,
            isMine = journal.user?.let { it.id == localUserId } ?: false,
            onClick = { callback.onItemClick(it) },
            onUserClick = { callback.onUserClick(it) },
            onShareClick = { callback.onBodyClick(it) },
            onShareUrlClick = { callback.onImageClick(it) },
            onEditClick = { callback.onTitleClick(it) },
            onDomoCountClick = { callback.onLikeClick(journal) },
            onCommentClick = { callback.onCommentClick(journal) },
            onCommentCountClick = { callback.onShareClick(journal) },
            onUrlClick = { callback.onTagClick(it) },
        )
    }
}
