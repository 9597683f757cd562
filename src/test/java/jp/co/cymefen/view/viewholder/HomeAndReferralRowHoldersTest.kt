/*
 * Robolectric tests of home, referral, map, badge and course rows. Each test inflates a holder
 * into a FrameLayout, binds an item built from domain entities or list items whose lambdas append
 * to a local list or counter, then clicks views and compares what was recorded, in order. Several
 * tests bind the same holder a second time, which checks that a rebind restores the visibility and
 * text the first bind changed, as happens when a RecyclerView reuses a holder.
 */
package jp.co.cymefen.view.viewholder

import android.view.View
import android.widget.FrameLayout
import app.badge.ui.FeedItem
import app.res.DrawableIds
import app.res.ResourceIds
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Ad
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.ReferralIncentive
import app.ui.listitem.ActivityDisplayItem
import app.ui.listitem.BadgeListItem2
import app.ui.listitem.RecipientSelectionItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The home, referral and course rows whose bindings were written: what each shows and which tap it hands on. */
@RunWith(RobolectricTestRunner::class)
class HomeAndReferralRowHoldersTest {
    private val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
    private val parent = FrameLayout(activity)

    @Test
    fun referralHeaderShowsTheNoteForAConsumedCodeAndHandsBothButtonsOn() {
        val taps = mutableListOf<String>()
        val holder = FriendReferralHeaderViewHolder(parent)
        // With the first flag false and the second true, firstButton is expected to be disabled,
        // the consumed-code note shown, and valueText to hold only the registration note.
        holder.bind(FeedItem.HeaderItem(false, true, { taps += "share" }, { taps += "code" }))
        assertFalse(holder.binding.firstButton.isEnabled)
        assertEquals(View.VISIBLE, holder.binding.codeConsumedTextView.visibility)
        assertEquals(activity.getString(ResourceIds.friendReferralRegistrationNote), holder.binding.valueText.text.toString())
        // With the flags swapped on the same holder, the note must be hidden again, and valueText
        // gains the unused-code line joined to the note by a newline.
        holder.bind(FeedItem.HeaderItem(true, false, { taps += "share" }, { taps += "code" }))
        assertEquals(View.GONE, holder.binding.codeConsumedTextView.visibility)
        assertEquals(
            activity.getString(ResourceIds.friendReferralRegistrationUnusedCode) + "\n" +
                activity.getString(ResourceIds.friendReferralRegistrationNote),
            holder.binding.valueText.text.toString(),
        )
        // secondButton is clicked before firstButton, and the recorded order "share", "code" shows
        // that secondButton runs the first lambda and firstButton the second.
        holder.binding.secondButton.performClick()
        holder.binding.firstButton.performClick()
        assertEquals(listOf("share", "code"), taps)
    }

    @Test
    fun newFeatureBannerHandsItsUrlOnAndHomeAdShowsItsTexts() {
        val urls = mutableListOf<String>()
        val banner = object : HomeNotificationBannerViewHolder.Item {
            // The url is null, yet the click is expected to hand on an empty string.
            override val url: String? = null
            override val imageUrl: String? = null
            override val imageRes = DrawableIds.imagePlaceholder
            override val index = 2
            override val onClick: (String) -> Unit = { urls += it }
        }
        val holder = HomeNotificationBannerViewHolder(parent).apply { render(banner) }
        holder.binding.imageView.performClick()
        assertEquals(listOf(""), urls)

        val ads = mutableListOf<Ad>()
        // The ad's title is expected in valueText and its description in titleText.
        val ad = Ad(id = 4, title = "Spring sale", description = "Boots")
        val adRow = HomeAdViewHolder(parent).apply { render(ad) { ads += it } }
        assertEquals("Spring sale", adRow.binding.valueText.text.toString())
        assertEquals("Boots", adRow.binding.titleText.text.toString())
        adRow.binding.container.performClick()
        // The whole Ad object is handed back on a tap, not only its id.
        assertEquals(listOf(ad), ads)
    }

    @Test
    fun regionCheckboxTogglesAndLaboGuideHidesThePlanPartWithoutAMap() {
        val changes = mutableListOf<Boolean>()
        // Rendered as checked, the row's tap reports false, the opposite state. After a re-render
        // as unchecked, a tap reports true.
        val region = BadgeRegionCheckboxViewHolder(parent).apply { render("Kanto", true) { changes += it } }
        assertEquals("Kanto", region.binding.messageText.text.toString())
        region.binding.containerLayout.performClick()
        region.render("Kanto", false) { changes += it }
        region.binding.containerLayout.performClick()
        assertEquals(listOf(false, true), changes)

        val guide = ActivityLaboGuideViewHolder(parent)
        // An Activity with no map hides the plan button and the border above it.
        guide.render(Activity(id = 1), {}, {}, {})
        assertEquals(View.GONE, guide.binding.createPlanButton.visibility)
        assertEquals(View.GONE, guide.binding.border.visibility)
        var plans = 0
        // Only the second of the three callbacks is tied to the plan button, so plans counts those
        // taps.
        val withMap = ActivityLaboGuideViewHolder(parent).apply { render(Activity(id = 2, map = Map(id = 3)), {}, { plans++ }, {}) }
        assertEquals(View.VISIBLE, withMap.binding.createPlanButton.visibility)
        withMap.binding.createPlanButton.performClick()
        assertEquals(1, plans)
    }

