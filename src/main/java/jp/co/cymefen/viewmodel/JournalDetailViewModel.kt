/*
 * Holds the state of one journal's detail screen. It starts from the journal passed in the saved
 * state and replaces it whenever a newer version arrives. Every change goes through renderJournal,
 * which rebuilds the list items and publishes a UiState, while one-shot navigation, progress and
 * error signals go out through events. load refetches from the server, onJournalUpdated and
 * onPointEvent apply changes announced from elsewhere, and deleteJournal removes the journal. Each
 * of them acts on currentJournal, the latest rendered journal.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badge.ui.JournalItems
import bus.RxBus
import event.JournalDeletedEvent
import event.JournalPointEvent
import event.JournalUpdatedEvent
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import retrofit2.HttpException
import tracker.FirebaseTracker

class JournalDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val rxBus: RxBus,
    private val userUseCase: UserUseCase,
    private val journalUseCase: JournalUseCase,
    private val domoSendManager: DomoSendManager,
    private val firebaseTracker: FirebaseTracker
) : ViewModel() {

    data class UiState(
        val journal: Journal,
        val items: List<Any>,
    )

    sealed class ViewEvent {
        data class OpenImageViewer(val images: List<Image>, val position: Int, val isImageReversed: Boolean) : ViewEvent()
        data class OpenUrl(val url: String, val isOgp: Boolean) : ViewEvent()
        data class OpenJournalHashtag(val hashtag: String) : ViewEvent()
        data class OpenUserDetail(val user: User) : ViewEvent()
        data object Finish : ViewEvent()
        data object ShowProgress : ViewEvent()
        data object DismissProgress : ViewEvent()
        data class ShowErrorToast(val throwable: Throwable?) : ViewEvent()
        data object FinishWithDeleteJournal : ViewEvent()
    }

    private val mutableUiState: MutableLiveData<UiState?> = MutableLiveData(null)
    val uiState: LiveData<UiState?> = mutableUiState

    private val mutableEvents: MutableLiveData<ViewEvent> = MutableLiveData()
    val events: LiveData<ViewEvent> = mutableEvents

    /**
     * The journal received at creation. Once init has rendered it, currentJournal returns the
     * rendered copy instead.
     */
    private val journal: Journal

    // 描画済みのジャーナル、未描画なら受け取ったジャーナル
    val currentJournal: Journal
        get() = uiState.value?.journal ?: journal

    init {
        // A missing key throws, so this view model cannot be built without a journal.
        journal = savedStateHandle.get<Journal>("journal") ?: throw IllegalArgumentException("Journal is required")
        renderJournal(journal)
    }

    fun deleteJournal() {
        // Progress is shown before the request. Only the failure path sends DismissProgress; on
        // success, FinishWithDeleteJournal closes the screen instead.
        mutableEvents.setValue(ViewEvent.ShowProgress)
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            mutableEvents.setValue(ViewEvent.DismissProgress)
            mutableEvents.setValue(ViewEvent.ShowErrorToast(throwable))
        }) {
            journalUseCase.deleteJournal(currentJournal.id)
            // Broadcast only after the delete call returned without throwing, so listeners never
            // drop a journal that still exists on the server.
            rxBus.send(JournalDeletedEvent(currentJournal.id))
            mutableEvents.setValue(ViewEvent.FinishWithDeleteJournal)
        }
    }

    fun onPointEvent(event: JournalPointEvent) {
        if (!event.isSameContent(currentJournal)) return

        // Marks a copy rather than the rendered journal, then re-renders so the items show the
        // point as provided.
        val journal = currentJournal.copy().apply {
            isPointProvidedBefore = true
            turnOnPointProvidedStatus()
        }
        renderJournal(journal)
    }

    fun onJournalUpdated(event: Any?) {
        if (event !is JournalUpdatedEvent) return
        if (event.journal.id != currentJournal.id) return
        // Equal hash codes are treated as no change, which skips a needless re-render.
        if (event.journal.hashCode() == currentJournal.hashCode()) return

        val journal = event.journal.copy()
        renderJournal(journal)
    }

    val isJournalUserFollowed: Boolean
        get() = userUseCase.isFollowing(currentJournal.user)

    fun load() {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            mutableEvents.setValue(ViewEvent.ShowErrorToast(throwable))
            // Every failure shows a toast. A 404 or 403 response also finishes the screen, while
            // other errors leave it showing the current content.
            if (throwable is HttpException) {
                if (throwable.code() == 404 || throwable.code() == 403) {
                    mutableEvents.setValue(ViewEvent.Finish)
                }
            }
        }) {
            val newJournal = journalUseCase.getJournal(currentJournal.id)
            if (newJournal.hashCode() != currentJournal.hashCode()) {
                // The server may not yet report a point that domoSendManager is still queuing for
                // this journal, so the status is turned on locally to keep it visible.
                if (!newJournal.isPointProvided && domoSendManager.isQueuing(currentJournal)) {
                    // ドメポイントを付与する
                    newJournal.turnOnPointProvidedStatus()
                }
                renderJournal(newJournal)
            }
        }
    }

    private fun renderJournal(journal: Journal) {
        val items = JournalItems.makeItems(journal, object : JournalItems.JournalCallback {

            override fun onTextClick(hashtag: String) {
                mutableEvents.setValue(ViewEvent.OpenJournalHashtag(hashtag))
            }

            override fun onImageClick(image: Image, position: Int) {
                // Passes all of the captured journal's images with the tapped position, so the
                // viewer can page from there.
                mutableEvents.setValue(ViewEvent.OpenImageViewer(journal.images, position, journal.isImageRightToLeft))
            }

            override fun onLinkClick(url: String, isOgp: Boolean) {
                mutableEvents.setValue(ViewEvent.OpenUrl(url, isOgp))
            }

            override fun onImageLongClick(image: Image, position: Int) {
                // A long click only logs an impression, and only for journals by an official user.
                // Without a user, nothing happens.
                val user = journal.user ?: return

                if (user.isOfficial) {
                    firebaseTracker.logJournalImageImpression(journal.id, image.id, position, journal.images.size)
                }
            }

            override fun onUserClick(user: User) {
                mutableEvents.setValue(ViewEvent.OpenUserDetail(user))
            }
        })

        val uiState = UiState(
            journal = journal,
            items = items
        )
        // setValue must run on the main thread. The coroutines above use viewModelScope, whose
        // default dispatcher is the main one.
        mutableUiState.setValue(uiState)
    }
}
