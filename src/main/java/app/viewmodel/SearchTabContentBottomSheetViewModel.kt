/*
 * Drives a search-tab bottom sheet that shows either a map or a summit. showItem logs a view,
 * publishes a loading state and starts a detail load; the load replaces that state and then sends
 * a sheet event. Navigation and sheet commands go out through events, while toasts, errors and
 * hide requests go out through messages. The item held in state decides which click handlers act.
 * Bookmarks flow both ways: onBookmarkClick saves one and broadcasts a MountainBookmarkEvent on
 * the bus, and handleEvent takes bus events back in to patch the shown summit.
 */
package app.viewmodel

import app.analytics.AppAnalytics
import app.analytics.BrazeTracker
import app.R
import app.ui.listitem.ListItem3.MapItem
import app.ui.listitem.ListItem3.SummitItem
import app.cymefen.core.UrlBuilder
import bus.RxBus
import event.MapDeleteEvent
import event.MapDownloadEvent
import event.MountainBookmarkEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.domain.entity.response.DailyForecastsResponse.DailyForecasts
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.view.model.SearchTabContentBottomSheetUiState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchTabContentBottomSheetViewModel(
    private val mapUseCase: MapUseCase,
    private val bookmarkUseCase: BookmarkUseCase,
    private val firebaseTracker: AppAnalytics,
    private val brazeTracker: BrazeTracker,
    private val rxBus: RxBus
) : ViewModel() {
    /**
     * Only the latest job of each kind is kept; showing an item cancels earlier map and summit
     * loads, while a new bookmark launch replaces the reference without cancelling the earlier
     * one, so cancelJobs reaches only the most recent.
     */
    private var mapJob: Job? = null
    private var summitJob: Job? = null
    private var bookmarkJob: Job? = null

    /**
     * Every write to these LiveData uses value, so it must happen on the main thread;
     * viewModelScope launches on the main dispatcher, which keeps the coroutine writes valid.
     */
    private val _events = MutableLiveData<BottomSheetEvent>()
    val events: LiveData<BottomSheetEvent> = _events

    private val _messages = MutableLiveData<UiMessage>()
    val messages: LiveData<UiMessage> = _messages

    private val _state = MutableLiveData<SearchTabContentBottomSheetUiState>()
    val state: LiveData<SearchTabContentBottomSheetUiState> = _state

    sealed class BottomSheetEvent {
        data class ChangeBottomSheetYPosition(val y: Int) : BottomSheetEvent()

        data object HideBottomSheet : BottomSheetEvent()
        data object ShowBottomSheet : BottomSheetEvent()

        data class ShowMapBounds(val map: Map) : BottomSheetEvent()

        data class OpenMapDetail(val map: Map) : BottomSheetEvent()

        data class OpenLogOrPreviewActivity(val map: Map, val coord: Coord?) : BottomSheetEvent()

        data class OpenMountainDetail(val mountain: Mountain) : BottomSheetEvent()

        data object ShowBookmark : BottomSheetEvent()

        data class OpenSummitRelatedActivities(val summit: Summit) : BottomSheetEvent()

        data class OpenMapRelatedActivities(val map: Map) : BottomSheetEvent()

        data class OpenLandmarkSearch(val landmark: Landmark) : BottomSheetEvent()

        data class OpenWebView(val url: String) : BottomSheetEvent()

        data class MountainBookmarkUpdate(val summitId: Long, val isBookmark: Boolean) : BottomSheetEvent()

        data class MapDownload(val event: MapDownloadEvent) : BottomSheetEvent()

        data object MapDelete : BottomSheetEvent()

        data class ShowErrorToast(val throwable: Throwable) : BottomSheetEvent()
    }

    sealed class UiMessage {
        data class ShowToast(val resId: Int) : UiMessage()

        data class ShowErrorToast(val throwable: Throwable) : UiMessage()

        data class MapError(val throwable: Throwable) : UiMessage()

        data class SummitError(val throwable: Throwable) : UiMessage()

        data object Hide : UiMessage()
    }

    /**
     * A map wins for the initial item. If both arguments are null, summit!! throws
     * NullPointerException before anything is logged or published.
     */
    fun showItem(map: Map? = null, summit: Summit? = null) {
        val item = if (map != null)
            MapItem(map, null)
        else
            SummitItem(summit!!, null)

        firebaseTracker.logViewSearchTabItem(item.kind, item.id)

        // The item starts with a null forecast or bookmark id, so the sheet can draw at once while
        // isLoading is true.
        _state.value = SearchTabContentBottomSheetUiState(isLoading = true, item = item)

        // Cancelling before launching keeps a slow earlier load from overwriting the state of the
        // item just shown.
        mapJob?.cancel()
        summitJob?.cancel()

        // When both a map and a summit are passed, both loads start.
        if (map != null)
            loadMapDetails(map.id)

        if (summit != null)
            loadSummitDetails(summit.id)
    }

    private fun loadMapDetails(mapId: Long) {
        // If getMap fails, the handler reports MapError and the state stays in its loading form.
        mapJob = viewModelScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                _messages.value = UiMessage.MapError(throwable)
            }
        ) {
            val map = mapUseCase.getMap(mapId)
            // The forecast is fetched only for maps in Japan. Any other failure becomes an empty
            // DailyForecasts, so the map still shows.
            val dailyForecasts = if (map.isInJapan) {
                try {
                    mapUseCase.getCoordinateDailyForecast(map.latitude, map.longitude)
                } catch (e: CancellationException) {
                    // CancellationException is rethrown so that a cancel from showItem or
                    // cancelJobs stops the coroutine rather than letting it go on to write state.
                    throw e
                } catch (e: Exception) {
                    DailyForecasts()
                }
            } else {
                DailyForecasts()
            }

            _state.value = SearchTabContentBottomSheetUiState(
                isLoading = false,
                item = MapItem(map, dailyForecasts)
            )

            // The bounds event is sent after the loaded state, so observers reacting to it already
            // see isLoading false.
            _events.value = BottomSheetEvent.ShowMapBounds(map)
        }
    }

    private fun loadSummitDetails(summitId: Long) {
        // A getMySummit failure becomes SummitError and leaves the loading state in place.
        summitJob = viewModelScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                _messages.value = UiMessage.SummitError(throwable)
            }
        ) {
            val summit = mapUseCase.getMySummit(summitId)

            _state.value = SearchTabContentBottomSheetUiState(
                isLoading = false,
                item = SummitItem(summit, summit.bookmark?.id)
            )

            _events.value = BottomSheetEvent.ShowBookmark
        }
    }

    /**
     * The update event is sent before any check, so the UI hears about every bookmark change. The
     * state is patched only when the shown summit matches; for example, while summit 5 is shown,
     * an event for summit 7 sends only the event.
     */
    private fun updateMountainBookmark(summitId: Long, bookmarkId: Long, isBookmark: Boolean) {
        _events.value = BottomSheetEvent.MountainBookmarkUpdate(summitId, isBookmark)

        val item = (_state.value?.item as? SummitItem) ?: return
        if (item.summit.id != summitId) return

        _state.value = _state.value?.copy(item = item.copy(summitBookmarkId = bookmarkId))
    }

    fun hideUnlessMap() {
        // Hide is sent whenever the item is not a map, including when no state exists yet.
        if (_state.value?.item is MapItem) return
        _messages.value = UiMessage.Hide
    }

    fun hideUnlessSummit() {
        if (_state.value?.item is SummitItem) return
        _messages.value = UiMessage.Hide
    }

    fun hideBottomSheet() {
        _events.value = BottomSheetEvent.HideBottomSheet
    }

    fun showBottomSheet() {
        _events.value = BottomSheetEvent.ShowBottomSheet
    }

    fun changeBottomSheetYPosition(y: Int) {
        _events.value = BottomSheetEvent.ChangeBottomSheetYPosition(y)
    }

    /**
     * Errors from this load go to events as ShowErrorToast, not to messages.
     */
    fun onLandmarkSearchClick() {
        val item = (_state.value?.item as? SummitItem) ?: return
        firebaseTracker.logViewSearchTabItemAction("landmark_search_click", item.kind, item.id)

        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _events.value = BottomSheetEvent.ShowErrorToast(throwable)
        }) {
            val landmark = mapUseCase.getLandmark(item.summit!!.id)
            _events.value = BottomSheetEvent.OpenLandmarkSearch(landmark)
        }
    }

    fun onMapDetailClick() {
        val item = _state.value?.item ?: return
        // The click is logged before the primaryMap check, so it is counted even when nothing
        // opens.
        firebaseTracker.logViewSearchTabItemAction("map_detail_click", item.kind, item.id)
        val map = item.primaryMap ?: return
        _events.value = BottomSheetEvent.OpenMapDetail(map)
    }

    fun onMapOpenClick() {
        val item = _state.value?.item ?: return
        firebaseTracker.logViewSearchTabItemAction("map_open_click", item.kind, item.id)
        val map = item.primaryMap ?: return
        // The item's coord is passed along, and it may be null.
        _events.value = BottomSheetEvent.OpenLogOrPreviewActivity(map, item.coord)
    }

    /**
     * This acts only for a summit item that has a mountain; otherwise it returns after logging, or
     * before logging when the item is not a summit.
     */
    fun onMountainClick() {
        val item = (_state.value?.item as? SummitItem) ?: return
        firebaseTracker.logViewSearchTabItemAction("mountain_click", item.kind, item.id)
        val mountain = item.summit?.mountain ?: return
        _events.value = BottomSheetEvent.OpenMountainDetail(mountain)
    }

    fun onActivityAllClick() {
        val item = _state.value?.item ?: return
        firebaseTracker.logViewSearchTabItemAction("activity_all_click", item.kind, item.id)
        // Only SummitItem and MapItem are handled; any other item kind sends nothing.
        when (item) {
            is SummitItem -> _events.value = BottomSheetEvent.OpenSummitRelatedActivities(item.summit!!)
            is MapItem -> _events.value = BottomSheetEvent.OpenMapRelatedActivities(item.map)
        }
    }

    /**
     * Events arrive untyped from the bus. Null and any other type are ignored.
     */
    fun handleEvent(event: Any?) {
        when (event) {
            is MapDownloadEvent -> _events.value = BottomSheetEvent.MapDownload(event)
            is MapDeleteEvent -> _events.value = BottomSheetEvent.MapDelete
            is MountainBookmarkEvent -> updateMountainBookmark(
                event.summitId,
                event.bookmarkId,
                event.isBookmark
            )
        }
    }

    fun onSummitWebClick() {
        // No analytics are logged here. The fixed source tag goes into the built URL.
        val summit = (_state.value?.item as? SummitItem)?.summit ?: return
        val url =
            UrlBuilder.getLandmarkMapUrl(
                summit.id,
                summit.latitude,
                summit.longitude,
                "search_tab_summit"
            )
        _events.value = BottomSheetEvent.OpenWebView(url)
    }

    /**
     * A summit item without a mountain, or any non-summit item, gets the unavailable toast and
     * launches nothing.
     */
    fun onBookmarkClick() {
        val item = _state.value?.item as? SummitItem
        val mountain = item?.summit?.mountain ?: run {
            _messages.value = UiMessage.ShowToast(R.string.bookmark_not_available)
            return
        }
        val summitId = item.summit.id

        // The click is logged only when the item has no bookmark yet.
        if (!item.hasBookmark())
            firebaseTracker.logViewSearchTabItemAction("bookmark_click", item.kind, item.id)

        bookmarkJob = viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _messages.value = UiMessage.ShowErrorToast(throwable)
        }) {
            // This passes the bookmark id captured at click time, together with the mountain id.
            val bookmarkId = bookmarkUseCase.addMountainBookmark(item.summitBookmarkId, mountain.id)
            // The state is updated only when the shown item is still this summit.
            val current = _state.value?.item as? SummitItem
            if (current != null && current.summit?.id == summitId)
                _state.value = _state.value?.copy(item = current.copy(summitBookmarkId = bookmarkId))

            // A result of 0 counts as failure: the failure toast is shown and Braze is skipped.
            // The state still takes the 0 id, and the bus event still goes out carrying it.
            val messageId = if (bookmarkId != 0L) R.string.bookmark_updated else R.string.bookmark_update_failed

            _messages.value = UiMessage.ShowToast(messageId)

            if (bookmarkId != 0L)
                brazeTracker.trackMountainBookmark(mountain, item.summit!!.prefectures)

            // The broadcast is sent even when the result is 0 and even when the shown item has
            // changed.
            rxBus.send(MountainBookmarkEvent(mountain.id, summitId, bookmarkId))
        }
    }

    fun cancelJobs() {
        // Cancelling the map and summit loads leaves their states as last written, which may be
        // the loading form.
        mapJob?.cancel()
        summitJob?.cancel()
        bookmarkJob?.cancel()
    }
}
