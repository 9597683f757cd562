/*
 * Loads a paged activity feed for one of many list types and exposes it to the screen as a
 * LiveData `UiState`, with one-off `UiEvent`s for the spinner, toasts, tooltips and navigation.
 * `refresh` launches a coroutine that calls `fetchActivities`, which picks the data source from
 * `listType`. The results are filtered against activities already shown and turned into feed items
 * by `FeedItemList.buildFeed`. They are then published together with the `PagingInfo` mapped from
 * the last response. The mutable `searchParameter` is shared by `init`, `fetchActivities` and
 * `updateFilterButtonText`. The `handleActivityUpdate` handler patches the current items in place
 * without reloading.
 */
package jp.co.cymefen.viewmodel

import jp.co.cymefen.domain.entity.User
import app.badge.ui.FeedItemList
import event.ActivityDeleteEvent
import event.ActivitySubmittedEvent
import event.BookmarkEvent
import event.JournalPointEvent
import paging.PagingInfoMapper
import app.ui.listitem.FeedItem2
import resource.Strings
import tracker.FirebaseTracker
import jp.co.cymefen.util.runIfNeeded as runIf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.request.ActivitySearchParameter
import jp.co.cymefen.domain.entity.response.ActivitiesResponse
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.MountainUseCase
import jp.co.cymefen.domain.usecase.OfficialUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.model.ActivityListType
import jp.co.cymefen.view.model.PagingInfo

