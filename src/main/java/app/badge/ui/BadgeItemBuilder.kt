/*
 * Turns a badge and its related users into the ordered rows of a badge detail list, top to bottom.
 * buildBadgeItems is the single entry point: it always starts with the badge info row, stops after
 * a loading row while data is pending, and otherwise appends each section only when its data is
 * present. Every tappable row gets a lambda that goes through a private forwarder in this object
 * to the matching BadgeItemCallback method, so the caller passes one callback and receives every
 * click there.
 */
package app.badge.ui

import app.ext.isQuantityAcquisition
import app.res.ResourceIds
import app.ui.listitem.BadgeListItem2
import java.util.UUID
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.BadgeCampaign
import jp.co.cymefen.domain.entity.User

internal object BadgeItemBuilder {

    /**
     * Receives every tap from the rows built below; all eleven methods are wired to at least one
     * row, so an implementation must handle each of them.
     */
    interface BadgeItemCallback {
        fun onBadgeMoreClick()
        fun onLinkClick(link: String)
        fun onBadgeChallengeClick(badge: Badge)
        fun onBadgeAchieve(badge: Badge)
        fun onSeeAllLandmarks()
        fun onCampaignClick(badgeCampaign: BadgeCampaign)
        fun onSpecificBadgeClick(badge: Badge)
        fun onSeeAllRecipients()
        fun onChallengersClick()
        fun onUserClick(user: User)
        fun onActivityClick(activity: Activity)
    }

    /**
     * Builds a new list on every call and keeps nothing between calls, so a change in any input
     * only shows after another call. recipients and challengers may be null or empty, which just
     * drops their sections; challengeBadgeIds is only checked for emptiness.
     */
    fun buildBadgeItems(
        resourceRepository: ResourceRepository,
        badge: Badge,
        recipients: List<User>?,
        challengers: List<User>?,
        challengeBadgeIds: List<Any?>,
        isListLoading: Boolean,
        isDescriptionExpanded: Boolean,
        callback: BadgeItemCallback,
    ): List<BadgeListItem2> {
        return buildList {
            // 一番上には、おなじみのバッジの情報を表示
            add(
                BadgeListItem2.BadgeInfo(
                    badge = badge,
                    isExpanded = isDescriptionExpanded,
                    onExpandedClick = { onBadgeMoreClick(callback) },
                    onBadgeDescriptionClick = { link -> onLinkClick(callback, link) },
                )
            )
            add(BadgeListItem2.Space(24))

            // まだデータの取得待ちの途中の場合は、ここで途中終了
            if (isListLoading) {
                add(BadgeListItem2.Loading)
                return@buildList
            }

            // 合わせて、取得済みの人数（バッジ、チャレンジ中共通）
            add(BadgeListItem2.NumberOfBadgeAcquiredPeople(badge))
            add(BadgeListItem2.Space(24))

            // 達成済みの場合
            when {
                badge.isAchieved -> {
                    add(BadgeListItem2.AcquiredBadge(
                        badge = badge,
                        onClick = { onBadgeAchieve(callback, badge) },
                    ))
                }
                !badge.isQuantityAcquisition -> {
                    // hasChallengeBadge is true as soon as challengeBadgeIds holds any element,
                    // even a null one; the share tap raises the same onBadgeAchieve event as
                    // tapping the acquired row.
                    add(BadgeListItem2.AchievementRate(
                        badge = badge,
                        hasChallengeBadge = challengeBadgeIds.isNullOrEmpty().not(),
                        onChallengeClick = { onBadgeChallengeClick(callback, badge) },
                        onShareClick = { onBadgeAchieve(callback, badge) },
                    ))
                }
            }

            // バッジキャンペーン
            if (badge.badgeCampaign != null) {
                add(BadgeListItem2.BadgeCampaignTitle(ResourceIds.badgeCampaignTitle))
                add(BadgeListItem2.Space(8))
                add(BadgeListItem2.BadgeCampaign(
                    badgeCampaign = badge.badgeCampaign,
                    onClick = { campaign -> onCampaignClick(callback, campaign) },
                ))
            }

            // 獲得条件：部分
            if (badge.badgeLandmarkStatuses.isNullOrEmpty().not()) {
                add(BadgeListItem2.BadgeAcquisitionConditionTitle(ResourceIds.badgeAcquisitionConditionTitle))
                add(BadgeListItem2.Space(8))
                add(BadgeListItem2.BadgeAcquisitionCondition(badge))
            }

            // 獲得条件：地図
            if (badge.badgeLandmarkStatuses.isNullOrEmpty().not()) {
                add(
                    BadgeListItem2.MiniMapTitle()
                )
                add(BadgeListItem2.Space(8))
                add(BadgeListItem2.MiniMap(
                    badgeLandmarkStatuses = badge.badgeLandmarkStatuses.orEmpty(),
                    onClick = { onSeeAllLandmarks(callback) }
                ))
            }

            // 獲得条件：特定のバッジ
            if (!badge.specificBadges.isNullOrEmpty()) {
                add(BadgeListItem2.RequiredBadgeTitle())
                badge.specificBadges.forEach { specificBadge ->
                    add(BadgeListItem2.RequiredBadge(
                        badge = specificBadge,
                        onClick = { onSpecificBadgeClick(callback, specificBadge) },
                    ))
                }
            }

            // Recipients section: Space(24), divider, title, count text, Space(16), carousel. The
            // count text uses badge.recipientsCount rather than recipients.size, so it can differ
            // from the carousel length; a null count is formatted as 0.
            if (!recipients.isNullOrEmpty()) {
                // 達成済み の場合
                add(BadgeListItem2.Space(24))
                add(BadgeListItem2.DividerSpace)
                add(BadgeListItem2.UserTitle(
                    titleResId = ResourceIds.recipientsTitle,
                    onClick = { onSeeAllRecipients(callback) }
                ))
                add(BadgeListItem2.HeadlineDescription(
                    description = resourceRepository.getString(ResourceIds.recipientsCountFormat, badge.recipientsCount ?: 0)
                ))
                add(BadgeListItem2.Space(16))
                add(BadgeListItem2.UserCarousel(
                    id = UUID.randomUUID().toString(),
                    users = recipients,
                    logImp = { _: User -> },
                    logClick = { _: User -> },
                    onClick = { user: User -> onUserClick(callback, user) },
                ))
            }

            // Challengers appear only for badges that are not quantity acquisitions, the same rule
            // as the achievement-rate row; the rows follow the recipients layout, and a null
            // challengersCount is formatted as 0.
            if (!challengers.isNullOrEmpty() && !badge.isQuantityAcquisition) {
                // チャレンジ中 の場合
                add(BadgeListItem2.Space(24))
                add(BadgeListItem2.DividerSpace)
                add(BadgeListItem2.UserTitle(
                    titleResId = ResourceIds.challengersTitle,
                    onClick = { onChallengersClick(callback) }
                ))
                add(BadgeListItem2.HeadlineDescription(
                    description = resourceRepository.getString(ResourceIds.challengersCountFormat, badge.challengersCount ?: 0)
                ))
                add(BadgeListItem2.Space(16))
                add(BadgeListItem2.UserCarousel(
                    id = UUID.randomUUID().toString(),
                    users = challengers,
                    logImp = { _: User -> },
                    logClick = { _: User -> },
                    onClick = { user: User -> onUserClick(callback, user) },
                ))
            }

            // 武勇伝
            if (!badge.recentActivities.isNullOrEmpty()) {
                add(BadgeListItem2.Space(24))
                add(BadgeListItem2.DividerSpace)
                add(BadgeListItem2.RecentActivityTitle())
                add(BadgeListItem2.Space(16))
                add(BadgeListItem2.RecentActivityCarousel(
                    id = UUID.randomUUID().toString(),
                    activities = badge.recentActivities,
                    showUserInfo = true,
                    showBottomDateText = true,
                    itemContentDescriptionForUiTesting = "",
                    logImp = null,
                    logClick = null,
                    onClick = { activity -> onActivityClick(callback, activity) },
                ))
            }
        }
    }

// region Private
// ===============================================================================================

