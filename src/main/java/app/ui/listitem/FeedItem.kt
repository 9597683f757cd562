/*
 * Models each row of a feed list as a closed set of item classes, each fixing its ItemType through
 * the base constructor so a renderer can branch on type alone. Rows carry their domain data
 * together with click callbacks, so user actions flow back to whoever built the list.
 */
package app.ui.listitem

import androidx.annotation.StringRes
import com.braze.models.cards.Card
import java.util.UUID
import jp.co.cymefen.domain.entity.BrazePersonalSection

sealed class FeedItem(val type: ItemType) {
    /**
     * Lets callers read the feed id of journal and activity rows without checking which of the two
     * subclasses they hold.
     */
    interface HasFeedId {
        val feedId: Long
    }

    /**
     * Each value is passed by exactly one subclass below.
     */
    enum class ItemType {
        PersonalSection,
        Activity,
        Journal,
        BrazeAd,
        User,
        Title,
        Divider,
        Space,
    }

    /**
     * The uuid default is regenerated on every construction, so two items wrapping the same card
     * compare unequal unless the same uuid is passed in.
     */
    data class BrazeAdItem(
        val card: Card,
        val uuid: String = UUID.randomUUID().toString(),
        val onAdClick: (Card) -> Unit,
    ): FeedItem(ItemType.BrazeAd)

    data class PersonalSectionItem(
        val brazePersonalSection: BrazePersonalSection,
        val onClick: () -> Unit,
        val onCloseClick: () -> Unit,
    ) : FeedItem(ItemType.PersonalSection)

    /**
     * Data class equality includes the callback lambdas, which compare by reference, so rebuilding
     * an item with new lambdas makes it unequal.
     */
    data class JournalItem(
        override val feedId: Long,
        val journal: jp.co.cymefen.domain.entity.Journal,
        val isMine: Boolean,
        val onClick: (jp.co.cymefen.domain.entity.Journal) -> Unit,
        val onUserClick: (jp.co.cymefen.domain.entity.User) -> Unit,
        val onShareClick: (jp.co.cymefen.domain.entity.Journal) -> Unit,
        val onShareUrlClick: (jp.co.cymefen.domain.entity.Journal) -> Unit,
        val onEditClick: (jp.co.cymefen.domain.entity.Journal) -> Unit,
        val onDomoCountClick: () -> Unit,
        val onCommentClick: () -> Unit,
        val onCommentCountClick: () -> Unit,
        val onUrlClick: (String) -> Unit,
    ) : FeedItem(ItemType.Journal), HasFeedId

    data class ActivityItem(
        override val feedId: Long,
        val activity: jp.co.cymefen.domain.entity.Activity,
        val isMine: Boolean,
        val onClick: (jp.co.cymefen.domain.entity.Activity) -> Unit,
        val onUserClick: (jp.co.cymefen.domain.entity.User) -> Unit,
        val onShareClick: (jp.co.cymefen.domain.entity.Activity) -> Unit,
        val onShareUrlClick: (jp.co.cymefen.domain.entity.Activity) -> Unit,
        val onEditClick: (jp.co.cymefen.domain.entity.Activity) -> Unit,
        val onDomoCountClick: () -> Unit,
        val onCommentClick: () -> Unit,
        val onCommentCountClick: () -> Unit,
        val onUrlClick: (String) -> Unit,
    ) : FeedItem(ItemType.Activity), HasFeedId

    data class UserItem(
        val user: jp.co.cymefen.domain.entity.User,
        val onUserClick: (jp.co.cymefen.domain.entity.User) -> Unit,
        val onFollowUserClick: (jp.co.cymefen.domain.entity.User) -> Unit,
    ) : FeedItem(ItemType.User)

    data class TitleItem(@StringRes val titleResId: Int) : FeedItem(ItemType.Title)

    /**
     * A single shared instance, since a divider carries no per-row data.
     */
    data object DividerItem : FeedItem(ItemType.Divider)

    data class SpaceItem(val heightDp: Int) : FeedItem(ItemType.Space)
}
