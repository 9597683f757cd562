/*
 * Assembles the referral screen as FeedItem rows from the loading state, incentives and badges,
 * routing every click to one ReferralCallback. The order is a header, opened incentives grouped by
 * role, the referee count with the latest achieved badge, the unachieved badges, then a banner. An
 * error replaces all of this, and an empty badge list ends the list right after the incentives.
 */
package app.badge.ui

import app.res.DrawableIds
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.ReferralIncentive
import jp.co.cymefen.domain.entity.response.IncentivesResponse

object ReferralItemBuilder {

    interface ReferralCallback {
        fun onClickCodeInputButton()
        fun onClickShareButton()
        fun onUrlClick(url: String)
        fun onIncentiveClick(incentive: ReferralIncentive)
        fun onClickBadge(badge: Badge)
    }

    fun buildItems(
        isLoading: Boolean = true,
        isCodeConsumed: Boolean = false,
        response: IncentivesResponse? = null,
        count: Int? = null,
        badges: List<Badge> = listOf(),
        error: Throwable? = null,
        callback: ReferralCallback,
    ): List<FeedItem> {
        val items = mutableListOf<FeedItem>()

        // An error yields a list holding only the error row, with no header.
        if (error != null) {
            items.add(FeedItem.ErrorItem(error))
            return items
        }

        // Code input is enabled only while not loading and the code is not yet consumed.
        items.add(
            FeedItem.HeaderItem(
                isCodeInputButtonEnabled = !isCodeConsumed && !isLoading,
                isCodeConsumed = isCodeConsumed,
                onClickShareButton = { callback.onClickShareButton() },
                onClickCodeInputButton = { callback.onClickCodeInputButton() },
            ),
        )

        // The title checks the unfiltered lists, so it still appears when every incentive is
        // unopened and no subtitle follows.
        if (response?.referrerIncentives?.isNotEmpty() == true || response?.refereeIncentives?.isNotEmpty() == true) {
            items.add(FeedItem.IncentiveTitleItem)

            // Only opened incentives are listed, referrer incentives before referee incentives.
            val referrerIncentives = response?.referrerIncentives.orEmpty().filter { it.isOpened }
            if (referrerIncentives.isNotEmpty()) {
                items.add(FeedItem.IncentiveSubtitleItem(isReferrerOrReferee = true))
                items.addAll(referrerIncentives.toIncentiveItems(callback))
            }

            val refereeIncentives = response?.refereeIncentives.orEmpty().filter { it.isOpened }
            if (refereeIncentives.isNotEmpty()) {
                if (referrerIncentives.isNotEmpty()) {
                    // The 24-high gap appears only when both groups are shown.
                    items.add(FeedItem.SpaceItem(heightDp = 24))
                }
                items.add(FeedItem.IncentiveSubtitleItem(isReferrerOrReferee = false))
                items.addAll(refereeIncentives.toIncentiveItems(callback))
            }
        }

        // Without badges, the count, badge and banner rows are all omitted.
        if (badges.isEmpty()) {
            return items
        }
        items.add(FeedItem.DividerSpaceItem)
        // The shown badge is the last achieved one in list order, or null when none is achieved.
        items.add(
            FeedItem.RefereeCountItem(
                count = count,
                badge = badges.lastOrNull { it.isAchieved },
                onClickBadge = { badge -> callback.onClickBadge(badge) },
            ),
        )

        val unachievedBadges = badges.filter { !it.isAchieved }
        if (unachievedBadges.isNotEmpty()) {
            items.add(FeedItem.SpaceItem(heightDp = 16))
            items.add(FeedItem.NextGradeItem())
            unachievedBadges.forEachIndexed { index, badge ->
                items.add(
                    FeedItem.BadgeItem(
                        badge = badge,
                        onClickBadge = { badge -> callback.onClickBadge(badge) },
                    ),
                )
                // A divider goes between badges but not after the last, so three unachieved badges
                // get two dividers.
                if (index != unachievedBadges.size - 1) {
                    items.add(FeedItem.DividerItem(horizontalMarginDp = 16))
                }
            }
        }
        items.add(FeedItem.DividerSpaceItem)
        items.add(
            FeedItem.BannerItem(
                imageResId = DrawableIds.referralBanner,
                onClick = {
                    callback.onUrlClick("https://short.example/59707")
                },
            ),
        )
        return items
    }

    /**
     * Maps each incentive to one row whose detail click goes to onIncentiveClick.
     */
    private fun List<ReferralIncentive>.toIncentiveItems(callback: ReferralCallback): List<FeedItem> =
        map {
            FeedItem.IncentiveItem(
                incentive = it,
                onClickIncentiveDetail = {
                    callback.onIncentiveClick(it)
                },
            )
        }
}
