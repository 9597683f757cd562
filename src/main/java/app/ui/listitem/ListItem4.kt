package app.ui.listitem

import com.braze.models.cards.Card
import java.util.UUID
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Journal as JournalEntity
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.response.ModelCourseRecommended

/**
 * Each subclass fixes its own type tag, so code can branch on type without checking the subclass.
 */
sealed class ListItem4(val type: ListItemType) {
    enum class ListItemType {
        Space, DividerSpace, RecommendedCourseTitle, RecommendedCourseCarousel,
        HeadlineDescription,
        ActivityTitle, ActivityCarousel,
        JournalTitle, Journal,
        BrazeAd,
    }

    /**
     * Equality includes the callback lambdas, so two items with equal data but newly created
     * lambdas compare unequal.
     */
    data class Journal(
        val journal: JournalEntity,
        val isMine: Boolean,
        val onClick: (JournalEntity) -> Unit,
        val onUserClick: (User) -> Unit,
        val onShareClick: (JournalEntity) -> Unit,
        val onShareUrlClick: (String) -> Unit,
        val onEditClick: (JournalEntity) -> Unit,
        val onDomoCountClick: () -> Unit,
        val onCommentClick: () -> Unit,
        val onCommentCountClick: () -> Unit,
        val onUrlClick: (String) -> Unit
    ) : ListItem4(ListItemType.Journal)

    data object JournalTitle : ListItem4(ListItemType.JournalTitle)

    data class BrazeAd(
        val card: Card,
        val uuid: String = UUID.randomUUID().toString(),
        val onAdClick: (Card) -> Unit,
    ) : ListItem4(ListItemType.BrazeAd)

    data class HeadlineDescription(
        val description: String,
        val textSizeSp: Int = 14,
    ) : ListItem4(ListItemType.HeadlineDescription)

    data class ActivityTitle(
        val onClick: () -> Unit
    ) : ListItem4(ListItemType.ActivityTitle)

    /**
     * Properties are declared by ActivityCarouselEntry, so this item can be handled wherever that
     * interface is expected.
     */
    data class ActivityCarousel(
        override val id: String,
        override val activities: List<Activity>,
        override val showUserInfo: Boolean,
        override val showBottomDateText: Boolean,
        override val itemContentDescriptionForUiTesting: String,
        override val logImp: ((Int) -> Unit)?,
        override val logClick: ((Int) -> Unit)?,
        override val onClick: (Activity) -> Unit,
    ) : ListItem4(ListItemType.ActivityCarousel), ActivityCarouselEntry

    /**
     * Height is in dp, as the name says; zero gives an empty gap.
     */
    data class Space(val heightDp: Int) : ListItem4(ListItemType.Space)
    data object DividerSpace : ListItem4(ListItemType.DividerSpace)

    data class RecommendedCourseTitle(
        val strategy: ModelCourseRecommended.Strategy,
        val onClick: () -> Unit,
    ) : ListItem4(ListItemType.RecommendedCourseTitle)

    data class RecommendedCourseCarousel(
        val id: String,
        val modelCourses: List<ModelCourse>,
        val traceId: String?,
        val onClick: (ModelCourse) -> Unit,
    ) : ListItem4(ListItemType.RecommendedCourseCarousel)
}
