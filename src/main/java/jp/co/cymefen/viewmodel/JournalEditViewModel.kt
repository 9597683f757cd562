/*
 * Holds one journal being created or edited, restores it and a baseline hash from SavedStateHandle
 * in init, and maps its visibility and comment settings to a UiState. save() validates the
 * journal, saves it in viewModelScope, posts bus events and emits one-shot UiEvents that end in
 * Finish. A journal id of 0 marks a new journal in every method.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.view.model.EditPublicTypeResult
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import resources.R
import util.RandomWrapper
import mapping.PublicTypeResources
import bus.RxBus
import event.JournalCreatedEvent
import event.JournalUpdatedEvent
import event.ReloadEvent

class JournalEditViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val journalUseCase: JournalUseCase,
    private val userUseCase: UserUseCase,
    private val toolTipUseCase: ToolTipPreferences,
    private val rxBus: RxBus,
    private val randomWrapper: RandomWrapper,
    private val resourceRepository: ResourceRepository
) : ViewModel() {
    /**
     * Mutated in place by applyPublicTypeResult; this same instance is what save() passes to the
     * use case and what saveState() stores.
     */
    val journal: Journal
    /**
     * Restored from saved state when present, so after recreation it still holds the hash from the
     * first open rather than the hash of the edited journal.
     */
    val preHashCode: Int
    private val mutableUiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> = mutableUiState
    /**
     * One-shot signals for the screen; save() sets several in a row, such as HideProgress then
     * Finish.
     */
    private val mutableEvents = MutableLiveData<UiEvent>()
    val events: LiveData<UiEvent> = mutableEvents

    sealed class UiEvent {
        data object ShowProgress : UiEvent()
        data object HideProgress : UiEvent()
        data object Finish : UiEvent()
        data object JournalEditSuccess : UiEvent()
        data object NotValidJournal : UiEvent()
        data class ShowErrorToast(val throwable: Throwable) : UiEvent()
    }

    data class UiState(
        val publicTypeButtonResId: Int?,
        val publicTypeText: String,
        val allowCommentButtonIconResId: Int,
        val allowCommentTextResId: Int
    )

    init {
        journal = savedStateHandle.get<Journal>(KEY_JOURNAL) ?: Journal.empty().apply {
            // 新規投稿の場合は、Userを自動的に設定する
            user = userUseCase.requireUser()
        }
        /**
         * On a first open this is the hash of the journal just loaded or built, so the baseline
         * equals the starting state.
         */
        preHashCode = savedStateHandle.get<Int>(KEY_PRE_HASH_CODE) ?: journal.hashCode()
    }


    /**
     * Returns a string resource id. The first-journal label is chosen only when the journal is
     * new, the user has zero journals and the "new_journal" flag is unset. save() sets that flag
     * after a create, so later calls pick one of four labels at random.
     */
    fun getPublicTypeLabel(): Int {
        if (journal.id == 0L) {
            val user = userUseCase.requireUser()
            if (user != null &&
                user.journalCount == 0 &&
                !toolTipUseCase.getFlag("new_journal")
            ) return R.string.public_type_label_first
        }

        return randomWrapper.pick(
            listOf(
                R.string.public_type_label_1,
                R.string.public_type_label_2,
                R.string.public_type_label_3,
                R.string.public_type_label_4,
            )
        )
    }

    /**
     * Copies the three visibility settings onto the journal, then rebuilds the UI state from them.
     */
    fun applyPublicTypeResult(editPublicTypeResult: EditPublicTypeResult) {
        journal.publicType = editPublicTypeResult.publicType
        journal.allowUsersList = editPublicTypeResult.allowUsersList
        journal.allowComment = editPublicTypeResult.allowComment
        updateUiState()
    }

    fun save() {
        // Rejects only when both are empty; for example whitespace-only text with one image still
        // passes.
        if (journal.text.isBlank() && journal.images.isEmpty()) {
            mutableEvents.value = UiEvent.NotValidJournal
            return
        }

        mutableEvents.value = UiEvent.ShowProgress
        // On failure progress is hidden and the error shown, but Finish is never sent, so the
        // screen stays open.
        val handler = CoroutineExceptionHandler { _, e ->
            mutableEvents.value = UiEvent.HideProgress
            mutableEvents.value = UiEvent.ShowErrorToast(e)
        }
        viewModelScope.launch(handler) {
            val newJournal = journalUseCase.saveJournal(journal)

            val event: Any
            val isCreated: Boolean
            // Chooses create or update from the id of the journal as it was before saving, not
            // from newJournal.
            when (journal.id) {
                0L -> {
                    event = JournalCreatedEvent(newJournal)
                    isCreated = true
                }
                else -> {
                    event = JournalUpdatedEvent(newJournal)
                    isCreated = false
                }
            }

            // A create sets the flag and posts ReloadEvent before the created event; an update
            // emits JournalEditSuccess instead.
            if (isCreated) {
                toolTipUseCase.setFlag("new_journal")
                rxBus.post(ReloadEvent())
            } else {
                mutableEvents.value = UiEvent.JournalEditSuccess
            }

            rxBus.post(event)
            mutableEvents.value = UiEvent.HideProgress
            mutableEvents.value = UiEvent.Finish
        }
    }

    /**
     * Call this before the state is saved so that init can restore both values on recreation.
     */
    fun saveState() {
        savedStateHandle[KEY_JOURNAL] = journal
        savedStateHandle[KEY_PRE_HASH_CODE] = preHashCode
    }

    /**
     * init does not call this, so uiState holds no value until this runs.
     */
    fun updateUiState() {
        val allowUsersList = journal.allowUsersList
        mutableUiState.value = UiState(
            publicTypeButtonResId = PublicTypeResources.iconRes(journal.publicType),
            publicTypeText = PublicTypeResources.label(
                journal.publicType,
                allowUsersList?.name
            ) { resourceRepository.getString(it) },
            allowCommentButtonIconResId = if (journal.allowComment) R.drawable.ic_comment_allowed else R.drawable.ic_comment_disallowed,
            allowCommentTextResId = if (journal.allowComment) R.string.comment_allowed else R.string.comment_disallowed,
        )
    }

    companion object {
        private const val KEY_JOURNAL = "journal"
        private const val KEY_PRE_HASH_CODE = "key_pre_hash_code"
    }
}
