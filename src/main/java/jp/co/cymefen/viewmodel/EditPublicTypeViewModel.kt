/*
 * Backs a screen that edits who can see an activity or a journal: the TimelineMode from saved
 * state picks one of two flows. For an activity, load() fetches it through ActivityUseCase (or
 * restores it from saved state), and submit() sends the change back and posts bus events. For a
 * journal, nothing is sent: the edited values return to the caller in a SubmitJournalSuccess
 * event. Both flows share one mutable publicTypeInterface, which every setter and
 * fetchAllowUsersLists() change in place, so load() must run before edits. The view reads uiState
 * and allowUsersListState, and reacts to one-off items on events.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bus.EventBus
import bus.RxBus
import event.ActivitySubmittedEvent
import event.ReloadEvent
import event.ShowCompletedEvent
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.AllowUsersList
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.JournalPublicType
import jp.co.cymefen.domain.entity.PublicType
import jp.co.cymefen.domain.entity.request.ActivityPublicTypePut
import jp.co.cymefen.domain.entity.request.PublicTypeInterface
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.view.model.EditPublicTypeResult
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import resources.Strings
import timeline.TimelineMode

class EditPublicTypeViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val activityUseCase: ActivityUseCase,
    private val rxBus: RxBus
) : ViewModel() {

    /**
     * Stays null until a load succeeds; while it is null the setters and submit paths change
     * nothing in the edit state.
     */
    private var publicTypeInterface: PublicTypeInterface? = null
    /**
     * Whether the activity was private when loaded; setPublicType() never updates it, so submit
     * compares the original visibility with the new one.
     */
    private var privatePublicType: Boolean = false

    /**
     * Construction throws IllegalStateException when the caller put no TimelineMode under this
     * key.
     */
    private val timelineMode: TimelineMode = savedStateHandle.get<TimelineMode>("timeline_mode") ?: error("This viewModel must be set timelineMode.")
    val timelineModeId = timelineMode.id
    val isTimelineModeEnabled = timelineMode.flagEnabled

    // LiveData for UI state
    private val _uiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> = _uiState

    // LiveData for allow users list state
    private val _allowUsersListState = MutableLiveData<AllowUserListState>()
    val allowUsersListState: LiveData<AllowUserListState> = _allowUsersListState

    // UI Events as sealed class for one-time events
    private val _events = MutableLiveData<ViewEvent>()
    val events: LiveData<ViewEvent> = _events

    fun load() {
        // Modes other than ACTIVITY and JOURNAL load nothing, so no UI state is ever emitted for
        // them.
        when (timelineMode) {
            TimelineMode.ACTIVITY -> loadActivity()
            TimelineMode.JOURNAL -> loadJournal()
            else -> {}
        }
    }

    private fun loadActivity() {
        // A saved interface from saveState() takes priority over a fresh load, so edits survive
        // process recreation without refetching the activity; whether it was private is restored
        // with it.
        if (savedStateHandle.contains("key_public_type")) {
            publicTypeInterface = savedStateHandle.get<PublicTypeInterface>("key_public_type")
            privatePublicType = savedStateHandle.get<Boolean>("key_private_public_type") ?: false
            // If the restored interface or its publicType is null, no state is emitted and the
            // list fetch is skipped.
            publicTypeInterface?.publicType?.let { publicType ->
                _uiState.value = UiState(
                    publicType = publicType,
                    hasPrivatePublicType = timelineMode.hasPrivatePublicType,
                    isLayoutLimitedSectionVisible = publicTypeInterface?.publicType == PublicType.LIMITED,
                    allowComment = null
                )
                fetchAllowUsersLists()
            }
        } else {
            val activityId = savedStateHandle.get<Long>("id") ?: 0L
            // A missing id defaults to 0 and is rejected the same way as an explicit 0.
            if (activityId == 0L) error("No Activity ID")

            // Any exception from the fetch below goes to emitLoadError, which hides the progress
            // shown on the next line.
            viewModelScope.launch(ActivityLoadExceptionHandler()) {
                _events.value = ViewEvent.ShowProgress
                val response = activityUseCase.getActivity(activityId)
                val activity = response
                // Wraps the fetched activity in the request object that submitActivity later sends
                // as the PUT body.
                publicTypeInterface = ActivityPublicTypePut(activity)
                privatePublicType = activity.publicType.isPrivate()
                _uiState.value = UiState(
                    publicType = activity.publicType,
                    hasPrivatePublicType = timelineMode.hasPrivatePublicType,
                    isLayoutLimitedSectionVisible = activity.publicType.isLimited(),
                    allowComment = null
                )
                // Runs before the list fetch, so the prohibited-area dialog is decided from the
                // activity alone.
                checkProhibitedAreas(activity)
                fetchAllowUsersLists()
            }
        }
    }

    private fun loadJournal() {
        // Saved state wins over the journal argument, as in loadActivity; with neither present the
        // early return leaves uiState unset.
        publicTypeInterface = if (savedStateHandle.contains("key_public_type")) {
            savedStateHandle.get<PublicTypeInterface>("key_public_type")
        } else {
            JournalPublicType(savedStateHandle.get<Journal>("journal") ?: return)
        }
        publicTypeInterface?.publicType?.let { publicType ->
            _uiState.value = UiState(
                publicType = publicType,
                hasPrivatePublicType = timelineMode.hasPrivatePublicType,
                isLayoutLimitedSectionVisible = publicType.isLimited(),
                allowComment = (publicTypeInterface as? JournalPublicType)?.allowComment
            )
            // Journals carry no prohibited landmarks, so the dialog is always told to hide.
            _events.value = ViewEvent.HideProhibitedAreaDialog
            fetchAllowUsersLists()
        }
    }

    /**
     * Reconciles the selected allow-users list with the user's current lists, then republishes
     * allowUsersListState. Progress shows before the coroutine starts and hides only on success or
     * through emitLoadError.
     */
    fun fetchAllowUsersLists() {
        _events.value = ViewEvent.ShowProgress
        viewModelScope.launch(AllowUsersListExceptionHandler()) {
            val allowUsersLists = activityUseCase.getMyAllowUsersLists()
            _events.value = ViewEvent.HideProgress
            // With no lists, the selection is reset to id 0, which makes submit() reject a LIMITED
            // choice until a list exists.
            if (allowUsersLists.isEmpty()) {
                publicTypeInterface?.allowUsersList?.id = 0L
                publicTypeInterface?.allowUsersList?.name = ""
                _allowUsersListState.value = AllowUserListState(
                    isLayoutEditAllowUsersListVisible = false,
                    buttonEditLimitedUsersTextResId = Strings.createAllowUsersList,
                    allowUsersList = null,
                    editLimitedUsersButtonCallback = EditLimitedUsersCallback(),
                    changeButtonCallback = NoOpCallback
                )
            } else {
                val allowUsersList = if (publicTypeInterface == null) {
                    allowUsersLists[0]
                } else {
                    // Keeps the current selection if it still exists, or falls back to the first
                    // list. Example: lists with ids 5 and 9 and a current id of 9 keep 9; a
                    // current id of 0 or 7 picks 5.
                    allowUsersLists.find { it.id == publicTypeInterface?.allowUsersList?.id } ?: allowUsersLists[0]
                }
                // Skipped when nothing is loaded, though the state below still shows the chosen
                // list.
                publicTypeInterface?.allowUsersList = allowUsersList
                _allowUsersListState.value = AllowUserListState(
                    isLayoutEditAllowUsersListVisible = true,
                    buttonEditLimitedUsersTextResId = Strings.editAllowUsersList,
                    allowUsersList = allowUsersList,
                    editLimitedUsersButtonCallback = OpenDetailCallback(allowUsersList),
                    changeButtonCallback = OpenListsCallback(allowUsersList)
                )
            }
        }
    }

    /**
     * A null or empty id list hides the dialog instead of showing an empty one.
     */
    private fun checkProhibitedAreas(activity: Activity) {
        val prohibitedAreaLandmarkIds = activity.prohibitedAreaLandmarkIds
        if (!prohibitedAreaLandmarkIds.isNullOrEmpty()) {
            _events.value = ViewEvent.ShowProhibitedAreaDialog(prohibitedAreaLandmarkIds)
        } else {
            _events.value = ViewEvent.HideProhibitedAreaDialog
        }
    }

    /**
     * Progress is hidden before the error is sent. An observer that is not active gets only the
     * last value set on a LiveData.
     */
    private fun emitLoadError(throwable: Throwable) {
        _events.value = ViewEvent.HideProgress
        _events.value = ViewEvent.LoadError(throwable)
    }

    /**
     * The submit counterpart of emitLoadError: it ends StartLoading rather than ShowProgress.
     */
    private fun emitSubmitError(throwable: Throwable) {
        _events.value = ViewEvent.FinishLoading
        _events.value = ViewEvent.ShowErrorToast(throwable)
    }

    /**
     * Only journals carry allowComment; for activities this is a no-op. uiState is not rebuilt
     * here.
     */
    fun setAllowComment(allowComment: Boolean) {
        (publicTypeInterface as? JournalPublicType)?.allowComment = allowComment
    }

    /**
     * A zero or negative id keeps the current selection and only refreshes the lists. The refresh
     * also swaps a selected id that no longer exists for the first list.
     */
    fun setAllowUsersListId(allowUsersListId: Long) {
        if (allowUsersListId > 0) {
            publicTypeInterface?.allowUsersList?.id = allowUsersListId
        }
        fetchAllowUsersLists()
    }

    /**
     * uiState is rebuilt even when nothing is loaded, though the edit is then lost. The limited
     * section shows only for LIMITED.
     */
    fun setPublicType(publicType: PublicType) {
        publicTypeInterface?.publicType = publicType
        _uiState.value = UiState(
            publicType = publicType,
            hasPrivatePublicType = timelineMode.hasPrivatePublicType,
            isLayoutLimitedSectionVisible = publicType == PublicType.LIMITED,
            allowComment = (publicTypeInterface as? JournalPublicType)?.allowComment
        )
    }

    /**
     * Does nothing before a load. The casts rely on the interface type matching the mode, which
     * loadActivity and loadJournal set up.
     */
    fun saveState() {
        val item = publicTypeInterface ?: return
        savedStateHandle["key_private_public_type"] = privatePublicType
        when (timelineMode) {
            TimelineMode.ACTIVITY -> savedStateHandle["key_public_type"] = item as ActivityPublicTypePut
            TimelineMode.JOURNAL -> savedStateHandle["key_public_type"] = item as JournalPublicType
            else -> {}
        }
    }

    fun checkChanged() {
        // Equal hashes mean no edit since preHashCode was taken. With no interface, null compared
        // with 0 is unequal, so the confirm dialog shows.
        if (publicTypeInterface?.preHashCode == (publicTypeInterface?.hashCode() ?: 0)) {
            _events.value = ViewEvent.Finish
        } else {
            _events.value = ViewEvent.ShowBackConfirmDialog
        }
    }

    fun submit() {
        // A LIMITED choice needs a real list; id 0 comes from the empty-lists reset or from no
        // selection.
        if (publicTypeInterface?.publicType?.isLimited() == true && publicTypeInterface?.allowUsersList?.id == 0L) {
            _events.value = ViewEvent.ShowToast(Strings.selectAllowUsersList)
            return
        }
        when (timelineMode) {
            TimelineMode.ACTIVITY -> submitActivity()
            TimelineMode.JOURNAL -> submitJournal()
            else -> {}
        }
    }

    /**
     * Loading starts after the null check, so a missing interface returns without showing it.
     */
    private fun submitActivity() {
        val item = publicTypeInterface ?: return
        _events.value = ViewEvent.StartLoading
        val activityId = item.id
        viewModelScope.launch(SubmitExceptionHandler()) {
            // Sends the shared interface as it stands, including edits made after submit() began.
            val response = activityUseCase.putActivityPublicType(activityId, publicTypeInterface as ActivityPublicTypePut)
            val activity = response
            // Loading ends and the toast shows before the bus posts, so other screens reload after
            // the user sees the result.
            _events.value = ViewEvent.FinishLoading
            _events.value = ViewEvent.ShowToast(Strings.publicTypeUpdated)
            rxBus.post(ActivitySubmittedEvent(activity))
            rxBus.post(ReloadEvent())

            // The share popup is requested only for a change from private at load time to public
            // now.
            val needSharePopUp = privatePublicType && activity.publicType.isPublic()
            _events.value = ViewEvent.SubmitActivitySuccess(needSharePopUp, activity)
            // Only an exact PUBLIC result posts the completed event; other types that isPublic()
            // accepts do not.
            if (activity.publicType == PublicType.PUBLIC) {
                EventBus.get().post(ShowCompletedEvent)
            }
        }
    }

    /**
     * No request is sent: the caller gets the edited journal values in the event and applies them
     * itself.
     */
    private fun submitJournal() {
        val item = publicTypeInterface as? JournalPublicType ?: return
        _events.value = ViewEvent.SubmitJournalSuccess(EditPublicTypeResult(item.publicType, item.allowUsersList, item.allowComment))
    }

    // UI State holder
    data class UiState(
        val publicType: PublicType,
        val hasPrivatePublicType: Boolean,
        val isLayoutLimitedSectionVisible: Boolean,
        val allowComment: Boolean?
    )

    /**
     * Button actions are stored as function objects, so the view binds them without knowing which
     * case produced the state.
     */
    data class AllowUserListState(
        val isLayoutEditAllowUsersListVisible: Boolean,
        val buttonEditLimitedUsersTextResId: Int,
        val allowUsersList: AllowUsersList?,
        val editLimitedUsersButtonCallback: () -> Unit,
        val changeButtonCallback: () -> Unit
    )

    // One-time UI events
    sealed class ViewEvent {
        data class LoadError(val throwable: Throwable) : ViewEvent()
        data class ShowErrorToast(val throwable: Throwable) : ViewEvent()
        /**
         * StartLoading and FinishLoading surround a submit; ShowProgress and HideProgress surround
         * loads.
         */
        data object StartLoading : ViewEvent()
        data object FinishLoading : ViewEvent()
        data object Finish : ViewEvent()
        data object ShowBackConfirmDialog : ViewEvent()
        data object ShowProgress : ViewEvent()
        data object HideProgress : ViewEvent()
        data object HideProhibitedAreaDialog : ViewEvent()
        /**
         * Sent by the edit button when the user has no allow-users lists yet.
         */
        data object OpenAllowUsersListEditActivity : ViewEvent()
        data class ShowProhibitedAreaDialog(val landmarkIds: List<Long>) : ViewEvent()
        data class ShowToast(val resId: Int) : ViewEvent()
        data class OpenAllowUsersListDetailActivity(val allowUsersListId: Long) : ViewEvent()
        data class OpenAllowUsersListsActivity(val allowUsersListId: Long) : ViewEvent()
        /**
         * needSharePopUp comes from the private-to-public check in submitActivity.
         */
        data class SubmitActivitySuccess(val needSharePopUp: Boolean, val activity: Activity) : ViewEvent()
        data class SubmitJournalSuccess(val editPublicTypeResult: EditPublicTypeResult) : ViewEvent()
    }

    // Callbacks for the allow users list buttons
    private inner class EditLimitedUsersCallback : () -> Unit {
        /**
         * Bound only in the empty-lists state, where the edit button creates a list.
         */
        override fun invoke() {
            _events.value = ViewEvent.OpenAllowUsersListEditActivity
        }
    }

    private inner class OpenDetailCallback(private val allowUsersList: AllowUsersList) : () -> Unit {
        /**
         * Uses the list captured when the state was built, not a later selection.
         */
        override fun invoke() {
            _events.value = ViewEvent.OpenAllowUsersListDetailActivity(allowUsersList.id)
        }
    }

    private inner class OpenListsCallback(private val allowUsersList: AllowUsersList) : () -> Unit {
        override fun invoke() {
            _events.value = ViewEvent.OpenAllowUsersListsActivity(allowUsersList.id)
        }
    }

    /**
     * Fills changeButtonCallback when there are no lists to switch between.
     */
    private object NoOpCallback : () -> Unit {
        override fun invoke() {
            // No operation
        }
    }

    /**
     * Catches failures of the activity fetch launched in loadActivity.
     */
    private inner class ActivityLoadExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            emitLoadError(exception)
        }
    }

    private inner class AllowUsersListExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        /**
         * Same handling as the activity load: list-fetch failures are reported as load errors.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            emitLoadError(exception)
        }
    }

    /**
     * Routes PUT failures to a toast instead of the load-error path.
     */
    private inner class SubmitExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            emitSubmitError(exception)
        }
    }
}
