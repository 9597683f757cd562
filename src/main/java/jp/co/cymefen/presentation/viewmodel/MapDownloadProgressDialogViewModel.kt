/*
 * Backs a dialog shown while a map downloads. Launch arguments come from the saved state, and bus
 * events about this map drive a 0 to 100 progress value from which texts, the header and the
 * see-map button are derived. At startup a content-card banner and the map's sponsor are fetched
 * in parallel and logged. One-off actions such as dismissing, opening the map or a URL, or showing
 * an error are posted through uiEffect for the view to carry out.
 */
package jp.co.cymefen.presentation.viewmodel

import N5.N_2

import W5.y0_2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.braze.models.cards.Card

import e6.b_2

import javax.inject.Inject

import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MapDownloadEvent
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.H_2
import jp.co.cymefen.domain.usecase.u0_2
import jp.co.cymefen.domain.usecase.x_2

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MapDownloadProgressDialogViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val mapUseCase: H_2,
    private val logUseCase: x_2,
    private val userUseCase: u0_2,
    private val resourceRepository: ResourceRepository,
    private val brazeRepository: BrazeRepository,
    private val firebaseTracker: b_2,
) : ViewModel() {

    /**
     * Map, model course id, plan id and from are required, so construction throws if any is
     * missing, while coords may be absent and stays null.
     */
    val map: Map = requireNotNull(savedStateHandle.get<Map>(KEY_MAP))
    private val coords = savedStateHandle.get<Array<Coord>>(KEY_COORDS)?.toList()
    private val modelCourseId: Long = requireNotNull(savedStateHandle.get<Long>(KEY_MODEL_COURSE_ID))
    private val planId: Long = requireNotNull(savedStateHandle.get<Long>(KEY_PLAN_ID))
    private val fromForLogActivity: String = requireNotNull(savedStateHandle.get<String>(KEY_FROM_FOR_LOG_ACTIVITY))

    private val _progress = MutableLiveData(0)
    val progress: LiveData<Int> = _progress
    val progressText = _progress.map { resourceRepository.getString(N_2.Ne, it) }
    /**
     * Completion means exactly 100, so 99 still shows the in-progress header and keeps see-map
     * hidden.
     */
    private val _isDownloadCompleted = _progress.map { it == 100 }
    val isSeeMapVisible = _isDownloadCompleted
    val dialogHeaderResIds = _isDownloadCompleted.map {
        if (it) Pair(N_2.Xa, N5.H_2.l0) else Pair(N_2.bb, N5.H_2.b2)
    }

    private val _mapSponsor = MutableLiveData<User?>(null)
    val mapSponsor: LiveData<User?> = _mapSponsor
    val followMapSponsorText = _mapSponsor.map { user ->
        if (user != null) resourceRepository.getString(N_2.q7, user.name) else null
    }
    /**
     * A missing sponsor reads as not followed.
     */
    val isMapSponsorFollow = _mapSponsor.map { it?.isFollow ?: false }
    private val _isVisibleMapSponsorView = MutableLiveData(false)
    val isVisibleMapSponsorView: LiveData<Boolean> = _isVisibleMapSponsorView

    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    private val banner = MutableLiveData<Card?>()
    val isDownloadBannerVisible = banner.map { it != null }
    val downloadBannerImageUrl = banner.map { it?.extras?.get("image") }

    init {
        load()
    }

    private fun load() {
        viewModelScope.launch(y0_2()) {
            // Both requests start before either is awaited, so they run concurrently and the
            // banner result is applied first.
            val mapDownloadBannerDeferred = async {
                brazeRepository.loadContentCards("map_dl_banner")
            }
            val mapSponsorDeferred = async {
                mapUseCase.h0(map.id)
            }

            val cards = mapDownloadBannerDeferred.await()
            val sponsor = mapSponsorDeferred.await()
            // Only the first card is used, and its impression is logged once per load.
            if (cards.isNotEmpty()) {
                banner.value = cards.first()
                cards.first().logImpression()
            } else {
                banner.value = null
            }

            // A missing or already followed sponsor leaves the card hidden and mapSponsor null, so
            // later logs send a null sponsor id.
            if (sponsor != null && !sponsor.isFollow) {
                // The fetched sponsor is shown as is, so the card reflects its current follow
                // state.
                _mapSponsor.value = sponsor
                _isVisibleMapSponsorView.value = true
            }

            // Runs after the sponsor is set, so the opening log carries the sponsor id only when
            // the card is shown.
            logMapDownloadDialog()
        }
    }

    private fun logMapDownloadDialog() {
        firebaseTracker.x0(
            map.id,
            mapSponsor.value?.id,
        )
    }

    /**
     * The follow state is sent only when a sponsor is shown; otherwise null is passed.
     */
    fun logMapDownloadDialogClose() {
        firebaseTracker.y0(
            map.id,
            mapSponsor.value?.id,
            if (mapSponsor.value != null) isMapSponsorFollow.value else null,
        )
    }

    fun onStartLog() {
        // Zero means the id was not given, and each call is skipped in that case.
        if (modelCourseId != 0L) {
            mapUseCase.X0(modelCourseId)
        }
        if (planId != 0L) {
            logUseCase.J(planId)
        }
    }

    fun onSeeMapButtonClick() {
        _uiEffect.value = UiEffect.SeeMap(map, coords, fromForLogActivity)
    }

    // region banner
    fun onBannerClick() {
        // The click is logged even when the card has no url extra, and then no effect is posted.
        banner.value?.logClick()
        val url = banner.value?.extras?.get("url")
        if (url != null) {
            _uiEffect.value = UiEffect.OpenUrl(url)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Repository cleanup is tied to this ViewModel's lifetime.
        brazeRepository.onCleared()
    }
    // endregion

    fun onFollowStatusChanged() {
        // Does nothing when no sponsor card is shown.
        val sponsor = _mapSponsor.value ?: return
        val handler = CoroutineExceptionHandler { _, throwable ->
            _uiEffect.value = UiEffect.ShowErrorToast(throwable)
        }
        // If j0 or q0 throws, the handler posts an error toast and the previous sponsor value
        // stays.
        viewModelScope.launch(handler) {
            _mapSponsor.value =
                if (isMapSponsorFollow.value != true) {
                    userUseCase.j0(sponsor.id)
                } else {
                    userUseCase.q0(sponsor.id)
                }
        }
    }

    fun onSubscribeEventBus(event: Any?) {
        if (event is MapDownloadEvent) {
            when {
                // Events for other map ids are ignored, but any cancel event dismisses the dialog
                // because isCancel takes no map id.
                event.isStart(map.id) || event.isUpdate(map.id) || event.isComplete(map.id) -> {
                    _progress.value = event.progress
                }
                event.isError(map.id) || event.isCancel() -> {
                    _uiEffect.value = UiEffect.Dismiss
                }
                else -> Unit
            }
        }
    }

    /**
     * Effects travel through LiveData, which keeps the latest value and delivers it again to a
     * newly attached observer.
     */
    sealed class UiEffect {
        data object Dismiss : UiEffect()
        data class SeeMap(
            val map: Map,
            val coords: List<Coord>?,
            val fromForLogActivity: String,
        ) : UiEffect()
        data class OpenUrl(val url: String) : UiEffect()
        data class ShowErrorToast(val throwable: Throwable?) : UiEffect()
        data object OpenPremiumLpActivity : UiEffect()
    }

    companion object {
        private const val KEY_MAP = "map"
        private const val KEY_COORDS = "coords"
        private const val KEY_MODEL_COURSE_ID = "model_course_id"
        private const val KEY_PLAN_ID = "plan_id"
        private const val KEY_FROM_FOR_LOG_ACTIVITY = "from"
    }
}
