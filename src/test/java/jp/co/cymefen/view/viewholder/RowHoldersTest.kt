/*
 * Robolectric tests of holders from several lists: headlines, daily course summaries, My Page
 * error, guest, empty and badge-status rows, log bottom sheet charts, carousel gaps and acquired
 * badges. Each holder is inflated into a fresh FrameLayout of one Activity and rendered with items
 * whose lambdas count or record taps. Views are reached through the binding or by id, and some
 * holders are rendered twice so that a later render must undo an earlier one. The walking pace
 * test reads a private field of the chart by reflection.
 */
package jp.co.cymefen.view.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.db2.Track2
import app.res.ViewIds
import app.ui.listitem.BadgeListItem2
import app.ui.listitem.MyPageItem
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.domain.entity.ActivityDailySection
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.adapter.recyclerview.LogBottomSheetAdapter
import jp.co.cymefen.view.customview.chart.WalkingPaceChartView
import jp.co.cymefen.view.model.GridParamsProvider
import jp.co.cymefen.view.model.ActivityCourseTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import res.R

/** The rows that the lists' adapters bind: each holder shows its row and hands its clicks on. */
@RunWith(RobolectricTestRunner::class)
class RowHoldersTest {
    private val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()

    /**
     * Only the title, count and click vary. Every resource-id field is null, so the headline can
     * show only the plain strings.
     */
    private class Headline(
        override val title: String?,
        override val count: Int?,
        override val onItemClick: (() -> Unit)?,
    ) : HeadlineViewHolder.Item {
        override val titleResId: Int? = null
        override val seeMoreResId: Int? = null
        override val seeMore: String? = null
        override val seeMoreIconResId: Int? = null
        override val actionButtonResId: Int? = null
        override val countUnitResId: Int? = null
        override val itemContentDescriptionForUiTesting: String? = null
    }

    @Test
    fun headlineShowsItsTitleCountAndSeeMoreOnlyWithAClick() {
        val holder = HeadlineViewHolder(FrameLayout(activity))
        var clicks = 0
        holder.render(Headline("Activities", 12) { clicks++ })
        val seeMore = holder.itemView.findViewById<View>(ViewIds.seeMoreButton)
        assertEquals("Activities", holder.itemView.findViewById<TextView>(ViewIds.titleTextView).text.toString())
        assertEquals("12", holder.itemView.findViewById<TextView>(ViewIds.countTextView).text.toString())
        assertEquals(View.VISIBLE, seeMore.visibility)
        seeMore.performClick()
        assertEquals(1, clicks)

        // The same holder is re-rendered with a null count and no click, so the count and "see
        // more" must switch from visible to GONE.
        holder.render(Headline("Memos", null, null))
        assertEquals(View.GONE, seeMore.visibility)
        assertEquals(View.GONE, holder.itemView.findViewById<View>(ViewIds.countTextView).visibility)
    }

    @Test
    fun daySummaryShowsMetresUnderOneKilometreAndFlooredKilometresAbove() {
        val holder = CourseTimeActivitySummaryViewHolder(FrameLayout(activity))
        fun day(distance: Double) = ActivityCourseTime(
            ActivityCourseTime.TYPE_SUMMARY,
            activityDailySection = ActivityDailySection(2, 0, 0, null, 3600, 600, distance, 123.9, 45.2),
        )
        // 12379 m is 12.379 km, expected as "12.3".
        holder.render(day(12379.0))
        assertEquals("12.3", holder.binding.rowTextOne.text.toString())
        assertEquals("km", holder.binding.rowTextTwo.text.toString())
        assertEquals("2", holder.binding.detailNoteText.text.toString())
        assertEquals("123", holder.binding.detailTitleText.text.toString())
        assertEquals("45", holder.binding.summaryTitleText.text.toString())

        // 999.9 m is below 1000, so it stays in metres and shows as "999".
        holder.render(day(999.9))
        assertEquals("999", holder.binding.rowTextOne.text.toString())
        assertEquals("m", holder.binding.rowTextTwo.text.toString())
    }

