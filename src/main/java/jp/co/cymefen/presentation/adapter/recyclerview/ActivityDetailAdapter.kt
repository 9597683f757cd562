/*
 * Builds and renders the scrolling detail screen of one recorded activity as an ordered list of
 * typed rows in a RecyclerView. The long update call turns the activity, its points, sections,
 * model course, memos and store articles into ActivityDetailItem rows and hands them to
 * ListAdapter, which diffs them against the rows already shown. onCreateViewHolder picks a holder
 * class from each row's ViewType ordinal, and onBindViewHolder fills that holder and routes its
 * clicks to the Callback. The smaller methods rewrite or drop single rows in currentList and
 * resubmit it, so they only have an effect once a full list has been submitted.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import W5.WindowUtil
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import e6.Tracker
import jp.co.cymefen.R
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.ActivityDailySection
import jp.co.cymefen.domain.entity.ActivitySplitSection
import jp.co.cymefen.domain.entity.Have
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MemoMarker
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Movie
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.domain.entity.StoreArticle
import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.model.ActivityCourseTime
import jp.co.cymefen.presentation.model.GridParams
import jp.co.cymefen.presentation.model.MapToolTipsVisibility
import jp.co.cymefen.presentation.model.PhotoGridParamsCreator
import jp.co.cymefen.presentation.model.item.ActivityDetailItem
import jp.co.cymefen.presentation.view.PopupTextWindow
import jp.co.cymefen.presentation.viewholder.ActivityChartViewHolder
import jp.co.cymefen.presentation.viewholder.ActivityDetailStoreArticleViewHolder
import jp.co.cymefen.presentation.viewholder.ActivityDetailStoreHeadlineViewHolder
import jp.co.cymefen.presentation.viewholder.ActivityInfoViewHolder
import jp.co.cymefen.presentation.viewholder.ActivityLaboGuideViewHolder
import jp.co.cymefen.presentation.viewholder.ActivityMapViewHolder
import jp.co.cymefen.presentation.viewholder.ActivityModelCourseViewHolder
import jp.co.cymefen.presentation.viewholder.ActivityMovieViewHolder
import jp.co.cymefen.presentation.viewholder.ActivityProhibitedAreaWarningViewHolder
import jp.co.cymefen.presentation.viewholder.ActivityRegularizationTextViewHolder
import jp.co.cymefen.presentation.viewholder.ActivityUserNameViewHolder
import jp.co.cymefen.presentation.viewholder.ActivityUserViewHolder
import jp.co.cymefen.presentation.viewholder.CourseInfoAnnotationViewHolder
import jp.co.cymefen.presentation.viewholder.CourseInfoViewHolder
import jp.co.cymefen.presentation.viewholder.CourseSummaryViewHolder
import jp.co.cymefen.presentation.viewholder.CourseTimeActiveTimeViewHolder
import jp.co.cymefen.presentation.viewholder.CourseTimeActivitySummaryViewHolder
import jp.co.cymefen.presentation.viewholder.CourseTimeViewHolder
import jp.co.cymefen.presentation.viewholder.CourseTimeWithRestViewHolder
import jp.co.cymefen.presentation.viewholder.ErrorViewHolder
import jp.co.cymefen.presentation.viewholder.GearViewHolder
import jp.co.cymefen.presentation.viewholder.HeadlineViewHolder
import jp.co.cymefen.presentation.viewholder.ImageTileViewHolder
import jp.co.cymefen.presentation.viewholder.LandmarkSearchButtonViewHolder
import jp.co.cymefen.presentation.viewholder.ProgressViewHolder
import jp.co.cymefen.presentation.viewholder.ReviewMemoViewHolder
import jp.co.cymefen.presentation.viewholder.SpaceViewHolder
import jp.co.cymefen.presentation.viewholder.TextViewHolder

/**
 * The holder type for every row is chosen from the row's ViewType, and each bind branch casts to
 * the class created for that ViewType. Grid spacing for movies and users comes from the column
 * widths computed at construction. isPremium and isMe given here feed only the chart row; the
 * course info and map rows carry their own copies from update.
 */
