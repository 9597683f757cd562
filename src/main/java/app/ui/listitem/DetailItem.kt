/*
 * Models the items of a detail list, each with a type and a span size that defaults to 3.
 */
package app.ui.listitem

import jp.co.cymefen.domain.entity.Badge

sealed class DetailItem(val type: DetailItemType, val spanSize: Int = 3) {
    enum class DetailItemType { Title, Description, Badge, CampaignButton, Space }
    data class TitleItem(val title: String) : DetailItem(DetailItemType.Title)
    data class DescriptionItem(val description: String) : DetailItem(DetailItemType.Description)
    /**
     * Badge items take span 1, while every other item keeps the default 3.
     */
    data class BadgeDetailItem(val badge: Badge) : DetailItem(DetailItemType.Badge, 1)
    data class CampaignButtonItem(val url: String) : DetailItem(DetailItemType.CampaignButton)
    data class SpaceItem(val heightDp: Int) : DetailItem(DetailItemType.Space)

    companion object
}
