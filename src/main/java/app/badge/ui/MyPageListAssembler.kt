/*
 * Produces the finished my-page list from a list of items already on screen and the second-load
 * state. The assembler first refreshes statistics in the profile header, then puts carousels of
 * activities, journals, memos, related activities and official promotions under their title items.
 * Each section locates its title in the list at the time that step runs. Sections with no data
 * either leave the list alone or drop their placeholder or title items. Carousel clicks go through
 * small handlers to the adapter callback.
 */
package app.badge.ui

import app.ui.listitem.MyPageItem
import app.viewmodel.UserDetailViewModel2
import java.util.UUID
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.OfficialPromotion
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.adapter.recyclerview.UserDetailAdapter

internal class MyPageListAssembler(
    list: List<MyPageItem>?,
    private val loadState: UserDetailViewModel2.SecondLoadUiState,
    private val user: User,
    private val callback: UserDetailAdapter.Callback
) {
    /**
     * Works on its own copy, so the caller's list is never changed here; a null list gives an
     * empty one, and with no title items every section adds nothing, so build returns an empty
     * list.
     */
    private val items = list?.toMutableList() ?: mutableListOf()

    /**
     * The steps share `items` and run in this fixed order, so each one works on the result of the
     * one before.
     */
    fun build(): List<MyPageItem> {
        updateStatistics()
        addActivitySection()
        addJournalSection()
        addMemoSection()
        addRelatedActivitySection()
        addOfficialPromotionSection()
        return items
    }

    private fun updateStatistics() {
        val totalValue = loadState.statisticTotal
        val accountValue = loadState.pointAccount
        val expireValue = loadState.pointExpire
        // Only profile header items are replaced with copies carrying the three loaded values;
        // every other item and the list order are kept as they are.
        val updated = items.map { item ->
            if (item !is MyPageItem.ProfileHeaderItem) return@map item
            item.copy(
                statisticTotal = totalValue,
                pointAccount = accountValue,
                pointExpire = expireValue
            )
        }
        // Writing back into the same list keeps `items` as the single list that the later steps
        // edit.
        items.clear()
        items.addAll(updated)
    }

    private fun addActivitySection() {
        // Duplicate ids keep their first occurrence, so ids [1, 2, 1] give a carousel of [1, 2].
        val uniqueActivities = loadState.activities.distinctBy { it.id }
        // With no activities, any placeholder or old carousel stays in the list as it was given.
        if (uniqueActivities.isEmpty()) return
        // Old placeholders and carousels are removed before the title is looked up, so the index
        // matches the list the new carousel goes into and repeated builds do not stack carousels.
        items.removeAll { item ->
            item is MyPageItem.ActivityPlaceholderItem ||
                item is MyPageItem.UserDetailActivityCarouselItem
        }
        val titleIndex = items.indexOfFirst { item ->
            item.type == MyPageItem.ItemType.ActivityTitle
        }
        if (titleIndex == -1) return
        // Goes two places after the title, after the item that follows it: a title at 3 puts the
        // carousel at 5. The index must not pass the list size, so at least one item must follow
        // the title.
        items.add(
            titleIndex + 2,
            MyPageItem.UserDetailActivityCarouselItem(
                uuid = UUID.randomUUID().toString(),
                items = uniqueActivities,
                shouldDisplayHashTag = false,
                shouldDisplayPublicIcon = true,
                analyticBaseName = "my_page_activity_cell_",
                logImp = ::ignoreActivityAction,
                logClick = ::ignoreActivityAction,
                onClick = ::handleActivityClick
            )
        )
    }

    private fun addJournalSection() {
        val journals = loadState.journals
        if (journals.isEmpty()) return
        // Same pattern as the activity section, except journals are used as loaded, with no
        // removal of duplicates.
        items.removeAll { item ->
            item is MyPageItem.JournalPlaceholderItem ||
                item is MyPageItem.UserDetailJournalCarouselItem
        }
        val titleIndex = items.indexOfFirst { item ->
            item.type == MyPageItem.ItemType.JournalTitle
        }
        if (titleIndex == -1) return
        items.add(
            titleIndex + 2,
            MyPageItem.UserDetailJournalCarouselItem(
                uuid = UUID.randomUUID().toString(),
                items = journals,
                shouldDisplayHashTag = false,
                shouldDisplayPublicIcon = true,
                analyticBaseName = "my_page_moment_cell_",
                onClick = ::handleJournalClick
            )
        )
    }

    private fun addMemoSection() {
        val memos = loadState.memos
        // Unlike activities and journals, an empty memo list clears the placeholder and any old
        // carousel, leaving the memo title in place.
        if (memos.isEmpty()) {
            items.removeAll { item ->
                item is MyPageItem.MemoPlaceholderItem ||
                    item is MyPageItem.MemoCarouselItem
            }
            return
        }
        items.removeAll { item ->
            item is MyPageItem.MemoPlaceholderItem ||
                item is MyPageItem.MemoCarouselItem
        }
        val titleIndex = items.indexOfFirst { item ->
            item.type == MyPageItem.ItemType.MemoTitle
        }
        if (titleIndex == -1) return
        items.add(
            titleIndex + 2,
            MyPageItem.MemoCarouselItem(
                uuid = UUID.randomUUID().toString(),
                items = memos,
                analyticBaseName = "my_page_field_memo_cell_",
                onClick = ::handleMemoClick
            )
        )
    }

    private fun addRelatedActivitySection() {
        val relatedDescription = items.firstOrNull { item ->
            item.type == MyPageItem.ItemType.OfficialRelatedActivityDescription
        } as MyPageItem.OfficialRelatedActivityDescriptionItem?
        val relatedActivities = loadState.officialRelatedActivitiesResponse
        // Without a description item there is nowhere to insert, so the title goes too; both
        // removals clear title and description together.
        if (relatedDescription == null) {
            items.removeAll { item ->
                item is MyPageItem.OfficialRelatedActivityTitleItem ||
                    item is MyPageItem.OfficialRelatedActivityDescriptionItem
            }
            return
        }
        if (relatedActivities == null || relatedActivities.activities.isEmpty()) {
            items.removeAll { item ->
                item is MyPageItem.OfficialRelatedActivityTitleItem ||
                    item is MyPageItem.OfficialRelatedActivityDescriptionItem
            }
            return
        }
        // Counts from the description item found above, so the carousel lands two places after it,
        // as in the other sections.
        val descriptionIndex = items.indexOf(relatedDescription) + 2
        items.add(
            descriptionIndex,
            MyPageItem.UserDetailActivityCarouselItem(
                uuid = UUID.randomUUID().toString(),
                items = relatedActivities.activities,
                shouldDisplayHashTag = true,
                shouldDisplayPublicIcon = true,
                analyticBaseName = "my_page_related_activity_cell_",
                logImp = null,
                logClick = null,
                onClick = ::handleRelatedActivityClick
            )
        )
    }

    private fun addOfficialPromotionSection() {
        val promotionTitle = items.firstOrNull { item ->
            item.type == MyPageItem.ItemType.OfficialPromotionTitle
        } as MyPageItem.OfficialPromotionTitleItem?
        val officialPromotions = loadState.officialPromotionsResponse
        // Any missing piece (no title, no response, or no promotions) removes only the title item.
        if (promotionTitle == null || officialPromotions == null || officialPromotions.promotions.isEmpty()) {
            items.removeAll { item ->
                item is MyPageItem.OfficialPromotionTitleItem
            }
            return
        }
        val descriptionIndex = items.indexOf(promotionTitle) + 2
        items.add(
            descriptionIndex,
            MyPageItem.OfficialPromotionCarouselItem(
                uuid = UUID.randomUUID().toString(),
                items = officialPromotions.promotions,
                owner = user,
                analyticBaseName = "my_page_official_news_cell_",
                onClick = callback::onOfficialPromotionClick
            )
        )
    }

    // No-op handler for the activity carousel's impression and click logging
    private fun ignoreActivityAction(activity: Activity) {
    }

    /**
     * Uploaded activities open through the callback with the activity; any other activity only
     * raises the un-uploaded callback, which gets no argument.
     */
    private fun handleActivityClick(activity: Activity) {
        if (activity.isUploaded) {
            callback.onActivityClick(activity)
            return
        }
        callback.onUnUploadedActivityClick()
    }

    private fun handleJournalClick(journal: Journal) {
        callback.onJournalClick(journal)
    }

    private fun handleMemoClick(memo: Memo) {
        callback.onMemoClick(memo)
    }

    /**
     * Related activities skip the upload check and always call onActivityClick.
     */
    private fun handleRelatedActivityClick(activity: Activity) {
        callback.onActivityClick(activity)
    }
}
