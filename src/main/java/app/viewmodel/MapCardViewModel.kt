/*
 * Backs a map-download progress dialog. Download events update a percentage, which drives the
 * progress label and the button pair (downloading or completed). In parallel it loads a banner
 * card and the map's sponsor user, and follows that user if they are not followed yet. Navigation
 * and errors reach the view as Event values on the event LiveData. The saved state must hold map,
 * model_course_id, plan_id and from, or construction throws.
 */
package app.viewmodel

import app.analytics.AppAnalytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import braze.CardHelper
import com.braze.models.cards.Card
import event.MapDownloadEvent
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.LoggingExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.res.DrawableIds
import app.res.ResourceIds

class MapCardViewModel(
  savedStateHandle: SavedStateHandle,
  private val mapUseCase: MapUseCase,
  private val logUseCase: ActivityRecordingUseCase,
  private val userUseCase: UserUseCase,
  private val resourceRepository: ResourceRepository,
  private val brazeRepository: BrazeRepository,
  private val firebaseTracker: AppAnalytics,
) : ViewModel() {

  /**
   * One-shot signals the view observes on event; each new value replaces the previous one.
   */
  sealed class Event {
    data class ShowErrorToast(val throwable: Throwable?) : Event()
    data class SeeMap(val map: Map, val coords: List<Coord>?, val fromForLogActivity: String) : Event()
    data object Dismiss : Event()
    data class OpenUrl(val url: String) : Event()
  }

  private val progressState = MutableLiveData(0)
  val progress: LiveData<Int> = progressState
  val progressText: LiveData<String?> = progress.map { getCountText(it) }
  /**
   * True only at exactly 100: progress 99 keeps the downloading pair in buttonConfig, 100 switches
   * to the completed pair.
   */
  private val specialState = progress.map { isSpecialCode(it) }
  val special: LiveData<Boolean> = specialState
  val buttonConfig: LiveData<Pair<Int, Int>> = special.map { buttonFor(it) }

  val map = requireNotNull(savedStateHandle.get<Map>("map"))
  private val coords = savedStateHandle.get<Array<Coord>?>("coords")?.asList()
  /**
   * Read as Number and converted, so both Int and Long values are accepted; 0 is treated as no id
   * in logCourseAndPlanView.
   */
  private val modelCourseId = requireNotNull(savedStateHandle.get<Number>("model_course_id")).toLong()
  private val planId = requireNotNull(savedStateHandle.get<Number>("plan_id")).toLong()
  private val from = requireNotNull(savedStateHandle.get<String>("from"))

  private val events = MutableLiveData<Event>()
  val event: LiveData<Event> = events

  private val cardState = MutableLiveData<Card?>()
  val hasCard: LiveData<Boolean> = cardState.map { isCardPresent(it) }
  val cardText: LiveData<String?> = cardState.map { cardTextOf(it) }

  private val userState = MutableLiveData<User?>(null)
  val userStateLive: LiveData<User?> = userState
  val userName: LiveData<String?> = userState.map { userNameOf(it) }
  val isFollowing: LiveData<Boolean> = userState.map { isUserFollowing(it) }

  private val followUpdatedState = MutableLiveData(false)
  val followUpdated: LiveData<Boolean> = followUpdatedState

  init {
    load()
  }

  private fun buttonFor(special: Boolean): Pair<Int, Int> =
    if (special) {
      ResourceIds.downloadCompleted to DrawableIds.downloadCompleted
    } else {
      ResourceIds.downloading to DrawableIds.downloading
    }

  private fun cardTextOf(card: Card?): String? = card?.let { CardHelper.getDescription(it) }

  private fun userNameOf(user: User?): String? =
    user?.let { resourceRepository.getString(ResourceIds.userNameFormat, it.name) }

  private fun isCardPresent(card: Card?): Boolean = card != null

  private fun isUserFollowing(user: User?): Boolean = user?.isFollow == true

  private fun logMapCardShown() {
    val userId = userStateLive.value?.id
    firebaseTracker.logViewMapDlProgressDialog(map.id, userId)
  }

  fun followUser() {
    val user = userStateLive.value
    // Only logs the close event; the following flag is sent only when a user is loaded, otherwise
    // null.
    firebaseTracker.logViewMapDlProgressDialogClose(map.id, user?.id, user?.let { isFollowing.value })
  }

  private fun getCountText(progress: Int): String =
    resourceRepository.getString(ResourceIds.progressPercentFormat, progress)

  // Loads the banner card and the map's user in parallel; follows the user if not followed yet.
  private fun load() {
    viewModelScope.launch(LoggingExceptionHandler()) {
      // Both requests start before either await, so they run concurrently; if one throws, the
      // launch fails and no later state is set.
      val cardTask = async { brazeRepository.loadContentCards("map_dl_banner") }
      val sponsorTask = async { mapUseCase.getMapSponsor2(map.id) }
      val cards = cardTask.await()
      val user = sponsorTask.await()
      if (cards.isNotEmpty()) {
        // Only the first card is shown, and its impression is logged once per load.
        val card = cards.first()
        cardState.value = card
        card.logImpression()
      } else {
        cardState.value = null
      }
      // A sponsor who is already followed is never stored, so userName stays null, isFollowing
      // stays false and toggleFollow returns early.
      if (user != null && !user.isFollow) {
        userState.value = userUseCase.followUser(user.id)
        followUpdatedState.value = true
      }
      // Runs after the follow step so the logged user id reflects the follow result; it is null
      // when no follow happened.
      logMapCardShown()
    }
  }

  private fun isSpecialCode(progress: Int) = progress == 100

  fun onCardClick() {
    // The click is logged even when the card has no URL and no event is sent.
    cardState.value?.logClick()
    cardState.value?.let { card ->
      val url = CardHelper.getUrl(card)
      if (url != null) {
        events.value = Event.OpenUrl(url)
      }
    }
  }

  fun toggleFollow() {
    // Does nothing until load has stored a user.
    val id = userState.value?.id ?: return
    viewModelScope.launch(CoroutineErrorHandler(this@MapCardViewModel)) {
      // The use case result replaces the user, so the toggle direction depends on the last stored
      // isFollow.
      userState.value = if (isFollowing.value == true) {
        userUseCase.unfollowUser(id)
      } else {
        userUseCase.followUser(id)
      }
    }
  }

  /**
   * Turns failures in toggleFollow into a ShowErrorToast event instead of a crash.
   */
  class CoroutineErrorHandler(private val viewModel: MapCardViewModel) : AbstractCoroutineContextElement(
    CoroutineExceptionHandler,
  ), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
      viewModel.events.value = Event.ShowErrorToast(exception)
    }
  }

  fun openMap() {
    events.value = Event.SeeMap(map, coords, from)
  }

  fun logCourseAndPlanView() {
    // Zero means no id was passed, so the matching setter is skipped.
    if (modelCourseId != 0L) {
      mapUseCase.setCourseId(modelCourseId)
    }
    if (planId != 0L) {
      logUseCase.setCurrentPlanById(planId)
    }
  }

  /**
   * Messages that are not MapDownloadEvent are ignored. Start and update for this map copy its
   * progress; cancel is not checked against the map id, so any cancel dismisses.
   */
  fun onAction(msg: Any?) {
    (msg as? MapDownloadEvent)?.apply {
      when {
        (isStart(map.id) || isUpdate(map.id)) -> {
          progressState.value = progress
        }
        isCancel() || isComplete(map.id) || isError(map.id) -> {
          events.value = Event.Dismiss
        }
      }
    }
  }

  override fun onCleared() {
    super.onCleared()
    // Releases the repository's resources together with the ViewModel.
    brazeRepository.onCleared()
  }
}
