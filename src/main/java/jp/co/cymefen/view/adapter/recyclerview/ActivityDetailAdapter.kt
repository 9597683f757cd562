/*
 * Feeds an activity detail screen's RecyclerView from a list of ActivityDisplayItem values, with
 * one view type per ItemType. getItemViewType returns the item's ItemType ordinal,
 * onCreateViewHolder maps that ordinal back to a holder class, and onBindViewHolder casts the
 * holder to match the item and connects its clicks to the Callback, sometimes logging an analytics
 * event first. The list changes only by submitting a new list, which ListAdapter diffs with the
 * item callback in the constructor. The one exception is updateActivityMap, which rebinds the map
 * row in place. getSpanSize and the two GridParams subclasses give the per-item column span and
 * the cell spacing for one-column and three-column grids.
 */
package jp.co.cymefen.view.adapter.recyclerview

import jp.co.cymefen.domain.entity.ActivitySplitSection
import jp.co.cymefen.domain.entity.Point
import app.analytics.AppAnalytics
import app.db2.DbLandmarkType
import app.res.ColorRes
import app.res.DimenIds
import app.res.DrawableIds
import app.res.ResourceIds
import app.extension.toStoreUrl
import app.ui.listitem.ActivityDisplayItem
import app.ui.listitem.ActivityDisplayItem.ItemType
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Have
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Movie
import jp.co.cymefen.domain.entity.StoreArticle
import jp.co.cymefen.domain.entity.StoreProduct
import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.view.customview.PopupTextWindow
import jp.co.cymefen.view.model.GridParams
import jp.co.cymefen.view.model.MapToolTipsVisibility
import jp.co.cymefen.view.model.PhotoGridParamsCreator
import jp.co.cymefen.view.viewholder.ActivityChartViewHolder
import jp.co.cymefen.view.viewholder.ActivityInfoViewHolder
import jp.co.cymefen.view.viewholder.ActivityLaboGuideViewHolder
import jp.co.cymefen.view.viewholder.ActivityMapViewHolder
import jp.co.cymefen.view.viewholder.ActivityModelCourseViewHolder
import jp.co.cymefen.view.viewholder.ActivityMovieViewHolder
import jp.co.cymefen.view.viewholder.ActivityProhibitedAreaWarningViewHolder
import jp.co.cymefen.view.viewholder.ActivityRegularizationTextViewHolder
import jp.co.cymefen.view.viewholder.ActivityUserNameViewHolder
import jp.co.cymefen.view.viewholder.ActivityUserViewHolder
import jp.co.cymefen.view.viewholder.BrazeBannerViewHolder
import jp.co.cymefen.view.viewholder.CourseInfoAnnotationViewHolder
import jp.co.cymefen.view.viewholder.CourseInfoViewHolder
import jp.co.cymefen.view.viewholder.CourseSummaryViewHolder
import jp.co.cymefen.view.viewholder.CourseTimeActiveTimeViewHolder
import jp.co.cymefen.view.viewholder.CourseTimeActivitySummaryViewHolder
import jp.co.cymefen.view.viewholder.CourseTimeViewHolder
import jp.co.cymefen.view.viewholder.CourseTimeWithRestViewHolder
import jp.co.cymefen.view.viewholder.ErrorViewHolder
import jp.co.cymefen.view.viewholder.GearViewHolder
import jp.co.cymefen.view.viewholder.HeadlineViewHolder
import jp.co.cymefen.view.viewholder.ImageTileViewHolder
import jp.co.cymefen.view.viewholder.LandmarkSearchButtonViewHolder
import jp.co.cymefen.view.viewholder.ProgressViewHolder
import jp.co.cymefen.view.viewholder.ReviewMemoViewHolder
import jp.co.cymefen.view.viewholder.SpaceViewHolder
import jp.co.cymefen.view.viewholder.StoreArticleCarouselViewHolder
import jp.co.cymefen.view.viewholder.StoreProductBannerViewHolder
import jp.co.cymefen.view.viewholder.StoreProductCarouselViewHolder
import jp.co.cymefen.view.viewholder.TagCautionViewHolder
import jp.co.cymefen.view.viewholder.TextViewHolder

