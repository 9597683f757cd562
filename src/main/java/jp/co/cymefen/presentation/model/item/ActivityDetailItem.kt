/*
 * Defines the rows of a list that shows one activity's details as a single sealed hierarchy, so a
 * `when` over `ActivityDetailItem` must cover every row kind. Each subtype carries only the data
 * its row needs and passes two values to the base class: the `ViewType` that picks the row layout,
 * and a span size. The span size defaults to 3. `Photo`, `NearbyUser` and `Member` pass 1, so each
 * of them takes a third of the default width. Most rows are data classes, so two lists of items
 * can be compared field by field.
 */
package jp.co.cymefen.presentation.model.item

import androidx.annotation.StringRes
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.ActivitySplitSection
import jp.co.cymefen.domain.entity.Have
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.domain.entity.StoreArticle
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.model.ActivityCourseTime

/**
 * `viewType` and `spanSize` are constructor properties of this base class, not of the subclasses'
 * primary constructors. Generated `equals` and `hashCode` therefore ignore them and compare only
 * each subclass's own fields.
 */
sealed class ActivityDetailItem(val viewType: ViewType, val spanSize: Int = 3) {
    /**
     * Each of the 36 constants is used by exactly one subclass below, and each subclass passes
     * exactly one constant. Adding a row kind means adding both a constant and a subclass.
     */
    enum class ViewType {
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
        STORE_TITLE,
        STORE_ITEM,
        PROGRESS,
        ERROR,
        MODEL_COURSE_TITLE,
        MODEL_COURSE,
        REVIEW_MEMO,
        SPACE,
    }

    data class UserName(
        val user: User?,
    ) : ActivityDetailItem(ViewType.USER_NAME)

    /**
     * A data object has no fields and a single instance, so it always equals itself and gets a
     * readable `toString`.
     */
    data object RegularizationText : ActivityDetailItem(ViewType.REGULARIZATION_TEXT)

    data object ProhibitedAreaWarning : ActivityDetailItem(ViewType.PROHIBITED_AREA_WARNING)

    data class ActivityDataTitle(
        @StringRes val titleResId: Int,
    ) : ActivityDetailItem(ViewType.ACTIVITY_DATA_TITLE)

    data class CourseSummary(
        val duration: Int,
        val distance: Double,
        val cumulativeUp: Int,
        val cumulativeDown: Int,
    ) : ActivityDetailItem(ViewType.COURSE_SUMMARY)

    data class CourseInfo(
        val activity: Activity,
        val isPremium: Boolean,
        val isMe: Boolean,
    ) : ActivityDetailItem(ViewType.COURSE_INFO)

    data class CourseInfoAnnotation(
        val annotationText: String,
    ) : ActivityDetailItem(ViewType.COURSE_INFO_ANNOTATION)

    /**
     * All three tooltip flags default to false, so callers set only the tooltips they want shown.
     */
    data class ActivityMap(
        val activity: Activity,
        val isMe: Boolean,
        val points: List<Point>,
        val activitySplitSections: List<ActivitySplitSection>,
        val showToolTipTop: Boolean = false,
        val showToolTipBottom: Boolean = false,
        val showToolTipMemoPost: Boolean = false,
    ) : ActivityDetailItem(ViewType.ACTIVITY_MAP)

    data class Chart(
        val activity: Activity,
        val points: List<Point>,
        val splitSections: List<ActivitySplitSection>,
    ) : ActivityDetailItem(ViewType.CHART)

    data class Info(
        val activity: Activity,
    ) : ActivityDetailItem(ViewType.INFO)

    data class LaboGuide(
        val activity: Activity,
    ) : ActivityDetailItem(ViewType.LABO_GUIDE)

    data class CourseTimeTitle(
        @StringRes val titleResId: Int,
    ) : ActivityDetailItem(ViewType.COURSE_TIME_TITLE)

    data class CourseTimeSummary(
        val courseTime: ActivityCourseTime,
    ) : ActivityDetailItem(ViewType.COURSE_TIME_SUMMARY)

