/*
 * Loads paged lists of activities for one screen and publishes them as nullable LiveData state,
 * with one-shot UI effects on a second LiveData. The list type restored from saved state decides
 * which use case fetches a page in getActivitiesResponse. load cancels any running fetch and
 * resets paging on reload, then either replaces the items on the first page or appends to them on
 * later pages. On failure, a coroutine exception handler keeps items already loaded on later pages
 * and otherwise replaces them with a fresh set. Event bus events then patch the held items in
 * place.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import e6.FirebaseTracker
import i6.ActivityDeletedEvent
import i6.ActivityUpdatedEvent
import i6.BookmarkEvent
import i6.DomoSentEvent
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.request.ActivitySearchParameter
import jp.co.cymefen.domain.entity.response.ActivitiesResponse
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.MountainUseCase
import jp.co.cymefen.domain.usecase.OfficialAccountUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.model.ActivityListType
import jp.co.cymefen.presentation.model.PagingInfo
import jp.co.cymefen.presentation.model.item.ActivityListItem
import jp.co.cymefen.presentation.model.item.generator.ActivityListItemsGenerator
import jp.co.cymefen.presentation.model.toPagingInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ActivityListViewModel(
    savedStateHandle: SavedStateHandle,
    val userUseCase: UserUseCase,
    private val activityUseCase: ActivityUseCase,
    private val mapUseCase: MapUseCase,
    private val bookmarkUseCase: BookmarkUseCase,
    private val mountainUseCase: MountainUseCase,
    private val officialAccountUseCase: OfficialAccountUseCase,
    private val firebaseTracker: FirebaseTracker,
) : ViewModel() {

    /**
     * Stays null until the first load finishes or fails, so every copy call on it yields null
     * until then.
     */
    private val _uiState: MutableLiveData<UiState?> = MutableLiveData()
    val uiState: LiveData<UiState?> = _uiState

    /**
     * Each emission replaces the previous effect; the view reads it as a command, not as lasting
     * state.
     */
    private val _uiEffect: MutableLiveData<UiEffect> = MutableLiveData()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    /**
     * Construction throws IllegalArgumentException when the "type" key is absent from saved state.
     */
    val type: ActivityListType = requireNotNull(savedStateHandle.get<ActivityListType>("type"))
    /**
     * For MINE the signed-in user's id is used even if saved state carries an "id"; other types
     * fall back to 0 when it is missing.
     */
    private val id: Long = if (type == ActivityListType.MINE) { userUseCase.userId } else { savedStateHandle.get<Long>("id") ?: 0 }
    private val mountainId: Long = savedStateHandle.get<Long>("mountain_id") ?: 0
    private var traceId: String? = null
    val enableLandmarkSearch: Boolean = (savedStateHandle.get<Boolean>("enable_landmark_search") ?: true)

    /**
     * getActivitiesResponse writes the paging cursor into this shared object before each search,
     * so it carries the cursor from page to page.
     */
    var parameter: ActivitySearchParameter = savedStateHandle.get<ActivitySearchParameter>("search_parameter") ?: ActivitySearchParameter.empty()

    /**
     * Runs after the parameter is restored, so for MINE any restored mine flag or user filter is
     * overwritten with the current user.
     */
    init {
        if (type == ActivityListType.MINE) {
            parameter.mine = true
            parameter.userIds = longArrayOf(userUseCase.userId)
        }
    }

    fun load(isReload: Boolean = true) {
        // A non-reload call after a response with no more pages returns before showing the refresh
        // indicator; with no state yet it still loads.
        if (uiState.value?.pagingInfo != null && uiState.value?.pagingInfo?.hasMore == false && !isReload) { return }
        _uiEffect.value = UiEffect.ShowRefresh
        // Cancelling the earlier fetch means only the latest request writes items and paging.
        getActivitiesJob?.cancel()
        getActivitiesJob = viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _uiEffect.value = UiEffect.HideRefresh
            // A failure on a later page keeps the loaded items and only attaches the error; the
            // elvis fallback applies only when state is null.
            if (_uiState.value?.pagingInfo != null && _uiState.value?.pagingInfo?.isInitPageIndex() == false) {
                _uiState.value = _uiState.value?.copy(throwable = throwable)
                    ?: UiState(ActivityListItemsGenerator.generate(type, traceId), throwable, PagingInfo())
            } else {
                // A failure on the first page, or before any state exists, replaces the list with
                // whatever the generator builds from just type and traceId.
                _uiState.value = UiState(ActivityListItemsGenerator.generate(type, traceId), throwable, PagingInfo())
            }

            _uiEffect.value = UiEffect.ShowErrorToast(throwable)
        }) {
            // Resetting paging makes the cursor read below come from a fresh PagingInfo instead of
            // the last response. With null state, copy gives null and the cursor is null.
            if (isReload) {
                _uiState.value = _uiState.value?.copy(pagingInfo = PagingInfo())
            }
            val nextPageIndex: String? = uiState.value?.pagingInfo?.next
            val res: ActivitiesResponse = getActivitiesResponse(nextPageIndex)
            _uiEffect.value = UiEffect.HideRefresh
            // With no state, or paging at the initial index, the earlier items are dropped instead
            // of being appended to.
            val isInit = (_uiState.value?.pagingInfo == null || _uiState.value?.pagingInfo?.isInitPageIndex() == true)
            val currentItems: List<ActivityListItem> = when {
                isInit -> listOf()
                _uiState.value?.items != null -> _uiState.value?.items!!
                else -> listOf()
            }
            // traceId is read after the fetch, so it reflects any value the fetch just stored.
            val addItems = ActivityListItemsGenerator.generate(type, traceId, res.activities, isInit)
            // A successful page clears any earlier error and takes its paging from the response.
            _uiState.value = UiState(currentItems + addItems, null, res.toPagingInfo())
        }
    }

    /**
     * Holds the running fetch so the next load can cancel it.
     */
    private var getActivitiesJob: Job? = null

    /**
     * next is the cursor from the previous response, or null for the first page. Most branches
     * pass it on unchanged, while the search branches store it in parameter instead.
     */
    private suspend fun getActivitiesResponse(next: String?): ActivitiesResponse {
        return when (type) {
            ActivityListType.MINE -> {
                // With search criteria present, a null response body becomes an empty response
                // instead of an error.
                if (parameter.hasSearchParameter()) {
                    parameter.pagingNext = next
                    activityUseCase.searchActivities(parameter).body() ?: ActivitiesResponse(listOf())
                } else {
                    activityUseCase.getUserActivities(id, next)
                }
            }

            ActivityListType.OTHER -> {
                activityUseCase.getUserActivities(id, next)
            }

            ActivityListType.MAP -> {
                mapUseCase.getMapActivities(id, next, 15)
            }

            ActivityListType.TAG -> {
                activityUseCase.getTagActivities(id, next)
            }

            ActivityListType.OFFICIAL_ACCOUNT -> {
                officialAccountUseCase.getOfficialAccountActivities(id, next)
            }

            ActivityListType.SEARCH -> {
                if (parameter.hasSearchParameter()) {
                    parameter.pagingNext = next
                    activityUseCase.searchActivities(parameter).body() ?: ActivitiesResponse(listOf())
                } else {
                    // Without search criteria, this type falls back to the plain search listing
                    // with a page size of 15.
                    activityUseCase.getSearchActivities(next, 15)
                }
            }

            ActivityListType.USER_SUMMIT -> {
                userUseCase.getUserSummitActivities(id, mountainId, next, 0)
            }

            ActivityListType.BOOKMARK -> {
                bookmarkUseCase.getBookmarkActivities(next)
            }

            ActivityListType.MODEL_COURSE -> {
                mapUseCase.getModelCourseActivities(id, next, 15)
            }

            ActivityListType.LANDMARK -> {
                mapUseCase.getLandmarkActivities(id, next, 15)
            }

            ActivityListType.SEARCH_TAB -> {
                mapUseCase.getSearchTabActivities(id, next, 15)
            }

            ActivityListType.MOUNTAIN -> {
                mountainUseCase.getMountainActivities(id, next, 15)
            }

            ActivityListType.RECOMMENDED -> {
                // Ignores next and asks for 20 items. Only the activities are wrapped in the new
                // response, and traceId is set as a side effect for the generator.
                activityUseCase.getRecommendedActivities(20).also { traceId = it.traceId }.let { ActivitiesResponse(it.activities) }
            }
            ActivityListType.LANDMARK_SEARCH_FROM_PLAN,
            ActivityListType.LANDMARK_SEARCH_FROM_LANDMARK_SEARCH,
            -> {
                parameter.pagingNext = next
                // The trace id is taken from the request id header of the search response
                activityUseCase.searchActivities(parameter).also { traceId = it.headers()["X-Request-Id"] ?: "" }.body() ?: ActivitiesResponse(listOf())
            }
        }
    }

    fun onClickActivity(activity: Activity) {
        // Only search lists log the click; every type opens the detail screen with the source
        // given by type.getFrom().
        if (type == ActivityListType.SEARCH) {
            firebaseTracker.trackActivityClick(activity.id)
        }

        _uiEffect.value = UiEffect.OpenActivityDetail(activity, type.getFrom())
    }

    fun onClickDomoCount(activity: Activity) {
        // The event is logged before navigating, and this view model is passed in so the logged
        // source can be derived from it.
        firebaseTracker.trackDomoSend(activity.id, DomoSendManager.getFirebaseLogParameterCategory(activity), DomoSendManager.getFirebaseLogParameterFrom(this))
        _uiEffect.value = UiEffect.OpenReactionDomo(activity)
    }

    /**
     * Each branch rebuilds items from the current state. Because copy on null state yields null,
     * events that arrive before the first load change nothing.
     */
    fun onSubscribeEventBus(event: Any?) {
        if (event is ActivityUpdatedEvent) {
            val currentItems = _uiState.value?.items ?: listOf()
            val updateItems = ActivityListItemsGenerator.updateActivity(currentItems, event.activity)
            _uiState.value = _uiState.value?.copy(items = updateItems)
        } else if (event is ActivityDeletedEvent) {
            // Deletions are applied only to lists that type.isMyActivityList() reports as the
            // user's own.
            if (type.isMyActivityList()) {
                val currentItems = _uiState.value?.items ?: listOf()
                val updateItems = ActivityListItemsGenerator.deleteActivity(currentItems, event.activityId)
                _uiState.value = _uiState.value?.copy(items = updateItems)
            }
        } else if (event is BookmarkEvent) {
            if (type.isBookmark()) {
                val bookmarkCount = event.count
                // In bookmark lists, a count of 0 removes the activity; any other count leaves the
                // list as it is.
                if (bookmarkCount == 0L) {
                    val currentItems = _uiState.value?.items ?: listOf()
                    val updateItems = ActivityListItemsGenerator.deleteActivity(currentItems, event.activityId)
                    _uiState.value = _uiState.value?.copy(items = updateItems)
                }
            }
        } else if (event is DomoSentEvent) {
            val currentItems = _uiState.value?.items ?: listOf()
            val domoActivity = event.payload as? Activity
            // A payload that is not an Activity makes the generator receive id 0.
            val updateItems = ActivityListItemsGenerator.submitDomo(currentItems, domoActivity?.id ?: 0L)
            _uiState.value = _uiState.value?.copy(items = updateItems)
        }
    }

    /**
     * items is null until set by a load or failure, and pagingInfo defaults to a fresh PagingInfo.
     */
    data class UiState(
        val items: List<ActivityListItem>? = null,
        val throwable: Throwable? = null,
        val pagingInfo: PagingInfo = PagingInfo(),
    )

    /**
     * One-shot commands for the view: the refresh indicator, the error toast and navigation.
     */
    sealed class UiEffect {

        data object ShowRefresh : UiEffect()

        data object HideRefresh : UiEffect()

        data class ShowErrorToast(val throwable: Throwable) : UiEffect()

        data class OpenActivityDetail(val activity: Activity, val from: String?) : UiEffect()

        data class OpenReactionDomo(val activity: Activity) : UiEffect()
    }
}