/**
 * isPremium and isMe are fixed for the adapter's lifetime and passed to the chart and info rows,
 * while CourseInfo rows carry their own copies of both flags. dbLandmarkTypes is handed to both
 * course time holders, and fragmentManager is used only when the map holder is attached.
 */
class ActivityDetailAdapter(
    private val context: Context,
    private val dbLandmarkTypes: List<DbLandmarkType>,
    private val fragmentManager: FragmentManager,
    private val isPremium: Boolean,
    private val isMe: Boolean,
    private val preferenceRepo: PreferenceRepository,
    private val callback: Callback
) : ListAdapter<ActivityDisplayItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<ActivityDisplayItem>() {
    /**
     * Any two CourseInfo items count as the same row, and so do any two ActivityMap items,
     * whatever their contents. Because of this, update() and updateToolTipsVisibility produce a
     * change at the same position, and the existing holder is rebound instead of the row being
     * removed and reinserted.
     */
    override fun areItemsTheSame(oldItem: ActivityDisplayItem, newItem: ActivityDisplayItem): Boolean {
        if (oldItem is ActivityDisplayItem.CourseInfo && newItem is ActivityDisplayItem.CourseInfo
            || oldItem is ActivityDisplayItem.ActivityMap && newItem is ActivityDisplayItem.ActivityMap) {
            return true
        }
        // For every other item type, a row is the same only if the items are equal, so a changed
        // item of those types shows up in the diff as a removal plus an insertion.
        return oldItem == newItem
    }

    /**
     * Content equality relies entirely on the items' equals, so the holder is rebound only when
     * some compared value differs.
     */
    override fun areContentsTheSame(oldItem: ActivityDisplayItem, newItem: ActivityDisplayItem): Boolean {
        return oldItem == newItem
    }
}) {
    // Every row interaction ends here: the adapter forwards clicks to the host, and its only own
    // reactions are analytics logging, the retry list swap and the average pace popup.
    interface Callback {
        fun onUserClick(user: User)
        fun onAveragePaceClick()
        fun onAveragePacePremiumButtonClick()
        fun onMapLayoutClick()
        fun onToolTipTopClick()
        fun onToolTipBottomClick()
        fun onToolTipMemoPostClick()
        fun onChartTabSelected()
        fun onPaceGraphPremiumButtonClick()
        fun onDownloadRouteClick()
        fun onDownloadRouteTipsClick(view: View)
        fun onExportGpxClick()
        fun onExportGpxTipsClick(view: View)
        fun onCalorieHelpButtonClick()
        fun on3dReplayShareClick()
        fun onPlanCreateClick()
        fun onLaboLinkClick()
        fun onProhibitedAreaHelpLinkClick()
        fun onConfirmProhibitedAreaButtonClick()
        fun onCheckpointClick(landmark: Landmark)
        fun onCheckpointHelpClick()
        fun onImageSeeMoreClick(image: Int?)
        fun onMapClick(map: Map)
        fun onTagClick(tag: Tag)
        fun onDescriptionUrlClick(url: String)
        fun onMovieClick(movie: Movie)
        fun onNearbyUserListClick()
        fun onHaveClick(have: Have)
        fun onMemberListClick()
        fun onStoreRecommendTitleClick()
        fun onReviewMemoClick()
        fun onHideReviewMemoClick()
        fun onLinkClick(url: String)
        fun onModelCourseClick(modelCourse: ModelCourse)
        fun onRetry()
    }

    companion object {
        /**
         * getSpanSize returns this when a position has no item; it is public, so other classes can
         * read it.
         */
        const val DEFAULT_SPAN_SIZE = 3
        /**
         * The nearby user and member titles show a "see all" action only when the count is greater
         * than this. For example, 10 users show the action and 9 do not.
         */
        private const val USER_MAX_NUM = 9
    }

    // Keeps the memo review "show" event to at most once per adapter instance, even though the
    // review row is rebound on scrolling and after each list submission.
    private var isAlreadySentMemoReviewShowEvent = false

    // Dimension resources are converted to pixels and truncated to Int once, when the adapter is
    // built.
    private val dp1 = context.resources.getDimension(DimenIds.dp_1).toInt()
    private val dp16 = context.resources.getDimension(DimenIds.dp_16).toInt()
    private val dp24 = context.resources.getDimension(DimenIds.dp_24).toInt()
    // Full screen width minus a 16dp margin on each side. For example, with a 1080px screen and
    // dp16 = 48, the width is 1080 - 96 = 984.
    private val oneColumnWidth = DisplayHelper.getDisplaySize(context).x - dp16 * 2
    // Screen width minus two 1dp gaps, divided into three cells with integer division. For
    // example, with 1080px and dp1 = 3, the cell width is (1080 - 6) / 3 = 358.
    private val threeColumnWidth = (DisplayHelper.getDisplaySize(context).x - dp1 * 2) / 3

    // Lazy, so the analytics instance is fetched only when the first event is logged.
    private val firebaseTracker by lazy { AppAnalytics.getInstance(context) }
    // A single creator is shared by every photo row to compute that row's tile layout.
    private val photoGridParamsCreator = PhotoGridParamsCreator(context)

    @SuppressLint("NotifyDataSetChanged")
    private fun retry() {
        // The type argument widens the filtered list back to ActivityDisplayItem, which allows
        // Space2 and Progress to be added to it.
        val list = currentList.filterIsInstance<ActivityDisplayItem.UserName>().toMutableList<ActivityDisplayItem>()
        list.add( ActivityDisplayItem.Space2(16))
        list.add(ActivityDisplayItem.Progress)
        submitList(list)
    }

    // Returns the index of the first chart row, or -1 when the current list has no chart.
    fun getChartViewHolderPosition(): Int {
        return currentList.indexOfFirst { it.type == ItemType.CHART }
    }

    // Mirrors the submitted list, so the count changes only once submitList has applied a new
    // list.
    override fun getItemCount(): Int {
        return currentList.size
    }

    // Encodes the type as its enum ordinal, which onCreateViewHolder decodes with
    // ItemType.entries. A position outside the list throws IllegalStateException instead of
    // returning a type.
    override fun getItemViewType(position: Int): Int {
        return currentList.getOrNull(position)?.type?.ordinal
            ?: error("position out of range")
    }

    // Uses each item's own columnSpan, so the grid layout can mix full-width rows with
    // three-per-row cells. It falls back to DEFAULT_SPAN_SIZE for out-of-range positions.
    fun getSpanSize(position: Int): Int {
        return currentList.getOrNull(position)?.columnSpan ?: DEFAULT_SPAN_SIZE
    }

    // The `when` covers every ItemType, so a new enum entry fails to compile until it gets a
    // holder here. Several title types share HeadlineViewHolder but keep separate view types, so
    // RecyclerView recycles them in separate pools.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (ItemType.entries[viewType]) {
        ItemType.USER_NAME -> ActivityUserNameViewHolder(parent)
        ItemType.REGULARIZATION_TEXT -> ActivityRegularizationTextViewHolder(parent)
        ItemType.PROHIBITED_AREA_WARNING -> ActivityProhibitedAreaWarningViewHolder(parent)
        ItemType.ACTIVITY_DATA_TITLE -> HeadlineViewHolder(parent)
        ItemType.COURSE_SUMMARY -> CourseSummaryViewHolder(parent)
        ItemType.COURSE_INFO -> CourseInfoViewHolder(parent)
        ItemType.COURSE_INFO_ANNOTATION -> CourseInfoAnnotationViewHolder(parent)
        ItemType.ACTIVITY_MAP -> ActivityMapViewHolder(parent)
        ItemType.CHART -> ActivityChartViewHolder(parent)
        ItemType.INFO -> ActivityInfoViewHolder(parent)
        ItemType.LABO_GUIDE -> ActivityLaboGuideViewHolder(parent)
        ItemType.COURSE_TIME_TITLE -> HeadlineViewHolder(parent)
        ItemType.COURSE_TIME_SUMMARY -> CourseTimeActivitySummaryViewHolder(parent)
        ItemType.COURSE_TIME -> CourseTimeViewHolder(parent)
        ItemType.COURSE_TIME_WITH_REST -> CourseTimeWithRestViewHolder(parent)
        ItemType.LANDMARK_SEARCH_BUTTON -> LandmarkSearchButtonViewHolder(parent)
        ItemType.COURSE_TIME_ACTIVE_TIME -> CourseTimeActiveTimeViewHolder(parent)
        ItemType.DETAIL_TITLE -> HeadlineViewHolder(parent)
        ItemType.DESCRIPTION -> TextViewHolder(parent)
        ItemType.PHOTO -> ImageTileViewHolder(parent)
        ItemType.MOVIE_TITLE -> HeadlineViewHolder(parent)
        ItemType.MOVIE -> ActivityMovieViewHolder(parent)
        ItemType.GEAR_TITLE -> HeadlineViewHolder(parent)
        ItemType.GEAR -> GearViewHolder(parent)
        ItemType.NEARBY_USER_TITLE -> HeadlineViewHolder(parent)
        ItemType.NEARBY_USER -> ActivityUserViewHolder(parent)
        ItemType.MEMBER_TITLE -> HeadlineViewHolder(parent)
        ItemType.MEMBER -> ActivityUserViewHolder(parent)
        ItemType.STORE_RECOMMEND_PRODUCT_TITLE -> HeadlineViewHolder(parent)
        ItemType.STORE_RECOMMEND_PRODUCT_CAROUSEL -> StoreProductCarouselViewHolder(parent)
        ItemType.STORE_LATEST_ARTICLE_TITLE -> HeadlineViewHolder(parent)
        ItemType.STORE_LATEST_ARTICLE_CAROUSEL -> StoreArticleCarouselViewHolder(parent)
        ItemType.STORE_PRODUCT_BANNER -> StoreProductBannerViewHolder(parent)
        ItemType.PROGRESS -> ProgressViewHolder(parent)
        ItemType.ERROR -> ErrorViewHolder(parent)
        ItemType.MODEL_COURSE_TITLE -> HeadlineViewHolder(parent)
        ItemType.MODEL_COURSE -> ActivityModelCourseViewHolder(parent)
        ItemType.REVIEW_MEMO -> ReviewMemoViewHolder(parent)
        ItemType.SPACE -> SpaceViewHolder(parent)
        ItemType.TAG_CAUTION -> TagCautionViewHolder(parent)
        ItemType.BRAZE_BANNER -> BrazeBannerViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder was created for this position's ItemType, and each branch below casts it to
        // that class. A mismatch throws ClassCastException, except in the store branches, which
        // use safe casts and simply skip binding.
        val displayItem = currentList[position]
        // The match is on the item's class, so each display item class needs a branch here as well
        // as an ItemType branch in onCreateViewHolder.
        when (displayItem) {
            is ActivityDisplayItem.UserName -> {
                (holder as ActivityUserNameViewHolder).render(displayItem.user) {
                    // The user can be null, and in that case a tap on the name does nothing.
                    displayItem.user?.let { callback.onUserClick(it) }
                }
            }
            is ActivityDisplayItem.RegularizationText -> {}
            is ActivityDisplayItem.ProhibitedAreaWarning -> {
                (holder as ActivityProhibitedAreaWarningViewHolder).render(
                    { callback.onProhibitedAreaHelpLinkClick() },
                    { callback.onConfirmProhibitedAreaButtonClick() }
                )
            }
            is ActivityDisplayItem.ActivityDataTitle -> {
                (holder as HeadlineViewHolder).render(null, displayItem.titleResId)
            }
            is ActivityDisplayItem.CourseSummary -> {
                (holder as CourseSummaryViewHolder).render(displayItem.duration, displayItem.distance, displayItem.cumulativeUp, displayItem.cumulativeDown)
            }
            is ActivityDisplayItem.CourseInfo -> {
                (holder as CourseInfoViewHolder).render(
                    displayItem.activity,
                    displayItem.isPremium,
                    displayItem.isMe,
                    { view ->
                        val triangleTextId = if (displayItem.activity.isPrivate) ResourceIds.average_pace_private_help else ResourceIds.average_pace_help
                        // A private activity gets different popup help text, but both variants
                        // share the same link text, and tapping the link forwards to
                        // onAveragePaceClick.
                        PopupTextWindow.showWithLinkText(context, view, triangleTextId, ResourceIds.average_pace_help_link) {
                            callback.onAveragePaceClick()
                        }
                    },
                    {
                        // The second lambda handles the premium upsell button inside the course
                        // info row.
                        callback.onAveragePacePremiumButtonClick()
                    }
                )
            }
            is ActivityDisplayItem.CourseInfoAnnotation -> {
                (holder as CourseInfoAnnotationViewHolder).render(displayItem)
            }
            is ActivityDisplayItem.ActivityMap -> {
                (holder as ActivityMapViewHolder).render(
                    displayItem,
                    { callback.onMapLayoutClick() },
                    { callback.onToolTipTopClick() },
                    { callback.onToolTipBottomClick() },
                    { callback.onToolTipMemoPostClick() }
                )
            }
            is ActivityDisplayItem.Chart2 -> {
                (holder as ActivityChartViewHolder).render(
                    displayItem.activity,
                    displayItem.points.filterIsInstance<Point>(),
                    displayItem.splitSections.filterIsInstance<ActivitySplitSection>(),
                    isPremium,
                    isMe,
                    preferenceRepo.isPaceEnable(),
                    { callback.onChartTabSelected() },
                    { callback.onPaceGraphPremiumButtonClick() }
                )
            }
            is ActivityDisplayItem.Info -> {
                (holder as ActivityInfoViewHolder).render(
                    displayItem.activity,
                    isPremium,
                    isMe,
                    { map -> callback.onMapClick(map) },
                    { tag -> callback.onTagClick(tag) },
                    { callback.onDownloadRouteClick() },
                    { view -> callback.onDownloadRouteTipsClick(view) },
                    { callback.onExportGpxClick() },
                    { view -> callback.onExportGpxTipsClick(view) },
                    { callback.onCalorieHelpButtonClick() }
                )
            }
            is ActivityDisplayItem.LaboGuide -> {
                (holder as ActivityLaboGuideViewHolder).render(
                    displayItem.activity,
                    { callback.on3dReplayShareClick() },
                    { callback.onPlanCreateClick() },
                    { callback.onLaboLinkClick() },
                )
            }
            is ActivityDisplayItem.BrazeBanner2 -> {
                (holder as BrazeBannerViewHolder).render(displayItem)
            }
            is ActivityDisplayItem.CourseTimeTitle -> {
                (holder as HeadlineViewHolder).apply {
                    // A help icon is added as the title's action, and tapping it opens the
                    // checkpoint help.
                    render(null, displayItem.titleResId, actionButtonResId = DrawableIds.ic_checkpoint_help) {
                        callback.onCheckpointHelpClick()
                    }
                    // Margins are set on every bind because HeadlineViewHolder instances are
                    // reused across the different title types, each with its own spacing.
                    setMargin(0f, 56f, 0f, 24f)
                }
            }
            is ActivityDisplayItem.CourseTimeSummary -> {
                (holder as CourseTimeActivitySummaryViewHolder).render(displayItem.courseTime)
            }
            is ActivityDisplayItem.CourseTime -> {
                (holder as CourseTimeViewHolder).render(dbLandmarkTypes, displayItem.courseTime, displayItem.timeZone) { landmark ->
                    callback.onCheckpointClick(landmark)
                }
            }
            is ActivityDisplayItem.LandmarkSearchButton -> {
                (holder as LandmarkSearchButtonViewHolder).render(displayItem)
            }
            is ActivityDisplayItem.CourseTimeWithRest -> {
                (holder as CourseTimeWithRestViewHolder).render(dbLandmarkTypes, displayItem.courseTime, displayItem.timeZone) { landmark ->
                    callback.onCheckpointClick(landmark)
                }
            }
            is ActivityDisplayItem.CourseTimeActiveTime -> {
                (holder as CourseTimeActiveTimeViewHolder).render(displayItem.courseTime.activeTime)
            }
            is ActivityDisplayItem.DetailTitle -> {
                (holder as HeadlineViewHolder).apply {
                    // The "see more" click is attached only when the activity has images. It
                    // passes null instead of a photo position.
                    render(
                        null,
                        displayItem.titleResId,
                        onItemClick = if (displayItem.hasImages) {
                            { callback.onImageSeeMoreClick(null) }
                        } else null
                    )
                    // The detail title uses a smaller bottom margin (16) than the course time
                    // title (24).
                    setMargin(0f, 56f, 0f, 16f)
                }
            }
            is ActivityDisplayItem.Description -> {
                (holder as TextViewHolder).apply {
                    // Taps on links inside the description are forwarded with the tapped URL.
                    setText(displayItem.description) { callback.onDescriptionUrlClick(it) }
                    // TextViewHolder is generic, so padding, selection, color and size are all
                    // reapplied on each bind to avoid keeping state from a previous use.
                    setPadding(16f, 0f, 16f, 24f)
                    setTextIsSelectable(true)
                    setTextColor(ColorRes.description_text)
                    setTextSize(16f)
                }
            }
            is ActivityDisplayItem.Photo -> {
                (holder as ImageTileViewHolder).renderAsActivityImage(
                    displayItem.image, displayItem.position, photoGridParamsCreator
                ) {
                    // Passes this photo's position, unlike the title's "see more", which passes
                    // null.
                    callback.onImageSeeMoreClick(displayItem.position)
                }
            }
            is ActivityDisplayItem.MovieTitle -> {
                (holder as HeadlineViewHolder).apply { render(null, displayItem.titleResId); setMargin(0f, 56f, 0f, 16f) }
            }
            is ActivityDisplayItem.Movie2 -> {
                (holder as ActivityMovieViewHolder).render(displayItem.movie, OneGridParams(oneColumnWidth, displayItem.position, dp16, dp24)) { movie ->
                    callback.onMovieClick(movie)
                }
            }
            is ActivityDisplayItem.GearTitle -> {
                (holder as HeadlineViewHolder).apply { render(null, displayItem.titleResId); setMargin(0f, 56f, 0f, 0f) }
            }
            is ActivityDisplayItem.Gear2 -> {
                (holder as GearViewHolder).render(displayItem.have, displayItem.isLast)
            }
            is ActivityDisplayItem.NearbyUserTitle -> {
                // This works like the member title below: the see-all action appears only above
                // USER_MAX_NUM and then opens the nearby user list.
                val count = displayItem.count
                // A bare cast smart-casts holder to HeadlineViewHolder for the rest of this
                // branch.
                holder as HeadlineViewHolder
                // The margin is set before either render path, so both the "see all" and plain
                // variants get the same spacing.
                holder.setMargin(0f, 56f, 0f, 16f)
                if (count > USER_MAX_NUM) {
                    // The see-all label includes the full count, for example 12 when twelve users
                    // exist.
                    val actionText = context.getString(ResourceIds.see_all_with_count, count)
                    holder.render(null, displayItem.titleResId, seeMore = actionText) {
                        callback.onNearbyUserListClick()
                    }
                } else {
                    // The plain render passes no click, so the title has no action.
                    holder.render(null, displayItem.titleResId)
                }
            }
            is ActivityDisplayItem.NearbyUser2 -> {
                (holder as ActivityUserViewHolder).render(
                    displayItem.nearbyUser.user, UserGridParams(threeColumnWidth, displayItem.position, dp1, dp24)
                ) { user ->
                    callback.onUserClick(user)
                }
            }
            is ActivityDisplayItem.MemberTitle -> {
                // The same rule as the nearby title, but the see-all action opens the member list.
                val count = displayItem.count
                holder as HeadlineViewHolder
                // Set on every bind because the holder may have been used for another title type.
                holder.setMargin(0f, 56f, 0f, 16f)
                if (count > USER_MAX_NUM) {
                    val actionText = context.getString(ResourceIds.see_all_with_count, count)
                    // The label embeds the member count, and its action goes to onMemberListClick.
                    holder.render(null, displayItem.titleResId, seeMore = actionText) {
                        callback.onMemberListClick()
                    }
                } else {
                    // With USER_MAX_NUM or fewer members, the title is plain and has no action.
                    holder.render(null, displayItem.titleResId)
                }
            }
            is ActivityDisplayItem.Member -> {
                (holder as ActivityUserViewHolder).render(
                    displayItem.user, UserGridParams(threeColumnWidth, displayItem.position, dp1, dp24)
                ) { user ->
                    callback.onUserClick(user)
                }
            }
            is ActivityDisplayItem.StoreRecommendProductTitle -> {
                (holder as? HeadlineViewHolder)?.apply {
                    // The action padding is cleared before rendering so the store icon sits flush.
                    setActionButtonPadding(0)
                    render(
                        null,
                        displayItem.titleResId,
                        actionButtonResId = DrawableIds.ic_store_title_action,
                    ) { callback.onStoreRecommendTitleClick() }
                }
            }
            is ActivityDisplayItem.StoreRecommendProductCarousel -> {
                (holder as? StoreProductCarouselViewHolder)?.render(
                    displayItem.id,
                    displayItem.storeProducts.filterIsInstance<StoreProduct>(),
                    onMoreClick = { product ->
                        firebaseTracker.logSuisenImpression("activity", "store_product", product.id, product.xRequestId) },
                    onProductClick = { product -> firebaseTracker.logSuisenClick("activity", "store_product", product.id, product.xRequestId) },
                    onClick = { product -> callback.onLinkClick(product.toStoreUrl("app_activity_detail")) }
                )
            }
            is ActivityDisplayItem.StoreLatestArticleTitle -> {
                (holder as? HeadlineViewHolder)
                    ?.render(
                        null,
                        displayItem.titleResId,
                        seeMoreResId = ResourceIds.see_more,
                    ) {
                        // The click is logged with the activity id before the fixed article list
                        // link is opened.
                        firebaseTracker.logViewAction("x_view_activity_action", displayItem.activityId, "store_article_more_click")
                        // The link is built in here, unlike the other store rows, which take their
                        // URLs from items or from the holder.
                        callback.onLinkClick("https://store.example/articles?utm_source=app&utm_medium=app_activity_detail&utm_campaign=article_all")
                    }
            }
            is ActivityDisplayItem.StoreLatestArticleCarousel -> {
                (holder as? StoreArticleCarouselViewHolder)?.render(
                    displayItem.id,
                    displayItem.storeArticles.filterIsInstance<StoreArticle>(),
                    onCarouselClick = null,
                    onCarouselAction = null,
                    onClick = { article -> callback.onLinkClick(article.link) }
                )
            }
            is ActivityDisplayItem.StoreProductBanner -> {
                (holder as? StoreProductBannerViewHolder)
                    ?.render(
                        onMoreClick = { url ->
                            firebaseTracker.logViewAction("x_view_activity_action", displayItem.activityId, "store_more_click")
                            callback.onLinkClick(url)
                        },
                        onProductClick = { url ->
                            firebaseTracker.logViewAction("x_view_activity_action", displayItem.activityId, "store_banner_click")
                            callback.onLinkClick(url)
                        }
                    )
            }
            is ActivityDisplayItem.Progress -> {
            }
            is ActivityDisplayItem.Error -> {
                (holder as ErrorViewHolder).render(RepositoryErrorBundle.getMessage(context, displayItem.throwable)) {
                    // retry() swaps in the progress list before the host is told to retry, so the
                    // error row is already gone when onRetry runs.
                    retry()
                    callback.onRetry()
                }
            }
            is ActivityDisplayItem.ModelCourseTitle -> {
                (holder as HeadlineViewHolder).apply {
                    // The title resource is fixed here and does not come from the item.
                    render(null, ResourceIds.model_course_title)
                    // The model course title gets a 16 top margin, unlike the 56 used by most
                    // other section titles.
                    setMargin(0f, 16f, 0f, 0f)
                }
            }
            is ActivityDisplayItem.ModelCourse2 -> {
                (holder as ActivityModelCourseViewHolder).render(displayItem.modelCourse) {
                    // The click sends the item's own model course, not a value from the holder.
                    callback.onModelCourseClick(displayItem.modelCourse)
                }
            }
            is ActivityDisplayItem.ReviewMemo -> {
                // Binding counts as the review row being shown, but only the first bind logs it,
                // through the flag.
                if (!isAlreadySentMemoReviewShowEvent) {
                    isAlreadySentMemoReviewShowEvent = true
                    // Logged with the activity id carried by the review item.
                    firebaseTracker.logViewAction("x_view_activity_action", displayItem.activityId, "memo_review_show")
                }
                (holder as ReviewMemoViewHolder).render(
                    { callback.onReviewMemoClick() },
                    { callback.onHideReviewMemoClick() }
                )
            }
            is ActivityDisplayItem.Space2 -> {
                (holder as SpaceViewHolder).render(displayItem.heightDp)
            }
            is ActivityDisplayItem.TagCaution2 -> {
                (holder as TagCautionViewHolder).render(displayItem.tagCaution) { url -> callback.onLinkClick(url) }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // The super call keeps RecyclerView's own attach handling before the map setup.
        super.onViewAttachedToWindow(holder)

        // The map holder needs the FragmentManager when its view is attached, not when it is
        // bound.
        if (holder is ActivityMapViewHolder) {
            // The first map item in the list is used, so a list with more than one map item feeds
            // only the first item's activity.
            val mapItem = currentList.firstOrNull { it is ActivityDisplayItem.ActivityMap } as? ActivityDisplayItem.ActivityMap
            // When there is no map item, an empty Activity() is passed instead of null.
            holder.onAttachedToWindow(fragmentManager, mapItem?.activity ?: Activity())
        }
    }

    fun removeMemoReview() {
        // Returns without submitting when there is no review row.
        val review = currentList.firstOrNull { it.type == ItemType.REVIEW_MEMO } ?: return
        // filterNot keeps every row that is not equal to the found review item, and the resulting
        // diff removes that row.
        submitList(currentList.filterNot { it == review })
    }

    fun update(activity: Activity) {
        // Only CourseInfo rows get the new activity. Other rows holding an activity, such as the
        // map and chart rows, keep their old one.
        val list = currentList.map { item ->
            if (item is ActivityDisplayItem.CourseInfo) item.copy(activity = activity) else item
        }
        // Because areItemsTheSame treats any two CourseInfo items as the same row, this diff
        // rebinds the existing row instead of replacing it.
        submitList(list.toMutableList())
    }

    fun updateActivityMap() {
        // Looks up the first map row by type.
        val index = currentList.indexOfFirst { item -> item.type == ItemType.ACTIVITY_MAP }
        // Rebinds the map row with its current item, with no new list and no diff.
        notifyItemChanged(index)
    }

    fun updateToolTipsVisibility(mapToolTipsVisibility: MapToolTipsVisibility) {
        // Only the three tooltip flags change, and every other row is passed through untouched.
        val list = currentList.map { item ->
            if (item is ActivityDisplayItem.ActivityMap) {
                // copy keeps the map item's other fields, so only the tooltip display changes on
                // rebind.
                item.copy(
                    showToolTipTop = mapToolTipsVisibility.top,
                    showToolTipBottom = mapToolTipsVisibility.bottom,
                    showToolTipMemoPost = mapToolTipsVisibility.memoPost
                )
            } else item
        }
        // The map row is treated as the same item, so a changed flag rebinds the map holder in
        // place.
        submitList(list)
    }

    // Spacing for a single-column list of cells: every cell is contentWidth wide and has equal
    // left and right insets.
    class OneGridParams(contentWidth: Int, index: Int, left: Int, topMargin: Int) : GridParams() {
        override var contentWidth = contentWidth
        override var contentHeight = -1
        /**
         * The first cell (index 0) has no top gap, and every later cell gets topMargin. For
         * example, index 2 with dp24 gets 24dp.
         */
        override var top = if (index == 0) 0 else topMargin
        override var bottom = 0
        override var left = left
        /**
         * The right inset copies the left one, which keeps the cell centered.
         */
        override var right = left
    }

    // Spacing for a three-per-row grid, where cells are counted from index 0 in row order.
    class UserGridParams(contentWidth: Int, index: Int, horizontalGap: Int, verticalGap: Int) : GridParams() {
        override var contentWidth = contentWidth
        override var contentHeight = -1
        /**
         * The first row (indices 0 to 2) has no top gap, and rows from index 3 on get verticalGap.
         */
        override var top = if (index < 3) 0 else verticalGap
        override var bottom = 0
        override var left = 0
        /**
         * The last cell in each row (indices 2, 5, 8, ...) has no right gap and the other cells
         * get horizontalGap. For example, index 4 gives (4 + 1) % 3 = 2, so it gets the gap, and
         * index 5 gives 0, so it does not.
         */
        override var right = if ((index + 1) % 3 == 0) 0 else horizontalGap
    }
}