    /**
     * `timeZone` is nullable, and `CourseTimeWithRest` below accepts a null time zone the same
     * way.
     */
    data class CourseTime(
        val timeZone: Float?,
        val courseTime: ActivityCourseTime,
    ) : ActivityDetailItem(ViewType.COURSE_TIME)

    data class CourseTimeWithRest(
        val timeZone: Float?,
        val courseTime: ActivityCourseTime,
    ) : ActivityDetailItem(ViewType.COURSE_TIME_WITH_REST)

    data class CourseTimeActiveTime(
        val courseTime: ActivityCourseTime,
    ) : ActivityDetailItem(ViewType.COURSE_TIME_ACTIVE_TIME)

    /**
     * Equality includes the lambda, which compares by reference. Two items built with different
     * lambda instances are unequal even if the lambdas behave the same.
     */
    data class LandmarkSearchButton(
        val onClick: () -> Unit,
    ) : ActivityDetailItem(ViewType.LANDMARK_SEARCH_BUTTON)

    data class DetailTitle(
        val hasImages: Boolean,
        @StringRes val titleResId: Int,
    ) : ActivityDetailItem(ViewType.DETAIL_TITLE)

    data class Description(
        val description: String,
    ) : ActivityDetailItem(ViewType.DESCRIPTION)

    /**
     * `spanSize = 1` lets photos share a row, unlike the full-width default of 3. `position` is
     * carried with the image.
     */
    data class Photo(
        val position: Int,
        val image: Image,
    ) : ActivityDetailItem(ViewType.PHOTO, spanSize = 1)

    data class MovieTitle(
        @StringRes val titleResId: Int,
    ) : ActivityDetailItem(ViewType.MOVIE_TITLE)

    /**
     * The entity type is written with its full package because the name `Movie` inside this class
     * refers to this subclass. `NearbyUser` and `ModelCourse` below do the same for the same
     * reason.
     */
    data class Movie(
        val position: Int,
        val movie: jp.co.cymefen.domain.entity.Movie,
    ) : ActivityDetailItem(ViewType.MOVIE)

    data class GearTitle(
        @StringRes val titleResId: Int,
    ) : ActivityDetailItem(ViewType.GEAR_TITLE)

    data class Gear(
        val isLast: Boolean,
        val have: Have,
    ) : ActivityDetailItem(ViewType.GEAR)

    data class NearbyUserTitle(
        val count: Int,
        @StringRes val titleResId: Int,
    ) : ActivityDetailItem(ViewType.NEARBY_USER_TITLE)

    data class NearbyUser(
        val position: Int,
        val nearbyUser: jp.co.cymefen.domain.entity.ble.NearbyUser,
    ) : ActivityDetailItem(ViewType.NEARBY_USER, spanSize = 1)

    data class MemberTitle(
        val count: Int,
        @StringRes val titleResId: Int,
    ) : ActivityDetailItem(ViewType.MEMBER_TITLE)

    data class Member(
        val position: Int,
        val user: User,
    ) : ActivityDetailItem(ViewType.MEMBER, spanSize = 1)

    data object StoreTitle : ActivityDetailItem(ViewType.STORE_TITLE)

    data class StoreItem(
        val storeArticle: StoreArticle,
    ) : ActivityDetailItem(ViewType.STORE_ITEM)

    data object Progress : ActivityDetailItem(ViewType.PROGRESS)

    /**
     * Equality delegates to the `Throwable`, which does not override `equals`. Two errors are
     * equal only when they hold the same exception instance.
     */
    data class Error(
        val throwable: Throwable,
    ) : ActivityDetailItem(ViewType.ERROR)

    data object ModelCourseTitle : ActivityDetailItem(ViewType.MODEL_COURSE_TITLE)

    data class ModelCourse(
        val modelCourse: jp.co.cymefen.domain.entity.ModelCourse,
    ) : ActivityDetailItem(ViewType.MODEL_COURSE)

    data class ReviewMemo(
        val activityId: Long,
    ) : ActivityDetailItem(ViewType.REVIEW_MEMO)

    /**
     * The height is held as a plain `Int` named in dp; this class does no conversion to pixels.
     */
    data class Space(
        val heightDp: Int,
    ) : ActivityDetailItem(ViewType.SPACE)
}
