package app.ui.listitem

import android.content.Context
import app.res.ResourceIds
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.BadgeCampaign as BadgeCampaignEntity
import app.format.eligibilityRangeText
import app.format.eligibleFromText
import app.format.eligibleUntilText

/**
 * Each subclass passes one ItemType and a spanCount. spanCount defaults to 3; RequiredBadge is the
 * only item here that passes 1.
 */
sealed class BadgeListItem2(val type: ItemType, val spanCount: Int = 3) {

    /**
     * Badge Acquisition Condition の RecyclerView Item
     *
     * @property badge Badge
     */
    data class BadgeAcquisitionCondition(
        val badge: Badge
    ) : BadgeListItem2(ItemType.BadgeAcquisitionCondition) {
        /**
         * 獲得条件設定の記述を取得する
         */
        fun describeGoals(context: Context): String {
            // ランドマークが無い場合は必要数をそのまま使う
            val totalGoal = badge.badgeLandmarkStatuses?.size.takeIf { it != 0 } ?: badge.goalsRequired
            val achievedGoal = badge.goalsRequired

            // Arguments go in the order totalGoal, achievedGoal, so the placeholders in
            // goalsProgressFormat must follow that order. totalGoal is the landmark count when
            // badgeLandmarkStatuses is non-null and non-empty. A null or empty list falls back to
            // goalsRequired: with 4 landmarks and goalsRequired 2 the arguments are (4, 2), and
            // with no landmarks they are (2, 2).
            return context.getString(ResourceIds.goalsProgressFormat, totalGoal, achievedGoal)
        }

        /**
         * バッジの公開設定の記述を取得する
         */
        fun describeVisibility(context: Context): String {
            // Both branches wrap the label in the same visibilityFormat, so only the inner label
            // changes with publicOnly.
            return if (badge.publicOnly) {
                context.getString(ResourceIds.visibilityFormat, context.getString(ResourceIds.publicOnlyLabel))
            } else {
                context.getString(ResourceIds.visibilityFormat, context.getString(ResourceIds.allVisibilityLabel))
            }
        }

        /**
         * 獲得条件に影響を与える期限を記述する
         */
        fun describeEligiblePeriod(context: Context): String {
            // The branch order matters. hasEligiblePeriod is tested first, so a badge for which it
            // is true always gets the period text, even if one bound is null. Only after that is a
            // lone eligibleUntil or eligibleFrom checked, and eligibleUntil wins when both are
            // non-null. The last branch handles badges where hasEligiblePeriod is false and both
            // bounds are null.
            return if (badge.hasEligiblePeriod) {
                context.getString(ResourceIds.eligiblePeriodFormat, badge.eligibilityRangeText())
            } else if (badge.eligibleUntil != null) {
                // The suffix is appended after the whole formatted string, joined by a single
                // space, rather than passed into eligiblePeriodFormat. It therefore always comes
                // at the very end of the text.
                context.getString(ResourceIds.eligiblePeriodFormat, badge.eligibleUntilText()) + " " + context.getString(ResourceIds.eligibleUntilSuffix)
            } else if (badge.eligibleFrom != null) {
                // This is reached only when hasEligiblePeriod is false and eligibleUntil is null.
                // The suffix is added after the format with one space, as in the eligibleUntil
                // branch.
                context.getString(ResourceIds.eligiblePeriodFormat, badge.eligibleFromText()) + " " + context.getString(ResourceIds.eligibleFromSuffix)
            } else {
                // With no bounds at all, the output still goes through eligiblePeriodFormat. The
                // row keeps the same outer wording and only the inner label differs.
                context.getString(ResourceIds.eligiblePeriodFormat, context.getString(ResourceIds.noEligiblePeriodLabel))
            }
        }
    }

    /**
     * ミニ地図の RecyclerView Item
     *
     * @property badgeLandmarkStatuses ランドマークの達成状況の一覧
     * @property onClick 地図のクリックイベント
     */
    data class MiniMap(
        val badgeLandmarkStatuses: List<*>,
        val onClick: () -> Unit
    ) : BadgeListItem2(ItemType.MiniMap)
    /**
     * 達成率の RecyclerView Item
     *
     * @property badge Badge
     * @property onChallengeClick チャレンジクリックイベント
     * @property onShareClick シェアクリックイベント
     * @property hasChallengeBadge Bool
     */
    data class AchievementRate(
        val badge: Badge,
        val hasChallengeBadge: Boolean,
        val onChallengeClick: (Badge) -> Unit,
        val onShareClick: (Badge) -> Unit
    ) : BadgeListItem2(ItemType.AchievementRate)

    /**
     * Badge の RecyclerView Item
     *
     * @property badge Badge
     * @property onClick クリックイベント
     */
    data class AcquiredBadge(
        val badge: Badge,
        val onClick: (Badge) -> Unit
    ) : BadgeListItem2(ItemType.AcquiredBadge)

    /**
     * バッジ情報 の RecyclerView Item
     *
     * @property badge Badge
     * @property isExpanded 概要 を表示する
     * @property onExpandedClick 概要クリックイベント
     * @property onBadgeDescriptionClick バッジ説明クリックイベント
     */
    data class BadgeInfo(
        val badge: Badge,
        val isExpanded: Boolean,
        val onExpandedClick: () -> Unit,
        val onBadgeDescriptionClick: (String) -> Unit,
    ) : BadgeListItem2(ItemType.BadgeInfo)

    /**
     * 達成されたユーザ数 の RecyclerView Item
     *
     * @property badge Badge
     */
    data class NumberOfBadgeAcquiredPeople(
        val badge: Badge,
    ) : BadgeListItem2(ItemType.NumberOfBadgeAcquiredPeople)

