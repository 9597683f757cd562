/*
 * Robolectric tests of six list adapters: referral feed, journal detail, landmark search, product
 * list, deletable image grid and plan landmark search activities. Most take items through
 * submitList, each item carrying its own click lambdas, so a test idles the main looper, binds
 * rows through the typed bound helper, clicks views and reads back what the lambdas recorded.
 * ProductListAdapter is filled with putAll and bound directly. When a new list must be diffed
 * against an earlier non-empty one, awaitDiff polls until the result lands.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.badge.ui.FeedItem
import app.ui.listitem.JournalDetailItem
import app.ui.listitem.SearchListItem
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.Ogp
import jp.co.cymefen.domain.entity.Product
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.model.PhotoGridParams
import jp.co.cymefen.view.viewholder.FriendReferralBadgeViewHolder
import jp.co.cymefen.view.viewholder.FriendReferralRefereeCountViewHolder
import jp.co.cymefen.view.viewholder.GridActivityViewHolder
import jp.co.cymefen.view.viewholder.ImageTileViewHolder
import jp.co.cymefen.view.viewholder.JournalImageViewHolder
import jp.co.cymefen.view.viewholder.OgpViewHolder
import jp.co.cymefen.view.viewholder.SearchItemViewHolder
import jp.co.cymefen.view.viewholder.UserHeaderViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The lists of the screens that the notification router opens: referral, journal, search, purchase, images, plan. */
@RunWith(RobolectricTestRunner::class)
class ScreenListAdaptersTest {
    private val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
    private val parent = FrameLayout(activity)

