/*
 * Sealed list-item model for an activity detail screen laid out on a grid three spans wide: each
 * subclass pairs one ItemType tag with the data its row shows, plus how many spans it covers. Code
 * that builds the list picks subclasses in the order the sections should appear, and renderers can
 * branch on type or on the subclass itself. columnSpan defaults to 3, so a full-width row needs no
 * argument; only Photo, NearbyUser2 and Member pass 1, so three of them fit on one row.
 */
package app.ui.listitem

import app.res.DrawableIds
import app.res.ResourceIds
import braze.CardHelper
import com.braze.models.cards.Card
import java.util.UUID
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Have
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.model.ActivityCourseTime

/**
 * アクティビティ表示用のリストアイテム
 *
 * @property type アイテムのタイプ
 * @property columnSpan グリッドでの列スパン数（1列幅=1スパン、3列幅=3スパン）
 */
sealed class ActivityDisplayItem(
    val type: ItemType,
    val columnSpan: Int = 3,
) {
    /**
     * Each subclass below passes a different entry, so the tag alone tells which subclass an item
     * is; adding a subclass means adding an entry here as well.
     */
    enum class ItemType {
        USER_NAME,
        REGULARIZATION_TEXT,
        PROHIBITED_AREA_WARNING,
        ACTIVITY_DATA_TITLE,
        COURSE_SUMMARY,
        COURSE_INFO,
        COURSE_INFO_ANNOTATION,
        ACTIVITY_MAP,
        CHART,
        INFO,
        LABO_GUIDE,
        BRAZE_BANNER,
        COURSE_TIME_TITLE,
        COURSE_TIME_SUMMARY,
        COURSE_TIME,
        COURSE_TIME_WITH_REST,
        COURSE_TIME_ACTIVE_TIME,
        LANDMARK_SEARCH_BUTTON,
        DETAIL_TITLE,
        DESCRIPTION,
        PHOTO,
        MOVIE_TITLE,
        MOVIE,
        GEAR_TITLE,
        GEAR,
        NEARBY_USER_TITLE,
        NEARBY_USER,
        MEMBER_TITLE,
        MEMBER,
        STORE_RECOMMEND_PRODUCT_TITLE,
        STORE_RECOMMEND_PRODUCT_CAROUSEL,
        STORE_LATEST_ARTICLE_TITLE,
        STORE_LATEST_ARTICLE_CAROUSEL,
        STORE_PRODUCT_BANNER,
        PROGRESS,
        ERROR,
        MODEL_COURSE_TITLE,
        MODEL_COURSE,
        REVIEW_MEMO,
        SPACE,
        TAG_CAUTION,
    }

    // Progress & Error states
    data object Progress : ActivityDisplayItem(ItemType.PROGRESS)

    /**
     * Equality goes through the throwable's own equals, so two Error items holding separate
     * exception instances normally compare unequal.
     */
    data class Error(val throwable: Throwable) : ActivityDisplayItem(ItemType.ERROR)

    // User Info
    data class UserName(val user: User?) : ActivityDisplayItem(ItemType.USER_NAME)

    // Regularization Text
    data object RegularizationText : ActivityDisplayItem(ItemType.REGULARIZATION_TEXT)

    // Prohibited Area Warning
    data object ProhibitedAreaWarning : ActivityDisplayItem(ItemType.PROHIBITED_AREA_WARNING)

    // Data Section
    data class ActivityDataTitle(val titleResId: Int) :
        ActivityDisplayItem(ItemType.ACTIVITY_DATA_TITLE)

    /**
     * All four values are carried raw; no formatting or unit conversion happens here.
     */
    data class CourseSummary(
        val duration: Int,
        val distance: Double,
        val cumulativeUp: Int,
        val cumulativeDown: Int,
    ) : ActivityDisplayItem(ItemType.COURSE_SUMMARY)

    data class CourseInfo(
        val activity: Activity,
        val isPremium: Boolean,
        val isMe: Boolean,
    ) : ActivityDisplayItem(ItemType.COURSE_INFO)

    /**
     * The text arrives already built, so this item does no resource lookup of its own.
     */
    data class CourseInfoAnnotation(val annotationText: String) :
        ActivityDisplayItem(ItemType.COURSE_INFO_ANNOTATION)

    /**
     * The two tooltip flags and the memo-post flag are stored as given; this class does not check
     * whether more than one of them is true at once.
     */
    data class ActivityMap(
        val activity: Activity,
        val isMe: Boolean,
        val points: List<Any>,
        val activitySplitSections: List<Any>,
        val showToolTipTop: Boolean,
        val showToolTipBottom: Boolean,
        val showToolTipMemoPost: Boolean,
    ) : ActivityDisplayItem(ItemType.ACTIVITY_MAP)

    /**
     * Points and split sections are typed as Any, so a renderer must cast them to whatever the
     * list builder put in.
     */
    data class Chart2(
        val activity: Activity,
        val points: List<Any>,
        val splitSections: List<Any>,
    ) : ActivityDisplayItem(ItemType.CHART)

    data class Info(val activity: Activity) :
        ActivityDisplayItem(ItemType.INFO)

    data class LaboGuide(val activity: Activity) :
        ActivityDisplayItem(ItemType.LABO_GUIDE)

    // Braze Banner - 3列幅で表示
    data class BrazeBanner2(
        private val card: Card,
        private val onItemClick: (Any) -> Unit,
    ) : ActivityDisplayItem(ItemType.BRAZE_BANNER, columnSpan = 3) {
        // Read fresh from the card on each access rather than stored, so it always reflects the
        // current card.
        val title: String get() = CardHelper.getTitle(card)
        fun logImpression() = card.logImpression()
        // The click is logged on the card before the callback runs, so it is recorded even if the
        // callback navigates away or throws.
        fun onClick() {
            card.logClick()
            onItemClick(CardHelper.getClickTarget(card))
        }
    }

    // Course Time Section
    data class CourseTimeTitle(val titleResId: Int) :
        ActivityDisplayItem(ItemType.COURSE_TIME_TITLE)

    /**
     * Unlike CourseTime, this item has no time zone, so it carries only the course time itself.
     */
    data class CourseTimeSummary(val courseTime: ActivityCourseTime) :
        ActivityDisplayItem(ItemType.COURSE_TIME_SUMMARY)

    data class CourseTime(
        val timeZone: Float?,
        val courseTime: ActivityCourseTime,
    ) : ActivityDisplayItem(ItemType.COURSE_TIME)

    /**
     * Same fields as CourseTime; only the type tag differs, which lets a different row layout be
     * chosen for the rest-inclusive view.
     */
    data class CourseTimeWithRest(
        val timeZone: Float?,
        val courseTime: ActivityCourseTime,
    ) : ActivityDisplayItem(ItemType.COURSE_TIME_WITH_REST)

    data class CourseTimeActiveTime(val courseTime: ActivityCourseTime) :
        ActivityDisplayItem(ItemType.COURSE_TIME_ACTIVE_TIME)

    /**
     * Data-class equality on a lambda compares references, so an item rebuilt with a new lambda
     * never equals the old one.
     */
    data class LandmarkSearchButton(val onClick: () -> Unit) :
        ActivityDisplayItem(ItemType.LANDMARK_SEARCH_BUTTON)

    // Detail Section
    data class DetailTitle(
        val hasImages: Boolean,
        val titleResId: Int,
    ) : ActivityDisplayItem(ItemType.DETAIL_TITLE)

    data class Description(val description: String) :
        ActivityDisplayItem(ItemType.DESCRIPTION)

    /**
     * Spans one column, so with the grid at three spans a run of photos fills three per row.
     */
    data class Photo(val position: Int, val image: Image) :
        ActivityDisplayItem(ItemType.PHOTO, columnSpan = 1) // 1列表示

    data class ModelCourse2(val modelCourse: jp.co.cymefen.domain.entity.ModelCourse) :
        ActivityDisplayItem(ItemType.MODEL_COURSE, columnSpan = 3) // 3列幅で表示

    data class TagCaution2(val tagCaution: jp.co.cymefen.domain.entity.TagCaution) :
        ActivityDisplayItem(ItemType.TAG_CAUTION, columnSpan = 3) // 3列幅で表示

    // Movie Section
    data class MovieTitle(val titleResId: Int) :
        ActivityDisplayItem(ItemType.MOVIE_TITLE)

    data class Movie2(val position: Int, val movie: jp.co.cymefen.domain.entity.Movie) :
        ActivityDisplayItem(ItemType.MOVIE)

    // Gear Section
    data class GearTitle(val titleResId: Int) :
        ActivityDisplayItem(ItemType.GEAR_TITLE)

    /**
     * isLast is supplied by the list builder, which lets the renderer treat the final gear row
     * differently.
     */
    data class Gear2(val isLast: Boolean, val have: Have) :
        ActivityDisplayItem(ItemType.GEAR)

    // Nearby User Section
    data class NearbyUserTitle(val count: Int) :
        ActivityDisplayItem(ItemType.NEARBY_USER_TITLE) {
        // Declared in the body, so it is left out of equals, hashCode and copy; two titles with
        // the same count compare equal.
        val titleResId: Int = ResourceIds.nearby_user_title
    }

    data class NearbyUser2(val position: Int, val nearbyUser: jp.co.cymefen.domain.entity.ble.NearbyUser) :
        ActivityDisplayItem(ItemType.NEARBY_USER, columnSpan = 1) // 1列表示

    // Member Section
    data class MemberTitle(val count: Int) :
        ActivityDisplayItem(ItemType.MEMBER_TITLE) {
        /**
         * Body property: outside data-class equality, so only count decides whether two
         * MemberTitle items are equal.
         */
        val titleResId: Int = ResourceIds.member_title
    }

    data class Member(val position: Int, val user: User) :
        ActivityDisplayItem(ItemType.MEMBER, columnSpan = 1) // 1列表示

    // Store Section - 3列幅
    data class StoreProductBanner(
        val activityId: Long,
        private val imageRes: Int = DrawableIds.store_product_banner,
        private val url: String = "https://store.example/",
    ) : ActivityDisplayItem(ItemType.STORE_PRODUCT_BANNER, columnSpan = 3)

    /**
     * The default resource means callers usually construct this with no arguments.
     */
    data class StoreRecommendProductTitle(val titleResId: Int = ResourceIds.store_recommend_product_title) :
        ActivityDisplayItem(ItemType.STORE_RECOMMEND_PRODUCT_TITLE)

    /**
     * The id default is a new random UUID per construction, so two carousels built from the same
     * products are still unequal unless the same id is passed in.
     */
    data class StoreRecommendProductCarousel(
        val id: String = UUID.randomUUID().toString(),
        val storeProducts: List<Any>,
    ) : ActivityDisplayItem(ItemType.STORE_RECOMMEND_PRODUCT_CAROUSEL)

    /**
     * titleResId comes first with a default, so callers must name activityId to omit it.
     */
    data class StoreLatestArticleTitle(
        val titleResId: Int = ResourceIds.store_latest_article_title,
        val activityId: Long,
    ) : ActivityDisplayItem(ItemType.STORE_LATEST_ARTICLE_TITLE)

    /**
     * As with the product carousel, a fresh random id per instance makes every newly built
     * carousel distinct unless the id is passed in.
     */
    data class StoreLatestArticleCarousel(
        val id: String = UUID.randomUUID().toString(),
        val storeArticles: List<Any>,
    ) : ActivityDisplayItem(ItemType.STORE_LATEST_ARTICLE_CAROUSEL)

    // Model Course Section
    data object ModelCourseTitle : ActivityDisplayItem(ItemType.MODEL_COURSE_TITLE)

    // Review Memo - 3列幅
    data class ReviewMemo(val activityId: Long) :
        ActivityDisplayItem(ItemType.REVIEW_MEMO, columnSpan = 3)

    // Space - 3列幅
    data class Space2(val heightDp: Int) :
        ActivityDisplayItem(ItemType.SPACE, columnSpan = 3)
}
