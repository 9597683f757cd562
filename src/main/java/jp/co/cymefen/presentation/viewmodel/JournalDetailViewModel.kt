/*
 * Holds the state of a journal detail screen. The journal passed in saved state seeds a UiState
 * that pairs the journal with its generated display items, and fetches, bus events and domo
 * completions later replace that state by rebuilding the items. One-shot actions such as
 * navigation, progress, error toasts and finishing go out through uiEffect, including clicks
 * forwarded from the item callbacks. getJournal reads the newest UiState journal and falls back to
 * the saved one, so each operation works on the latest copy.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import h6.RxBus

import i6.DomoSubmitCompleteEvent
import i6.JournalDeletedEvent
import i6.JournalUpdatedEvent

import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.model.item.JournalDetailItem
import jp.co.cymefen.presentation.model.item.generator.JournalDetailItemsGenerator

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import retrofit2.HttpException

class JournalDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val rxBus: RxBus,
    private val userUseCase: UserUseCase,
    private val journalUseCase: JournalUseCase,
    private val domoSendManager: DomoSendManager,
) : ViewModel() {
    private val _uiState = MutableLiveData<UiState?>(null)
    val uiState: LiveData<UiState?> = _uiState
    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect> = _uiEffect
    /**
     * Construction throws IllegalArgumentException when saved state has no "journal" entry, so the
     * screen must always be opened with one.
     */
    private val savedStateJournal: Journal = savedStateHandle["journal"] ?: throw IllegalArgumentException("Journal is required")

    init {
        // Seeds uiState at construction so observers get items before load returns.
        updateUiState(savedStateJournal)
    }

    /**
     * Builds a new callback for each journal, so click handlers refer to the journal they were
     * generated from.
     */
    private fun updateUiState(journal: Journal) {
        val journalDetailItems = JournalDetailItemsGenerator.generate(
            journal,
            object : JournalDetailItemsGenerator.Callback {
                override fun onClickHashtag(hashtag: String) {
                    _uiEffect.value = UiEffect.OpenJournalHashtag(hashtag)
                }

                override fun onClickImage(image: Image, position: Int) {
                    // Opens the viewer over the whole images list of the captured journal,
                    // starting at position.
                    _uiEffect.value = UiEffect.OpenImageViewer(journal.images, position)
                }

                override fun onClickLink(url: String) {
                    _uiEffect.value = UiEffect.OpenUrl(url)
                }

                override fun onClickUser(user: User) {
                    _uiEffect.value = UiEffect.OpenUserDetail(user)
                }
            }
        )
        // Uses setValue, so this must run on the main thread, which viewModelScope's default
        // dispatcher provides.
        _uiState.value = UiState(journal, journalDetailItems)
    }

    fun deleteJournal() {
        _uiEffect.value = UiEffect.ShowProgress
        // If delete throws, the handler dismisses progress and then shows the error, and neither
        // the bus event nor the finish effect is emitted.
        viewModelScope.launch(
            CoroutineExceptionHandler { _, e ->
                _uiEffect.value = UiEffect.DismissProgress
                _uiEffect.value = UiEffect.ShowErrorToast(e)
            }
        ) {
            journalUseCase.delete(getJournal().id)
            // Posted only after delete returns, so other listeners drop the journal only once the
            // deletion call has succeeded.
            rxBus.post(JournalDeletedEvent(getJournal().id))
            _uiEffect.value = UiEffect.FinishWithDeleteJournal
        }
    }

    fun getJournal(): Journal {
        return uiState.value?.journal ?: savedStateJournal
    }

    fun handleDomoSubmitCompleteEvent(o: DomoSubmitCompleteEvent) {
        // Events for other journals are ignored.
        if (!o.matches(getJournal())) {
            return
        }
        // The flags are set on the result of copy(), and that result is then published as the new
        // state.
        val journal = getJournal().copy()
        journal.pointProvidedBefore = true
        journal.turnOnPointProvidedStatus()
        updateUiState(journal)
    }

    fun handleEvent(o: Any?) {
        if (o is JournalUpdatedEvent) {
            // Rebuilds only for the same id with a different hashCode, so an equal journal causes
            // no item rebuild.
            if (o.journal.id == getJournal().id && o.journal.hashCode() != getJournal().hashCode()) {
                updateUiState(o.journal.copy())
            }
        }
    }

    fun isMe(): Boolean {
        return userUseCase.isOwnUser(getJournal().user)
    }

    fun load() {
        viewModelScope.launch(
            CoroutineExceptionHandler { _, e ->
                _uiEffect.value = UiEffect.ShowErrorToast(e)
                if (e is HttpException) {
                    // A 404 or 403 response closes the screen after the toast, while other errors
                    // keep the current state on screen.
                    if (e.code() == 404 || e.code() == 403) {
                        _uiEffect.value = UiEffect.Finish
                    }
                }
            }
        ) {
            val freshJournal = journalUseCase.fetch(getJournal().id)
            // An equal hashCode skips the rebuild, leaving the existing items in place.
            if (freshJournal.hashCode() != getJournal().hashCode()) {
                // Keep the point-provided state while a domo for this journal is still waiting to be sent
                if (!freshJournal.isPointProvided && domoSendManager.isQueuing(getJournal())) {
                    freshJournal.turnOnPointProvidedStatus()
                }
                updateUiState(freshJournal)
            }
        }
    }

    data class UiState(
        val journal: Journal,
        val items: List<JournalDetailItem>
    )

    /**
     * Each effect is held in LiveData, so a new observer receives the most recent one again.
     */
    sealed class UiEffect {
        data object ShowProgress : UiEffect()

        data object DismissProgress : UiEffect()

        data class ShowErrorToast(val throwable: Throwable?) : UiEffect()

        data object Finish : UiEffect()

        data object FinishWithDeleteJournal : UiEffect()

        data class OpenJournalHashtag(val hashtag: String) : UiEffect()

        data class OpenImageViewer(val images: List<Image>, val position: Int) : UiEffect()

        data class OpenUserDetail(val user: User) : UiEffect()

        data class OpenUrl(val url: String) : UiEffect()
    }
}
