/*
 * Models the rows of a discovery list as a sealed class: each subclass passes a fixed ListItemType
 * to the base constructor, so code that reads type knows which subclass it holds and which view to
 * bind. Items carry both data and click handlers as lambdas, so a row can report taps without
 * referring back to its owner. Because the subclasses are data classes or data objects, equality
 * takes in every constructor field, the callbacks included.
 */
package app.ui.listitem

import com.braze.models.cards.Card
import java.util.UUID
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Journal as JournalEntity
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.response.ModelCourseRecommended

/**
 * Each enum constant below is used by exactly one subclass, so the match between type and subclass
 * is one to one.
 */
sealed class DiscoveryListItem(val type: ListItemType) {
    enum class ListItemType {
        Space, DividerSpace, RecommendedCourseTitle, RecommendedCourseCarousel,
        HeadlineDescription,
        ActivityTitle, ActivityCarousel,
        JournalTitle, Journal,
        BrazeAd,
    }

    /**
     * The handlers that take no argument receive no journal, so whoever builds the item must
     * already have the target journal captured in those lambdas.
     */
    data class JournalItem(
        val journal: JournalEntity,
        val isMine: Boolean,
        val onClick: (JournalEntity) -> Unit,
        val onUserClick: (User) -> Unit,
        val onShareClick: (JournalEntity) -> Unit,
        val onShareUrlClick: (JournalEntity) -> Unit,
        val onEditClick: (JournalEntity) -> Unit,
        val onDomoCountClick: () -> Unit,
        val onCommentClick: () -> Unit,
        val onCommentCountClick: () -> Unit,
        val onUrlClick: (String) -> Unit
    ) : DiscoveryListItem(ListItemType.Journal)

    data object JournalTitleItem : DiscoveryListItem(ListItemType.JournalTitle)

    /**
     * The uuid is drawn anew for each construction unless passed in, so two items built for the
     * same card are unequal.
     */
    data class BrazeAdItem(
        val card: Card,
        val uuid: String = UUID.randomUUID().toString(),
        val onAdClick: (Card) -> Unit,
    ) : DiscoveryListItem(ListItemType.BrazeAd)

    /**
     * The text size defaults to 14 sp unless a caller overrides it.
     */
    data class HeadlineDescriptionItem(
        val description: String,
        val textSizeSp: Int = 14,
    ) : DiscoveryListItem(ListItemType.HeadlineDescription)

    data class ActivityTitleItem(
        val onClick: () -> Unit
    ) : DiscoveryListItem(ListItemType.ActivityTitle)

    /**
     * Every field overrides a member of ActivityCarouselEntry, so this item can be handed to code
     * that only knows that interface.
     */
    data class ActivityCarouselItem(
        override val id: String,
        override val activities: List<Activity>,
        override val showUserInfo: Boolean,
        override val showBottomDateText: Boolean,
        override val itemContentDescriptionForUiTesting: String,
        override val logImp: ((Activity) -> Unit)?,
        override val logClick: ((Activity) -> Unit)?,
        override val onClick: (Activity) -> Unit,
    ) : DiscoveryListItem(ListItemType.ActivityCarousel), ActivityCarouselEntry

    data class SpaceItem(val heightDp: Int) : DiscoveryListItem(ListItemType.Space)
    data object DividerSpaceItem : DiscoveryListItem(ListItemType.DividerSpace)

    data class RecommendedCourseTitleItem(
        val strategy: ModelCourseRecommended.Strategy,
        val onClick: () -> Unit,
    ) : DiscoveryListItem(ListItemType.RecommendedCourseTitle)

    data class RecommendedCourseCarouselItem(
        val id: String,
        val modelCourses: List<ModelCourse>,
        val traceId: String?,
        val onClick: (ModelCourse) -> Unit,
    ) : DiscoveryListItem(ListItemType.RecommendedCourseCarousel)
}
