/*
 * Holds the state of a detail screen for either a mountain or a map, seeded from saved state and
 * refreshed by load(). load() routes to fetchMountain when a mountain is present, which also
 * fetches its primary map and bookmark id, and to fetchMap otherwise; each success writes one
 * UiState copy into LiveData, and a failure sets an error state and emits an Error event.
 * toggleBookmark, onDownloadProgress and updateMap change the same UiState, while currentMap and
 * currentMountain read it back. One-shot results such as toasts go out through uiEvent, and
 * bookmark changes are also posted on the EventBus.
 */
package jp.co.cymefen.viewmodel

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.R
import app.analytics.BrazeTracker
import tracker.FirebaseTracker
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.MountainUseCase
import event.DownloadProgressEvent
import event.MountainBookmarkEvent
import bus.EventBus
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MapDetailViewModel(
  savedStateHandle: SavedStateHandle,
  private val mapUseCase: MapUseCase,
  private val mountainUseCase: MountainUseCase,
  private val bookmarkUseCase: BookmarkUseCase,
  private val brazeTracker: BrazeTracker,
  private val firebaseTracker: FirebaseTracker,
) : ViewModel() {

  companion object {
    private const val KEY_MAP = "map"
    private const val KEY_MOUNTAIN = "mountain"
  }

  data class UiState(
    val isLoading: Boolean = true,
    val error: Throwable? = null,
    val map: Map? = null,
    val mountain: Mountain? = null,
    val mapDownloadProgressText: String? = null,
    val mountainBookmarkId: Long = 0,
  ) {
    /**
     * A bookmark id of 0 means no bookmark, so id 0 gives false and id 12 gives true.
     */
    val hasMountainBookmark: Boolean get() = mountainBookmarkId != 0L
  }

  sealed class UiEvent {
    data class Error(val throwable: Throwable) : UiEvent()
    data class Toast(@StringRes val textResId: Int) : UiEvent()
  }

  private val _uiState = MutableLiveData(UiState())
  val uiState: LiveData<UiState> get() = _uiState

  /**
   * LiveData keeps its last value, so an observer that subscribes later still receives the most
   * recent event.
   */
  private val _uiEvent = MutableLiveData<UiEvent?>()
  val uiEvent: LiveData<UiEvent?> get() = _uiEvent

  /**
   * These return the object held in the current state, and onDownloadProgress mutates that object
   * in place before republishing it.
   */
  val currentMap: Map? get() = _uiState.value?.map
  val currentMountain: Mountain? get() = _uiState.value?.mountain

  init {
    // At least one of these must be passed in; load() picks mountain over map when both are set.
    val map = savedStateHandle.get<Map?>(KEY_MAP)
    val mountain = savedStateHandle.get<Mountain?>(KEY_MOUNTAIN)
    if (map == null && mountain == null) {
      throw IllegalArgumentException("Either map or mountain must be set.")
    }
    // The state stays in loading after construction, and nothing is fetched until load() is
    // called.
    _uiState.value = _uiState.value?.copy(isLoading = true, map = map, mountain = mountain)
  }

  private fun fetchMap(id: Long) {
    // On failure, loading ends and the error is stored, while the previously shown map and
    // mountain are kept.
    viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
      _uiState.value = _uiState.value?.copy(isLoading = false, error = throwable)
      _uiEvent.value = UiEvent.Error(throwable)
    }) {
      val map = mapUseCase.getMap(id).apply {
        isDownloaded = mapUseCase.isMapDownloaded(this.id)
      }
      _uiState.value = _uiState.value?.copy(isLoading = false, map = map, mountain = null)
    }
  }

  private fun fetchMountain(id: Long) {
    viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
      _uiState.value = _uiState.value?.copy(isLoading = false, error = throwable)
      _uiEvent.value = UiEvent.Error(throwable)
    }) {
      // The mountain fetch and the bookmark lookup run concurrently. The map fetch below waits for
      // the mountain because it needs that mountain's primary map id.
      val mountainAsync = async { mountainUseCase.fetchMountain(id) }
      val bookmarkIdAsync = async { bookmarkUseCase.getMountainBookmarkId(id) }

      val mountain = mountainAsync.await()
      // A mountain with no primary map throws here, and the exception handler turns that into the
      // error state.
      val map = mapUseCase.getMap(mountain.primaryMap!!.id).apply {
        isDownloaded = mapUseCase.isMapDownloaded(this.id)
      }
      val bookmarkId = bookmarkIdAsync.await()

      _uiState.value = _uiState.value?.copy(
        isLoading = false,
        map = map,
        mountain = mountain,
        mountainBookmarkId = bookmarkId
      )
      // Tracking runs only after the state is published; the flag is true for any nonzero bookmark
      // id.
      brazeTracker.trackMountainView(mountain.id, bookmarkId != 0L)
    }
  }

  fun toggleBookmark() {
    val mountain = currentMountain ?: return
    val currentBookmarkId = _uiState.value?.mountainBookmarkId
    // This is computed before the launch so that the toast reflects the state before the toggle.
    val hasBookmark = currentBookmarkId != null && currentBookmarkId != 0L
    viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
      _uiEvent.value = UiEvent.Error(throwable)
    }) {
      // The current id may be null or 0 when there is no bookmark.
      val newBookmarkId = bookmarkUseCase.addMountainBookmark(currentBookmarkId, mountain.id)

      _uiState.value = _uiState.value?.copy(mountainBookmarkId = newBookmarkId)
      // The toast text is chosen from the earlier state: a mountain that was bookmarked shows
      // "removed", otherwise "added".
      _uiEvent.value = UiEvent.Toast(
        if (hasBookmark) R.string.mountain_bookmark_removed else R.string.mountain_bookmark_added
      )

      // Only a nonzero resulting id is tracked as a bookmark.
      if (newBookmarkId != 0L) {
        brazeTracker.trackMountainBookmark(mountain, mountain.prefectures)
      }
      // The event carries the new id, whichever way the toggle went.
      EventBus.getInstance().post(MountainBookmarkEvent(mountain, newBookmarkId))
    }
  }

  fun title(): String {
    // The mountain name wins over the map name, and the title is empty when neither is present.
    return currentMountain?.name ?: currentMap?.name ?: ""
  }

  fun onDownloadProgress(context: Context, event: DownloadProgressEvent) {
    val mapId = currentMap?.id
    // status 2: in progress, 3 and 4: finished, 5 and 6: stopped
    val mapProgressText = when {
      event.statusType == 2
          && mapId == event.info?.map?.id -> {
        // When info is null, the match above could only have held with a null map id, and the
        // method then returns without changing the state.
        val downloadTask = event.info ?: return
        val mapName = downloadTask.map.name
        // For example, progress 40 on an update formats the update string with the map name and
        // 40, and a first download uses the download string.
        val downloadProgress = if (downloadTask.isUpdate) {
          context.getString(R.string.map_update_progress, mapName, event.progress)
        } else {
          context.getString(R.string.map_download_progress, mapName, event.progress)
        }
        // The flags are set on the shared map object, and the state copy at the end republishes it
        // so observers see the change.
        currentMap?.isDownloaded = false
        currentMap?.isDownloading = true
        downloadProgress
      }
      (event.statusType == 3
          && mapId == event.info?.map?.id)
          || (event.statusType == 4
          && mapId == event.info?.map?.id) -> {
        currentMap?.isDownloaded = true
        currentMap?.isDownloading = false
        null
      }
      // Stop statuses apply only to the shown map's download.
      (event.statusType == 5
          && mapId == event.info?.map?.id)
          || (event.statusType == 6
          && mapId == event.info?.map?.id) -> {
        currentMap?.isDownloading = false
        null
      }
      // A stop of another map keeps the shown map's progress text.
      event.statusType == 5 || event.statusType == 6 -> _uiState.value?.mapDownloadProgressText
      else -> {
        null
      }
    }
    // Every other status, including unmatched ones, resets the progress text to null unless a
    // matching download is in progress.
    _uiState.value = _uiState.value?.copy(map = currentMap, mapDownloadProgressText = mapProgressText)
  }

  fun trackEvent(method: String) {
    // Whenever a mountain is present, events are logged as the mountain screen, even though a map
    // is also held.
    val screen = if (currentMountain != null) "mountain" else "map"
    val screenDetail = if (currentMountain != null) "mountain_detail" else "map_detail"
    firebaseTracker.logMapDetailEvent(screen, screenDetail, method)
  }

  fun updateMap(map: Map) {
    _uiState.value = _uiState.value?.copy(map = map)
  }

  fun load() {
    // The error is cleared before refetching, so a retry starts from the loading state without the
    // old error.
    _uiState.value = _uiState.value?.copy(isLoading = true, error = null)
    // A loaded mountain screen holds both, so the mountain goes first: a reload fetches the
    // mountain, its map and its bookmark id again.
    if (currentMountain != null) {
      fetchMountain(currentMountain!!.id)
    } else {
      // Reached only when no mountain is present; init guarantees a map then.
      fetchMap(currentMap!!.id)
    }
  }
}
