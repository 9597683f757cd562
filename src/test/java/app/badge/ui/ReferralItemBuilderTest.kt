/*
 * Builds the referral screen's rows once from an error and once from loaded data. It checks the
 * row kinds in order, which incentives and badges are listed, and where the header and incentive
 * taps go.
 */
package app.badge.ui

import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.ReferralIncentive
import jp.co.cymefen.domain.entity.response.IncentivesResponse
import org.junit.Assert.assertEquals
import org.junit.Test

/** The friend referral screen's rows: an error alone, else the header, the open incentives, the count and badges. */
class ReferralItemBuilderTest {
    private class Clicks : ReferralItemBuilder.ReferralCallback {
        val seen = mutableListOf<Any>()
        override fun onClickCodeInputButton() { seen += "code" }
        override fun onClickShareButton() { seen += "share" }
        override fun onUrlClick(url: String) { seen += url }
        override fun onIncentiveClick(incentive: ReferralIncentive) { seen += incentive }
        override fun onClickBadge(badge: Badge) { seen += badge }
    }

    @Test
    fun anErrorReplacesTheScreenElseOpenIncentivesAndUnachievedBadgesAreListed() {
        val failure = IllegalStateException()
        // With an error and no other inputs given, the list is one ErrorItem for that failure.
        assertEquals(listOf(FeedItem.ErrorItem(failure)), ReferralItemBuilder.buildItems(error = failure, callback = Clicks()))

        val clicks = Clicks()
        val open = ReferralIncentive(title = "open")
        // Only "open", which has no closeAt, is expected to get an incentive row. "closed", which
        // also appears in the second list, gets none.
        val closed = ReferralIncentive(title = "closed", closeAt = 1)
        // achieved has a receivedAt and the next two badges have none. The count row takes the
        // achieved badge and the badge rows take the other two.
        val achieved = Badge(id = 1, receivedAt = "1700000000")
        val next = listOf(Badge(id = 2), Badge(id = 3))
        val items = ReferralItemBuilder.buildItems(
            isLoading = false,
            response = IncentivesResponse(listOf(open, closed), listOf(closed)),
            count = 4,
            badges = listOf(achieved) + next,
            callback = clicks,
        )
        // The two remaining badges are separated by a DividerItem, and a banner ends the list.
        assertEquals(
            listOf(
                FeedItem.HeaderItem::class, FeedItem.IncentiveTitleItem::class, FeedItem.IncentiveSubtitleItem::class,
                FeedItem.IncentiveItem::class, FeedItem.DividerSpaceItem::class, FeedItem.RefereeCountItem::class,
                FeedItem.SpaceItem::class, FeedItem.NextGradeItem::class, FeedItem.BadgeItem::class, FeedItem.DividerItem::class,
                FeedItem.BadgeItem::class, FeedItem.DividerSpaceItem::class, FeedItem.BannerItem::class,
            ),
            items.map { it::class },
        )
        val count = items.filterIsInstance<FeedItem.RefereeCountItem>().single()
        // The count row holds the count 4 and the achieved badge.
        assertEquals(4 to achieved, count.count to count.badge)
        assertEquals(next, items.filterIsInstance<FeedItem.BadgeItem>().map { it.badge })
        (items[0] as FeedItem.HeaderItem).let { assertEquals(true, it.isCodeInputButtonEnabled); it.onClickShareButton() }
        (items[3] as FeedItem.IncentiveItem).onClickIncentiveDetail()
        // The header's share tap comes first, then the incentive's detail tap, which hands over
        // the open incentive.
        assertEquals(listOf<Any>("share", open), clicks.seen)
    }
}
