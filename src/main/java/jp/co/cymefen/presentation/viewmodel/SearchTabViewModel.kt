/*
 * Drives the search tab's bottom sheet for a selected map or summit: loadBottomSheet publishes a
 * placeholder item at once, then a coroutine fetches full details and replaces it, and later click
 * handlers act on whatever item bottomSheetUiState holds at that moment. Two LiveData effect
 * streams carry commands: uiEffect to the surrounding screen (camera, navigation, bookmark
 * markers, downloads) and bottomSheetUiEffect to the sheet itself (toasts, load errors, hiding).
 * Bookmark toggles post a BookmarkChangedEvent on rxBus, and incoming bus events handed to
 * onSubscribeEventBus update the sheet when they concern the summit it shows.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import e6.BrazeTracker
import e6.FirebaseTracker

import i6.BookmarkChangedEvent
import i6.MapDeleteEvent

import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MapDownloadEvent
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.domain.entity.response.DailyForecastsResponse
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.presentation.model.SearchTabBottomSheetUiState
import jp.co.cymefen.presentation.model.item.SearchBottomSheetItem

import h6.RxBus

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import N5.R

import U5.UrlFactory

class SearchTabViewModel(
    private val mapUseCase: MapUseCase,
    private val bookmarkUseCase: BookmarkUseCase,
    private val firebaseTracker: FirebaseTracker,
    private val brazeTracker: BrazeTracker,
    private val rxBus: RxBus,
) : ViewModel() {
    /**
     * Holds the item every click handler reads; the first constructor argument is passed true for
     * the placeholder and false once fetched details replace it.
     */
    private val _bottomSheetUiState = MutableLiveData<SearchTabBottomSheetUiState>()
    val bottomSheetUiState: LiveData<SearchTabBottomSheetUiState> = _bottomSheetUiState

    /**
     * Effects are plain LiveData values, so an observer that subscribes again receives the latest
     * effect once more.
     */
    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    private val _bottomSheetUiEffect = MutableLiveData<BottomSheetUiEffect>()
    val bottomSheetUiEffect: LiveData<BottomSheetUiEffect> = _bottomSheetUiEffect

    /**
     * Each field keeps only the most recently launched job of its kind, which is what
     * cancelCoroutineJobs can reach.
     */
    private var forecastJob: Job? = null
    private var landmarkJob: Job? = null
    private var bookmarkJob: Job? = null

    /**
     * A non-null map takes priority for the placeholder; when both arguments are null, summit!!
     * throws a NullPointerException before anything is shown.
     */
    fun loadBottomSheet(map: Map? = null, summit: Summit? = null) {
        val item = if (map != null) {
            SearchBottomSheetItem.MapItem(map, null)
        } else {
            SearchBottomSheetItem.SummitItem(summit!!, null)
        }
        // The impression is logged before any network call, so it is recorded even if loading then
        // fails.
        firebaseTracker.logItemShow(item.eventType, item.eventItemId)
        _bottomSheetUiState.value = SearchTabBottomSheetUiState(true, item)

        // The placeholder's null second argument is filled in by the loader, with forecasts for a
        // map or a bookmark id for a summit.
        if (map != null) {
            loadBottomSheetMap(map.id)
        }
        if (summit != null) {
            loadBottomSheetSummit(summit.id)
        }
    }

    private fun loadBottomSheetMap(mapId: Long) {
        // A failing fetchMap lands here and leaves the placeholder state untouched; only the error
        // effect changes.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            _bottomSheetUiEffect.value = BottomSheetUiEffect.MapError(throwable)
        }
        forecastJob = viewModelScope.launch(exceptionHandler) {
            val map = mapUseCase.fetchMap(mapId)
            // Forecasts are only fetched inside Japan; a failed fetch falls back to empty forecasts
            val forecasts = if (map.isInJapan) {
                // The try wraps only the forecast call, so errors from fetchMap still reach the
                // exception handler.
                try {
                    mapUseCase.fetchDailyForecasts(map.latitude, map.longitude)
                } catch (ignored: Exception) {
                    DailyForecastsResponse.DailyForecasts()
                }
            } else {
                DailyForecastsResponse.DailyForecasts()
            }
            val item = SearchBottomSheetItem.MapItem(map, forecasts)
            _bottomSheetUiState.value = SearchTabBottomSheetUiState(false, item)
            // Emitted after the state update so the screen frames the loaded map rather than the
            // placeholder.
            _uiEffect.value = UiEffect.ShowMapBounds(map)
        }
    }

    private fun loadBottomSheetSummit(summitId: Long) {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            _bottomSheetUiEffect.value = BottomSheetUiEffect.SummitError(throwable)
        }

        landmarkJob = viewModelScope.launch(exceptionHandler) {
            val summit = mapUseCase.fetchSummit(summitId)
            // The bookmark id is taken from the fetched summit and stays null when it has no
            // bookmark.
            val item = SearchBottomSheetItem.SummitItem(summit, summit.bookmark?.id)
            _bottomSheetUiState.value = SearchTabBottomSheetUiState(false, item)
            _uiEffect.value = UiEffect.ShowBookmark
        }
    }

    /**
     * Emits the marker update for any summit, but rewrites the sheet only when it shows that same
     * summit; an event for summit 42 while summit 7 is shown changes just the marker.
     */
    private fun updateBookmark(summitId: Long, bookmarkId: Long, isBookmark: Boolean) {
        _uiEffect.value = UiEffect.MountainBookmarkUpdate(summitId, isBookmark)
        val item = _bottomSheetUiState.value?.item as? SearchBottomSheetItem.SummitItem ?: return
        if (item.summit.id != summitId) return
        _bottomSheetUiState.value = _bottomSheetUiState.value?.copy(
            item = item.copy(summitBookmarkId = bookmarkId),
        )
    }

    /**
     * Bookmarks are keyed by the mountain id, so a summit without a mountain, or a sheet not
     * showing a summit, gets the error toast and no request.
     */
    fun bookmarkOrUnbookmark() {
        val item = _bottomSheetUiState.value?.item as? SearchBottomSheetItem.SummitItem
        val mountain = item?.summit?.mountain
        if (item == null || mountain == null) {
            _bottomSheetUiEffect.value = BottomSheetUiEffect.ShowToast(R.string.error_no_mountain)
            return
        }

        val summitId = item.summit.id
        // Only the add direction is logged as a click; removing a bookmark is not.
        if (!item.isBookmarked) {
            firebaseTracker.logClick("bookmark_click", item.eventType, item.eventItemId)
        }

        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            _bottomSheetUiEffect.value = BottomSheetUiEffect.ShowErrorToast(throwable)
        }

        bookmarkJob = viewModelScope.launch(exceptionHandler) {
            // The current bookmark id is passed in, and the returned id decides the new state.
            val bookmarkId = bookmarkUseCase.toggleBookmark(item.summitBookmarkId, mountain.id)
            _bottomSheetUiState.value = _bottomSheetUiState.value?.copy(
                item = item.copy(summitBookmarkId = bookmarkId),
            )
            // An id of 0 means the bookmark was removed; any other value, for example 15, means it
            // now exists with that id.
            val isBookmark = bookmarkId != 0L
            _bottomSheetUiEffect.value = BottomSheetUiEffect.ShowToast(if (isBookmark) R.string.bookmark_added else R.string.bookmark_removed)
            if (isBookmark) {
                brazeTracker.logBookmark(mountain, item.summit.prefectures)
            }
            // Other subscribers to the bus learn of the change with the mountain id, summit id and
            // new bookmark id.
            rxBus.post(BookmarkChangedEvent(mountain.id, summitId, bookmarkId))
        }
    }

    /**
     * Also hides when no state has been set yet, since a null item is not a SummitItem.
     */
    fun hideBottomSheetIfNotShowingSummit() {
        val item = _bottomSheetUiState.value?.item
        if (item !is SearchBottomSheetItem.SummitItem) {
            _bottomSheetUiEffect.value = BottomSheetUiEffect.Hide
        }
    }

    fun hideBottomSheetIfNotShowingMap() {
        val item = _bottomSheetUiState.value?.item
        if (item !is SearchBottomSheetItem.MapItem) {
            _bottomSheetUiEffect.value = BottomSheetUiEffect.Hide
        }
    }

    /**
     * The coroutine started by onLandmarkSearchButtonClicked is not stored, so it is not cancelled
     * here.
     */
    fun cancelCoroutineJobs() {
        forecastJob?.cancel()
        landmarkJob?.cancel()
        bookmarkJob?.cancel()
    }

    fun onItemBottomSheetShown() {
        _uiEffect.value = UiEffect.ShowBottomSheet
    }

    fun onItemBottomSheetHidden() {
        _uiEffect.value = UiEffect.HideBottomSheet
    }

    fun onItemBottomSheetYPositionChanged(y: Int) {
        _uiEffect.value = UiEffect.ChangeBottomSheetYPosition(y)
    }

    /**
     * The click is logged even when the item has no primary map, in which case nothing opens.
     */
    fun onMapDetailClicked() {
        _bottomSheetUiState.value?.item?.let {
            firebaseTracker.logClick("map_detail_click", it.eventType, it.eventItemId)
            val map = it.primaryMap ?: return
            _uiEffect.value = UiEffect.OpenMapDetail(map)
        }
    }

    fun onMapViewClicked() {
        _bottomSheetUiState.value?.item?.let {
            firebaseTracker.logClick("map_open_click", it.eventType, it.eventItemId)
            val map = it.primaryMap ?: return
            // The coordinate comes from the item and may be null.
            _uiEffect.value = UiEffect.OpenLogOrPreviewActivity(map, it.coord)
        }
    }

    fun onMountainDetailClicked() {
        // Does nothing unless a summit is shown; the click is still logged when that summit has no
        // mountain.
        val item = _bottomSheetUiState.value?.item as? SearchBottomSheetItem.SummitItem ?: return
        firebaseTracker.logClick("mountain_click", item.eventType, item.eventItemId)
        val mountain = item.summit.mountain ?: return
        _uiEffect.value = UiEffect.OpenMountainDetail(mountain)
    }

    fun onLandmarkSearchButtonClicked() {
        val item = _bottomSheetUiState.value?.item as? SearchBottomSheetItem.SummitItem ?: return

        firebaseTracker.logClick("landmark_search_click", item.eventType, item.eventItemId)

        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            _uiEffect.value = UiEffect.ShowErrorToast(throwable)
        }

        // Failures go to the screen-level error toast, not the sheet's, and the request uses the
        // summit id captured before launch.
        viewModelScope.launch(exceptionHandler) {
            val landmark = mapUseCase.fetchLandmark(item.summit.id)
            _uiEffect.value = UiEffect.OpenLandmarkSearch(landmark)
        }
    }

    /**
     * Events of any other type, and null, are ignored.
     */
    fun onSubscribeEventBus(event: Any?) {
        if (event is MapDownloadEvent) {
            _uiEffect.value = UiEffect.MapDownload(event)
        } else if (event is MapDeleteEvent) {
            _uiEffect.value = UiEffect.MapDelete
        } else if (event is BookmarkChangedEvent) {
            updateBookmark(event.summitId, event.bookmarkId, event.isBookmark)
        }
    }

    /**
     * Logged for any item type; the target effect is then chosen by whether a map or a summit is
     * shown.
     */
    fun onRelatedActivitiesClicked() {
        _bottomSheetUiState.value?.item?.let {
            firebaseTracker.logClick("activity_all_click", it.eventType, it.eventItemId)
            if (it is SearchBottomSheetItem.MapItem) {
                _uiEffect.value = UiEffect.OpenMapRelatedActivities(it.map)
            } else if (it is SearchBottomSheetItem.SummitItem) {
                _uiEffect.value = UiEffect.OpenSummitRelatedActivities(it.summit)
            }
        }
    }

    fun onWatershedMapClicked() {
        val summit = (_bottomSheetUiState.value?.item as? SearchBottomSheetItem.SummitItem)?.summit ?: return
        // The URL is built from the summit's id and coordinates plus a fixed source label for this
        // tab.
        val url = UrlFactory.buildSummitUrl(summit.id, summit.latitude, summit.longitude, "search_tab_summit")
        _uiEffect.value = UiEffect.OpenWebView(url)
    }

    /**
     * Commands consumed by the screen hosting the map and the sheet.
     */
    sealed class UiEffect {
        data class ShowMapBounds(val map: Map) : UiEffect()
        data object ShowBottomSheet : UiEffect()
        data object HideBottomSheet : UiEffect()
        data class ChangeBottomSheetYPosition(val y: Int) : UiEffect()
        data object ShowBookmark : UiEffect()
        data class OpenMountainDetail(val mountain: Mountain) : UiEffect()
        data class OpenLandmarkSearch(val landmark: Landmark) : UiEffect()
        data class OpenLogOrPreviewActivity(val map: Map, val coord: Coord?) : UiEffect()
        data class OpenMapDetail(val map: Map) : UiEffect()
        data class MountainBookmarkUpdate(val summitId: Long, val isBookmark: Boolean) : UiEffect()
        data class MapDownload(val event: MapDownloadEvent) : UiEffect()
        data object MapDelete : UiEffect()
        data class ShowErrorToast(val throwable: Throwable) : UiEffect()
        data class OpenMapRelatedActivities(val map: Map) : UiEffect()
        data class OpenSummitRelatedActivities(val summit: Summit) : UiEffect()
        data class OpenWebView(val url: String) : UiEffect()
    }

    /**
     * Commands consumed by the bottom sheet; MapError and SummitError come only from the two
     * loaders.
     */
    sealed class BottomSheetUiEffect {
        data class ShowToast(val resId: Int) : BottomSheetUiEffect()
        data class ShowErrorToast(val throwable: Throwable) : BottomSheetUiEffect()
        data object Hide : BottomSheetUiEffect()
        data class MapError(val throwable: Throwable) : BottomSheetUiEffect()
        data class SummitError(val throwable: Throwable) : BottomSheetUiEffect()
    }
}