    /**
     * バッジキャンペーン の RecyclerView Item
     *
     * @property badgeCampaign BadgeCampaign
     * @property onClick クリックイベント
     */
    data class BadgeCampaign(
        val badgeCampaign: BadgeCampaignEntity,
        val onClick: (BadgeCampaignEntity) -> Unit
    ) : BadgeListItem2(ItemType.BadgeCampaign)

    /**
     * HEADLINE の RecyclerView Item
     *
     * @property description 説明文
     */
    data class HeadlineDescription(
        val description: String
    ) : BadgeListItem2(ItemType.HeadlineDescription)

    /**
     * タイトル の RecyclerView Item
     *
     * @property titleResId Int
     * @property onClick クリックイベント
     */
    data class UserTitle(
        val titleResId: Int,
        val onClick: () -> Unit
    ) : BadgeListItem2(ItemType.UserTitle)

    /**
     * 必要なバッジ の RecyclerView Item
     *
     * @property badge Badge
     * @property onClick クリックイベント
     */
    data class RequiredBadge(
        val badge: Badge,
        val onClick: (Badge) -> Unit
    ) : BadgeListItem2(ItemType.RequiredBadge, spanCount = 1)

    /**
     * 区切りスペース の RecyclerView Item
     */
    data object DividerSpace : BadgeListItem2(ItemType.DividerSpace)

    /**
     * Space の RecyclerView Item
     *
     * @property height Item の高さ
     */
    data class Space(
        val height: Int
    ) : BadgeListItem2(ItemType.Space)

    /**
     * バッジキャンペーンタイトル の RecyclerView Item
     *
     * @property titleResId Int タイトルの表示リソースId
     */
    data class BadgeCampaignTitle(
        val titleResId: Int
    ) : BadgeListItem2(ItemType.BadgeCampaignTitle)

    /**
     * バッジ獲得条件の RecyclerView Item
     *
     * @property titleResId Int タイトルの表示リソースId
     */
    data class BadgeAcquisitionConditionTitle(
        val titleResId: Int
    ) : BadgeListItem2(ItemType.BadgeAcquisitionConditionTitle)

    /**
     * 必要なバッジ タイトル の RecyclerView Item
     *
     * @property titleResId Int タイトルの表示リソースId
     */
    data class RequiredBadgeTitle(
        val titleResId: Int = ResourceIds.requiredBadgeTitle
    ) : BadgeListItem2(ItemType.RequiredBadgeTitle)

    /**
     * Recent activity の RecyclerView Item
     *
     * @property titleResId Int タイトルの表示リソースId
     */
    data class RecentActivityTitle(
        val titleResId: Int = ResourceIds.recentActivityTitle
    ) : BadgeListItem2(ItemType.RecentActivityTitle)

    /**
     * ミニ地図タイトル の RecyclerView Item
     *
     * @property titleResId Int タイトルの表示リソースId
     */
    data class MiniMapTitle(
        val titleResId: Int = ResourceIds.miniMapTitle
    ) : BadgeListItem2(ItemType.MiniMapTitle)

    /**
     * ローディング の RecyclerView Item
     */
    data object Loading : BadgeListItem2(ItemType.Loading)

    /**
     * Recent activity Carousel の RecyclerView Item
     *
     * @property id ID
     * @property activities List<Activity>
     * @property showUserInfo Bool ユーザ情報を表示する
     * @property showBottomDateText Bool 日付情報を表示する
     * @property logImp imp logger
     * @property logClick click logger
     * @property itemContentDescriptionForUiTesting ui test のためのコンテンツディスクリプション
     * @property onClick クリックリスナ
     */
    data class RecentActivityCarousel(
        override val id: String,
        override val activities: List<jp.co.cymefen.domain.entity.Activity>,
        override val showUserInfo: Boolean,
        override val showBottomDateText: Boolean,
        override val itemContentDescriptionForUiTesting: String,
        override val logImp: ((jp.co.cymefen.domain.entity.Activity) -> Unit)?,
        override val logClick: ((jp.co.cymefen.domain.entity.Activity) -> Unit)?,
        override val onClick: (jp.co.cymefen.domain.entity.Activity) -> Unit
    ) : BadgeListItem2(ItemType.RecentActivityCarousel), ActivityCarouselEntry

    /**
     * ユーザ Carousel の RecyclerView Item
     *
     * @property id ID
     * @property users ユーザ一覧
     * @property logImp imp logger
     * @property logClick click logger
     * @property onClick クリックリスナ
     */
    data class UserCarousel(
        val id: String,
        val users: List<jp.co.cymefen.domain.entity.User>,
        val logImp: ((jp.co.cymefen.domain.entity.User) -> Unit)?,
        val logClick: ((jp.co.cymefen.domain.entity.User) -> Unit)?,
        val onClick: (jp.co.cymefen.domain.entity.User) -> Unit
    ) : BadgeListItem2(ItemType.UserCarousel)

    /**
     * Every subclass of BadgeListItem2 passes exactly one of these entries to the constructor. A
     * new item kind needs its own entry here and a matching subclass.
     */
    enum class ItemType {
        BadgeInfo,
        NumberOfBadgeAcquiredPeople,
        AchievementRate,
        AcquiredBadge,
        DividerSpace,
        Space,
        BadgeCampaignTitle,
        BadgeCampaign,
        BadgeAcquisitionConditionTitle,
        BadgeAcquisitionCondition,
        RequiredBadgeTitle,
        RequiredBadge,
        UserTitle,
        HeadlineDescription,
        UserCarousel,
        RecentActivityTitle,
        RecentActivityCarousel,
        MiniMapTitle,
        MiniMap,
        Loading
    }

    companion object {
    }
}
