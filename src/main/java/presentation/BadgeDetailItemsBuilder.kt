/*
 * Turns one badge into the detail screen's rows: BadgeItemBuilder.buildBadgeItems makes the items,
 * and each BadgeListItem2 among them is wrapped in a BadgeDetailItem.Row. An anonymous
 * BadgeItemCallback passes row taps on to the screen's Callback. The builder keeps no state, so
 * each call rebuilds the whole list from its arguments.
 */
package presentation

import app.badge.ui.BadgeItemBuilder
import app.ui.listitem.BadgeListItem2
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.BadgeCampaign
import jp.co.cymefen.domain.entity.User
import model.BadgeDetailItem

/** Builds the badge detail screen's rows on BadgeItemBuilder's, with the challengers' section after them. */
object BadgeDetailItemsBuilder {
    interface Callback {
        fun onChallengeClick(badge: Badge)
        fun onBadgeClick(badge: Badge)
        fun onMapClick()
        fun onShareClick(badge: Badge)
        fun onActivityClick(activity: Activity)
        fun onExpandChallengeParticipantsClick()
        fun onLinkClick(url: String)
        fun onBadgeCampaignClick(badgeCampaign: BadgeCampaign)
    }

    /**
     * While [isLoading], only the badge's header and the loading row; the challenge button is on
     * when the badge is among [challengeBadgeIds]; the challengers' section follows once loaded,
     * when the badge has challengers.
     */
    fun build(
        resourceRepository: ResourceRepository,
        badge: Badge,
        challengeBadgeIds: List<Long>,
        isLoading: Boolean,
        isParticipantExpanded: Boolean,
        callback: Callback,
    ): List<BadgeDetailItem> {
        // Filtering challengeBadgeIds down to this badge's id leaves a list that is empty or holds
        // only that id. Items that are not BadgeListItem2 are dropped.
        val rows = BadgeItemBuilder.buildBadgeItems(
            resourceRepository,
            badge,
            null,
            null,
            challengeBadgeIds.filter { it == badge.id },
            isLoading,
            false,
            object : BadgeItemBuilder.BadgeItemCallback {
                // The "more", recipients and user taps do nothing on this screen.
                override fun onBadgeMoreClick() = Unit
                override fun onLinkClick(link: String) = callback.onLinkClick(link)
                override fun onBadgeChallengeClick(badge: Badge) = callback.onChallengeClick(badge)
                // Achieving the badge opens its sharing.
                override fun onBadgeAchieve(badge: Badge) = callback.onShareClick(badge)
                override fun onSeeAllLandmarks() = callback.onMapClick()
                override fun onCampaignClick(badgeCampaign: BadgeCampaign) = callback.onBadgeCampaignClick(badgeCampaign)
                override fun onSpecificBadgeClick(badge: Badge) = callback.onBadgeClick(badge)
                override fun onSeeAllRecipients() = Unit
                override fun onChallengersClick() = callback.onExpandChallengeParticipantsClick()
                override fun onUserClick(user: User) = Unit
                override fun onActivityClick(activity: Activity) = callback.onActivityClick(activity)
            },
        ).filterIsInstance<BadgeListItem2>().map { BadgeDetailItem.Row(it) }
        // A null challengersCount counts as zero. For example, null or 0 challengers returns only
        // the rows, while 3 challengers adds the section, which is always last.
        if (isLoading || (badge.challengersCount ?: 0) == 0) return rows
        return rows + BadgeDetailItem.ChallengeParticipants(badge, isParticipantExpanded)
    }
}
