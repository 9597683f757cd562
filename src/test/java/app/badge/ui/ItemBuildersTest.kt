/*
 * Checks several list builders (recipients, badge pages, landmarks, the activity feed and the
 * store search), each by the rows it returns for small inputs. Only the recipient builder needs a
 * UserUseCase, which is built from the app context and the test API server that the rule provides.
 * The other builders are called statically with plain entities. Callback fakes record what the
 * taps hand them, so the tests compare both the rows and where their taps lead.
 */
package app.badge.ui

import app.res.DrawableIds
import app.res.ResourceIds
import app.ui.listitem.BadgeListItem
import app.ui.listitem.FeedItem2
import app.ui.listitem.LandmarkListItem
import app.ui.listitem.RecipientSelectionItem
import app.ui.listitem.StoreListItem2
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.UserRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.SafeWatchRecipient
import jp.co.cymefen.domain.entity.StoreCategory
import jp.co.cymefen.domain.entity.response.BadgeLandmarkStatus
import jp.co.cymefen.domain.entity.response.StoreFeaturedSearchKeyword
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.model.ActivityListType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The row builders that the screens' lists show: rows built from the entities, with the rules
 * that place the selection, the spacers and the order.
 */
@RunWith(RobolectricTestRunner::class)
class ItemBuildersTest {
    /**
     * JUnit applies the rule around each test, and its Retrofit instances back the UserRepository
     * below.
     */
    @get:Rule
    val server = ApiServerRule()

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Fresh repositories on the app context. With this use case, the recipient rows are expected
     * to show the free-user form of the add button.
     */
    private fun userUseCase() = UserUseCase(
        PreferenceRepository(context),
        LocalDbRepository(context),
        UserRepository(server.retrofit(rx = true), server.retrofit(rx = false)),
    )

    /**
     * Records the recipient itself or a marker string, so the check can compare against the exact
     * entity.
     */
    private class Clicks : RecipientItems.RecipientCallback {
        val seen = mutableListOf<Any>()
        override fun onRecipientClick(recipient: SafeWatchRecipient) { seen += recipient }
        override fun onAddClick() { seen += "add" }
        override fun onUnselectedClick() { seen += "none" }
    }

    @Test
    fun recipientRowsSelectTheActiveOneAndOfferAFreeUserToAdd() {
        val clicks = Clicks()
        val active = SafeWatchRecipient(id = 2, name = "b", email = "b@example.com", active = true)
        // Two recipients are passed, and the second is active.
        val items = RecipientItems(userUseCase()).makeItems(listOf(SafeWatchRecipient(id = 1), active), clicks)

        assertEquals(RecipientSelectionItem.TitleItem, items[0])
        // Since one recipient is active, the row for choosing none is not selected, and each
        // recipient row follows its own active flag.
        assertFalse((items[1] as RecipientSelectionItem.UnselectedItem).isSelected)
        val rows = items.filterIsInstance<RecipientSelectionItem.SelectableRecipientItem>()
        assertEquals(listOf(false, true), rows.map { it.isSelected })
        val add = items.last() as RecipientSelectionItem.AddButtonItem
        // With two recipients the add button stays enabled and shows the free-user label and icon.
        assertTrue(add.isEnabled)
        assertFalse(add.isPremium)
        assertEquals(ResourceIds.freeUserAddLabel, add.textResId)
        assertEquals(DrawableIds.freeUserAddIcon, add.iconResId)

        // The second row's tap gives back the very recipient it was built from.
        rows[1].onClick()
        add.onClick()
        assertEquals(listOf<Any>(active, "add"), clicks.seen)
    }

    @Test
    fun recipientRowsWithNoneActiveSelectNoneAndStopAddingAtFive() {
        // Five recipients with none active: the choose-none row is selected and the add button is
        // disabled.
        val items = RecipientItems(userUseCase()).makeItems(List(5) { SafeWatchRecipient(id = it.toLong()) }, Clicks())

        assertTrue((items[1] as RecipientSelectionItem.UnselectedItem).isSelected)
        assertFalse((items.last() as RecipientSelectionItem.AddButtonItem).isEnabled)
    }

