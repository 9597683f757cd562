/*
 * Describes every row of the badge and referral screen's list as a subtype of one sealed class.
 * Each subtype passes its own FeedItemType constant to the base constructor, so code can branch on
 * type without type checks. Rows hold display values such as dp sizes and resource ids, along with
 * click lambdas to run. Data class equality compares every content field and compares those
 * lambdas by reference, so isSameItemAs supplies a looser identity test that ignores most content.
 */
package app.badge.ui

import app.res.ResourceIds
import jp.co.cymefen.domain.entity.ReferralIncentive

sealed class FeedItem(val type: FeedItemType) {
    /**
     * There are twelve constants for twelve subclasses, one each; a new row class needs its own
     * constant here.
     */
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

    data class SpaceItem(val heightDp: Int) : FeedItem(FeedItemType.Space)

    data object DividerSpaceItem : FeedItem(FeedItemType.DividerSpace)

    data class DividerItem(val horizontalMarginDp: Int) : FeedItem(FeedItemType.Divider)

    data class HeaderItem(
        val isCodeInputButtonEnabled: Boolean,
        val isCodeConsumed: Boolean,
        val onClickShareButton: () -> Unit,
        val onClickCodeInputButton: () -> Unit,
    ) : FeedItem(FeedItemType.Header)

    data class RefereeCountItem(
        val count: Int?,
        val badge: jp.co.cymefen.domain.entity.Badge?,
        val onClickBadge: (jp.co.cymefen.domain.entity.Badge) -> Unit,
    ) : FeedItem(FeedItemType.RefereeCount)

    /**
     * isExpanded is left out of isSameItemAs, so toggling it changes the row's content but keeps
     * its identity.
     */
    data class IncentiveItem(
        val incentive: ReferralIncentive,
        val isExpanded: Boolean = false,
        val onClickIncentiveDetail: () -> Unit,
    ) : FeedItem(FeedItemType.Incentive)

    data object IncentiveTitleItem : FeedItem(FeedItemType.IncentiveTitle)

    data class IncentiveSubtitleItem(
        val isReferrerOrReferee: Boolean,
    ) : FeedItem(FeedItemType.IncentiveSubtitle)

    /**
     * text holds a resource id, not a string, and defaults to ResourceIds.nextGradeText.
     */
    data class NextGradeItem(
        val text: Int = ResourceIds.nextGradeText,
        val horizontalPaddingDp: Int = 16,
    ) : FeedItem(FeedItemType.NextGrade)

    data class BadgeItem(
        val badge: jp.co.cymefen.domain.entity.Badge,
        val onClickBadge: (jp.co.cymefen.domain.entity.Badge) -> Unit,
    ) : FeedItem(FeedItemType.Badge)

    data class BannerItem(
        val imageResId: Int,
        val onClick: () -> Unit,
    ) : FeedItem(FeedItemType.Banner)

    data class ErrorItem(
        val throwable: Throwable,
    ) : FeedItem(FeedItemType.Error)

    /**
     * Tells whether two rows are the same entry, leaving content changes aside. Single-instance
     * rows such as SpaceItem, DividerItem, HeaderItem and RefereeCountItem match any row of the same class,
     * whatever their values.
     */
    fun isSameItemAs(item: FeedItem): Boolean {
        return if (this is SpaceItem && item is SpaceItem) {
            true
        } else if (this is DividerSpaceItem && item is DividerSpaceItem) {
            true
        } else if (this is DividerItem && item is DividerItem) {
            true
        } else if (this is HeaderItem && item is HeaderItem) {
            true
        } else if (this is RefereeCountItem && item is RefereeCountItem) {
            true
        } else if (this is IncentiveItem && item is IncentiveItem) {
            // Incentive rows match by equality of the whole incentive, so any change to it counts
            // as a new row, while an isExpanded change does not.
            this.incentive == item.incentive
        } else if (this is IncentiveTitleItem && item is IncentiveTitleItem) {
            true
        } else if (this is IncentiveSubtitleItem && item is IncentiveSubtitleItem) {
            this.isReferrerOrReferee == item.isReferrerOrReferee
        } else if (this is BadgeItem && item is BadgeItem) {
            // Badge rows match by id alone, so a badge whose other fields change is still the same
            // row.
            this.badge.id == item.badge.id
        } else {
            // NextGradeItem, BannerItem and ErrorItem rows never match, even against the same class, and
            // neither do rows of different classes.
            false
        }
    }
}
