package app.badge.ui

import app.res.ResourceIds
import jp.co.cymefen.domain.entity.ReferralIncentive

/**
 * type mirrors the subclass one to one and serves as the row kind.
 */
sealed class FeedItem(val type: FeedItemType) {
    enum class FeedItemType {
        Space,
        DividerSpace,
        Divider,
        Header,
        RefereeCount,
        Incentive,
        IncentiveTitle,
        IncentiveSubtitle,
        NextGrade,
        Badge,
        Banner,
        Error,
    }

    data class Space(val heightDp: Int) : FeedItem(FeedItemType.Space)

    data object DividerSpace : FeedItem(FeedItemType.DividerSpace)

    data class Divider(val horizontalMarginDp: Int) : FeedItem(FeedItemType.Divider)

    data class Header(
        val isCodeInputButtonEnabled: Boolean,
        val isCodeConsumed: Boolean,
        val onClickShareButton: () -> Unit,
        val onClickCodeInputButton: () -> Unit,
    ) : FeedItem(FeedItemType.Header)

    data class RefereeCount(
        val count: Int?,
        val badge: jp.co.cymefen.domain.entity.Badge?,
        val onClickBadge: (jp.co.cymefen.domain.entity.Badge) -> Unit,
    ) : FeedItem(FeedItemType.RefereeCount)

    data class Incentive(
        val incentive: ReferralIncentive,
        val isExpanded: Boolean = false,
        val onClickIncentiveDetail: () -> Unit,
    ) : FeedItem(FeedItemType.Incentive)

    data object IncentiveTitle : FeedItem(FeedItemType.IncentiveTitle)

    data class IncentiveSubtitle(
        val isReferrerOrReferee: Boolean,
    ) : FeedItem(FeedItemType.IncentiveSubtitle)

    /**
     * text holds a resource id, not the text itself.
     */
    data class NextGrade(
        val text: Int = ResourceIds.nextGradeText,
        val horizontalPaddingDp: Int = 16,
    ) : FeedItem(FeedItemType.NextGrade)

    data class Badge(
        val badge: jp.co.cymefen.domain.entity.Badge,
        val onClickBadge: (jp.co.cymefen.domain.entity.Badge) -> Unit,
    ) : FeedItem(FeedItemType.Badge)

    data class Banner(
        val imageResId: Int,
        val onClick: () -> Unit,
    ) : FeedItem(FeedItemType.Banner)

    data class Error(
        val throwable: Throwable,
    ) : FeedItem(FeedItemType.Error)

    /**
     * Tells whether two rows are the same entry, leaving content changes aside. Single-instance
     * rows such as Space, Divider, Header and RefereeCount match any row of the same class,
     * whatever their values.
     */
    fun isSameItemAs(item: FeedItem): Boolean {
        return if (this is Space && item is Space) {
            true
        } else if (this is DividerSpace && item is DividerSpace) {
            true
        } else if (this is Divider && item is Divider) {
            true
        } else if (this is Header && item is Header) {
            true
        } else if (this is RefereeCount && item is RefereeCount) {
            true
        } else if (this is Incentive && item is Incentive) {
            // Incentive rows match on the whole incentive value, so a change in isExpanded alone
            // keeps the same entry.
            this.incentive == item.incentive
        } else if (this is IncentiveTitle && item is IncentiveTitle) {
            true
        } else if (this is IncentiveSubtitle && item is IncentiveSubtitle) {
            this.isReferrerOrReferee == item.isReferrerOrReferee
        } else if (this is Badge && item is Badge) {
            // Badges match on id only, so a badge with changed fields is still the same entry.
            this.badge.id == item.badge.id
        } else {
            // NextGrade, Banner and Error rows never match, even against the same class, and
            // neither do rows of different classes.
            false
        }
    }
}
