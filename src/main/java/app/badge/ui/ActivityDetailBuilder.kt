/*
 * Builds the ordered list of display items for one activity's detail screen in a single pass,
 * appending each section in screen order behind its own condition. A fetch error or a pending
 * regularization stops the list right after the user name, and an ongoing fetch stops it after the
 * course summary. Clicks on the Braze banner and the landmark search button are not handled here:
 * the builder captures the caller's listener in those items' lambdas. Nothing is kept between
 * calls.
 */
package app.badge.ui

import app.res.ResourceIds
import app.ui.listitem.ActivityDisplayItem
import com.braze.models.cards.Card
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.ActivityDailySection
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.view.model.ActivityCourseTime
import jp.co.cymefen.view.model.MapToolTipsVisibility

/**
 * アクティビティ詳細画面の表示リストを構築するヘルパー。
 *
 * クリック時の処理は [ActivityDetailListener] を通じて呼び出し元に委譲する。
 */
object ActivityDetailBuilder {
    /**
     * The builder never calls these methods while building; they run only when the banner or
     * search button item is later clicked.
     */
    interface ActivityDetailListener {
        /** Braze バナーのクリック時に呼ばれる。 */
        fun onBrazeBannerClick(url: String)

        /** ランドマーク検索ボタンのクリック時に呼ばれる。 */
        fun onLandmarkSearchClick(checkpoints: List<Landmark>)
    }