    private fun onBadgeMoreClick(callback: BadgeItemCallback) {
        // Each helper in this region passes its arguments unchanged to the callback method of the
        // same name.
        callback.onBadgeMoreClick()
    }

    private fun onLinkClick(callback: BadgeItemCallback, link: String) {
        callback.onLinkClick(link)
    }

    private fun onBadgeChallengeClick(callback: BadgeItemCallback, badge: Badge) {
        callback.onBadgeChallengeClick(badge)
    }

    private fun onBadgeAchieve(callback: BadgeItemCallback, badge: Badge) {
        callback.onBadgeAchieve(badge)
    }

    private fun onSeeAllLandmarks(callback: BadgeItemCallback) {
        callback.onSeeAllLandmarks()
    }

    private fun onCampaignClick(callback: BadgeItemCallback, badgeCampaign: BadgeCampaign) {
        callback.onCampaignClick(badgeCampaign)
    }

    private fun onSpecificBadgeClick(callback: BadgeItemCallback, badge: Badge) {
        callback.onSpecificBadgeClick(badge)
    }

    private fun onSeeAllRecipients(callback: BadgeItemCallback) {
        callback.onSeeAllRecipients()
    }

    private fun onChallengersClick(callback: BadgeItemCallback) {
        callback.onChallengersClick()
    }

    private fun onUserClick(callback: BadgeItemCallback, user: User) {
        callback.onUserClick(user)
    }

    private fun onActivityClick(callback: BadgeItemCallback, activity: Activity) {
        callback.onActivityClick(activity)
    }

// endregion Private
}