    @Test
    fun badgePagesPutASpacerAfterEveryThirdBadgeAndKeepTheListOnAnEmptyPage() {
        val badges = List(4) { Badge(id = it.toLong()) }
        // Four badges on an empty list give a 16 dp spacer that opens the page, then three badges,
        // then a 4 dp spacer before the fourth badge.
        val items = BadgeItemBuilder2.appendBadgeItems(emptyList(), badges)

        assertEquals(
            listOf(BadgeListItem.BadgeSpaceItem(16)) + badges.take(3).map { BadgeListItem.BadgeItem(it) } +
                listOf(BadgeListItem.BadgeSpaceItem(4), BadgeListItem.BadgeItem(badges[3])),
            items,
        )
        // Appending no badges gives back the same list instance, not a copy.
        assertSame(items, BadgeItemBuilder2.appendBadgeItems(items, emptyList()))

        // Only the badge named in the third list is checked.
        val selectable = BadgeItemBuilder2.buildSelectableBadgeItems(emptyList(), badges.take(2), listOf(badges[1]))
        assertEquals(listOf(false, true), selectable.filterIsInstance<BadgeListItem.BadgeItem>().map { it.isChecked })
    }

    @Test
    fun landmarksAreListedHighestFirstEachWithItsDivider() {
        fun status(id: Long, altitude: Float) = BadgeLandmarkStatus(id, listOf(138.0, 35.0), altitude, "m$id", null)
        // Sorting by altitude, highest first, turns 3776, 1500 and 900 into ids 2, 3 and 1. With
        // three landmarks and three other rows, the list has six rows and ends in a divider.
        val items = LandmarkStatusItemBuilder.buildLandmarkItems(listOf(status(1, 900f), status(2, 3776f), status(3, 1500f)))

        assertEquals(listOf(2L, 3L, 1L), items.filterIsInstance<LandmarkListItem.LandmarkItem>().map { it.badgeLandmarkStatus.id })
        assertEquals(LandmarkListItem.DividerItem, items.last())
        assertEquals(6, items.size)
    }
    @Test
    fun feedRowsKeepTheEarlierPagesOnALoadMoreErrorAndSwapAnEditedActivity() {
        val pending = Activity(id = 2, isUploaded = false)
        // The uploaded activity's row carries the "trace" argument. The pending one, with
        // isUploaded false, gets an UnUploadedActivityItem without it.
        val feed = FeedItemList.buildFeed(ActivityListType.MINE, "trace", listOf(Activity(id = 1), pending))
        assertEquals(listOf(FeedItem2.UploadedActivityItem(Activity(id = 1), "trace"), FeedItem2.UnUploadedActivityItem(pending)), feed)

        val error = IllegalStateException("offline")
        // An error while loading more (isRefresh = false) keeps the earlier rows as they were.
        // Without that argument, the same error replaces them with one EmptyOrErrorItem.
        assertEquals(feed, FeedItemList.buildFeed(ActivityListType.MINE, "trace", previousItems = feed, isRefresh = false, throwable = error))
        assertEquals(listOf(FeedItem2.EmptyOrErrorItem(error)), FeedItemList.buildFeed(ActivityListType.MINE, "trace", previousItems = feed, throwable = error))

        val edited = pending.copy(title = "edited")
        // The edited copy shares id 2 with the pending activity, so its row is replaced and keeps
        // its not-uploaded kind, while the first row stays.
        assertEquals(listOf(feed[0], FeedItem2.UnUploadedActivityItem(edited)), FeedItemList.replaceActivity(feed, edited))
    }
    @Test
    fun storeSearchLeavesOutAnEmptyBlockAndACategoryRowOpensItsCategory() {
        val opened = mutableListOf<StoreCategory>()
        val category = StoreCategory("tents", "https://img.example/t.png", "https://store.example/tents")
        // With no keywords, the keyword rows are left out and the categories title is the only
        // title.
        val items = FeaturedKeywordItems.makeItems(emptyList(), listOf(category), object : FeaturedKeywordItems.KeywordCallback {
            override fun onKeywordClick(keyword: StoreFeaturedSearchKeyword) = Unit
            override fun onCategoryClick(category: StoreCategory) { opened += category }
        })

        assertEquals(listOf(ResourceIds.categoriesTitle), items.filterIsInstance<StoreListItem2.TitleItem>().map { it.titleResId })
        assertTrue(items.none { it is StoreListItem2.KeywordItem })
        items.filterIsInstance<StoreListItem2.CategoryItem>().single().onClick()
        assertEquals(listOf(category), opened)
        // A 300 dp space ends the list.
        assertEquals(StoreListItem2.SpaceItem(300), items.last())
    }
}
