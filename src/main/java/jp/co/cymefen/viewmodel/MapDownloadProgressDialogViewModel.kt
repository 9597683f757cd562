/*
 * Backs a map download progress dialog: it turns download progress into a percentage, a label and
 * a downloading-or-complete title and icon, and shows a banner card and the map's sponsor user.
 * The constructor reads its arguments from the saved state, and init starts one coroutine that
 * loads the card and the sponsor together and then logs a view event. Download events, card clicks
 * and showMap become one-off UiEvent values on actions, which the screen observes to open URLs,
 * open the map, show errors or dismiss.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.braze.models.cards.Card
import jp.co.cymefen.util.LoggingExceptionHandler as DefaultCoroutineContext
import event.DownloadProgressEvent
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import tracker.FirebaseTracker

class MapDownloadProgressDialogViewModel(
    savedStateHandle: SavedStateHandle,
    private val mapUseCase: MapUseCase,
    private val logUseCase: ActivityRecordingUseCase,
    private val userUseCase: UserUseCase,
    private val resourceRepository: ResourceRepository,
    private val brazeRepository: BrazeRepository,
    private val firebaseTracker: FirebaseTracker,
) : ViewModel() {
    private val progress = MutableLiveData(0)
    val progressLive: LiveData<Int> = progress
    /**
     * Formats each progress value with the percent string resource, so 42 gives that resource's
     * text filled in with 42.
     */
    val progressText: LiveData<String> = progressLive.map { resourceRepository.getString(R.string.download_progress_percent, it) }
    /**
     * Only an exact 100 counts as complete; 99 or any other value keeps the downloading state.
     */
    private val isCompleteLive: LiveData<Boolean> = progressLive.map { it == 100 }

    val completeLive: LiveData<Boolean> = isCompleteLive
    /**
     * Maps the completion flag to a pair of string id and drawable id for the dialog's title and
     * icon.
     */
    val dialogContent: LiveData<Pair<Int, Int>> = completeLive.map {
        isComplete ->
        if (isComplete) {
            R.string.download_complete to R.drawable.ic_download_complete
        } else {
            R.string.downloading to R.drawable.ic_downloading
        }
    }

    /**
     * The map, model_course_id, plan_id and from entries must be in the saved state or
     * construction throws; only coords may be absent, and then it is null.
     */
    val map: Map = requireNotNull(savedStateHandle["map"])
    private val coords: List<Coord>? = savedStateHandle.get<Array<Coord>>("coords")?.toList()
    private val modelCourseId: Long = requireNotNull(savedStateHandle["model_course_id"])
    private val planId: Long = requireNotNull(savedStateHandle["plan_id"])
    private val from: String = requireNotNull(savedStateHandle["from"])

    private val actionEvents = MutableLiveData<UiEvent>()
    val actions: LiveData<UiEvent> = actionEvents

    private val cardLive = MutableLiveData<Card?>()

    val hasCard: LiveData<Boolean> = cardLive.map { it != null }
    /**
     * Reads the image entry from the card's extras; it is null when no card is set.
     */
    val cardImage = cardLive.map { it?.extras?.get("image") }

    private val userLive = MutableLiveData<User?>(null)
    private val user: LiveData<User?> = userLive
    val userLiveData: LiveData<User?>
        get() = user
    val userName: LiveData<String?> = user.map { it?.let { resourceRepository.getString(R.string.user_name_format, it.name) } }
    val isFollowing = user.map { it?.isFollow ?: false }
    private val followChangedLive = MutableLiveData(false)
    private val followChanged: LiveData<Boolean> = followChangedLive
    val followChangedState: LiveData<Boolean>
        get() = followChanged

    init {
        load()
    }

    private fun load() {
        viewModelScope.launch(DefaultCoroutineContext()) {
            // Both loads run at the same time, and both are awaited before any LiveData is set, so
            // the slower load delays both results.
            val loadCardsAsync = async { brazeRepository.loadContentCards("map_dl_banner") }
            val loadUserAsync = async { mapUseCase.getMapSponsor2(map.id) }

            val cards = loadCardsAsync.await()
            val user = loadUserAsync.await()

            if (cards.isNotEmpty()) {
                // Only the first card is shown, and its impression is logged once here.
                val card = cards.first()
                cardLive.value = card
                card.logImpression()
            } else {
                cardLive.value = null
            }

            // The full user is fetched only for a sponsor not yet followed; otherwise userLive
            // stays null, which leaves userName null and isFollowing false.
            if (user != null && !user.isFollow) {
                userLive.value = userUseCase.loadUser(user.id)
                followChangedLive.value = true
            }
            logUserAnalytics()
        }
    }

    private fun logUserAnalytics() {
        // Runs after userLive is set in load, so the id is that of the unfollowed sponsor, or
        // null.
        firebaseTracker.logViewMapDlProgressDialog(map.id, user.value?.id)
    }

    override fun onCleared() {
        super.onCleared()
        brazeRepository.onCleared()
    }

    fun toggleFollow() {
        // Logs the close event with the follow state, which is sent as null when there is no user.
        firebaseTracker.logViewMapDlProgressDialogClose(map.id, user.value?.id, if (user.value == null) null else isFollowing.value)
    }

    fun onCardClick() {
        cardLive.value?.logClick()
        cardLive.value?.extras?.get("url")?.let { actionEvents.value = UiEvent.OpenUrl(it) }
    }

    fun refreshUser() {
        // Failures in this reload reach the screen as ShowErrorToast instead of being dropped.
        fun loadFollowData(userId: Long) = viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            actionEvents.value = UiEvent.ShowErrorToast(e)
        }) {
            // The user is reloaded whatever the current follow state is.
            userLive.value = userUseCase.loadUser(userId = userId)
        }

        // Does nothing when no user was loaded.
        userLive.value?.let { user ->
            loadFollowData(user.id)
        }
    }

    fun showMap() {
        actionEvents.value = UiEvent.SeeMap(map, coords, from)
    }

    fun cancelDownloads() {
        // An id of 0 means no model course was given, so none is set.
        if (modelCourseId != 0L) {
            mapUseCase.setCourseId(modelCourseId)
        }
        // An id of 0 means no plan was given, so none is set.
        if (planId != 0L) {
            logUseCase.setCurrentPlanById(planId)
        }
    }

    fun onDownloadEvent(event: Any?) {
        // Anything that is not a DownloadProgressEvent is ignored.
        val downloadEvent = event as? DownloadProgressEvent ?: return

        // Start, update and completion for this map all push the event's progress; an error for
        // this map, or any cancel, dismisses the dialog.
        if (downloadEvent.isStart(map.id) || downloadEvent.isUpdate(map.id) || downloadEvent.isComplete(map.id)) {
            progress.value = downloadEvent.progress
        } else if (downloadEvent.isError(map.id) || downloadEvent.isCancel()) {
            actionEvents.value = UiEvent.Dismiss
        }
    }

    /**
     * One-off actions for the screen, emitted through actions.
     */
    sealed class UiEvent {
        data class SeeMap(val map: Map, val coords: List<Coord>?, val fromForLogActivity: String) : UiEvent()
        data class ShowErrorToast(val throwable: Throwable?) : UiEvent()
        data class OpenUrl(val url: String) : UiEvent()
        data object Dismiss : UiEvent()
    }
}