    @Test
    fun laboGuideRecycledForAnActivityWithAMapShowsThePlanPartAgain() {
        val guide = ActivityLaboGuideViewHolder(parent)
        guide.render(Activity(id = 1), {}, {}, {})
        // The second render, for an activity with a map, must make visible again the views that
        // the first render hid.
        guide.render(Activity(id = 2, map = Map(id = 3)), {}, {}, {})
        assertEquals(View.VISIBLE, guide.binding.createPlanButton.visibility)
        assertEquals(View.VISIBLE, guide.binding.createPlanDescriptionText.visibility)
        assertEquals(View.VISIBLE, guide.binding.border.visibility)
    }

    @Test
    fun checkpointIntervalShowsHoursOnlyWhenThereAreAny() {
        val holder = ModelCourseCheckpointIntervalViewHolder(parent)
        // The second Checkpoint argument is read as seconds. The difference is 2*3600 + 25*60 =
        // 8700 s, which shows as 2 hours and 25 minutes.
        holder.render(Checkpoint(null, 1_000), Checkpoint(null, 1_000 + 2 * 3600 + 25 * 60))
        assertTrue(holder.binding.hourTextView.visibility == View.VISIBLE)
        assertEquals("2", holder.binding.hourTextView.text.toString())
        assertEquals("25", holder.binding.thirdValueView.text.toString())
        // 40 * 60 = 2400 s gives zero hours, so both the hour value and its unit are expected to
        // be GONE.
        holder.render(Checkpoint(null, 0), Checkpoint(null, 40 * 60))
        assertEquals(View.GONE, holder.binding.hourTextView.visibility)
        assertEquals(View.GONE, holder.binding.hourUnitTextView.visibility)
        assertEquals("40", holder.binding.thirdValueView.text.toString())
    }

    @Test
    fun incentiveShowsItsDeadlineAndDetailOnlyWhenItHasThem() {
        var details = 0
        val holder = FriendReferralIncentiveViewHolder(parent)
        // An incentive with a detail but no closeAt shows the detail link and hides the deadline.
        holder.bind(FeedItem.IncentiveItem(ReferralIncentive("Badge", "For both of you", detail = "more"), onClickIncentiveDetail = { details++ }))
        assertEquals("Badge", holder.binding.badgeText.text.toString())
        assertEquals("For both of you", holder.binding.subtitleText.text.toString())
        assertEquals(View.GONE, holder.binding.closeAtTextView.visibility)
        assertEquals(View.VISIBLE, holder.binding.detailTextView.visibility)
        // The click comes before the rebind, so it is counted once. The second item's callback
        // does nothing.
        holder.binding.detailTextView.performClick()
        holder.bind(FeedItem.IncentiveItem(ReferralIncentive("Badge", "", closeAt = 1_900_000_000L), onClickIncentiveDetail = {}))
        assertEquals(View.VISIBLE, holder.binding.closeAtTextView.visibility)
        assertEquals(View.GONE, holder.binding.detailTextView.visibility)
        assertEquals(1, details)
    }

    @Test
    fun actionRowsHandTheirTapOn() {
        val taps = mutableListOf<String>()
        // 12345 is expected with a grouping separator, as "12,345".
        DomoAggregationSumViewHolder(parent).apply { render(12345) }.also { assertEquals("12,345", it.binding.label.text.toString()) }
        // Only the first of the two callbacks is tied to the image.
        DownloadedMapSavedMapDeletedNotificationViewHolder(parent).apply { render({ taps += "map" }, {}) }.binding.image.performClick()
        LandmarkSearchButtonViewHolder(parent).apply { render(ActivityDisplayItem.LandmarkSearchButton { taps += "search" }) }.binding.button.performClick()
        BadgeMiniMapViewHolder(parent).apply { render(BadgeListItem2.MiniMap(emptyList<Any>()) { taps += "mini map" }) }.binding.button.performClick()
        val recipient = SafeWatchRecipientListUnselectedViewHolder(parent)
        // An UnselectedItem built with true is expected to show its radio as checked. Its callback
        // records nothing, so taps holds three entries.
        recipient.render(RecipientSelectionItem.UnselectedItem(true) {})
        assertTrue(recipient.binding.radioDetailView.getChecked())
        assertEquals(listOf("map", "search", "mini map"), taps)
    }
}