    /**
     * Runs the tasks queued on the main looper, where submitted lists are applied.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A list diffed against a non-empty one is worked out off the main thread: wait for it. */
    private fun awaitDiff(done: () -> Boolean) {
        // Up to 200 rounds of 10 ms, about two seconds; it returns without failing, so a timeout
        // shows up as the next assertion failing.
        repeat(200) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    /**
     * T is unchecked, so a wrong T fails with a ClassCastException in the caller, not here.
     */
    private fun <T> bound(adapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>, position: Int): T {
        @Suppress("UNCHECKED_CAST")
        val typed = adapter as androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>
        val holder = typed.onCreateViewHolder(parent, typed.getItemViewType(position))
        typed.onBindViewHolder(holder, position)
        @Suppress("UNCHECKED_CAST")
        return holder as T
    }

    @Test
    fun referralFeedShowsTheRefereeCountAndHandsTheBadgeOn() {
        // Ids from the count item and from the badge row both land in this list.
        val badges = mutableListOf<Long>()
        val adapter = FriendReferralAdapter()
        val badge = Badge(id = 4, name = "Friend", goalsRequired = 3, goalsCompleted = 1)
        adapter.submitList(listOf(
            FeedItem.RefereeCountItem(null, null) { badges += it.id },
            FeedItem.IncentiveTitleItem,
            FeedItem.BadgeItem(badge) { badges += it.id },
            FeedItem.DividerSpaceItem,
        ))
        idle()
        val count = bound<FriendReferralRefereeCountViewHolder>(adapter, 0)
        // With a null count the view shows "-".
        assertEquals("-", count.binding.countView.text.toString())
        // badgeGroup is hidden when the item's second value is null.
        assertEquals(View.GONE, count.binding.badgeGroup.visibility)
        count.binding.actionButton.performClick()
        // The title and divider rows are only created and bound, to show these kinds bind without
        // error.
        bound<Any>(adapter, 1)
        val row = bound<FriendReferralBadgeViewHolder>(adapter, 2)
        // valueText shows "1", the badge's goalsCompleted.
        assertEquals("1", row.binding.valueText.text.toString())
        row.binding.root.performClick()
        bound<Any>(adapter, 3)
        // The two clicks together leave exactly one id, 4, in the list.
        assertEquals(listOf(4L), badges)
    }

    @Test
    fun journalDetailHandsTheWriterTheImageAndTheLinkOn() {
        val taps = mutableListOf<String>()
        val image = Image(id = 9, width = 300, height = 200)
        val adapter = JournalDetailAdapter()
        // The header and image items carry separate lambdas; the image item has one for a tap and
        // one for being shown.
        adapter.submitList(listOf(
            JournalDetailItem.HeaderItem(Journal(id = 1, text = "", user = User(id = 5)), false) { taps += "user ${it.id}" },
            JournalDetailItem.ImageItem(image, 0, { _, index -> taps += "image $index" }, { _, _ -> taps += "shown" }),
            JournalDetailItem.OgpItem(Ogp(url = "https://news.example")) { taps += it },
        ))
        idle()
        // The header row is bound as a UserHeaderViewHolder.
        assertTrue(bound<Any>(adapter, 0) is UserHeaderViewHolder)
        val picture = bound<JournalImageViewHolder>(adapter, 1)
        picture.binding.imageView.performClick()
        val card = bound<OgpViewHolder>(adapter, 2)
        // The first child inside ogpView takes the tap and hands on the url.
        card.binding.ogpView.getChildAt(0).performClick()
        // "shown" comes first because it is recorded while binding, before the tap gives "image
        // 0"; the header is never tapped, so no user entry appears.
        assertEquals(listOf("shown", "image 0", "https://news.example"), taps)
    }

    @Test
    fun landmarkSearchListsSuggestionsAndHistoryAndHandsTheTappedOneOn() {
        val picked = mutableListOf<String>()
        val adapter = jp.co.cymefen.view.adapter.recyclerview.LandmarkSearchViewAdapter()
        // altitude is set after construction, on the summit suggestion only.
        val summit = Suggestion(3, "Tsurugi", Suggestion.TYPE_SUMMIT).apply { altitude = 2999f }
        val map = Suggestion(4, "Kita Alps", Suggestion.TYPE_MAP)
        // The suggestion item and the history item carry different lambdas; the history one adds a
        // prefix.
        adapter.submitList(listOf(
            SearchListItem.SuggestionItem(summit, null) { picked += it.name },
            SearchListItem.HistoryItem(map) { picked += "history ${it.name}" },
        ))
        idle()
        val first = bound<SearchItemViewHolder>(adapter, 0)
        first.itemView.performClick()
        val second = bound<SearchItemViewHolder>(adapter, 1)
        second.itemView.performClick()
        assertEquals(listOf("Tsurugi", "history Kita Alps"), picked)
    }

    @Test
    fun productsShowTheirPriceHideTheLastDividerAndHandThePickedOneOn() {
        val bought = mutableListOf<String>()
        val adapter = ProductListAdapter(arrayListOf()) { bought += it.name }
        adapter.putAll(listOf(Product(name = "Monthly", price = "480"), Product(name = "Yearly", price = "4800")))
        val first = adapter.onCreateViewHolder(parent, 0)
        // The same holder is bound at 0 and then rebound at 1.
        adapter.onBindViewHolder(first, 0)
        val binding = first.binding as jp.co.cymefen.databinding.ListItemProductBinding
        assertEquals("480", binding.button.text.toString())
        assertEquals(View.VISIBLE, binding.divider.visibility)
        adapter.onBindViewHolder(first, 1)
        // Rebinding at 1, the last of two, sets the divider to GONE, so binding sets its
        // visibility each time.
        assertEquals(View.GONE, binding.divider.visibility)
        // The holder is now bound to Yearly, so the card tap hands on that product.
        binding.card.performClick()
        adapter.putAll(null)
        // putAll(null) leaves both rows in place.
        assertEquals(2, adapter.itemCount)
        assertEquals(listOf("Yearly"), bought)
    }

    @Test
    fun deletingAnImageDropsItFromTheListAndReportsIt() {
        val events = mutableListOf<String>()
        val adapter = DeletableImageListAdapter(activity, object : DeletableImageListAdapter.DeleteImageListener {
            override fun onImageClick(image: Image) { events += "open ${image.id}" }
            override fun onDeleteClick(image: Image) { events += "delete ${image.id}" }
        })
        adapter.submitList(listOf(Image(id = 1), Image(id = 2)))
        idle()
        val tile = bound<ImageTileViewHolder>(adapter, 0)
        // photo opens the image, and binding.image is the delete target.
        tile.binding.photo.performClick()
        tile.binding.image.performClick()
        // After the delete, currentList shrinks only once the diff against the two-item list is
        // done.
        awaitDiff { adapter.currentList.size == 1 }
        assertEquals(listOf(2L), adapter.currentList.map { it.id })
        // Image 1 is gone, image 2 remains, and the events follow the tap order.
        assertEquals(listOf("open 1", "delete 1"), events)
    }

    @Test
    fun planLandmarkActivitiesTakeTheirSpanAndOpenOnTap() {
        var opened = 0
        val adapter = PlanLandmarkSearchActivityAdapter()
        adapter.submitList(listOf(
            PlanLandmarkSearchActivityAdapter.PlanLandmarkSearchActivityItem.Activity(Activity(id = 1, isUploaded = true, title = "Ridge"), PhotoGridParams(100, 300, 0, 4), contentPos = 0, onItemClick = { opened++ }),
        ))
        idle()
        // An activity item takes one span.
        assertEquals(1, adapter.getSpanSize(0))
        val cell = bound<GridActivityViewHolder>(adapter, 0)
        // The activity's title is shown in subtitleText.
        assertEquals("Ridge", cell.binding.subtitleText.text.toString())
        // contentLayout takes the tap; opened counts it once.
        cell.binding.contentLayout.performClick()
        assertEquals(1, opened)
    }
}