class ActivityListViewModel(
    savedStateHandle: SavedStateHandle,
    val userUseCase: UserUseCase,
    private val activityUseCase: ActivityUseCase,
    private val mapUseCase: MapUseCase,
    private val bookmarkUseCase: BookmarkUseCase,
    private val mountainUseCase: MountainUseCase,
    private val officialAccountUseCase: OfficialUseCase,
    private val toolTipUseCase: ToolTipPreferences,
    private val resourceRepository: ResourceRepository,
    private val firebaseTracker: FirebaseTracker
) : ViewModel() {

    /**
     * Events go through a LiveData, so an inactive observer only receives the latest value. Each
     * `setValue` made on the main thread reaches active observers immediately, which is why
     * several events can be emitted back to back.
     */
    sealed class UiEvent {
        data object ShowRefresh: UiEvent()
        data object HideRefresh: UiEvent()
        data class ShowErrorToast(val throwable: Throwable): UiEvent()
        data class OpenActivityDetail(val activity: Activity, val from: String?): UiEvent()
        data object ShowLandmarkSearchToolTip: UiEvent()
        data object ShowFilterToolTip: UiEvent()
        data object ShowActivityListToolTip: UiEvent()
        data class OpenReactionDomo(val activity: Activity): UiEvent()
        data class UpdateFilterButtonText(val text: String, val isFiltering: Boolean): UiEvent()
    }

    /**
     * `items` stays unset until the first load or error, because `_uiState` starts with no value.
     */
    data class UiState(
        val items: List<FeedItem2>?,
        val throwable: Throwable?,
        val pagingInfo: PagingInfo
    )

    private val _uiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> = _uiState

    private val _events = MutableLiveData<UiEvent>()
    val events: LiveData<UiEvent> = _events

    /**
     * `requireNotNull` throws if the "type" argument is missing, so the ViewModel cannot be
     * created without a list type.
     */
    val listType: ActivityListType = requireNotNull(savedStateHandle.get<ActivityListType>("type"))
    /**
     * For MINE the saved "id" is ignored and the signed-in user's id is used. For every other type
     * a missing id becomes 0L.
     */
    private val targetId = if (listType == ActivityListType.MINE) userUseCase.getUserId() else savedStateHandle.get<Long>("id") ?: 0L
    private val mountainId = savedStateHandle.get<Long>("mountain_id") ?: 0L
    val enableLandmarkSearch = savedStateHandle.get<Boolean>("enable_landmark_search") ?: true
    /**
     * The same instance is mutated later: `init` sets its owner fields, and `fetchActivities`
     * overwrites `pagingNext` before every search call.
     */
    var searchParameter = savedStateHandle.get<ActivitySearchParameter>("search_parameter") ?: ActivitySearchParameter.empty()

    /**
     * Only the landmark search types and RECOMMENDED assign this. It is passed to `buildFeed` and
     * otherwise keeps the value from an earlier load.
     */
    private var traceId: String? = null
    private var currentUser: User? = null
    /**
     * Kept so that a new `refresh` can cancel a load still in flight before starting its own.
     */
    private var loadJob: Job? = null

    init {
        // Both "mine" list types restrict the search to the current user's id, so that
        // search-based fetches return only their own activities.
        if (listType == ActivityListType.MINE || listType == ActivityListType.LANDMARK_SEARCH_ONLY_MINE) {
            searchParameter.apply {
                isMine = true
                setUserIds(longArrayOf(userUseCase.getUserId()))
            }
        }
    }

    /**
     * A null `pagingKey` is passed straight through to the source. Search branches return an empty
     * `ActivitiesResponse` when the HTTP body is null rather than failing.
     */
    private suspend fun fetchActivities(pagingKey: String?): ActivitiesResponse {
        return when (listType) {
            ActivityListType.MINE -> {
                if (searchParameter.hasSearchParameter()) {
                    searchParameter.pagingNext = pagingKey
                    activityUseCase.searchActivities(searchParameter).body() ?: ActivitiesResponse(listOf())
                } else {
                    activityUseCase.getUserActivities(targetId, pagingKey)
                }
            }
            ActivityListType.LANDMARK_SEARCH_ONLY_MINE,
            ActivityListType.LANDMARK_SEARCH_FROM_PLAN,
            ActivityListType.LANDMARK_SEARCH_FROM_LANDMARK_SEARCH -> {
                // `pagingNext` must be set before the call because the page key travels inside
                // `searchParameter` rather than as an argument.
                searchParameter.pagingNext = pagingKey
                val response = activityUseCase.searchActivities(searchParameter)
                // The request id header becomes the trace id, and an empty string is stored when
                // the header is absent.
                traceId = response.headers().get("X-Request-Id") ?: ""
                response.body() ?: ActivitiesResponse(listOf())
            }
            // The branches below pass the fixed page size 15 where the source takes one.
            ActivityListType.OTHER -> activityUseCase.getUserActivities(targetId, pagingKey)
            ActivityListType.MAP -> mapUseCase.getMapActivities(targetId, pagingKey, 15)
            ActivityListType.TAG -> activityUseCase.getTagActivities(targetId, pagingKey)
            ActivityListType.OFFICIAL_ACCOUNT -> officialAccountUseCase.fetchOfficialActivities(targetId, pagingKey)
            ActivityListType.SEARCH -> {
                if (searchParameter.hasSearchParameter()) {
                    searchParameter.pagingNext = pagingKey
                    activityUseCase.searchActivities(searchParameter).body() ?: ActivitiesResponse(listOf())
                } else {
                    activityUseCase.getActivities(pagingKey, 15)
                }
            }
            ActivityListType.USER_SUMMIT -> {
                userUseCase.getSummitActivities(targetId, mountainId, pagingKey, 0)
            }
            ActivityListType.BOOKMARK -> bookmarkUseCase.fetchActivityBookmarks(pagingKey)
            ActivityListType.MODEL_COURSE -> mapUseCase.getModelCourseActivities(targetId, pagingKey, 15)
            ActivityListType.LANDMARK -> mapUseCase.getLandmarkActivities(targetId, pagingKey, 15)
            ActivityListType.SEARCH_TAB -> mapUseCase.getSummitActivities(targetId, pagingKey, 15)
            ActivityListType.MOUNTAIN -> mountainUseCase.fetchMountainActivities(targetId, pagingKey, 15)
            ActivityListType.RECOMMENDED -> {
                // RECOMMENDED ignores `pagingKey` and always requests 20 recommendations, taking
                // its trace id from the result.
                val recommendation = activityUseCase.getActivityRecommendation(20)
                traceId = recommendation.traceId
                ActivitiesResponse(recommendation.activities)
            }
        }
    }

    /**
     * A load-more call (`resetPagingInfo` false) after the last response reported no more pages
     * returns at once without showing the spinner. A reset always proceeds.
     */
    fun refresh(resetPagingInfo: Boolean) {
        // 次の呼び出しが無い場合
        if (uiState.value?.pagingInfo?.hasMore == false && !resetPagingInfo) {
            return
        }
        _events.value = UiEvent.ShowRefresh

        // Cancelling first stops two loads from racing to write `_uiState`. A cancelled job does
        // not reach the exception handler, because coroutine cancellation is not reported to it.
        loadJob?.cancel()
        // Any failure inside the load goes to `showLoadError`, which also hides the spinner shown
        // above.
        loadJob = viewModelScope.launch(CoroutineExceptionHandler { _, throwable -> showLoadError(throwable) }) {
            // リセット指定ならPagingInfoをリセット
            if (resetPagingInfo) {
                // When no state exists yet, `copy` on null leaves it null, which the next line
                // still treats as a first load.
                _uiState.value = _uiState.value?.copy(pagingInfo = PagingInfo())
            }

            // `!= false` makes a missing state or missing paging info count as a first load. In
            // that case the previous items are discarded instead of appended to.
            val isFirstLoad = _uiState.value?.pagingInfo?.isInitPageIndex != false
            val currentItems = if (isFirstLoad) listOf() else _uiState.value?.items ?: listOf()
            // These ids are used to drop activities that appear again on a later page, for example
            // when the server-side list has shifted.
            val loadedActivityIds = currentItems.mapNotNull { (it as? FeedItem2.HasActivity)?.activity?.id }.toSet()

            // The user is fetched in parallel with the activities, and only while no user is
            // cached.
            val userDeferred = runIf(currentUser == null) {
                async {
                    currentUser = userUseCase.getUser()
                    currentUser
                }
            }

            // 1件以上の新しいアクティビティが取得出来るまでループ
            var activitiesResponse = fetchActivities(uiState.value?.pagingInfo?.next)
            var nextActivities = activitiesResponse.activities.filter { !loadedActivityIds.contains(it.id) }
            // Skips pages that add nothing new. For example, if all 15 activities on a page are
            // already loaded and the response says more exist, the next key from that response is
            // fetched. If the mapper yields no key, the current key is used instead.
            while (nextActivities.isEmpty() && activitiesResponse.hasMore()) {
                val pagingKey = PagingInfoMapper.map(activitiesResponse).next ?: uiState.value?.pagingInfo?.next
                activitiesResponse = fetchActivities(pagingKey)
                nextActivities = activitiesResponse.activities.filter { !loadedActivityIds.contains(it.id) }
            }

            // The user fetch is awaited before the feed is built, so it completes before the new
            // state is published.
            userDeferred?.await()
            val items = FeedItemList.buildFeed(listType, traceId, nextActivities, previousItems = currentItems, isRefresh = isFirstLoad)
            _events.value = UiEvent.HideRefresh
            // Paging comes from the last response actually fetched, so pages skipped by the loop
            // are not requested again.
            _uiState.value = UiState(
                items,
                null,
                PagingInfoMapper.map(activitiesResponse)
            )
        }
    }

    fun logActivityClick(activity: Activity, method: String) {
        // A list type without a `from` value is logged with an empty string.
        firebaseTracker.logShare(
            "activity",
            listType.from ?: "",
            method,
            activity.id,
            userUseCase.isCurrentUserEntity(activity.user)
        )
    }

    fun openActivityDetail(activity: Activity) {
        // The cross-search click is logged only for the SEARCH list type. Every list type opens
        // the detail screen.
        if (listType == ActivityListType.SEARCH) {
            firebaseTracker.logCrossSearchActivityClick(activity.id)
        }
        _events.value = UiEvent.OpenActivityDetail(activity, listType.from)
    }

    /**
     * Each tooltip flag is set right after its event is emitted, so later calls do not show it
     * again. For example, if neither flag is set, landmark search is enabled and the list type is
     * filterable, one combined tooltip is shown and both flags are set.
     */
    fun showToolTipsIfNeeded() {
        val landmarkSearchToolTipShown = toolTipUseCase.getFlag("key_landmark_search_popup")
        val filterToolTipShown = toolTipUseCase.getFlag("key_activity_list_filter_popup")
        val shouldShowLandmarkSearchToolTip = !landmarkSearchToolTipShown && enableLandmarkSearch
        val shouldShowFilterToolTip = !filterToolTipShown && listType.isFilterActivityList

        if (shouldShowLandmarkSearchToolTip && shouldShowFilterToolTip) {
            _events.value = UiEvent.ShowActivityListToolTip
            toolTipUseCase.setFlag("key_landmark_search_popup")
            toolTipUseCase.setFlag("key_activity_list_filter_popup")
        } else if (shouldShowLandmarkSearchToolTip) {
            _events.value = UiEvent.ShowLandmarkSearchToolTip
            toolTipUseCase.setFlag("key_landmark_search_popup")
        } else if (shouldShowFilterToolTip) {
            _events.value = UiEvent.ShowFilterToolTip
            toolTipUseCase.setFlag("key_activity_list_filter_popup")
        }
    }

    /**
     * The spinner is hidden before the state changes and the toast event comes last.
     */
    private fun showLoadError(exception: Throwable) {
        _events.value = UiEvent.HideRefresh
        // If the failed load was a first page, the list is replaced with an error feed and paging
        // is reset, so the next refresh starts over.
        if (_uiState.value?.pagingInfo?.isInitPageIndex != false) {
            _uiState.value = UiState(FeedItemList.buildFeed(listType, traceId, throwable = exception), exception, PagingInfo())
        } else {
            // If a later page failed, the loaded items and paging are kept and only the throwable
            // is attached. The elvis branch covers the case where no state exists.
            _uiState.value = _uiState.value?.copy(throwable = exception)
                ?: UiState(FeedItemList.buildFeed(listType, traceId, throwable = exception), exception, PagingInfo())
        }
        _events.value = UiEvent.ShowErrorToast(exception)
    }

    fun updateFilterButtonText() {
        val filterButtonText: String
        // With a filter count of 2, the count label is formatted with 2 and `isFiltering` is true.
        // With a count of 0, the plain label is used and `isFiltering` is false.
        val filterCount = searchParameter.getFilterCount()
        val isFilter = filterCount > 0
        filterButtonText = if (isFilter) {
            resourceRepository.getString(Strings.filterCountLabel, filterCount)
        } else {
            resourceRepository.getString(Strings.filterLabel)
        }
        _events.value = UiEvent.UpdateFilterButtonText(filterButtonText, isFilter)
    }

    fun openReactionDomo(activity: Activity) {
        // The open is logged before the event is emitted, with the category and source derived
        // from the activity and this ViewModel.
        firebaseTracker.logDomoCountOpen(
            activity.id,
            DomoSendManager.getFirebaseLogParameterCategory(activity),
            DomoSendManager.getFirebaseLogParameterFrom(this)
        )
        _events.value = UiEvent.OpenReactionDomo(activity)
    }

    /**
     * Event types not listed below are ignored. Because `copy` runs on the current state, an event
     * that arrives before any state exists leaves it null.
     */
    fun handleActivityUpdate(event: Any?) {
        val activities = _uiState.value?.items ?: listOf()

        when (event) {
            is ActivitySubmittedEvent -> {
                val items = FeedItemList.replaceActivity(activities, event.activity)
                _uiState.value = _uiState.value?.copy(items = items)
            }
            is ActivityDeleteEvent -> {
                // NOTE: 自分のマイページでのみ機能
                if (listType.isMyActivityList) {
                    val items = FeedItemList.removeActivity(activities, event.activityId)
                    _uiState.value = _uiState.value?.copy(items = items)
                }
            }
            is BookmarkEvent -> {
                // Removal happens only in bookmark lists and only when the event's `bookmarkId` is
                // 0L. Other bookmark events leave the items unchanged.
                if (listType.isBookmark && event.bookmarkId == 0L) {
                    val items = FeedItemList.removeActivity(activities, event.activityId)
                    _uiState.value = _uiState.value?.copy(items = items)
                }
            }
            is JournalPointEvent -> {
                // If the event content is not an `Activity`, 0L is passed as the id to
                // `markPointProvided`.
                val activityId = (event.content as? Activity)?.id ?: 0L
                val items = FeedItemList.markPointProvided(activities, activityId)
                _uiState.value = _uiState.value?.copy(items = items)
            }
        }
    }
}
