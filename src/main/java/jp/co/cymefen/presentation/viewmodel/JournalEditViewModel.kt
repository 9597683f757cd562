/*
 * Backs the journal create and edit screen, restoring the journal being edited and a hash baseline
 * from SavedStateHandle or starting an empty journal for the current user. Privacy choices
 * returned from another screen are copied onto that journal and published as a UiState for the
 * buttons. postJournal checks the content, saves it in viewModelScope, and reports progress,
 * errors and completion as UiEffect values while posting created, updated or refresh events on
 * RxBus. saveState writes the journal and baseline back under the same keys that init reads.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import h6.RxBus
import i6.JournalCreated
import i6.JournalListRefresh
import i6.JournalUpdated
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.ToolTipUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.model.EditPublicTypeResult
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import N5.R
import W5.RandomWrapper

class JournalEditViewModel constructor(
    private val savedStateHandle: SavedStateHandle,
    private val journalUseCase: JournalUseCase,
    private val userUseCase: UserUseCase,
    private val toolTipUseCase: ToolTipUseCase,
    private val rxBus: RxBus,
    private val randomWrapper: RandomWrapper,
    private val resourceRepository: ResourceRepository,
) : ViewModel() {

    /**
     * Render data for the privacy and comment buttons, built only by setPrivacyButtonsState.
     */
    data class UiState(
        val publicTypeButtonResId: Int?,
        val publicTypeText: String,
        val allowCommentButtonIconResId: Int,
        val allowCommentTextResId: Int,
    )

    private val _uiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> = _uiState

    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    /**
     * One-shot signals to the screen, sent by assigning _uiEffect several times in a row.
     */
    sealed class UiEffect {
        data object NotValidJournal : UiEffect()
        data object ShowProgress : UiEffect()
        data object HideProgress : UiEffect()
        data class ShowErrorToast(val throwable: Throwable) : UiEffect()
        data object JournalEditSuccess : UiEffect()
        data object Finish : UiEffect()
    }

    private val _journal: Journal
    private val _preHashCode: Int

    init {
        // The apply binds to Journal.empty() alone, so the current user is attached only to a
        // fresh journal, never to a restored one.
        _journal = savedStateHandle.get<Journal>(kKey) ?: Journal.empty()
            .apply { user = userUseCase.currentUser() }
        // The hash is taken once, when the journal is first loaded, and is restored later, so
        // after recreation the baseline stays the original one rather than the hash of the edited
        // journal.
        _preHashCode = savedStateHandle.get<Int>(kKeyPreHashCode) ?: _journal.hashCode()
    }

    val journal: Journal get() = _journal
    val preHashCode: Int get() = _preHashCode

    /**
     * Recomputed on every read. A new journal (id 0) whose user has a journalCount of 0 and has
     * not seen the new-journal tooltip gets the first-time hint. A null current user makes the
     * comparison false and falls to a random pick among the four hints.
     */
    val randomHitResId: Int
        get() = if (_journal.id == 0L) {
            val currentUser = userUseCase.currentUser()

            if (currentUser?.journalCount == 0 && !toolTipUseCase.isShown(kToolTipNewJournal)) {
                R.string.journal_first_hint
            } else {
                randomWrapper.random(
                    listOf(
                        R.string.journal_hint_1,
                        R.string.journal_hint_2,
                        R.string.journal_hint_3,
                        R.string.journal_hint_4
                    )
                )
            }
        } else {
            randomWrapper.random(
                listOf(
                    R.string.journal_hint_1,
                    R.string.journal_hint_2,
                    R.string.journal_hint_3,
                    R.string.journal_hint_4
                )
            )
        }

    /**
     * Copies the three privacy fields onto the held journal, then rebuilds UiState so the buttons
     * match.
     */
    fun onReceiveActivityResult(editPublicTypeResult: EditPublicTypeResult) {
        _journal.publicType = editPublicTypeResult.publicType
        _journal.allowUsersList = editPublicTypeResult.allowUsersList
        _journal.allowComment = editPublicTypeResult.allowComment
        setPrivacyButtonsState()
    }

    fun postJournal() {
        // Text that is empty or only whitespace, with no images, is rejected before any save or
        // progress effect.
        if (_journal.text.isBlank() && _journal.images.isEmpty()) {
            _uiEffect.value = UiEffect.NotValidJournal
            return
        }

        _uiEffect.value = UiEffect.ShowProgress
        // Any exception from the save closes the progress and hands the throwable to the screen.
        val handler = CoroutineExceptionHandler { _, throwable ->
            _uiEffect.value = UiEffect.HideProgress
            _uiEffect.value = UiEffect.ShowErrorToast(throwable)
        }

        viewModelScope.launch(handler) {
            val newJournal = journalUseCase.saveJournal(_journal)
            // isNew comes from the edited _journal's id; the returned newJournal is only carried
            // in the event.
            val isNew = _journal.id == 0L
            val journalEvent = if (isNew) JournalCreated(newJournal) else JournalUpdated(newJournal)

            // A first save marks the tooltip shown, so randomHitResId stops offering the
            // first-time hint, and asks the list to refresh. An edit signals success instead.
            if (isNew) {
                toolTipUseCase.markShown(kToolTipNewJournal)
                rxBus.post(JournalListRefresh())
            } else {
                _uiEffect.value = UiEffect.JournalEditSuccess
            }

            rxBus.post(journalEvent)
            _uiEffect.value = UiEffect.HideProgress
            _uiEffect.value = UiEffect.Finish
        }
    }

    fun saveState() {
        savedStateHandle[kKey] = _journal
        savedStateHandle[kKeyPreHashCode] = _preHashCode
    }

    /**
     * The title text receives the allowUsersList name (null when no list is set) and resolves
     * string ids through resourceRepository.
     */
    fun setPrivacyButtonsState() {
        val state = UiState(
            publicTypeButtonResId = _journal.publicType.journalIconResId,
            publicTypeText = _journal.publicType.getTitleText(_journal.allowUsersList?.name) {
                resourceRepository.getString(it)
            },
            allowCommentButtonIconResId = if (_journal.allowComment) R.drawable.ic_comment_on else R.drawable.ic_comment_off,
            allowCommentTextResId = if (_journal.allowComment) R.string.comment_allowed else R.string.comment_not_allowed,
        )
        _uiState.value = state
    }

    /**
     * kKey and kKeyPreHashCode must match between init and saveState; kToolTipNewJournal links
     * randomHitResId to postJournal.
     */
    companion object {
        private const val kKey = "journal"
        private const val kKeyPreHashCode = "key_pre_hash_code"
        private const val kToolTipNewJournal = "new_journal"
    }
}
