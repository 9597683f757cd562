/*
 * Holds the journal being created or edited and turns its visibility and comment settings into
 * UiState for the screen. On first start it builds a blank journal and takes a hash snapshot.
 * saveState writes both to SavedStateHandle under the keys init reads back. applyPublicType
 * changes the journal and refreshes UiState. postJournal validates the journal, saves it in
 * viewModelScope, logs analytics and posts bus events. It emits one ViewEvent sequence on success
 * and another, through the exception handler, on failure.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AppAnalytics
import app.analytics.BrazeTracker
import bus.RxBus
import event.DomoAmountChangedEvent
import event.JournalCreateEvent
import event.JournalEvent
import app.ext.JournalCreateHeaderTextResId
import mapping.PublicTypeResources
import app.res.DrawableIds
import app.res.ResourceIds
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.model.EditPublicTypeResult
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class JournalEditViewModel(
    private val savedState: SavedStateHandle,
    private val journalUseCase: JournalUseCase,
    private val userUseCase: UserUseCase,
    private val toolTipUseCase: ToolTipPreferences,
    private val rxBus: RxBus,
    private val resourceRepository: ResourceRepository,
    private val firebaseTracker: AppAnalytics,
    private val brazeTracker: BrazeTracker
) : ViewModel() {

    private val _uiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> = _uiState

    private val _event = MutableLiveData<ViewEvent>()
    val event: LiveData<ViewEvent> = _event

    val journal: Journal
    /**
     * Taken once when the journal first appears and then carried through saved state, so it is not
     * recomputed from a restored or edited journal.
     */
    val preHashCode: Int

    init {
        // With nothing saved, a blank journal is created and the current user is attached to it.
        journal = savedState.get<Journal>("journal")
            ?: Journal.empty().apply {
                user = userUseCase.getUser()
            }
        
        // This must run after journal is assigned. On a fresh start it is the hash of the new
        // blank journal.
        preHashCode = savedState.get<Int>("key_pre_hash_code") ?: journal.hashCode()
    }

    fun applyPublicType(result: EditPublicTypeResult) {
        journal.apply {
            publicType = result.publicType
            allowUsersList = result.allowUsersList
            allowComment = result.allowComment
        }
        updateUiState()
    }

    fun postJournal() {
        // Rejects only when both are missing: text "  " with one image passes, while null text
        // with no images fails.
        if (journal.text.isNullOrBlank() && journal.images.isEmpty()) {
            _event.value = ViewEvent.NotValidJournal
            return
        }

        _event.value = ViewEvent.ShowProgress
        
        // Any exception thrown by the save or the later steps skips the rest of this block and
        // goes to the handler below.
        viewModelScope.launch(JournalEditExceptionHandler(this@JournalEditViewModel)) {
            val postedJournal = journalUseCase.saveJournal(journal)
            
            firebaseTracker.logEvent("x_view_journal_posted")
            
            // Track journal post with Braze using the posted journal
            brazeTracker.trackJournalPublish(postedJournal)
            
            // Reads the id of the local journal, not postedJournal; an id of 0 marks a journal
            // that has never been saved.
            val isNewJournal = journal.id == 0L
            val event = if (isNewJournal) JournalCreateEvent(postedJournal) else JournalEvent(postedJournal)
            
            if (isNewJournal) {
                // Once set, this flag makes getHeaderResId stop choosing the first-journal header.
                toolTipUseCase.setFlag("new_journal")
                rxBus.post(DomoAmountChangedEvent())
            } else {
                 _event.value = ViewEvent.JournalEditSuccess
            }

            // The bus event goes out before HideProgress and Finish are emitted.
            rxBus.post(event)
            // These are two back-to-back LiveData writes. Active observers see both, but an
            // inactive observer sees only Finish.
            _event.value = ViewEvent.HideProgress
            _event.value = ViewEvent.Finish
        }
    }

    /**
     * Uses the same keys init reads, so a restored ViewModel keeps both the edits and the original
     * snapshot.
     */
    fun saveState() {
        savedState["journal"] = journal
        savedState["key_pre_hash_code"] = preHashCode
    }
    
    fun updateUiState() {
        val allowList = journal.allowUsersList
        // The allow-list name may be null when no list is set, and the label is built from string
        // resources.
        val typeText = PublicTypeResources.label(
            publicType = journal.publicType,
            allowUsersListName = allowList?.name,
            getString = { id -> resourceRepository.getString(id) }
        )
        val typeButton = PublicTypeResources.iconRes(journal.publicType)

        _uiState.value = UiState(
            publicTypeButtonResId = typeButton,
            publicTypeText = typeText,
            allowCommentButtonIconResId = if (journal.allowComment) DrawableIds.allowCommentIcon else DrawableIds.disallowCommentIcon,
            allowCommentTextResId = if (journal.allowComment) ResourceIds.allowCommentText else ResourceIds.disallowCommentText
        )
    }

    fun getHeaderResId(): Int {
        // Header for a new journal of a user with no journals yet, until its tooltip flag is set
        val isShown = journal.id == 0L &&
            userUseCase.getUser()?.journalCount == 0 &&
            !toolTipUseCase.getFlag("new_journal")
        return Journal.JournalCreateHeaderTextResId(isShown)
    }

    sealed class ViewEvent {
        data object NotValidJournal : ViewEvent()
        data object ShowProgress : ViewEvent()
        data object HideProgress : ViewEvent()
        data object Finish : ViewEvent()
        data class ShowErrorToast(val throwable: Throwable) : ViewEvent()
        data object JournalEditSuccess : ViewEvent()
    }

    data class UiState(
        val publicTypeButtonResId: Int?,
        val publicTypeText: String,
        val allowCommentButtonIconResId: Int,
        val allowCommentTextResId: Int
    )

    private class JournalEditExceptionHandler(
        private val viewModel: JournalEditViewModel
    ) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
         override fun handleException(context: CoroutineContext, exception: Throwable) {
             // On failure Finish is never emitted, so the screen stays open after the progress is
             // hidden and the error is shown.
             viewModel._event.value = ViewEvent.HideProgress
             viewModel._event.value = ViewEvent.ShowErrorToast(exception)
        }
    }

}
