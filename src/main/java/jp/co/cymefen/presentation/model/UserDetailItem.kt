/*
 * Models each row of a user detail list as a sealed hierarchy in which every subclass carries the
 * data and click callbacks its row needs, plus a ViewType tag that selects its layout. Rows span 2
 * by default, while activity, journal and memo cells, their placeholders and the supporter banner
 * default to 1. Title rows share HeadlineTitleItem and empty-state rows share EmptyItem, so each
 * group can be handled through one interface. Because these are data classes, equality includes
 * the lambda fields, and lambdas compare by reference.
 */
package jp.co.cymefen.presentation.model

import androidx.annotation.StringRes
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.PointAccount
import jp.co.cymefen.domain.entity.PointExpire
import jp.co.cymefen.domain.entity.StatisticTotal
import jp.co.cymefen.domain.entity.User

sealed class UserDetailItem(val viewType: ViewType) {
    /**
     * Base span for header, title, empty, badge, progress, error and guest rows; grid-cell
     * subclasses override it with a constructor parameter defaulting to 1, which callers may still
     * change per item.
     */
    open val spanSize: Int = 2
    /**
     * Each of the 21 entries is passed by exactly one subclass, so viewType alone identifies which
     * subclass an item is.
     */
    enum class ViewType {
        ProfileHeader,
        ActivityTitle,
        ActivityEmpty,
        ActivityPlaceholder,
        Activity,
        JournalTitle,
        JournalEmpty,
        JournalPlaceholder,
        Journal,
        BadgeTitle,
        BadgeEmpty,
        BadgeLayout,
        BannerSupporter,
        Progress,
        Error,
        Guest,
        OtherActivityEmpty,
        ClearFix,
        MemoTitle,
        Memo,
        MemoPlaceholder,
    }

    /**
     * The read-more expanded flag is an immutable val, so showing the other state means building a
     * new item, for example with copy.
     */
    data class ProfileHeader(
        val user: User,
        val isMine: Boolean,
        val statisticTotal: StatisticTotal? = null,
        val pointAccount: PointAccount? = null,
        val pointExpire: PointExpire? = null,
        val isReadMoreExpanded: Boolean = false,
        val onReadMoreClick: () -> Unit,
    ) : UserDetailItem(viewType = ViewType.ProfileHeader)

    /**
     * Title rows fill these members differently: Activity and Journal titles take the count and
     * see-more text as inputs, MemoTitle derives both, and BadgeTitle always reports a null count.
     */
    interface HeadlineTitleItem {
        val titleResId: Int
        val itemCount: Int?
        val seeMoreResId: Int?
        val onTitleClick: (() -> Unit)?
    }

    data class ActivityTitle(
        override val itemCount: Int?,
        @StringRes override val seeMoreResId: Int?,
        override val onTitleClick: (() -> Unit)?,
    ) : UserDetailItem(viewType = ViewType.ActivityTitle), HeadlineTitleItem {
        /**
         * Declared in the class body rather than the constructor, so it is left out of equals,
         * hashCode and copy.
         */
        override val titleResId: Int = R.string.activity
    }

    data class ActivityPlaceholder(
        val gridParams: GridParams,
        override val spanSize: Int = 1,
    ) : UserDetailItem(viewType = ViewType.ActivityPlaceholder)

    /**
     * Empty-state rows pair a caption with help text and a tap callback; each implementor fixes
     * both string resources in its body.
     */
    interface EmptyItem {
        val gridParams: GridParams

        val captionTextResId: Int
        val helpTextResId: Int
        val onEmptyItemClick: () -> Unit
    }

    data class ActivityEmpty(
        override val gridParams: GridParams,
        override val onEmptyItemClick: () -> Unit,
    ) : UserDetailItem(viewType = ViewType.ActivityEmpty), EmptyItem {
        override val captionTextResId: Int = R.string.activity
        override val helpTextResId: Int = R.string.help_how_to_activity
    }

    /**
     * The entity type is fully qualified because this nested class is itself named Activity, which
     * would otherwise shadow it.
     */
    data class Activity(
        val activity: jp.co.cymefen.domain.entity.Activity,
        val gridParams: GridParams,
        override val spanSize: Int = 1,
        val contentPos: Int,
        val onItemClick: () -> Unit,
    ) : UserDetailItem(viewType = ViewType.Activity)

