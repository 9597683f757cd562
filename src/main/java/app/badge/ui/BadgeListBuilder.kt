/*
 * Turns four lists of badge data into one flat, ordered list of HeadlineItem rows for a badge
 * screen, in the order challenge badges, nearby badges, latest badges, then campaigns.
 * buildBadgeItems is the only method with a body. It appends to one mutable list and returns it,
 * adding each later section only when its input is non-empty and opening that section with a
 * DividerSpace. Every carousel row gets a random UUID at build time. The two nested interfaces
 * only declare callbacks and hold no logic here.
 */
package app.badge.ui

import app.res.ResourceIds
import app.ui.listitem.HeadlineItem
import java.util.UUID
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.BadgeCampaign

/**
 * バッジ一覧の表示アイテムを構築するビルダー
 *
 * 責務:
 * - バッジ情報をUI表示用アイテムのリストに変換
 * - 空状態の判定
 * - アイテム間の区切りやスペーシングの調整
 * - キャンペーン情報の整形とUTMパラメータ付きURL生成
 */
object BadgeListBuilder {

    /**
     * バッジ一覧の表示アイテムリストを構築する
     *
     * 構成順序:
     * 1. ChallengeBadgeTitle / ChallengeBadge / ChallengeBadgeEmpty
     * 2. DividerSpace（近くのバッジがある場合）
     * 3. NearbyBadgeTitle / BadgeCarousel（近くのバッジ）
     * 4. DividerSpace（最新バッジがある場合）
     * 5. LatestBadgeTitle / BadgeCarousel（最新バッジ）
     * 6. DividerSpace（キャンペーンがある場合）
     * 7. TitleItem / Description
     * 8. 各キャンペーン情報
     *
     * @param challengeBadges チャレンジバッジのリスト
     * @param nearbyBadges 近くのバッジリスト
     * @param latestBadges 最新バッジリスト
     * @param badgeCampaigns バッジキャンペーンリスト
     * @return 表示アイテムのリスト
     */
    fun buildBadgeItems(
        challengeBadges: List<Badge>,
        nearbyBadges: List<Badge>,
        latestBadges: List<Badge>,
        badgeCampaigns: List<BadgeCampaign>
    ): List<Any> {
        // The challenge section always adds at least one row, either the empty marker or a title,
        // so the returned list is never empty, even when all four inputs are empty.
        val items = mutableListOf<Any>()

        // 1. チャレンジバッジセクション
        if (challengeBadges.isEmpty()) {
            items.add(HeadlineItem.ChallengeBadgeEmpty)
        } else {
            items.add(HeadlineItem.ChallengeBadgeTitle(ResourceIds.challengeBadgeTitle))
            challengeBadges.forEachIndexed { index, badge ->
                items.add(HeadlineItem.ChallengeBadge(badge))
                // Badges are separated by Divider rows and the last one is followed by Space2(8)
                // instead. For 3 badges this yields Badge, Divider, Badge, Divider, Badge,
                // Space2(8).
                if (index != challengeBadges.size - 1) {
                    items.add(HeadlineItem.Divider)
                } else {
                    items.add(HeadlineItem.Space2(8))
                }
            }
        }

        // 2. 近くのバッジセクション
        if (nearbyBadges.isNotEmpty()) {
            // DividerSpace sits at the start of each optional section rather than at the end of
            // the previous one, so no separator dangles at the bottom when later sections are
            // absent.
            items.add(HeadlineItem.DividerSpace)
            items.add(HeadlineItem.NearbyBadgeTitle(ResourceIds.nearbyBadgeTitle))
            items.add(HeadlineItem.Space2(8))
            items.add(HeadlineItem.Description(ResourceIds.nearbyBadgeDescription))
            items.add(HeadlineItem.Space2(16))
            // A new random id is drawn on every call, so carousels from two builds of the same
            // data never share an id.
            val nearbyCarouselId = UUID.randomUUID().toString()
            items.add(
                HeadlineItem.BadgeCarousel(
                    id = nearbyCarouselId,
                    isMine = true,
                    badges = nearbyBadges,
                    useColorImage = true,
                    uiTestingDescription = "",
                    from = "badge_collection_near"
                )
            )
            items.add(HeadlineItem.Space2(24))
        }

        // 3. 最新バッジセクション
        if (latestBadges.isNotEmpty()) {
            items.add(HeadlineItem.DividerSpace)
            items.add(HeadlineItem.LatestBadgeTitle(ResourceIds.latestBadgeTitle))
            items.add(HeadlineItem.Space2(16))
            val latestCarouselId = UUID.randomUUID().toString()
            items.add(
                HeadlineItem.BadgeCarousel(
                    id = latestCarouselId,
                    isMine = true,
                    badges = latestBadges,
                    useColorImage = true,
                    uiTestingDescription = "",
                    from = "badge_collection_new"
                )
            )
            items.add(HeadlineItem.Space2(24))
        }

        // 4. キャンペーンセクション
        if (badgeCampaigns.isNotEmpty()) {
            items.add(HeadlineItem.DividerSpace)
            items.add(
                HeadlineItem.TitleItem(
                    titleResId = ResourceIds.badgeCampaignTitle,
                    paddingBottomDp = 24
                )
            )
            items.add(HeadlineItem.Description(ResourceIds.badgeCampaignDescription))

            // Each campaign yields its title, Space2(8), an optional carousel, Space2(16), the
            // button and Space2(16). Then comes a Divider between campaigns, or Space2(24) after
            // the last one. For 2 campaigns only one Divider appears.
            badgeCampaigns.forEachIndexed { index, campaign ->
                items.add(
                    HeadlineItem.TitleItem(
                        title = campaign.name,
                        paddingTopDp = 20,
                        paddingBottomDp = 16
                    )
                )
                items.add(HeadlineItem.Space2(8))

                // A campaign whose badges are null or empty still gets its title, spacing and
                // button; only the carousel is left out.
                if (!campaign.badges.isNullOrEmpty()) {
                    val campaignCarouselId = UUID.randomUUID().toString()
                    items.add(
                        HeadlineItem.BadgeCarousel(
                            id = campaignCarouselId,
                            isMine = true,
                            badges = campaign.badges,
                            useColorImage = true,
                            uiTestingDescription = "",
                            from = "badge_collection_active_campaign"
                        )
                    )
                }

                items.add(HeadlineItem.Space2(16))
                // The button URL is built by the campaign itself from the fixed tag passed here,
                // the same tag for every campaign in the list.
                items.add(HeadlineItem.CampaignButton(campaign.makeUrlWithUtmParams("badge_collection_recommend")))
                items.add(HeadlineItem.Space2(16))

                if (index < badgeCampaigns.size - 1) {
                    items.add(HeadlineItem.Divider)
                } else {
                    items.add(HeadlineItem.Space2(24))
                }
            }
        }

        return items
    }

    /**
     * コールバックインターフェース
     */
    interface BadgeListCallback {
        fun onRetryClick()
        fun onMoreClick()
        fun onBadgeClick(badge: Badge, utmCampaign: String)
        fun onCloseClick()
        fun onUrlClick(url: String)
    }

    /** What the badge recommendation screen opens from its sections. */
    interface Listener {
        fun onOpenLatestBadgeList()
        fun onOpenChallengeBadgeList()
        fun onOpenNearbyBadgeList()
        fun onOpenChallengeBadge(badge: Badge, from: String)
        fun onOpenWebView(url: String)
    }
}
