/*
 * Drives a search-tab bottom sheet that shows either a map or a summit, and turns user taps into
 * commands for the view. openBottomSheet posts a loading state at once, then loadForecast or
 * loadSummit fills in the item. Later taps read the current item from _sheetState, log analytics
 * and emit Actions on event or messages on toast. Bookmark changes go through bookmarkUseCase and
 * are published on RxBus. Incoming bus events enter through onMapEvent. The stored jobs let
 * cancelJobs stop the map, summit and bookmark loads.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import event.DownloadProgressEvent
import event.MapDeleteEvent
import event.MountainBookmarkEvent
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.domain.entity.response.DailyForecastsResponse
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.view.model.SearchTabContentBottomSheetUiState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import resource.R
import bus.RxBus
import app.ui.listitem.ListItem3 as SearchTabSheetItem
import app.analytics.BrazeTracker
import tracker.FirebaseTracker
import app.cymefen.core.UrlBuilder

class SearchTabViewModel(
    private val mapUseCase: MapUseCase,
    private val bookmarkUseCase: BookmarkUseCase,
    private val firebaseTracker: FirebaseTracker,
    private val brazeTracker: BrazeTracker,
    private val rxBus: RxBus,
) : ViewModel() {
    /**
     * Each field keeps only the most recently launched job of its kind, so cancelJobs can cancel
     * it; a new launch replaces the reference.
     */
    private var forecastJob: Job? = null
    private var summitJob: Job? = null
    private var bookmarkJob: Job? = null

    /**
     * Carries navigation and sheet commands to the view; as LiveData it keeps the last Action, so
     * an observer that attaches later receives that Action again.
     */
    private val _event: MutableLiveData<Action> = MutableLiveData()
    val event: LiveData<Action>
        get() = _event

    /**
     * Carries toasts, error reports and the Hide request.
     */
    private val _toast: MutableLiveData<UiEvent> = MutableLiveData()
    val toast: LiveData<UiEvent>
        get() = _toast

    /**
     * Holds the item the sheet currently shows; every tap handler reads its target from here.
     */
    private val _sheetState: MutableLiveData<SearchTabContentBottomSheetUiState> = MutableLiveData()
    val sheetState: LiveData<SearchTabContentBottomSheetUiState>
        get() = _sheetState

    /**
     * Fetches the map first, then a forecast only when the map is in Japan; otherwise an empty
     * DailyForecasts is used, so the sheet still fills. Only a getMap failure reaches the handler
     * and becomes MapError.
     */
    private fun loadForecast(mapId: Long) {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            _toast.value = UiEvent.MapError(throwable)
        }
        forecastJob = viewModelScope.launch(exceptionHandler) {
            val map = mapUseCase.getMap(mapId)
            val forecasts =
                if (!map.isInJapan) {
                    DailyForecastsResponse.DailyForecasts()
                } else {
                    // A forecast failure is caught here, so the map still shows, only without a
                    // forecast.
                    try {
                        mapUseCase.getCoordinateDailyForecast(map.latitude, map.longitude)
                    } catch (e: Exception) {
                        DailyForecastsResponse.DailyForecasts()
                    }
                }
            // isLoading is false here because openBottomSheet already opened the sheet; this only
            // swaps in the loaded item.
            _sheetState.value = SearchTabContentBottomSheetUiState(isLoading = false, item = SearchTabSheetItem.MapItem(map, forecasts))

            // Sent after the sheet item is set, so the view frames the map that was just loaded.
            _event.value = Action.ShowMapBounds(map)
        }
    }

    /**
     * A summit without a bookmark yields a null bookmarkId; any failure in getMySummit becomes
     * SummitError.
     */
    private fun loadSummit(summitId: Long) {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            _toast.value = UiEvent.SummitError(throwable)
        }
        summitJob = viewModelScope.launch(exceptionHandler) {
            val summit = mapUseCase.getMySummit(summitId)
            val bookmarkId = summit.bookmark?.id
            _sheetState.value = SearchTabContentBottomSheetUiState(isLoading = false, item = SearchTabSheetItem.SummitItem(summit, bookmarkId))
            _event.value = Action.ShowBookmark
        }
    }

    /**
     * Always emits MountainBookmarkUpdate first, then patches the sheet only when it shows the
     * same summit. Example: an event for summit 5 while summit 7 is shown emits the Action but
     * leaves the sheet as it is.
     */
    private fun updateMountainBookmark(
        summitId: Long,
        bookmarkId: Long,
        isBookmark: Boolean,
    ) {
        _event.value = Action.MountainBookmarkUpdate(summitId, isBookmark)

        val currentState = _sheetState.value?.item as? SearchTabSheetItem.SummitItem ?: return

        if (currentState.summit.id != summitId) return

        _sheetState.value = _sheetState.value?.copy(item = currentState.copy(summitBookmarkId = bookmarkId))
    }

    /**
     * Needs a summit item with a mountain, or it shows connection_error. The current bookmark id
     * goes to addMountainBookmark, and the returned id decides the outcome.
     */
    fun onBookmarkClick() {
        val currentState = _sheetState.value?.item as? SearchTabSheetItem.SummitItem
        val mountain = currentState?.summit?.mountain
        if (currentState == null || mountain == null) {
            _toast.value = UiEvent.ShowToast(R.string.connection_error)
            return
        }

        val summitId = currentState.summit.id
        val bookmarkId = currentState.summitBookmarkId
        // Analytics is logged only when the summit is not yet bookmarked, that is, on an add.
        if (!currentState.hasBookmark()) {
            firebaseTracker.logViewSearchTabItemAction(
                "bookmark_click",
                currentState.kind,
                currentState.id,
            )
        }
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            _toast.value = UiEvent.ShowErrorToast(throwable)
        }
        bookmarkJob =
            viewModelScope.launch(exceptionHandler) {
                val newBookmarkId = bookmarkUseCase.addMountainBookmark(bookmarkId, mountain.id)
                _sheetState.value = _sheetState.value?.copy(item = currentState.copy(summitBookmarkId = newBookmarkId))

                // A returned 0 counts as removal. Example: bookmarkId 12 returns 0, so the delete
                // toast shows. A null bookmarkId that returns 34 shows the add toast and tracks
                // the bookmark in Braze.
                val isAdd = newBookmarkId != 0L
                _toast.value =
                    UiEvent.ShowToast(
                        if (isAdd) R.string.bookmark_add_successful else R.string.bookmark_delete,
                    )

                if (isAdd) {
                    brazeTracker.trackMountainBookmark(mountain, currentState.summit.prefectures)
                }

                // Publishes the new state so other observers of the bus can update; a 0 id here
                // signals removal.
                rxBus.publish(
                    MountainBookmarkEvent(
                        mountain.id,
                        summitId,
                        newBookmarkId,
                    ),
                )
            }
    }

    /**
     * The coroutine launched by openLandmarkSearch is not stored, so it is not cancelled here.
     */
    fun cancelJobs() {
        forecastJob?.cancel()
        summitJob?.cancel()
        bookmarkJob?.cancel()
    }

    /**
     * A null sheet state counts as non-map, so Hide is still sent.
     */
    fun hideNonMapSheet() {
        if (_sheetState.value?.item is SearchTabSheetItem.MapItem) return

        _toast.value = UiEvent.Hide
    }

    fun hideNonSummitSheet() {
        if (_sheetState.value?.item is SearchTabSheetItem.SummitItem) return

        _toast.value = UiEvent.Hide
    }

    /**
     * Pass at least one argument: with both null, summit!! throws. If both are given, the first
     * item is the map, but both loads start, and whichever finishes last sets the sheet.
     */
    fun openBottomSheet(
        map: Map? = null,
        summit: Summit? = null,
    ) {
        val item =
            if (map != null) {
                SearchTabSheetItem.MapItem(map, null)
            } else {
                SearchTabSheetItem.SummitItem(summit!!, null)
            }

        // アナリティクスの送信
        firebaseTracker.logViewSearchTabItem(item.kind, item.id)

        // マップやサミットの情報をローディングする前に、ボトムシートが開くようにする
        _sheetState.value = SearchTabContentBottomSheetUiState(isLoading = true, item = item)

        // Loads start only after the loading state is posted, so their results replace it.
        if (map != null) loadForecast(map.id)
        if (summit != null) loadSummit(summit.id)
    }

    fun hideBottomSheet() {
        _event.value = Action.HideBottomSheet
    }

    fun showBottomSheet() {
        _event.value = Action.ShowBottomSheet
    }

    fun changeBottomSheetYPosition(y: Int) {
        _event.value = Action.ChangeBottomSheetYPosition(y)
    }

    /**
     * Errors here go to event as ShowErrorToast rather than to toast, so the view must handle both
     * channels.
     */
    fun openLandmarkSearch() {
        val currentState = _sheetState.value?.item as? SearchTabSheetItem.SummitItem ?: return

        firebaseTracker.logViewSearchTabItemAction(
            "landmark_search_click",
            currentState.kind,
            currentState.id,
        )

        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            _event.value = Action.ShowErrorToast(throwable)
        }
        viewModelScope.launch(exceptionHandler) {
            val landmark = mapUseCase.getLandmark(currentState.summit.id)
            _event.value = Action.OpenLandmarkSearch(landmark)
        }
    }

    /**
     * The click is logged before the primaryMap check, so a click is recorded even when nothing
     * opens.
     */
    fun openMapDetail() {
        val currentState = _sheetState.value?.item ?: return
        firebaseTracker.logViewSearchTabItemAction(
            "map_detail_click",
            currentState.kind,
            currentState.id,
        )
        val map = currentState.primaryMap ?: return
        _event.value = Action.OpenMapDetail(map)
    }

    fun openMapOrLog() {
        val currentState = _sheetState.value?.item ?: return
        firebaseTracker.logViewSearchTabItemAction(
            "map_open_click",
            currentState.kind,
            currentState.id,
        )
        val map = currentState.primaryMap ?: return
        // coord may be null and is passed through unchanged.
        _event.value = Action.OpenLogOrPreviewActivity(map, currentState.coord)
    }

    fun openMountainDetail() {
        val currentState = _sheetState.value?.item as? SearchTabSheetItem.SummitItem ?: return
        firebaseTracker.logViewSearchTabItemAction(
            "mountain_click",
            currentState.kind,
            currentState.id,
        )

        // A summit with no mountain logs the click but emits no Action.
        val mountain = currentState.summit.mountain ?: return
        _event.value = Action.OpenMountainDetail(mountain)
    }

    fun openRelatedActivities() {
        val currentState = _sheetState.value?.item ?: return
        firebaseTracker.logViewSearchTabItemAction(
            "activity_all_click",
            currentState.kind,
            currentState.id,
        )

        // An item that is neither a map nor a summit logs the click and emits nothing.
        if (currentState is SearchTabSheetItem.MapItem) {
            _event.value = Action.OpenMapRelatedActivities(currentState.map)
        } else if (currentState is SearchTabSheetItem.SummitItem) {
            _event.value = Action.OpenSummitRelatedActivities(currentState.summit)
        }
    }

    /**
     * Takes untyped bus events; null and unmatched types are ignored.
     */
    fun onMapEvent(event: Any?) {
        if (event is DownloadProgressEvent) {
            _event.value = Action.MapDownload(event)
        } else if (event is MapDeleteEvent) {
            _event.value = Action.MapDelete
        } else if (event is MountainBookmarkEvent) {
            updateMountainBookmark(event.summitId, event.bookmarkId, event.isBookmark)
        }
    }

    fun openWebView() {
        val summit = (_sheetState.value?.item as? SearchTabSheetItem.SummitItem)?.summit ?: return
        // Only a summit item has a landmark map; the fixed "search_tab_summit" string is passed to
        // the URL builder with the summit's id and position.
        val url = UrlBuilder.getLandmarkMapUrl(
            summit.id,
            summit.latitude,
            summit.longitude,
            "search_tab_summit",
        )
        _event.value = Action.OpenWebView(url)
    }

    /**
     * Messages sent on toast, including Hide, which asks the view to hide the sheet.
     */
    sealed class UiEvent {
        data object Hide : UiEvent()

        data class MapError(val throwable: Throwable) : UiEvent()

        data class SummitError(val throwable: Throwable) : UiEvent()

        data class ShowErrorToast(val throwable: Throwable) : UiEvent()

        data class ShowToast(
            val resId: Int,
        ) : UiEvent()
    }

    /**
     * One-off commands sent on event for the view to carry out.
     */
    sealed class Action {
        data object HideBottomSheet : Action()

        data object ShowBottomSheet : Action()

        data object MapDelete : Action()

        data object ShowBookmark : Action()

        data class OpenWebView(
            val url: String,
        ) : Action()

        data class ShowErrorToast(
            val throwable: Throwable,
        ) : Action()

        data class OpenMapDetail(
            val map: Map,
        ) : Action()

        data class OpenSummitRelatedActivities(
            val summit: Summit,
        ) : Action()

        data class OpenMapRelatedActivities(
            val map: Map,
        ) : Action()

        data class OpenLogOrPreviewActivity(
            val map: Map,
            val coord: Coord?,
        ) : Action()

        data class OpenMountainDetail(
            val mountain: Mountain,
        ) : Action()

        data class OpenLandmarkSearch(
            val landmark: Landmark,
        ) : Action()

        data class MountainBookmarkUpdate(
            val summitId: Long,
            val isBookmark: Boolean,
        ) : Action()

        data class MapDownload(
            val event: DownloadProgressEvent,
        ) : Action()

        data class ChangeBottomSheetYPosition(
            val y: Int,
        ) : Action()

        data class ShowMapBounds(
            val map: Map,
        ) : Action()
    }
}
