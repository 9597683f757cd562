/*
 * Turns badge campaigns into one flat list of detail rows. Each campaign, in input order, gets a
 * title, a description, its badges and a link button, separated by fixed-size spacers. The nested
 * callback interface declares the badge and link clicks a screen can handle.
 */
package app.badge.ui

import app.ui.listitem.DetailItem
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.BadgeCampaign

object BadgeCampaignItemBuilder {
    fun buildBadgeCampaignItems(
        badgeCampaigns: List<BadgeCampaign>,
    ): List<DetailItem> {
        return mutableListOf<DetailItem>().apply {
            badgeCampaigns.forEach { badgeCampaign ->
                add(DetailItem.SpaceItem(16))
                add(DetailItem.TitleItem(badgeCampaign.name))
                add(DetailItem.SpaceItem(8))
                add(DetailItem.DescriptionItem(badgeCampaign.description))
                add(DetailItem.SpaceItem(16))
                // A campaign with null badges still gets its title, description and button; only
                // the badge rows are left out.
                badgeCampaign.badges?.let { badges ->
                    badges.forEachIndexed { i, badge ->
                        add(DetailItem.BadgeDetailItem(badge))
                        // A larger spacer follows every third badge (indices 2, 5, 8…). With seven
                        // badges, spacers come after indices 2 and 5 but not after 6.
                        if (i % 3 == 2) {
                            add(DetailItem.SpaceItem(24))
                        }
                    }
                }
                add(DetailItem.SpaceItem(16))
                add(DetailItem.CampaignButtonItem(badgeCampaign.makeUrlWithUtmParams("badge_collection_campaign")))
                add(DetailItem.SpaceItem(8))
            }
        }
    }

    interface BadgeCampaignCallback {
        fun onBadgeClick(badge: Badge)
        fun onCampaignLinkClick(url: String)
    }
}
