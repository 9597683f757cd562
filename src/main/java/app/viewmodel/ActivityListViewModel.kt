package app.viewmodel

import app.analytics.AppAnalytics
import app.badge.ui.FeedItemList
import event.ActivityDeletedEvent
import event.ActivitySavedEvent
import event.BookmarkChangedEvent
import event.PointProvidedEvent
import paging.PagingInfoMapper
import app.res.ResourceIds
import app.ui.listitem.FeedItem2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.request.ActivitySearchParameter
import jp.co.cymefen.domain.entity.response.ActivitiesResponse
import jp.co.cymefen.domain.entity.response.BaseObjectListResponse
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.BrazeBannerUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.MountainUseCase
import jp.co.cymefen.domain.usecase.OfficialUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.model.ActivityListType
import jp.co.cymefen.view.model.PagingInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Holds the state of one paged activity feed, chosen by listType. reload fetches pages and
 * publishes them as UiState. Separate methods handle clicks, tooltips, filter text and app-wide
 * events, and report back through the events LiveData.
 */
class ActivityListViewModel(
    savedStateHandle: SavedStateHandle,
    val userUseCase: UserUseCase,
    private val activityUseCase: ActivityUseCase,
    private val brazeUseCase: BrazeBannerUseCase,
    private val mapUseCase: MapUseCase,
    private val bookmarkUseCase: BookmarkUseCase,
    private val mountainUseCase: MountainUseCase,
    private val officialAccountUseCase: OfficialUseCase,
    private val toolTipUseCase: ToolTipPreferences,
    private val resourceRepository: ResourceRepository,
    private val firebaseTracker: AppAnalytics,
) : ViewModel() {

    /**
     * These are one-shot UI commands sent through a single MutableLiveData. Each assignment
     * replaces the previous value, so an observer that is inactive between two posts sees only the
     * later one.
     */
    sealed class Event {
        data object HideRefresh : Event()
        data object ShowRefresh : Event()
        data object ScrollToTopAndResetState : Event()
        data class ShowErrorToast(val throwable: Throwable) : Event()
        data object ShowActivityListToolTip : Event()
        data object ShowLandmarkSearchToolTip : Event()
        data object ShowFilterToolTip : Event()
        data class UpdateFilterButtonText(val text: String, val isFiltering: Boolean) : Event()
        data class OpenActivityDetail(val activity: Activity, val from: String?) : Event()
        data class OpenReactionDomo(val activity: Activity) : Event()
    }

    /**
     * pagingInfo holds the cursor that the next reload(false) continues from.
     */
    data class UiState(
        val items: List<FeedItem2>?,
        val pagingInfo: PagingInfo
    )

    /**
     * This stays null until the first load succeeds or fails. While it is null, the copy calls in
     * onAppEvent also give null, so app events change nothing.
     */
    private val mutableUiState = MutableLiveData<UiState?>()
    val uiState: LiveData<UiState?> = mutableUiState

    private val mutableEvents = MutableLiveData<Event>()
    val events: LiveData<Event> = mutableEvents

    /**
     * Only the landmark search types and RECOMMENDED write this, inside requestActivitiesPage.
     * Both the success path and handleLoadResult pass it to buildFeed.
     */
    private var traceId: String? = null
    /**
     * Holds the load currently running, so reload can cancel it before starting another.
     */
    private var loadJob: Job? = null
    /**
     * Set to true after a successful initial load and to false after a successful paging load.
     * consumeRefreshRequest turns it into at most one ScrollToTopAndResetState.
     */
    private var needsRefresh: Boolean = false

    /**
     * requireNotNull throws IllegalArgumentException when the "type" argument is missing, so the
     * ViewModel cannot be built without a list type.
     */
    val listType: ActivityListType =
        requireNotNull(savedStateHandle.get<ActivityListType>("type"))

    /**
     * MINE always uses the signed-in user's id and ignores "id". Every other type falls back to 0
     * when "id" is absent.
     */
    private val targetId: Long = when (listType) {
        ActivityListType.MINE -> userUseCase.getUserId()
        else -> savedStateHandle.get<Long>("id") ?: 0
    }
    private val mountainId: Long = savedStateHandle.get<Long>("mountain_id") ?: 0
    private val enableLandmarkSearch: Boolean =
        savedStateHandle.get<Boolean>("enable_landmark_search") ?: true
    /**
     * This object is mutable and shared. init marks it as the user's own, requestActivitiesPage
     * writes pagingNext into it before each search call, and callers can replace it.
     */
    var searchParameter: ActivitySearchParameter =
        savedStateHandle.get<ActivitySearchParameter>("search_parameter")
            ?: ActivitySearchParameter.empty()

    val isLandmarkSearchEnabled: Boolean get() = enableLandmarkSearch

    /**
     * For the two "mine" types, the search is limited to the current user's id. This happens
     * whether the parameter came from saved state or is the empty default.
     */
    init {
        when (listType) {
            ActivityListType.MINE, ActivityListType.LANDMARK_SEARCH_ONLY_MINE -> {
                searchParameter.isMine = true
                searchParameter.setUserIds(longArrayOf(userUseCase.getUserId()))
            }

            else -> {}
        }
    }

    /**
     * When isInitialLoad is true, loading restarts from a fresh PagingInfo. When it is false,
     * loading continues from the stored paging info. For example, a state with hasMore false plus
     * reload(false) returns at once with no event and no request.
     */
    fun reload(isInitialLoad: Boolean) {
        val state = uiState.value
        if (state != null && !state.pagingInfo.hasMore && !isInitialLoad) return

        // Each load is paired with a HideRefresh, posted on success below or in handleLoadResult
        // on failure.
        mutableEvents.value = Event.ShowRefresh

        val currentPagingInfo =
            if (isInitialLoad) PagingInfo() else mutableUiState.value?.pagingInfo ?: PagingInfo()

        // A cancelled job's CancellationException is not passed to a CoroutineExceptionHandler, so
        // the old load posts nothing and only the new load writes uiState.
        loadJob?.cancel()
        // Catches failures not handled inside the launched coroutine, such as errors thrown by
        // requestActivitiesPage. It uses the paging info captured before the request, so the state
        // stays at the page that failed.
        val handler = CoroutineExceptionHandler { _, exception ->
            handleLoadResult(currentPagingInfo, exception)
        }
        loadJob = viewModelScope.launch(handler) {
            // This comes from the paging info, not from isInitialLoad. A non-initial reload whose
            // stored info is still at the first index also starts from an empty list.
            val isFirstPage = currentPagingInfo.isInitPageIndex
            val previousItems: List<FeedItem2> = if (isFirstPage) {
                emptyList()
            } else {
                mutableUiState.value?.items ?: emptyList()
            }
            // Only items that implement HasActivity add ids here. The set is used to drop
            // activities the list already shows.
            val previousIds =
                previousItems.mapNotNull { (it as? FeedItem2.HasActivity)?.activity?.id }.toSet()

            // Fetch banners in parallel (best-effort)
            val bannersDeferred = async {
                // Any failure becomes an empty banner list, so a banner error never fails the feed
                // load.
                runCatching { brazeUseCase.loadTimelineBanners() }.getOrNull() ?: emptyList()
            }

            var response: BaseObjectListResponse? = null

            // Page to request first
            val headPage = if (response == null) {
                currentPagingInfo.next
            } else {
                PagingInfoMapper.map(response)?.next ?: currentPagingInfo.next
            }

            // The first request uses the cursor this load started from. For an initial load, that
            // is the next value of a fresh PagingInfo.
            var activitiesResponse = requestActivitiesPage(headPage)

            // Activities not already in the list
            var newActivities: List<Activity>

            // If all activities match existing ids and there are more pages, keep fetching
            do {
                newActivities = activitiesResponse.activities.filter { it.id !in previousIds }
                // Example: previousIds is {1,2,3}. If a page returns [2,3] with more pages left,
                // the next page is fetched. If that page returns [3,4], newActivities is [4] and
                // the loop stops. A fully duplicate last page ends the loop with an empty list.
                if (newActivities.isEmpty() && activitiesResponse.hasMore()) {
                    val nextPage =
                        PagingInfoMapper.map(activitiesResponse)?.next ?: currentPagingInfo.next
                    activitiesResponse = requestActivitiesPage(nextPage)
                } else break
            } while (true)

            // buildFeed receives only the newly fetched activities plus the items already shown.
            // Banners are awaited only here, so they load while the activity pages are requested.
            val builtItems = FeedItemList.buildFeed(
                type = listType,
                traceId = traceId,
                activities = newActivities,
                brazeAds = bannersDeferred.await(),
                previousItems = previousItems,
                isRefresh = isFirstPage,
                throwable = null,
            )

            mutableEvents.value = Event.HideRefresh
            needsRefresh = isInitialLoad
            // The paging info comes from the last response fetched, so pages skipped as duplicates
            // are not requested again. If mapping gives null, a default PagingInfo is used.
            val newPagingInfo = PagingInfoMapper.map(activitiesResponse) ?: PagingInfo()
            mutableUiState.value = UiState(items = builtItems, pagingInfo = newPagingInfo)
        }
    }

    /**
     * Picks the endpoint for listType and passes next as the paging cursor. A missing response
     * body becomes an empty ActivitiesResponse. Several branches fix the page size at 15.
     */
    private suspend fun requestActivitiesPage(next: String?): ActivitiesResponse {
        return when (listType) {
            ActivityListType.MINE -> {
                if (searchParameter.hasSearchParameter()) {
                    // The cursor travels inside the shared searchParameter rather than as an
                    // argument.
                    searchParameter.pagingNext = next
                    val response = activityUseCase.searchActivitiesNonNull(searchParameter)
                    response.body() ?: ActivitiesResponse(emptyList())
                } else {
                    activityUseCase.getUserActivities(targetId, next)
                }
            }

            ActivityListType.LANDMARK_SEARCH_ONLY_MINE,
            ActivityListType.LANDMARK_SEARCH_FROM_PLAN,
            ActivityListType.LANDMARK_SEARCH_FROM_LANDMARK_SEARCH,
                -> {
                searchParameter.pagingNext = next
                val response = activityUseCase.searchActivitiesNonNull(searchParameter)
                // Uses the response's X-Request-Id header, or an empty string when it is absent.
                // The MINE and SEARCH search paths do not touch traceId.
                traceId = response.headers()["X-Request-Id"] ?: ""
                response.body() ?: ActivitiesResponse(emptyList())
            }

            ActivityListType.OTHER -> activityUseCase.getUserActivities(targetId, next)
            // targetId is used as the map id here, with a page size of 15.
            ActivityListType.MAP -> mapUseCase.getMapActivities(targetId, next, 15)
            ActivityListType.TAG -> activityUseCase.getTagActivities(targetId, next)
            ActivityListType.OFFICIAL_ACCOUNT -> officialAccountUseCase.fetchOfficialActivities(
                targetId,
                next,
            )

            ActivityListType.SEARCH -> {
                if (searchParameter.hasSearchParameter()) {
                    searchParameter.pagingNext = next
                    val response = activityUseCase.searchActivitiesNonNull(searchParameter)
                    response.body() ?: ActivitiesResponse(emptyList())
                } else {
                    activityUseCase.getActivities(next, 15)
                }
            }

            // This is the only branch that uses mountainId. It is sent together with targetId and
            // a fixed 0.
            ActivityListType.USER_SUMMIT -> userUseCase.getSummitActivities(
                targetId,
                mountainId,
                next,
                0,
            )

            // Bookmarks depend only on the cursor, not on targetId.
            ActivityListType.BOOKMARK -> bookmarkUseCase.fetchActivityBookmarks(next)
            ActivityListType.MODEL_COURSE -> mapUseCase.getModelCourseActivities(
                targetId,
                next,
                15,
            )

            ActivityListType.LANDMARK -> mapUseCase.getLandmarkActivities(targetId, next, 15)
            ActivityListType.SEARCH_TAB -> mapUseCase.getSummitActivities(targetId, next, 15)
            ActivityListType.MOUNTAIN -> mountainUseCase.fetchMountainActivities(targetId, next, 15)
            ActivityListType.RECOMMENDED -> {
                // The cursor is ignored. Each call asks for 20 recommendations and records the
                // trace id that comes with them.
                val recommendation = activityUseCase.getActivityRecommendation(20)
                traceId = recommendation.traceId
                ActivitiesResponse(recommendation.activities)
            }
        }
    }

    fun trackActivityClick(activity: Activity, method: String) {
        // A list type with no from value is logged with an empty string. The last argument tells
        // whether the activity's author is the signed-in user.
        val from = listType.from ?: ""
        firebaseTracker.logShare(
            "activity",
            from,
            method,
            activity.id,
            userUseCase.isCurrentUserEntity(activity.user),
        )
    }

    fun openActivityDetail(activity: Activity) {
        // The cross-search click is logged only for SEARCH. The detail event passes listType.from,
        // which can be null.
        if (listType == ActivityListType.SEARCH) {
            firebaseTracker.logCrossSearchActivityClick(activity.id)
        }
        mutableEvents.value = Event.OpenActivityDetail(activity, listType.from)
    }

    fun sendReaction(activity: Activity) {
        // Logging happens before the event is posted. This ViewModel itself is passed to
        // DomoSendManager to work out the "from" parameter.
        firebaseTracker.logDomoCountOpen(
            activity.id,
            DomoSendManager.getFirebaseLogParameterCategory(activity),
            DomoSendManager.getFirebaseLogParameterFrom(this),
        )
        mutableEvents.value = Event.OpenReactionDomo(activity)
    }

    /**
     * Calling this when no initial load has finished since the last call does nothing.
     */
    fun consumeRefreshRequest() {
        if (needsRefresh) {
            mutableEvents.value = Event.ScrollToTopAndResetState
            needsRefresh = false
        }
    }

    /**
     * Accepts any object. Null and unknown types are ignored. Each branch rebuilds the list from
     * the current items and stores a copy of the state.
     */
    fun onAppEvent(event: Any?) {
        when (event) {
            is ActivitySavedEvent -> {
                val items =
                    FeedItemList.replaceActivity(mutableUiState.value?.items ?: emptyList(), event.activity)
                mutableUiState.value = mutableUiState.value?.copy(items = items)
            }

            is ActivityDeletedEvent -> {
                // Deletions change only lists flagged isMyActivityList. Other lists keep the
                // deleted item.
                if (listType.isMyActivityList) {
                    val items = FeedItemList.removeActivity(
                        mutableUiState.value?.items ?: emptyList(),
                        event.activityId,
                    )
                    mutableUiState.value = mutableUiState.value?.copy(items = items)
                }
            }

            is BookmarkChangedEvent -> {
                // Items are removed only in bookmark lists, and only when the event carries
                // bookmarkId 0L. Other bookmark changes leave the list as it is.
                if (listType.isBookmark && event.bookmarkId == 0L) {
                    val items = FeedItemList.removeActivity(
                        mutableUiState.value?.items ?: emptyList(),
                        event.activityId,
                    )
                    mutableUiState.value = mutableUiState.value?.copy(items = items)
                }
            }

            is PointProvidedEvent -> {
                val items = FeedItemList.markPointProvided(
                    mutableUiState.value?.items ?: emptyList(),
                    (event.content as? Activity)?.id ?: 0,
                )
                mutableUiState.value = mutableUiState.value?.copy(items = items)
            }
        }
    }

    /**
     * Each flag is set right after its tip is posted, so each tip appears at most once. When both
     * tips are due, one combined event is posted and both flags are set.
     */
    fun showToolTips() {
        val shouldShowLandmarkSearchTip =
            !toolTipUseCase.getFlag("key_landmark_search_popup") && enableLandmarkSearch
        val shouldShowFilterTip =
            !toolTipUseCase.getFlag("key_activity_list_filter_popup") &&
                listType.isFilterActivityList

        when {
            shouldShowLandmarkSearchTip && shouldShowFilterTip -> {
                mutableEvents.value = Event.ShowActivityListToolTip
                toolTipUseCase.setFlag("key_landmark_search_popup")
                toolTipUseCase.setFlag("key_activity_list_filter_popup")
            }

            shouldShowLandmarkSearchTip -> {
                mutableEvents.value = Event.ShowLandmarkSearchToolTip
                toolTipUseCase.setFlag("key_landmark_search_popup")
            }

            shouldShowFilterTip -> {
                mutableEvents.value = Event.ShowFilterToolTip
                toolTipUseCase.setFlag("key_activity_list_filter_popup")
            }
        }
    }

    fun updateFilterButtonText() {
        val filterCount = searchParameter.getFilterCount()
        val isFiltering = filterCount > 0
        // Example: three active filters pick filter_button_with_count formatted with 3, and
        // isFiltering is true. With zero filters, the plain text is used.
        val text = if (isFiltering) {
            resourceRepository.getString(ResourceIds.filter_button_with_count, filterCount)
        } else {
            resourceRepository.getString(ResourceIds.filter_button)
        }
        mutableEvents.value = Event.UpdateFilterButtonText(text, isFiltering)
    }

    /**
     * Rebuilds the feed with the error in place of new activities. When the failed page was a
     * later page, the items already loaded are kept.
     */
    private fun handleLoadResult(pagingInfo: PagingInfo, throwable: Throwable) {
        mutableEvents.value = Event.HideRefresh
        val previousItems = if (pagingInfo.isInitPageIndex) {
            emptyList()
        } else {
            mutableUiState.value?.items ?: emptyList()
        }
        val builtItems = FeedItemList.buildFeed(
            type = listType,
            traceId = traceId,
            previousItems = previousItems,
            isRefresh = pagingInfo.isInitPageIndex,
            throwable = throwable,
        )
        // After a failure the paging info stays at the page that was being loaded, so a retry requests it again.
        mutableUiState.value = UiState(items = builtItems, pagingInfo = pagingInfo)
        // The toast is shown only when buildFeed produced no EmptyOrErrorItem. When such an item
        // is present, the error is left to that item.
        if (builtItems.none { it is FeedItem2.EmptyOrErrorItem }) {
            mutableEvents.value = Event.ShowErrorToast(throwable)
        }
    }

}
