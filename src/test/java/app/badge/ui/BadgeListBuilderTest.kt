/*
 * Builds the badge collection rows from four badge lists and checks which sections appear, in what
 * order, and how the campaign's link is tagged.
 */
package app.badge.ui

import app.res.ResourceIds
import app.ui.listitem.HeadlineItem
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.BadgeCampaign
import jp.co.cymefen.domain.entity.Image
import org.junit.Assert.assertEquals
import org.junit.Test

/** The badge collection's rows: challenges, nearby and latest carousels, campaigns, each section only when it has badges. */
class BadgeListBuilderTest {
    @Test
    fun sectionsAppearOnlyWithTheirBadgesInTheirOrder() {
        // With all four lists empty, the whole list is one placeholder row, with no title,
        // carousel or spacer.
        assertEquals(
            listOf(HeadlineItem.ChallengeBadgeEmpty),
            BadgeListBuilder.buildBadgeItems(emptyList(), emptyList(), emptyList(), emptyList()),
        )

        val challenge = Badge(id = 1)
        val nearby = listOf(Badge(id = 2))
        val campaign = BadgeCampaign("Autumn", "", "https://trail.example/autumn", Image(), listOf(Badge(id = 3)))
        // The third list is left empty and adds no carousel, so only two carousels come out below.
        val items = BadgeListBuilder.buildBadgeItems(listOf(challenge), nearby, emptyList(), listOf(campaign))

        // The challenge section opens the list: its title, the one challenge badge, then an 8 dp
        // space.
        assertEquals(
            listOf(HeadlineItem.ChallengeBadgeTitle(ResourceIds.challengeBadgeTitle), HeadlineItem.ChallengeBadge(challenge), HeadlineItem.Space2(8)),
            items.take(3),
        )
        val carousels = items.filterIsInstance<HeadlineItem.BadgeCarousel>()
        assertEquals(listOf("badge_collection_near", "badge_collection_active_campaign"), carousels.map { it.from })
        assertEquals(listOf(nearby, campaign.badges), carousels.map { it.badges })
        // The campaign's URL has no query, so the tracking parameters are joined with "?".
        assertEquals(
            HeadlineItem.CampaignButton("https://trail.example/autumn?utm_source=cymefen&utm_medium=app&utm_campaign=badge_collection_recommend"),
            items.filterIsInstance<HeadlineItem.CampaignButton>().single(),
        )
        assertEquals(HeadlineItem.Space2(24), items.last())
        // Two DividerSpace rows come out for the sections built here.
        assertEquals(2, items.count { it == HeadlineItem.DividerSpace })
    }
}