    @Test
    fun myPageErrorRowShowsTheFailureAndRetriesAndTheGuestRowAsksForAnAccount() {
        val taps = mutableListOf<String>()
        val failure = IllegalStateException("offline")
        val error = ErrorViewHolder(FrameLayout(activity))
        error.render(MyPageItem.ErrorItem(failure) { taps += "retry" })
        // The expected text comes from RepositoryErrorBundle.getMessage for the same throwable,
        // not from the exception's own message.
        assertEquals(
            RepositoryErrorBundle.getMessage(activity, failure),
            error.itemView.findViewById<TextView>(ViewIds.errorTextView).text.toString(),
        )
        error.itemView.findViewById<View>(ViewIds.bgView).performClick()

        val guest = GuestViewHolder(FrameLayout(activity))
        guest.render(MyPageItem.GuestItem { taps += "sign up" })
        guest.itemView.findViewById<View>(R.id.guest_button).performClick()
        assertEquals(listOf("retry", "sign up"), taps)
    }

    @Test
    fun altitudeRowDrawsAChosenPlanBeforeAnyTrackIsRecorded() {
        val holder = LogBottomSheetAltitudeViewHolder(FrameLayout(activity))
        // Two plan points, each a Float and a Double.
        val plan = listOf(LogBottomSheetAdapter.ChartData(0f, 800.0), LogBottomSheetAdapter.ChartData(1.5f, 1200.0))
        // With no track and no recorded points, the chart is expected to hold exactly one data set
        // from the plan and no marker.
        holder.render(null, emptyList(), plan, false, false) {}
        assertEquals(1, holder.binding.chart.data.dataSets.size)
        assertNull(holder.binding.chart.marker)
    }

    @Test
    fun walkingPaceRowShowsTheSplitThatARecordedTrackStarts() {
        val holder = LogBottomSheetWalkingPaceViewHolder(FrameLayout(activity))
        // splits is private, so reflection opens it for reading.
        val splits = WalkingPaceChartView::class.java.getDeclaredField("splits").apply { isAccessible = true }
        // Three tracks, all in split 0, with sub-splits 0, 1 and 2.
        val tracks = (0..2).map { Track2(splitIndex = 0, subSplitIndex = it) }
        holder.render(null, tracks.take(2), emptyList()) {}
        holder.render(null, tracks, emptyList()) {}
        // After a render with two tracks and a second render with all three, the chart is expected
        // to hold two splits.
        assertEquals(2, (splits.get(holder.binding.chart) as List<*>).size)
    }

    @Test
    fun carouselGapTakesTheWidthItIsGiven() {
        val holder = HorizontalSpaceViewHolder(FrameLayout(activity))
        holder.render(24)
        // The width is given in dp and expected in pixels, converted through DensityUtils.dpToPx.
        assertEquals(jp.co.cymefen.util.DensityUtils.dpToPx(24), holder.binding.space.layoutParams.width)
    }

    @Test
    fun userPageEmptyTileOffersItsSectionAndTheBadgeStatusShowsTheCounts() {
        var taps = 0
        // The grid params for position 0 are expected as the empty tile's left, top and right
        // padding.
        val grid = GridParamsProvider(activity).getOneGridParams(0)
        val empty = EmptyViewHolder(FrameLayout(activity))
        empty.render(MyPageItem.ActivityEmptyItem(grid) { taps++ })
        assertEquals(listOf(grid.left, grid.top, grid.right), listOf(empty.itemView.paddingLeft, empty.itemView.paddingTop, empty.itemView.paddingRight))
        assertEquals(
            activity.getString(app.res.ResourceIds.emptyButtonTextFormat, activity.getString(R.string.activity)),
            empty.binding.caption.text.toString(),
        )
        assertEquals(activity.getString(R.string.empty_activity_description), empty.binding.badge.text.toString())
        empty.binding.selectableItemView.performClick()
        assertEquals(1, taps)

        val status = BadgeStatusViewHolder(FrameLayout(activity))
        // A zero count is still shown as "0" rather than hidden.
        status.render(MyPageItem.BadgeStatusItem(3, 0))
        assertEquals(listOf("3", "0"), listOf(status.binding.title.text.toString(), status.binding.subtitle.text.toString()))
    }

    @Test
    fun acquiredBadgeShowsWhenItWasReceivedAndOpensTheBadge() {
        val opened = mutableListOf<Badge>()
        // receivedAt is a string of epoch seconds, and the expected text is formatted from the
        // same number as a Long.
        val badge = Badge(id = 7, receivedAt = "1700000000")
        val holder = AcquiredBadgeViewHolder(FrameLayout(activity))
        holder.render(BadgeListItem2.AcquiredBadge(badge) { opened += it })
        assertEquals(DateTextFormatter.formatDateTimeWeekday(1700000000L), holder.binding.titleView.text.toString())
        holder.binding.actionButton.performClick()
        assertEquals(listOf(badge), opened)
    }
}