class ActivityDetailAdapter(
    val context: Context,
    private val fragmentManager: FragmentManager,
    private val isPremium: Boolean,
    private val isMe: Boolean,
    private val preferenceRepo: PreferenceRepository,
    val callback: Callback,
) : ListAdapter<ActivityDetailItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<ActivityDetailItem>() {
        /**
         * update builds at most one CourseInfo and one ActivityMap row, so any two of each kind
         * are treated as the same row. When update(activity) or updateToolTipsVisibility swaps in
         * new data, that row is rebound in place instead of being removed and inserted. Every
         * other row is identified by full equality, so a row whose data changed counts as a new
         * row.
         */
        override fun areItemsTheSame(oldItem: ActivityDetailItem, newItem: ActivityDetailItem): Boolean {
            return if (oldItem is ActivityDetailItem.CourseInfo && newItem is ActivityDetailItem.CourseInfo) {
                true
            } else if (oldItem is ActivityDetailItem.ActivityMap && newItem is ActivityDetailItem.ActivityMap) {
                true
            } else {
                oldItem == newItem
            }
        }

        /**
         * For the CourseInfo and ActivityMap rows matched above, a difference in their data makes
         * this return false, which triggers a rebind of the existing view.
         */
        override fun areContentsTheSame(oldItem: ActivityDetailItem, newItem: ActivityDetailItem): Boolean {
            return oldItem == newItem
        }
    },
) {
    companion object {
        /**
         * Caps member and nearby-user rows at 9, which fills three rows of the three-column grid
         * laid out by UserGridParams. Headlines show a count and a list link only when the real
         * count is above this cap.
         */
        private const val USER_MAX_NUM = 9
        /**
         * Span size that getSpanSize reports when the position is outside the current list.
         */
        const val DEFAULT_SPAN_SIZE = 3
    }

    // getDimension returns pixels as a float, and toInt truncates it, e.g. 2.625 becomes 2.
    private val dp1 = context.resources.getDimension(R.dimen.dp1).toInt()
    private val dp16 = context.resources.getDimension(R.dimen.dp16).toInt()
    private val dp24 = context.resources.getDimension(R.dimen.dp24).toInt()
    private val oneColumnWidth: Int
    private val threeColumnWidth: Int
    // Set on the first bind of a ReviewMemo row, so the show event is logged once per adapter
    // instance even when the row is rebound or the list is rebuilt.
    private var isAlreadySentMemoReviewShowEvent = false
    // Created lazily, so the tracker is only fetched when a ReviewMemo row is actually bound.
    private val tracker by lazy { Tracker.getInstance(context) }
    private val photoGridParamsCreator = PhotoGridParamsCreator(context)

    // Widths are computed once from the display size at construction and are not recomputed later.
    // Example: a 1080 px wide display with dp16 = 42 and dp1 = 3 gives oneColumnWidth = 1080 − 84
    // = 996 and threeColumnWidth = (1080 − 6) / 3 = 358.
    init {
        val screenSize = WindowUtil.getDisplaySize(context)
        oneColumnWidth = screenSize.x - dp16 * 2
        threeColumnWidth = (screenSize.x - dp1 * 2) / 3
    }

    // Rebuilds the whole list in a fixed top-to-bottom order and submits it. There are three early
    // exits: an error, an activity waiting for regularization, and loading. Each of them stops
    // before any section that needs loaded data. isPremium and isMe passed here reach only the
    // CourseInfo and ActivityMap rows.
    @SuppressLint("NotifyDataSetChanged")
    fun update(
        activity: Activity,
        isPremium: Boolean,
        isMe: Boolean,
        mapToolTipsVisibility: MapToolTipsVisibility,
        points: List<Point>,
        sections: List<ActivityDailySection>,
        splitSections: List<ActivitySplitSection>,
        course: ModelCourse?,
        memos: List<MemoMarker>,
        storeArticles: List<StoreArticle>,
        isLoading: Boolean,
        throwable: Throwable?,
    ) {
        // The user name row is always first. retry relies on this, because it keeps only this row.
        val newItems = mutableListOf<ActivityDetailItem>()
        newItems.add(ActivityDetailItem.UserName(activity.user))
        // An error outranks every other state, so the list becomes just name, a 48 dp gap and the
        // error row.
        if (throwable != null) {
            newItems.add(ActivityDetailItem.Space(48))
            newItems.add(ActivityDetailItem.Error(throwable))
            submitList(newItems)
            return
        }
        // While the activity awaits regularization, only the name, a gap and the notice are shown.
        // Loaded points, sections and articles are ignored.
        if (activity.isWaitingRegularization) {
            newItems.add(ActivityDetailItem.Space(44))
            newItems.add(ActivityDetailItem.RegularizationText)
            submitList(newItems)
            return
        }
        // The warning does not end the build; it simply appears above the activity data.
        if (activity.isNoEntryPassedThrough) {
            newItems.add(ActivityDetailItem.Space(32))
            newItems.add(ActivityDetailItem.ProhibitedAreaWarning)
        }

        newItems.add(ActivityDetailItem.ActivityDataTitle(R.string.activity_data_title))
        newItems.add(ActivityDetailItem.Space(16))
        newItems.add(ActivityDetailItem.CourseSummary(activity.duration, activity.distance, activity.cumulativeUp, activity.cumulativeDown))
        // While loading, the summary already held by activity stays visible with a spinner under
        // it. Points, sections and the other arguments are not used yet.
        if (isLoading) {
            newItems.add(ActivityDetailItem.Space(16))
            newItems.add(ActivityDetailItem.Progress)
            submitList(newItems)
            return
        }

        // && binds tighter than ||, so this reads (hasPoints && (isMe || averagePacePublished) &&
        // averagePace != null) || courseConstant != null. For example, an activity with no points
        // but a courseConstant still shows the row. Another user's activity with an unpublished
        // pace and no courseConstant does not.
        val hasCourseInfo = activity.hasPoints && (isMe || activity.averagePacePublished) && activity.averagePace != null || activity.courseConstant != null
        if (hasCourseInfo) {
            newItems.add(ActivityDetailItem.Space(16))
            newItems.add(ActivityDetailItem.CourseInfo(activity, isPremium, isMe))
            // The annotation appears only under a shown course info row, and only when the
            // annotation text is neither null nor empty.
            if (activity.courseConstantAnnotation.isNullOrEmpty().not()) {
                newItems.add(ActivityDetailItem.Space(16))
                newItems.add(ActivityDetailItem.CourseInfoAnnotation(activity.courseConstantAnnotation))
            }
        }

        // The map row depends on the points list. The chart and course time rows below depend on
        // activity.hasPoints instead, so each can appear without the other.
        if (points.isNotEmpty()) {
            newItems.add(
                ActivityDetailItem.ActivityMap(
                    activity,
                    isMe,
                    points,
                    splitSections,
                    mapToolTipsVisibility.top,
                    mapToolTipsVisibility.bottom,
                    mapToolTipsVisibility.memoPost,
                ),
            )
        } else {
            // With no map, a 24 dp gap stands in its place before the chart or info rows.
            newItems.add(ActivityDetailItem.Space(24))
        }

        if (activity.hasPoints) {
            newItems.add(ActivityDetailItem.Chart(activity, points, splitSections))
        }
        newItems.add(ActivityDetailItem.Info(activity))

        if (activity.hasPoints) {
            newItems.add(ActivityDetailItem.LaboGuide(activity))
            newItems.add(ActivityDetailItem.CourseTimeTitle(R.string.course_time_title))
            // Precondition: checkpoints must be non-null whenever hasPoints is true. Otherwise the
            // !! throws and the whole update is abandoned before submitList.
            val checkpoints = activity.checkpoints!!
            val courseTimes = ActivityCourseTime.create(checkpoints, sections)
            for (courseTime in courseTimes) {
                // Course time type codes map to row kinds as follows: 4 gives a row with rest, 1
                // gives active time, 0 gives the summary, and any other value gives a plain course
                // time row. Only the rest and plain rows also receive the activity's time zone.
                when (courseTime.type) {
                    4 -> {
                        newItems.add(ActivityDetailItem.CourseTimeWithRest(activity.timeZone, courseTime))
                    }
                    1 -> {
                        newItems.add(ActivityDetailItem.CourseTimeActiveTime(courseTime))
                    }
                    0 -> {
                        newItems.add(ActivityDetailItem.CourseTimeSummary(courseTime))
                    }
                    else -> {
                        newItems.add(ActivityDetailItem.CourseTime(activity.timeZone, courseTime))
                    }
                }
            }
            newItems.add(ActivityDetailItem.Space(40))
            newItems.add(
                ActivityDetailItem.LandmarkSearchButton {
                    val landmarks = checkpoints.mapNotNull { it.landmark }
                        .distinctBy { it.id }
                        .filterNot { it.isNoEntry }
                    callback.onLandmarkSearchClick(landmarks)
                },
            )
        }

        val description = activity.description
        // The detail section appears if either a description or images exist. The headline is told
        // whether images exist, because only then is it clickable.
        if (!description.isNullOrEmpty() || !activity.images.isNullOrEmpty()) {
            val images = activity.images
            newItems.add(ActivityDetailItem.DetailTitle(!images.isNullOrEmpty(), R.string.detail_title))
            if (!description.isNullOrEmpty()) {
                newItems.add(ActivityDetailItem.Description(description))
            }
            if (!images.isNullOrEmpty()) {
                // Photo indexes start at 0. The same index drives the tile layout and the position
                // passed to onImageSeeMoreClick.
                newItems.addAll(images.mapIndexed { index, image -> ActivityDetailItem.Photo(index, image) })
            }
        }

        val movies = activity.movies
        if (!movies.isNullOrEmpty()) {
            newItems.add(ActivityDetailItem.MovieTitle(R.string.movie_title))
            newItems.addAll(movies.mapIndexed { index, movie -> ActivityDetailItem.Movie(index, movie) })
        }

        val haves = activity.haves
        if (!haves.isNullOrEmpty()) {
            newItems.add(ActivityDetailItem.GearTitle(R.string.gear_title))
            // isLast is decided by equality with the final entry, so any entry equal to the last
            // one is also flagged as last.
            newItems.addAll(haves.map { ActivityDetailItem.Gear(haves.last() == it, it) })
        }

        val members = activity.members
        if (!members.isNullOrEmpty()) {
            // The headline carries the full count while rows are capped. For example, 12 members
            // give a headline count of 12 but only 9 member rows, and the headline then gets a
            // list link.
            newItems.add(ActivityDetailItem.MemberTitle(members.size, R.string.member_title))
            newItems.addAll(members.take(USER_MAX_NUM).mapIndexed { index, user -> ActivityDetailItem.Member(index, user) })
        }

        val nearbyUsers = activity.nearbyUsers
        if (!nearbyUsers.isNullOrEmpty()) {
            newItems.add(ActivityDetailItem.NearbyUserTitle(nearbyUsers.size, R.string.nearby_user_title))
            newItems.addAll(nearbyUsers.take(USER_MAX_NUM).mapIndexed { index, user -> ActivityDetailItem.NearbyUser(index, user) })
        }

        if (course != null) {
            newItems.add(ActivityDetailItem.ModelCourseTitle)
            newItems.add(ActivityDetailItem.ModelCourse(course))
        }

        if (memos.isNotEmpty()) {
            // This row depends only on memos being non-empty; the memos themselves are not passed
            // to it.
            newItems.add(ActivityDetailItem.ReviewMemo(activity.id))
        }

        if (storeArticles.isNotEmpty()) {
            newItems.add(ActivityDetailItem.StoreTitle)
            newItems.addAll(storeArticles.map { ActivityDetailItem.StoreItem(it) })
        }

        // ListAdapter diffs the new list against the old one off the main thread. currentList
        // changes only once that diff is applied, so methods that read currentList right after
        // this call may still see the previous rows.
        submitList(newItems)
    }

    // Replaces the activity only inside the CourseInfo row and keeps that row's isPremium and
    // isMe. Other rows keep the activity they were built with. If no CourseInfo row exists, the
    // same rows are resubmitted and nothing changes.
    fun update(activity: Activity) {
        val newItems = currentList.map {
            if (it is ActivityDetailItem.CourseInfo) {
                it.copy(activity = activity)
            } else {
                it
            }
        }
        submitList(newItems)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun retry() {
        // Keeps only the user name row and shows a spinner under it. The list stays this way until
        // the caller's reload calls update again.
        val newItems = currentList.filter { it is ActivityDetailItem.UserName }
            .toMutableList()
        newItems.add(ActivityDetailItem.Space(16))
        newItems.add(ActivityDetailItem.Progress)
        submitList(newItems)
    }

    fun getChartViewHolderPosition(): Int {
        // Returns −1 when there is no chart row, as in the error, regularization or loading
        // states, or when the activity has no points.
        return currentList.indexOfFirst { it.viewType == ActivityDetailItem.ViewType.CHART }
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Returns the ViewType ordinal, which onCreateViewHolder maps back through
        // ViewType.entries. A position outside the list throws instead of returning a default.
        return currentList.getOrNull(position)?.viewType?.ordinal
            ?: throw IllegalStateException("position out of range")
    }

    fun getSpanSize(position: Int): Int {
        // Falls back to DEFAULT_SPAN_SIZE, i.e. 3, for a position outside the current list.
        return currentList.getOrNull(position)?.spanSize ?: DEFAULT_SPAN_SIZE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts to the holder class that onCreateViewHolder makes for the row's
        // ViewType, so the two whens must stay in step or binding throws ClassCastException.
        // RecyclerView pools holders per view type. A HeadlineViewHolder made for one title kind
        // is therefore rebound only with that kind, and the margins each title branch sets stay
        // consistent.
        when (val item = currentList[position]) {
            is ActivityDetailItem.UserName -> {
                val viewHolder = holder as ActivityUserNameViewHolder
                // The user may be null; the click then does nothing.
                viewHolder.render(item.user) { item.user?.let { callback.onUserClick(it) } }
            }
            is ActivityDetailItem.RegularizationText -> {
                // static content, nothing to bind
            }
            is ActivityDetailItem.ProhibitedAreaWarning -> {
                val viewHolder = holder as ActivityProhibitedAreaWarningViewHolder
                viewHolder.render(
                    { callback.onProhibitedAreaHelpLinkClick() },
                    { callback.onConfirmProhibitedAreaButtonClick() },
                )
            }
            is ActivityDetailItem.ActivityDataTitle -> {
                val viewHolder = holder as HeadlineViewHolder
                viewHolder.render(title = item.titleResId)
            }
            is ActivityDetailItem.CourseSummary -> {
                val viewHolder = holder as CourseSummaryViewHolder
                viewHolder.render(item.duration, item.distance, item.cumulativeUp, item.cumulativeDown)
            }
            is ActivityDetailItem.CourseInfo -> {
                val viewHolder = holder as CourseInfoViewHolder
                viewHolder.render(activity = item.activity, isPremium = item.isPremium, isMe = item.isMe, { view ->
                    val textResId = if (item.activity.isPrivate) R.string.private_course_info else R.string.course_info
                    PopupTextWindow.showWithLinkText(context, view, textResId, R.string.more_info) { callback.onAveragePaceClick() }
                }, { callback.onAveragePacePremiumButtonClick() })
            }
            is ActivityDetailItem.CourseInfoAnnotation -> {
                val viewHolder = holder as CourseInfoAnnotationViewHolder
                viewHolder.render(item)
            }
            is ActivityDetailItem.ActivityMap -> {
                val viewHolder = holder as ActivityMapViewHolder
                viewHolder.render(
                    item = item,
                    onMapLayoutClick = { callback.onMapLayoutClick() },
                    onToolTipTopClick = { callback.onToolTipTopClick() },
                    onToolTipBottomClick = { callback.onToolTipBottomClick() },
                    onTooltipMemoPostClick = { callback.onToolTipMemoPostClick() },
                )
            }
            is ActivityDetailItem.Chart -> {
                val viewHolder = holder as ActivityChartViewHolder
                // Unlike the course info row, the chart uses the constructor's isPremium and isMe.
                // The pace setting is read from preferences at each bind, so a rebind picks up a
                // changed setting.
                viewHolder.render(
                    item.activity,
                    item.points,
                    item.splitSections,
                    isPremium,
                    isMe,
                    preferenceRepo.isPaceEnable,
                    { callback.onChartTabSelected() },
                    { callback.onPaceGraphPremiumButtonClick() },
                )
            }
            is ActivityDetailItem.Info -> {
                val viewHolder = holder as ActivityInfoViewHolder
                viewHolder.render(
                    item.activity,
                    { map: Map -> callback.onMapClick(map) },
                    { tag: Tag -> callback.onTagClick(tag) },
                    { callback.onDownloadRouteClick() },
                    { view -> callback.onDownloadRouteTipsClick(view) },
                    { callback.onCalorieHelpButtonClick() },
                )
            }
            is ActivityDetailItem.LaboGuide -> {
                val viewHolder = holder as ActivityLaboGuideViewHolder
                viewHolder.render(
                    item.activity,
                    { callback.on3dReplayShareClick() },
                    { callback.onPlanCreateClick() },
                    { callback.onLaboLinkClick() },
                )
            }
            is ActivityDetailItem.CourseTimeTitle -> {
                val viewHolder = holder as HeadlineViewHolder
                viewHolder.render(title = item.titleResId, iconResId = R.drawable.ic_help) { callback.onCheckpointHelpClick() }
                viewHolder.setMargin(0f, 56f, 0f, 24f)
            }
            is ActivityDetailItem.CourseTimeSummary -> {
                val viewHolder = holder as CourseTimeActivitySummaryViewHolder
                viewHolder.render(item.courseTime)
            }
            is ActivityDetailItem.CourseTime -> {
                val viewHolder = holder as CourseTimeViewHolder
                viewHolder.render(item.courseTime, item.timeZone) { landmark: Landmark -> callback.onCheckpointClick(landmark) }
            }
            is ActivityDetailItem.LandmarkSearchButton -> {
                val viewHolder = holder as LandmarkSearchButtonViewHolder
                viewHolder.render(item)
            }
            is ActivityDetailItem.CourseTimeWithRest -> {
                val viewHolder = holder as CourseTimeWithRestViewHolder
                viewHolder.render(item.courseTime, item.timeZone) { landmark: Landmark -> callback.onCheckpointClick(landmark) }
            }
            is ActivityDetailItem.CourseTimeActiveTime -> {
                val viewHolder = holder as CourseTimeActiveTimeViewHolder
                viewHolder.render(item.courseTime)
            }
            is ActivityDetailItem.DetailTitle -> {
                val viewHolder = holder as HeadlineViewHolder
                // The headline is clickable only when photos exist. It passes null as the
                // position, while a photo tile passes its own index.
                val headlineOnClick = if (item.hasImages) {
                    { callback.onImageSeeMoreClick(null) }
                } else {
                    null
                }
                viewHolder.render(title = item.titleResId, onHeadlineClick = headlineOnClick)
                viewHolder.setMargin(0f, 56f, 0f, 16f)
            }
            is ActivityDetailItem.Description -> {
                val viewHolder = holder as TextViewHolder
                viewHolder.setText(item.description) { url: String -> callback.onDescriptionUrlClick(url) }
                viewHolder.setPadding(16f, 0f, 16f, 24f)
                viewHolder.setTextIsSelectable(true)
                viewHolder.setTextColor(R.color.text_primary)
                viewHolder.setTextSize(16f)
            }
            is ActivityDetailItem.Photo -> {
                val viewHolder = holder as ImageTileViewHolder
                viewHolder.renderAsActivityImage(item.image, item.position, photoGridParamsCreator) { callback.onImageSeeMoreClick(item.position) }
            }
            is ActivityDetailItem.MovieTitle -> {
                val viewHolder = holder as HeadlineViewHolder
                viewHolder.render(title = item.titleResId)
                viewHolder.setMargin(0f, 56f, 0f, 16f)
            }
            is ActivityDetailItem.Movie -> {
                val viewHolder = holder as ActivityMovieViewHolder
                // Each movie takes one full-width column. The first movie gets no top gap and
                // later ones get dp24, as OneGridParams computes.
                viewHolder.render(item.movie, OneGridParams(oneColumnWidth, item.position, dp16, dp24)) { movie: Movie -> callback.onMovieClick(movie) }
            }
            is ActivityDetailItem.GearTitle -> {
                val viewHolder = holder as HeadlineViewHolder
                viewHolder.render(title = item.titleResId)
                viewHolder.setMargin(0f, 56f, 0f, 0f)
            }
            is ActivityDetailItem.Gear -> {
                val viewHolder = holder as GearViewHolder
                viewHolder.render(item.have, item.isLast)
            }
            is ActivityDetailItem.NearbyUserTitle -> {
                val viewHolder = holder as HeadlineViewHolder
                viewHolder.setMargin(0f, 56f, 0f, 16f)
                val count = item.count
                // Above 9 nearby users the headline adds a count text and a link to the full list;
                // otherwise it is a plain title.
                if (count > USER_MAX_NUM) {
                    viewHolder.render(title = item.titleResId, trailingText = context.getString(R.string.user_count, count)) { callback.onNearbyUserListClick() }
                } else {
                    viewHolder.render(title = item.titleResId)
                }
            }
            is ActivityDetailItem.NearbyUser -> {
                val viewHolder = holder as ActivityUserViewHolder
                viewHolder.render(item.nearbyUser.user, UserGridParams(threeColumnWidth, item.position, dp1, dp24)) { user: User -> callback.onUserClick(user) }
            }
            is ActivityDetailItem.MemberTitle -> {
                val viewHolder = holder as HeadlineViewHolder
                viewHolder.setMargin(0f, 56f, 0f, 16f)
                val count = item.count
                if (count > USER_MAX_NUM) {
                    viewHolder.render(title = item.titleResId, trailingText = context.getString(R.string.user_count, count)) { callback.onMemberListClick() }
                } else {
                    viewHolder.render(title = item.titleResId)
                }
            }
            is ActivityDetailItem.Member -> {
                val viewHolder = holder as ActivityUserViewHolder
                viewHolder.render(item.user, UserGridParams(threeColumnWidth, item.position, dp1, dp24)) { user: User -> callback.onUserClick(user) }
            }
            is ActivityDetailItem.StoreTitle -> {
                val viewHolder = holder as ActivityDetailStoreHeadlineViewHolder
                viewHolder.render { callback.onStoreTitleClick() }
            }
            is ActivityDetailItem.StoreItem -> {
                val storeArticle = item.storeArticle
                val viewHolder = holder as ActivityDetailStoreArticleViewHolder
                viewHolder.render(storeArticle) { callback.onStoreArticleClick(item.storeArticle) }
            }
            is ActivityDetailItem.Progress -> {
                // static content, nothing to bind
            }
            is ActivityDetailItem.Error -> {
                val viewHolder = holder as ErrorViewHolder
                // The error message is derived from the throwable. On retry the list first
                // collapses to name and spinner, and only then is the callback told to reload.
                viewHolder.render(RepositoryErrorBundle.getMessage(context, item.throwable)) {
                    retry()
                    callback.onRetry()
                }
            }
            is ActivityDetailItem.ModelCourseTitle -> {
                val viewHolder = holder as HeadlineViewHolder
                viewHolder.render(title = R.string.model_course_title)
                viewHolder.setMargin(0f, 16f, 0f, 0f)
            }
            is ActivityDetailItem.ModelCourse -> {
                val viewHolder = holder as ActivityModelCourseViewHolder
                viewHolder.render(item.modelCourse) { callback.onModelCourseClick(item.modelCourse) }
            }
            is ActivityDetailItem.ReviewMemo -> {
                // The show event is logged on the first bind only and tagged with this activity's
                // id. Later binds just render.
                if (!isAlreadySentMemoReviewShowEvent) {
                    isAlreadySentMemoReviewShowEvent = true
                    tracker.logEvent("x_view_activity_action", item.activityId, "memo_review_show")
                }
                val viewHolder = holder as ReviewMemoViewHolder
                viewHolder.render({ callback.onReviewMemoClick() }, { callback.onHideReviewMemoClick() })
            }
            is ActivityDetailItem.Space -> {
                val viewHolder = holder as SpaceViewHolder
                viewHolder.render(item.heightDp)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Reverses getItemViewType by indexing ViewType.entries with the ordinal. Several view
        // types share the HeadlineViewHolder and ActivityUserViewHolder classes but keep separate
        // recycling pools.
        return when (ActivityDetailItem.ViewType.entries[viewType]) {
            ActivityDetailItem.ViewType.USER_NAME -> ActivityUserNameViewHolder(parent)
            ActivityDetailItem.ViewType.REGULARIZATION_TEXT -> ActivityRegularizationTextViewHolder(parent)
            ActivityDetailItem.ViewType.PROHIBITED_AREA_WARNING -> ActivityProhibitedAreaWarningViewHolder(parent)
            ActivityDetailItem.ViewType.ACTIVITY_DATA_TITLE -> HeadlineViewHolder(parent)
            ActivityDetailItem.ViewType.COURSE_SUMMARY -> CourseSummaryViewHolder(parent)
            ActivityDetailItem.ViewType.COURSE_INFO -> CourseInfoViewHolder(parent)
            ActivityDetailItem.ViewType.COURSE_INFO_ANNOTATION -> CourseInfoAnnotationViewHolder(parent)
            ActivityDetailItem.ViewType.ACTIVITY_MAP -> ActivityMapViewHolder(parent)
            ActivityDetailItem.ViewType.CHART -> ActivityChartViewHolder(parent)
            ActivityDetailItem.ViewType.INFO -> ActivityInfoViewHolder(parent)
            ActivityDetailItem.ViewType.LABO_GUIDE -> ActivityLaboGuideViewHolder(parent)
            ActivityDetailItem.ViewType.COURSE_TIME_TITLE -> HeadlineViewHolder(parent)
            ActivityDetailItem.ViewType.COURSE_TIME_SUMMARY -> CourseTimeActivitySummaryViewHolder(parent)
            ActivityDetailItem.ViewType.COURSE_TIME -> CourseTimeViewHolder(parent)
            ActivityDetailItem.ViewType.LANDMARK_SEARCH_BUTTON -> LandmarkSearchButtonViewHolder(parent)
            ActivityDetailItem.ViewType.COURSE_TIME_WITH_REST -> CourseTimeWithRestViewHolder(parent)
            ActivityDetailItem.ViewType.COURSE_TIME_ACTIVE_TIME -> CourseTimeActiveTimeViewHolder(parent)
            ActivityDetailItem.ViewType.DETAIL_TITLE -> HeadlineViewHolder(parent)
            ActivityDetailItem.ViewType.DESCRIPTION -> TextViewHolder(parent)
            ActivityDetailItem.ViewType.PHOTO -> ImageTileViewHolder(parent)
            ActivityDetailItem.ViewType.MOVIE_TITLE -> HeadlineViewHolder(parent)
            ActivityDetailItem.ViewType.MOVIE -> ActivityMovieViewHolder(parent)
            ActivityDetailItem.ViewType.GEAR_TITLE -> HeadlineViewHolder(parent)
            ActivityDetailItem.ViewType.GEAR -> GearViewHolder(parent)
            ActivityDetailItem.ViewType.NEARBY_USER_TITLE -> HeadlineViewHolder(parent)
            ActivityDetailItem.ViewType.NEARBY_USER -> ActivityUserViewHolder(parent)
            ActivityDetailItem.ViewType.MEMBER_TITLE -> HeadlineViewHolder(parent)
            ActivityDetailItem.ViewType.MEMBER -> ActivityUserViewHolder(parent)
            ActivityDetailItem.ViewType.STORE_TITLE -> ActivityDetailStoreHeadlineViewHolder(parent)
            ActivityDetailItem.ViewType.STORE_ITEM -> ActivityDetailStoreArticleViewHolder(parent)
            ActivityDetailItem.ViewType.PROGRESS -> ProgressViewHolder(parent)
            ActivityDetailItem.ViewType.ERROR -> ErrorViewHolder(parent)
            ActivityDetailItem.ViewType.MODEL_COURSE_TITLE -> HeadlineViewHolder(parent)
            ActivityDetailItem.ViewType.MODEL_COURSE -> ActivityModelCourseViewHolder(parent)
            ActivityDetailItem.ViewType.REVIEW_MEMO -> ReviewMemoViewHolder(parent)
            ActivityDetailItem.ViewType.SPACE -> SpaceViewHolder(parent)
        }
    }

    // The map holder needs the fragment manager and the activity each time it is attached. The
    // activity comes from the ActivityMap row in currentList, and a default Activity() is used if
    // no such row is found.
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        when (holder) {
            is ActivityMapViewHolder -> {
                val activity = currentList.firstOrNull { it is ActivityDetailItem.ActivityMap }
                    ?.let { it as ActivityDetailItem.ActivityMap }
                    ?.activity
                    ?: Activity()
                holder.onAttachedToWindow(fragmentManager, activity)
            }
        }
    }

    fun removeMemoReview() {
        // Does nothing if no review memo row exists. filterNot drops every entry equal to it, and
        // then the list is resubmitted.
        val item = currentList.firstOrNull { it.viewType == ActivityDetailItem.ViewType.REVIEW_MEMO } ?: return
        val newItems = currentList.filterNot { it == item }
        submitList(newItems)
    }

    fun updateActivityMap() {
        // Rebinds the map row in place without changing its data; the position comes from the
        // first map row found.
        val position = currentList.indexOfFirst { it.viewType == ActivityDetailItem.ViewType.ACTIVITY_MAP }
        notifyItemChanged(position)
    }

    // Copies only the three tooltip flags into the map row. Because map rows always count as the
    // same item, the diff rebinds the existing map view.
    fun updateToolTipsVisibility(mapToolTipsVisibility: MapToolTipsVisibility) {
        val newItems = currentList.map {
            if (it is ActivityDetailItem.ActivityMap) {
                it.copy(
                    visibleTop = mapToolTipsVisibility.top,
                    visibleBottom = mapToolTipsVisibility.bottom,
                    visibleMemoPost = mapToolTipsVisibility.memoPost,
                )
            } else {
                it
            }
        }
        submitList(newItems)
    }

    // Layout for full-width tiles: spacing on both sides, no bottom gap, and a top gap on every
    // tile but the first. For example, position 0 with spacingTop 63 gives top 0, and position 1
    // gives top 63. contentHeight is −1.
    class OneGridParams(
        override var contentWidth: Int,
        position: Int,
        spacing: Int,
        spacingTop: Int,
    ) : GridParams() {
        override var left: Int = spacing
        override var contentHeight: Int = -1
        override var top: Int = if (position == 0) 0 else spacingTop
        override var right: Int = spacing
        override var bottom: Int = 0
    }

    // Layout for a three-column user grid: the first three positions have no top gap, and every
    // third tile has no right gap. For example, positions 0, 1 and 2 get top 0, and position 3
    // gets spacingTop. Positions 2, 5 and 8 get right 0 while the rest get spacing. left is always
    // 0.
    class UserGridParams(
        override var contentWidth: Int,
        position: Int,
        spacing: Int,
        spacingTop: Int,
    ) : GridParams() {
        override var left: Int = 0
        override var contentHeight: Int = -1
        override var top: Int = if (position < 3) 0 else spacingTop
        override var right: Int = if ((position + 1) % 3 == 0) 0 else spacing
        override var bottom: Int = 0
    }

    // Receives every click and event the rows raise. The adapter only forwards them, adding data
    // such as the clicked user, landmark list or article where a row supplies it.
    interface Callback {
        fun onUserClick(user: User)
        fun onAveragePaceClick()
        fun onAveragePacePremiumButtonClick()
        fun onPaceGraphPremiumButtonClick()
        fun onMapClick(map: Map)
        fun onMapLayoutClick()
        fun onToolTipTopClick()
        fun onToolTipBottomClick()
        fun onToolTipMemoPostClick()
        fun onTagClick(tag: Tag)
        fun onCalorieHelpButtonClick()
        fun onDownloadRouteClick()
        fun onDownloadRouteTipsClick(anchor: View)
        fun on3dReplayShareClick()
        fun onPlanCreateClick()
        fun onLaboLinkClick()
        fun onCheckpointClick(landmark: Landmark)
        fun onCheckpointHelpClick()
        fun onLandmarkSearchClick(landmarks: List<Landmark>)
        fun onChartTabSelected()
        fun onModelCourseClick(modelCourse: ModelCourse)
        fun onImageSeeMoreClick(position: Int?)
        fun onDescriptionUrlClick(url: String)
        fun onMovieClick(movie: Movie)
        fun onHaveClick(have: Have)
        fun onMemberListClick()
        fun onNearbyUserListClick()
        fun onRetry()
        fun onStoreTitleClick()
        fun onStoreArticleClick(storeArticle: StoreArticle)
        fun onProhibitedAreaHelpLinkClick()
        fun onConfirmProhibitedAreaButtonClick()
        fun onReviewMemoClick()
        fun onHideReviewMemoClick()
    }
}
