/*
 * Drives a journal detail screen. It starts from the journal passed in saved state and turns it
 * into display items through JournalItems. The result is published as UiState, while one-shot
 * screen requests go out as Action values on a separate LiveData. load, the point-provided handler
 * and the bus event handler each pass a newer Journal to renderJournal, which rebuilds the items
 * and replaces the state. The journal property reads the latest rendered journal, so later calls
 * work on the current version rather than the navigation argument.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AppAnalytics
import app.badge.ui.JournalItems
import app.badge.ui.JournalItems.JournalCallback
import event.JournalDeletedEvent
import event.JournalEvent
import event.PointProvidedEvent
import bus.RxBus
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import retrofit2.HttpException

class JournalDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val rxBus: RxBus,
    private val userUseCase: UserUseCase,
    private val journalUseCase: JournalUseCase,
    private val domoSendManager: DomoSendManager,
    private val firebaseTracker: AppAnalytics
) : ViewModel() {
    /**
     * Starts as null, but init fills it, so it is non-null once construction ends.
     */
    private val uiStateLiveData = MutableLiveData<UiState?>(null)
    val uiState: LiveData<UiState?> = uiStateLiveData
    private val eventsLiveData = MutableLiveData<Action>()
    val events: LiveData<Action> = eventsLiveData

    // Navigation args
    private val initialJournal: Journal = savedStateHandle["journal"]
        ?: throw IllegalArgumentException("Journal is required")

    /**
     * Renders the navigation journal at once, so the screen has content before any load finishes.
     */
    init {
        renderJournal(initialJournal)
    }

    private fun renderJournal(journal: Journal) {
        // The callbacks capture the journal given to this render, so image positions index into
        // that journal's images; each later render installs fresh callbacks.
        val items = JournalItems.makeItems(journal, object : JournalCallback {
            override fun onTextClick(hashtag: String) {
                eventsLiveData.value = Action.OpenJournalHashtag(hashtag)
            }

            override fun onImageClick(image: Image, position: Int) {
                eventsLiveData.value = Action.OpenImageViewer(journal.images, position)
            }

            override fun onLinkClick(url: String, isOgp: Boolean) {
                eventsLiveData.value = Action.OpenUrl(url, isOgp)
            }

            // Logs only for official users; a null user counts as not official.
            override fun onImageLongClick(image: Image, position: Int) {
                if (journal.user?.isOfficial == true) {
                    firebaseTracker.logJournalImageImpression(
                        journal.id,
                        image.id,
                        position,
                        journal.images.size
                    )
                }
            }

            override fun onUserClick(user: User) {
                eventsLiveData.value = Action.OpenUserDetail(user)
            }
        })
        uiStateLiveData.value = UiState(
            journal = journal,
            items = items
        )
    }

    val isCurrentUserAllowed: Boolean
        get() = userUseCase.isCurrentUserEntity(journal.user)

    fun load() {
        // Every failure shows a toast; an HTTP 404 or 403 also closes the screen, while a 500, for
        // example, only shows the toast.
        viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            eventsLiveData.setValue(Action.ShowErrorToast(e))
            if (e is HttpException) {
                if (e.code() == 404 || e.code() == 403) {
                    eventsLiveData.setValue(Action.Finish)
                }
            }
        }) {
            val loaded = journalUseCase.getJournal(journal.id)
            // Skips re-rendering when the reloaded journal hashes the same as the shown one.
            if (loaded.hashCode() != journal.hashCode()) {
                // If the server has not marked points as provided but DomoSendManager still queues
                // this journal, the flag is set locally so the pending state stays visible.
                if (!loaded.isPointProvided && domoSendManager.isQueuing(loaded)) {
                    loaded.turnOnPointProvidedStatus()
                }
                renderJournal(loaded)
            }
        }
    }

    fun deleteJournal() {
        // Progress is shown before launching; only the error path dismisses it, while success
        // finishes the screen instead.
        eventsLiveData.setValue(Action.ShowProgress)
        viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            eventsLiveData.setValue(Action.DismissProgress)
            eventsLiveData.setValue(Action.ShowErrorToast(e))
        }) {
            journalUseCase.deleteJournal(journal.id)
            // Posted only after the deletion call returns; a failure skips the event and the
            // finish action.
            rxBus.post(JournalDeletedEvent(journal.id))
            eventsLiveData.setValue(Action.FinishWithDeleteJournal)
        }
    }

    val journal: Journal
        get() {
            uiState.value?.journal?.let {
                return it
            }

            // Fallback
            return initialJournal
        }

    fun onPointProvidedEvent(e: PointProvidedEvent) {
        // Events for other content are ignored; otherwise a copy with both point flags set is
        // rendered.
        if (!e.isSameContent(journal)) {
            return
        }
        val updated = journal.copy()
        updated.isPointProvidedBefore = true
        updated.turnOnPointProvidedStatus()
        renderJournal(updated)
    }

    fun onJournalEvent(e: Any?) {
        if (e is JournalEvent) {
            val journal1 = e.journal
            // The same id with a different hash means a changed version from elsewhere; arguments
            // that are not a JournalEvent are ignored.
            if (journal1.id == journal.id && journal1.hashCode() != journal.hashCode()) {
                renderJournal(journal1.copy())
            }
        }
    }

    data class UiState(
        val journal: Journal,
        val items: List<Any?>
    )

    sealed class Action {
        data object Finish : Action()
        data object FinishWithDeleteJournal : Action()
        data class OpenUserDetail(val user: User) : Action()
        data class OpenJournalHashtag(val hashtag: String) : Action()
        data class OpenImageViewer(val images: List<Image>, val position: Int) : Action()
        data class OpenUrl(val url: String, val isOgp: Boolean) : Action()
        data class ShowErrorToast(val throwable: Throwable?) : Action()
        data object ShowProgress : Action()
        data object DismissProgress : Action()
    }
}