    /**
     * Most sections are preceded by a Space2 spacer whose argument is the gap size; isPremium only
     * reaches CourseInfo, and memos is checked only for emptiness.
     */
    @Suppress("LongParameterList", "LongMethod")
    fun buildItems(
        activity: Activity,
        isPremium: Boolean,
        isSelf: Boolean,
        mapToolTipsVisibility: MapToolTipsVisibility,
        points: List<Any>,
        sections: List<ActivityDailySection>,
        splitSections: List<Any>,
        modelCourse: ModelCourse?,
        memos: List<*>,
        storeProducts: List<Any>,
        storeArticles: List<Any>,
        isLaboMenuEnabled: Boolean,
        brazeCard: Card?,
        isFetching: Boolean,
        fetchingThrowable: Throwable?,
        callback: ActivityDetailListener,
    ): List<ActivityDisplayItem> = buildList {
        // Added before any early return, so even the error and regularization states show the user
        // name.
        add(ActivityDisplayItem.UserName(activity.user))

        // An error wins over every other state: the list becomes user name, a 48 spacer and the
        // error item, and isFetching is not consulted.
        if (fetchingThrowable != null) {
            add(ActivityDisplayItem.Space2(48))
            add(ActivityDisplayItem.Error(fetchingThrowable))
            return@buildList
        }

        // Checked after the error but before loading, so an activity awaiting regularization shows
        // only the notice and none of its data.
        if (activity.isWaitingRegularization) {
            add(ActivityDisplayItem.Space2(44))
            add(ActivityDisplayItem.RegularizationText)
            return@buildList
        }

        // Not an early return: the warning sits above the data title and the rest of the list
        // still follows.
        if (activity.isNoEntryPassedThrough) {
            add(ActivityDisplayItem.Space2(32))
            add(ActivityDisplayItem.ProhibitedAreaWarning)
        }

        add(ActivityDisplayItem.ActivityDataTitle(ResourceIds.activityDataTitle))

        add(ActivityDisplayItem.Space2(16))
        add(ActivityDisplayItem.CourseSummary(
            duration = activity.duration,
            distance = activity.distance,
            cumulativeUp = activity.cumulativeUp,
            cumulativeDown = activity.cumulativeDown,
        ))

        // While fetching, the title and summary are followed by a progress item and every section
        // below is skipped.
        if (isFetching) {
            add(ActivityDisplayItem.Space2(16))
            add(ActivityDisplayItem.Progress)
            return@buildList
        }

        // True if a course constant exists, or if the activity has points and a non-null average
        // pace visible to this viewer: always for the owner, otherwise only when published.
        // Example: another user's activity with points and a pace, averagePacePublished false and
        // no course constant gives false.
        val hasCourseInfo =
            (activity.hasPoints && (isSelf || activity.averagePacePublished) && activity.averagePace != null)
                    || (activity.courseConstant != null)

        if (hasCourseInfo) {
            add(ActivityDisplayItem.Space2(16))
            add(ActivityDisplayItem.CourseInfo(
                activity = activity,
                isPremium = isPremium,
                isMe = isSelf,
            ))

            // A null or empty annotation adds nothing, and the nesting means an annotation never
            // appears without course info.
            if (activity.courseConstantAnnotation?.isNotEmpty() == true) {
                add(ActivityDisplayItem.Space2(16))
                add(ActivityDisplayItem.CourseInfoAnnotation(activity.courseConstantAnnotation))
            }
        }

        // The map depends on the points argument, not on activity.hasPoints; without points a 24
        // spacer keeps the gap instead.
        if (points.isNotEmpty()) {
            add(ActivityDisplayItem.ActivityMap(
                activity = activity,
                isMe = isSelf,
                points = points,
                activitySplitSections = splitSections,
                showToolTipTop = mapToolTipsVisibility.top,
                showToolTipBottom = mapToolTipsVisibility.bottom,
                showToolTipMemoPost = mapToolTipsVisibility.memoPost,
            ))
        } else {
            add(ActivityDisplayItem.Space2(24))
        }

        // Guarded by the activity's own flag rather than the points argument, so the chart and the
        // map can be shown independently.
        if (activity.hasPoints) {
            add(ActivityDisplayItem.Chart2(
                activity = activity,
                points = points,
                splitSections = splitSections,
            ))
        }

        add(ActivityDisplayItem.Info(activity = activity))

        if (activity.hasPoints) {
            add(ActivityDisplayItem.LaboGuide(activity = activity))
        }

        if (isLaboMenuEnabled) {
            add(ActivityDisplayItem.Space2(24))
            add(ActivityDisplayItem.StoreProductBanner(activity.id))
        }

        // The banner's click argument is cast to String before being forwarded to the listener.
        if (brazeCard != null) {
            add(ActivityDisplayItem.Space2(24))
            add(ActivityDisplayItem.BrazeBanner2(
                brazeCard,
                onItemClick = { url -> callback.onBrazeBannerClick(url as String) },
            ))
        }

        // Assumes checkpoints is non-null whenever hasPoints is true; the !! here and below throws
        // otherwise.
        if (activity.hasPoints) {
            add(ActivityDisplayItem.CourseTimeTitle(ResourceIds.courseTimeTitle))

            // Each returned entry's type chooses its display item in the loop below.
            val courseTimes = ActivityCourseTime.create(
                landmarks = activity.checkpoints!!,
                sections = sections
            )

            for (courseTime in courseTimes) {
                // Type 0 gives a summary plus an 8 spacer, type 1 an active time row, type 4 a row
                // with rest and any other type a plain row; only the last two receive the
                // activity's time zone.
                when (courseTime.type) {
                    0 -> {
                        add(ActivityDisplayItem.CourseTimeSummary(courseTime))
                        add(ActivityDisplayItem.Space2(8))
                    }
                    1 -> {
                        add(ActivityDisplayItem.CourseTimeActiveTime(courseTime))
                    }
                    4 -> {
                        add(ActivityDisplayItem.CourseTimeWithRest(
                            timeZone = activity.getTimeZone(),
                            courseTime = courseTime
                        ))
                    }
                    else -> {
                        add(ActivityDisplayItem.CourseTime(
                            timeZone = activity.getTimeZone(),
                            courseTime = courseTime
                        ))
                    }
                }
            }

            if (activity.checkpoints!!.isNotEmpty()) {
                add(ActivityDisplayItem.Space2(40))
                // The lambda reads checkpoints at click time. Example: landmarks A, A, a no-entry
                // B and one checkpoint without a landmark pass just [A].
                add(ActivityDisplayItem.LandmarkSearchButton(onClick = {
                    // 重複を除き、立入禁止でないランドマークだけを渡す
                    callback.onLandmarkSearchClick(activity.checkpoints.mapNotNull { it.landmark }.distinctBy { it.id }.filterNot { it.isNoEntry })
                }))
            }
        }

        // Tag cautions live only inside this section, so an activity with cautions but neither
        // description nor images shows none of them.
        if (activity.description.isNullOrEmpty().not() || activity.images.isNullOrEmpty().not()) {
            add(ActivityDisplayItem.DetailTitle(activity.images.isNullOrEmpty().not(), ResourceIds.detailTitle))

            if (activity.description.isNullOrEmpty().not()) {
                add(ActivityDisplayItem.Description(activity.description))
            }

            // Each caution is followed by its own 16 spacer.
            activity.tagCautions?.forEach { tagCaution ->
                add(ActivityDisplayItem.TagCaution2(tagCaution))
                add(ActivityDisplayItem.Space2(16))
            }

            activity.images?.withIndex()?.forEach { (position, image) ->
                add(ActivityDisplayItem.Photo(position, image))
            }
        }

        if (activity.movies?.isNotEmpty() == true) {
            add(ActivityDisplayItem.MovieTitle(ResourceIds.movieTitle))
            activity.movies.withIndex().forEach { (position, movie) ->
                add(ActivityDisplayItem.Movie2(position, movie))
            }
        }

        if (activity.haves?.isNotEmpty() == true) {
            add(ActivityDisplayItem.GearTitle(ResourceIds.gearTitle))
            // Compares with ==, so every gear item equal to the first one is flagged as first, not
            // only index 0.
            activity.haves.forEach { have ->
                add(ActivityDisplayItem.Gear2(activity.haves.first() == have, have))
            }
        }

        // The title carries the full count while at most 9 members are listed; 12 members give a
        // title of 12 and rows 0 to 8.
        if (activity.members?.isNotEmpty() == true) {
            add(ActivityDisplayItem.MemberTitle(activity.members.size))
            activity.members.take(9).withIndex().forEach { (position, user) ->
                add(ActivityDisplayItem.Member(position, user))
            }
        }

        // Same cap as members: the title shows the total, the rows stop at 9.
        if (activity.nearbyUsers?.isNotEmpty() == true) {
            add(ActivityDisplayItem.NearbyUserTitle(activity.nearbyUsers?.size ?: 0))
            activity.nearbyUsers?.take(9)?.withIndex()?.forEach { (position, user) ->
                add(ActivityDisplayItem.NearbyUser2(position, user))
            }
        }

        if (modelCourse != null) {
            add(ActivityDisplayItem.ModelCourseTitle)
            add(ActivityDisplayItem.ModelCourse2(modelCourse))
        }

        if (memos.isNotEmpty()) {
            add(ActivityDisplayItem.ReviewMemo(activity.id))
        }

        // Products take precedence: when both lists are non-empty only the product carousel
        // appears, framed by 32 spacers with 16 between title and carousel.
        if (storeProducts.isEmpty().not()) {
            add(ActivityDisplayItem.Space2(32))
            add(ActivityDisplayItem.StoreRecommendProductTitle())
            add(ActivityDisplayItem.Space2(16))
            add(ActivityDisplayItem.StoreRecommendProductCarousel(storeProducts = storeProducts))
            add(ActivityDisplayItem.Space2(32))
        } else if (storeArticles.isEmpty().not()) {
            add(ActivityDisplayItem.Space2(32))
            add(ActivityDisplayItem.StoreLatestArticleTitle(activityId = activity.id))
            add(ActivityDisplayItem.Space2(16))
            add(ActivityDisplayItem.StoreLatestArticleCarousel(storeArticles = storeArticles))
            add(ActivityDisplayItem.Space2(32))
        }
    }
}
