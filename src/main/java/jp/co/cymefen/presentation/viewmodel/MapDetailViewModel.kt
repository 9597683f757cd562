/*
 * Backs a detail screen for a map or a mountain passed in through saved state. It loads data
 * through the use cases into an immutable UiState, which is exposed as LiveData, and emits one-off
 * errors and toasts through a separate UiEffect LiveData. The constructor needs at least one of
 * the two entities. load() then fetches either the mountain with its primary map and bookmark id,
 * or the map alone. Later calls toggle the mountain bookmark or fold download events for the shown
 * map into the state.
 */
package jp.co.cymefen.presentation.viewmodel

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import android.content.Context

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import e6.BrazeTracker

import h6.EventBus

import i6.BookmarkChangedEvent

import javax.inject.Inject

import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MapDownloadEvent
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.MountainUseCase

@HiltViewModel
class MapDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val mapUseCase: MapUseCase,
    private val mountainUseCase: MountainUseCase,
    private val bookmarkUseCase: BookmarkUseCase,
    private val brazeTracker: BrazeTracker,
) : ViewModel() {
    /**
     * Every update copies the current UiState, so fields a step does not name keep their earlier
     * values.
     */
    private val _uiState: MutableLiveData<UiState> =
        MutableLiveData(UiState())
    val uiState: LiveData<UiState> = _uiState

    /**
     * Carries the last Error or Toast effect. LiveData keeps that value, so an observer that
     * attaches later receives it again.
     */
    private val _uiEffect: MutableLiveData<UiEffect> = MutableLiveData()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    init {
        // If neither key holds a value, construction fails with IllegalArgumentException. Either
        // one alone is enough.
        val map: Map? = savedStateHandle["map"]
        val mountain: Mountain? = savedStateHandle["mountain"]

        if (map == null && mountain == null)
            throw IllegalArgumentException("Either map or mountain must be set.")

        _uiState.value = uiState.value?.copy(isLoading = true, map = map, mountain = mountain)
    }

    /**
     * Setting loading and clearing the error first means a failed fetch is the only way error
     * becomes non-null again, through the handlers below.
     */
    fun load() {
        _uiState.value = uiState.value?.copy(isLoading = true, error = null)

        when {
            // mountain wins over map: once loadMountain succeeds, state holds both, so a later
            // reload fetches the mountain, its map and its bookmark id again.
            mountain != null -> loadMountain(mountain!!.id)
            else -> loadMap(map!!.id)
        }
    }

    /**
     * Replaces only the map. Loading, error and bookmark fields stay as they were.
     */
    fun updateMap(map: Map) {
        _uiState.value = uiState.value?.copy(map = map)
    }

    private fun loadMap(mapId: Long) {
        // Catches any failure of the launched fetch. It ends loading, stores the throwable in
        // state and also emits it as an Error effect.
        val errorHandler = CoroutineExceptionHandler { _, throwable ->
            _uiState.value = uiState.value?.copy(isLoading = false, error = throwable)
            _uiEffect.value = UiEffect.Error(throwable)
        }

        viewModelScope.launch(errorHandler) {
            val map = mapUseCase.fetchMap(mapId)
            map.isDownloaded = mapUseCase.isDownloaded(map.id)

            // Setting mountain to null keeps this a map-only state, so a later load() takes the
            // map branch again.
            _uiState.value = uiState.value?.copy(isLoading = false, map = map, mountain = null)
        }
    }

    private fun loadMountain(mountainId: Long) {
        val errorHandler = CoroutineExceptionHandler { _, throwable ->
            _uiState.value = uiState.value?.copy(isLoading = false, error = throwable)
            _uiEffect.value = UiEffect.Error(throwable)
        }

        viewModelScope.launch(errorHandler) {
            // The mountain and the bookmark id are fetched at the same time. The map fetch must
            // wait for the mountain, because it needs the mountain's primary map id. A missing
            // primaryMap throws at the !! and ends in the error handler.
            val mountainDeferred = async { mountainUseCase.fetchMountain(mountainId) }
            val bookmarkIdDeferred = async { bookmarkUseCase.fetchBookmarkId(mountainId) }
            val mountain = mountainDeferred.await()

            val map = mapUseCase.fetchMap(mountain.primaryMap!!.id)
            map.isDownloaded = mapUseCase.isDownloaded(map.id)
            // Awaiting the bookmark id only here lets it run alongside the map fetch.
            val bookmarkId = bookmarkIdDeferred.await()

            _uiState.value = uiState.value?.copy(
                isLoading = false,
                map = map,
                mountain = mountain,
                mountainBookmarkId = bookmarkId,
            )

            // A bookmark id of 0 is tracked as not bookmarked, and any other id as bookmarked.
            brazeTracker.trackMountainBookmark(
                mountain.id,
                bookmarkId != 0L
            )
        }
    }

    val map: Map?
        get() = uiState.value?.map

    val mountain: Mountain?
        get() = uiState.value?.mountain

    /**
     * The menu appears only for a loaded, error-free view with no mountain, that is, the map-only
     * case.
     */
    val showMenu: Boolean
        get() = uiState.value?.isLoading == false && uiState.value?.error == null && mountain == null

    /**
     * Uses the mountain name first, then the map name, and falls back to an empty string.
     */
    val toolbarTitle: String
        get() = mountain?.name ?: (map?.name ?: "")

    fun bookmarkOrUnbookmark() {
        val mountain = mountain ?: return
        val bookmarkId = uiState.value?.mountainBookmarkId
        // Both null and 0 count as not bookmarked. For example, an id of 0 is passed to
        // toggleBookmark, and the toast then says bookmark_added.
        val isBookmark = bookmarkId != null && bookmarkId != 0L

        val errorHandler = CoroutineExceptionHandler { _, throwable ->
            _uiEffect.value = UiEffect.Error(throwable)
        }

        viewModelScope.launch(errorHandler) {
            val newBookmarkId = bookmarkUseCase.toggleBookmark(bookmarkId, mountain.id)

            _uiState.value = uiState.value?.copy(mountainBookmarkId = newBookmarkId)
            // isBookmark was taken before the toggle, so the toast reports the change that was
            // just made.
            val textResId = if (isBookmark)
                R.string.bookmark_deleted
            else
                R.string.bookmark_added
            _uiEffect.value = UiEffect.Toast(textResId)

            // Tracking runs only when the toggle leaves a non-zero id.
            if (newBookmarkId != 0L) {
                brazeTracker.trackBookmarkedMountain(mountain, mountain.prefectures)
            }

            // bookmark変更を通知
            EventBus.bus().post(BookmarkChangedEvent(mountain, newBookmarkId))
        }
    }

    fun handleMapDownloadEvent(context: Context, event: MapDownloadEvent) {
        var progressText: String? = null
        // If the current map and the event's map are both null, the ids compare equal. For status
        // 2, that case then returns at the null check on info.
        val isTargetMap = map?.id == event.info?.map?.id

        if (event.statusType == 2 && isTargetMap) {
            val info = event.info ?: return
            progressText = if (info.isUpdate) {
                context.getString(R.string.map_update_status, info.map.name, event.progress)
            } else {
                context.getString(R.string.map_download_status, info.map.name, event.progress)
            }

            // These flags change the shared Map object in place. The copy at the end puts that
            // same object into a new UiState so observers are notified.
            map?.isDownloaded = false
            map?.isDownloading = true
        } else if ((event.statusType == 3 && isTargetMap) ||
            (event.statusType == 4 && isTargetMap )
        ) {
            map?.isDownloaded = true
            map?.isDownloading = false
        } else if ((event.statusType == 5 && isTargetMap) ||
            (event.statusType == 6 && isTargetMap)
        ) {
            map?.isDownloading = false
        } else if (event.statusType == 5 || event.statusType == 6) {
            progressText = uiState.value?.mapDownloadProgressText
        }

        // The progress text is null for any other status than 2 or another map's stop, so it is
        // cleared once a download stops reporting progress.
        _uiState.value = uiState.value?.copy(
            map = map,
            mapDownloadProgressText = progressText
        )
    }

    data class UiState(
        val isLoading: Boolean = true,
        val error: Throwable? = null,
        val map: Map? = null,
        val mountain: Mountain? = null,
        val mapDownloadProgressText: String? = null,
        val mountainBookmarkId: Long = 0L,
    ) {
        /**
         * A bookmark id of 0 means the mountain is not bookmarked.
         */
        fun isBookmark() = mountainBookmarkId != 0L
    }

    sealed class UiEffect {
        data class Error(val throwable: Throwable) : UiEffect()
        data class Toast (@StringRes val textResId: Int) : UiEffect()
    }
}