    data class JournalTitle(
        override val itemCount: Int?,
        @StringRes override val seeMoreResId: Int?,
        override val onTitleClick: (() -> Unit)?,
    ) : UserDetailItem(viewType = ViewType.JournalTitle), HeadlineTitleItem {
        override val titleResId: Int = R.string.journal
    }

    data class JournalPlaceholder(
        val gridParams: GridParams,
        override val spanSize: Int = 1,
    ) : UserDetailItem(viewType = ViewType.JournalPlaceholder)

    data class JournalEmpty(
        override val gridParams: GridParams,
        override val onEmptyItemClick: () -> Unit,
    ) : UserDetailItem(viewType = ViewType.JournalEmpty), EmptyItem {
        override val captionTextResId: Int = R.string.journal
        override val helpTextResId: Int = R.string.help_how_to_journal
    }

    data class Journal(
        val journal: jp.co.cymefen.domain.entity.Journal,
        val gridParams: GridParams,
        val contentPos: Int,
        val onJournalClick: () -> Unit,
        override val spanSize: Int = 1,
    ) : UserDetailItem(viewType = ViewType.Journal)

    data class MemoTitle(
        val memoCount: Int,
        override val onTitleClick: (() -> Unit)?,
    ) : UserDetailItem(viewType = ViewType.MemoTitle), HeadlineTitleItem {
        override val titleResId: Int = R.string.field_memo
        /**
         * The getter returns memoCount, so a memo title never reports a null count; for example,
         * memoCount 3 gives itemCount 3.
         */
        override val itemCount: Int? get() = memoCount
        /**
         * This narrows the interface's Int? to Int, so the see-all text is always supplied for
         * memos.
         */
        override val seeMoreResId: Int = R.string.see_all
    }

    data class Memo(
        val memo: jp.co.cymefen.domain.entity.Memo,
        val gridParams: GridParams,
        val contentPos: Int,
        val onMemoClick: () -> Unit,
        override val spanSize: Int = 1,
    ) : UserDetailItem(viewType = ViewType.Memo)

    data class MemoPlaceholder(
        val gridParams: GridParams,
        override val spanSize: Int = 1,
    ) : UserDetailItem(viewType = ViewType.MemoPlaceholder)

    data class BadgeTitle(
        val hasBadges: Boolean,
        @StringRes override val seeMoreResId: Int?,
        override val onTitleClick: (() -> Unit)?,
    ) : UserDetailItem(viewType = ViewType.BadgeTitle), HeadlineTitleItem {
        override val titleResId: Int = R.string.badge
        /**
         * Always null; whether any badges exist is carried separately by hasBadges.
         */
        override val itemCount: Int? get() = null
    }

    /**
     * Keeps the default span of 2, so the whole badge list sits in one full-width row.
     */
    data class BadgeLayout(
        val isMine: Boolean,
        val badges: List<Badge>,
        val onBadgeClick: ((Badge) -> Unit)?,
    ) : UserDetailItem(viewType = ViewType.BadgeLayout)

    data class BadgeEmpty(
        override val gridParams: GridParams,
        override val onEmptyItemClick: () -> Unit,
    ) : UserDetailItem(viewType = ViewType.BadgeEmpty), EmptyItem {
        override val captionTextResId: Int = R.string.badge
        override val helpTextResId: Int = R.string.help_how_to_badge
    }

    data class BannerSupporter(
        val isPremium: Boolean,
        val gridParams: GridParams,
        val onSupportClick: () -> Unit,
        override val spanSize: Int = 1,
    ) : UserDetailItem(viewType = ViewType.BannerSupporter)

    /**
     * Stateless singletons, so each such row is equal only to itself.
     */
    object Progress : UserDetailItem(viewType = ViewType.Progress)

    object OtherActivityEmpty : UserDetailItem(viewType = ViewType.OtherActivityEmpty)

    object ClearFix : UserDetailItem(viewType = ViewType.ClearFix)

    /**
     * Equality includes the throwable and the retry callback, so a new error or a new lambda
     * yields an item that compares as unequal.
     */
    data class Error(
        val throwable: Throwable,
        val onItemClick: () -> Unit
    ) : UserDetailItem(viewType = ViewType.Error)

    data class Guest(
        val onGuestUpdate: () -> Unit
    ) : UserDetailItem(viewType = ViewType.Guest)
}
