/*
 * Drives a detail screen that shows either a map or a mountain, both read from saved state when
 * the view model is built and fetched again by load(). Lasting screen state lives in one LiveData
 * of UiState, and every change replaces it with a copy. One-off messages such as toasts, errors
 * and show-map or show-mountain signals go through a separate events LiveData. Download events
 * received from outside change the shown map's flags and progress text, while toggleBookmark calls
 * the bookmark use case, then tracks the result and posts a bus event.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AppAnalytics
import app.analytics.BrazeTracker
import app.res.ResourceIds
import bus.EventBus
import event.MapDownloadEvent
import event.MountainBookmarkEvent
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.MountainUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MapDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val mapUseCase: MapUseCase,
    private val mountainUseCase: MountainUseCase,
    private val bookmarkUseCase: BookmarkUseCase,
    private val brazeTracker: BrazeTracker,
    private val firebaseTracker: AppAnalytics,
    private val resourceRepository: ResourceRepository
) : ViewModel() {
    /**
     * Starts non-null, so the value?.copy calls below always find a state to copy.
     */
    private val _uiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = _uiState

    data class UiState(
        val isLoading: Boolean = true,
        val error: Throwable? = null,
        val map: Map? = null,
        val mountain: Mountain? = null,
        val mapDownloadProgressText: String? = null,
        val mountainBookmarkId: Long = 0L,
    ) {
        val isNotLoading get() = !isLoading
        val isMapPlanAvailable get() = map?.isPlanAvailable ?: false
        /**
         * Zero means no bookmark; toggleBookmark and the Braze call in loadMountain use the same
         * rule.
         */
        val isMountainBookmarked get() = mountainBookmarkId != 0L
    }

    /**
     * LiveData holds only the latest value, so a newer event replaces an unread one, and an
     * observer that registers later still receives the last event posted.
     */
    private val _events = MutableLiveData<UiEvent>()
    val events: LiveData<UiEvent> = _events

    sealed class UiEvent {
        data class Toast(val textResId: Int) : UiEvent()
        data class Error(val throwable: Throwable) : UiEvent()
        data class ShowMapEvent(val map: Map) : UiEvent()
        data class ShowMountainEvent(val mountain: Mountain) : UiEvent()
    }

    /**
     * These getters read the current state, so their values change after each load and after
     * updateMap.
     */
    val map get() = _uiState.value?.map
    val mountain get() = _uiState.value?.mountain
    /**
     * The mountain's name wins over the map's name, and the title is empty when neither is
     * present.
     */
    val title
        get() = mountain?.name
            ?: map?.name
            ?: ""

    init {
        val map = savedStateHandle.get<Map>("map")
        val mountain = savedStateHandle.get<Mountain>("mountain")
        // require throws IllegalArgumentException, so construction fails when neither entry was
        // passed in.
        require(map != null || mountain != null) { "Either map or mountain must be set." }

        _uiState.value = _uiState.value?.copy(isLoading = true, map = map, mountain = mountain)
    }

    private fun loadMap(mapId: Long) {
        // A failure is recorded in two places: in the state, which also stops loading, and as a
        // one-off Error event.
        val handler = CoroutineExceptionHandler { _, throwable ->
            _uiState.value = _uiState.value?.copy(isLoading = false, error = throwable)
            _events.value = UiEvent.Error(throwable)
        }
        viewModelScope.launch(handler) {
            val map = mapUseCase.getMap(mapId)
            map.isDownloaded = mapUseCase.hasMapDescription(map.id)
            // Clearing the mountain means a map load always leaves a map-only screen.
            _uiState.value = _uiState.value?.copy(isLoading = false, map = map, mountain = null)
            _events.value = UiEvent.ShowMapEvent(map)
        }
    }

    private fun loadMountain(mountainId: Long) {
        val handler = CoroutineExceptionHandler { _, throwable ->
            _uiState.value = _uiState.value?.copy(isLoading = false, error = throwable)
            _events.value = UiEvent.Error(throwable)
        }
        viewModelScope.launch(handler) {
            // The mountain fetch and the bookmark lookup run at the same time; a failure in either
            // one cancels the launch and reaches the handler.
            val deferred1 = async { mountainUseCase.fetchMountain(mountainId) }
            val deferred2 = async { bookmarkUseCase.getMountainBookmarkId(mountainId) }
            val mountain = deferred1.await()
            // The map stays null when the mountain has no primary map, and fetching it starts only
            // after the mountain has arrived.
            val map = mountain.primaryMap?.let {
                mapUseCase.getMap(it.id).apply {
                    isDownloaded = mapUseCase.hasMapDescription(id)
                }
            }
            val mountainBookmarkId = deferred2.await()
            _uiState.value = _uiState.value?.copy(isLoading = false, map = map, mountain = mountain, mountainBookmarkId = mountainBookmarkId)

            brazeTracker.trackMountainView(mountain.id, mountainBookmarkId != 0L)

            _events.value = UiEvent.ShowMountainEvent(mountain)
        }
    }

    fun load() {
        _uiState.value = _uiState.value?.copy(isLoading = true, error = null)
        // The init block guarantees one of map or mountain is set, so when mountain is null the
        // map is non-null here; mountain wins when both are set, as a loaded mountain screen
        // holds both, so a reload fetches the mountain, its map and its bookmark id again.
        if (mountain != null) {
            loadMountain(mountain!!.id)
        } else {
            loadMap(map!!.id)
        }
    }

    // state 2: in progress, 3 and 4: finished, 5 and 6: stopped without finishing
    fun onDownloadEvent(event: MapDownloadEvent) {
        // When no map is shown and the event carries no info, both sides are null and compare as
        // equal.
        val isEventMapFetching = map?.id == event.info?.map?.id

        val text = when {
            event.statusType == 2 && isEventMapFetching -> {
                // Returning here leaves the state unchanged.
                val info = event.info ?: return
                if (info.isUpdate) {
                    resourceRepository.getString(ResourceIds.mapUpdateProgress, info.map.name, event.progress)
                } else {
                    resourceRepository.getString(ResourceIds.mapDownloadProgress, info.map.name, event.progress)
                }.also {
                    // These flags are changed in place on the Map held in state, and the copy at
                    // the end republishes it.
                    map?.isDownloaded = false
                    map?.isDownloading = true
                }
            }
            event.statusType == 3 && isEventMapFetching ||
                    event.statusType == 4 && isEventMapFetching -> {
                map?.isDownloaded = true
                map?.isDownloading = false
                null
            }
            // Stopped events apply only to the map being fetched; a stop of another map keeps the
            // progress text, and every other status clears it.
            event.statusType == 5 && isEventMapFetching ||
                    event.statusType == 6 && isEventMapFetching -> {
                map?.isDownloading = false
                null
            }
            event.statusType == 5 || event.statusType == 6 -> _uiState.value?.mapDownloadProgressText
            else -> null
        }

        // Copying with the same map still creates a new UiState, so observers see the flag changes
        // made above.
        _uiState.value = _uiState.value?.copy(map = map, mapDownloadProgressText = text)
    }

    fun updateMap(map: Map) {
        _uiState.value = _uiState.value?.copy(map = map)
    }

    fun toggleBookmark() {
        val currentMountain = mountain ?: return
        val currentBookmarkId = _uiState.value?.mountainBookmarkId
        // An unloaded state (null) counts as not bookmarked.
        val isBookmarked = currentBookmarkId != 0L && currentBookmarkId != null
        val handler = CoroutineExceptionHandler { _, throwable ->
            _events.value = UiEvent.Error(throwable)
        }
        viewModelScope.launch(handler) {
            // The toast is chosen from the state before this call: a mountain that was bookmarked
            // gets the removed text.
            val bookmarkId = bookmarkUseCase.addMountainBookmark(currentBookmarkId, currentMountain.id)
            _uiState.value = _uiState.value?.copy(mountainBookmarkId = bookmarkId)
            val textId = if (isBookmarked) ResourceIds.bookmarkRemoved else ResourceIds.bookmarkAdded
            _events.value = UiEvent.Toast(textId)
            // Only a nonzero result, meaning a bookmark now exists, is sent to Braze.
            if (bookmarkId != 0L) {
                brazeTracker.trackMountainBookmark(currentMountain, currentMountain.prefectures)
            }
            // The event is posted for removals too, carrying the returned id.
            EventBus.getInstance().post(MountainBookmarkEvent(currentMountain, bookmarkId))
        }
    }

    fun trackAction(method: String) {
        // The mountain takes precedence here as well, so a screen holding both reports as
        // mountain_detail.
        val type = if (mountain != null) "mountain" else "map"
        val screen = if (mountain != null) "mountain_detail" else "map_detail"
        firebaseTracker.logMapDetailEvent(type, screen, method)
    }
}
