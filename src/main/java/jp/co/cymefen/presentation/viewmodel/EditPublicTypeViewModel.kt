/*
 * Drives a screen that edits who can see an activity or a journal and, for journals, whether
 * comments are allowed. load picks a path by the timeline mode read from saved state: activities
 * are fetched through ActivityUseCase, journals come from saved state, and both wrap the entity in
 * a PublicTypeInterface editor that later handlers change. Screen data goes out through uiState
 * and allowUsersListState, and one-off actions through uiEffect. saveState writes the editor to
 * saved state so a later load restores it. submit either sends an activity update and posts bus
 * events, or hands a journal result back through an effect.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.AllowUsersList
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.JournalPublicType
import jp.co.cymefen.domain.entity.request.ActivityPublicTypePut
import jp.co.cymefen.domain.entity.request.PublicTypeInterface
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.presentation.model.EditPublicTypeResult
import jp.co.cymefen.presentation.model.PublicType
import jp.co.cymefen.presentation.model.TimelineMode
import jp.co.cymefen.presentation.rxbus.ActivityPublicTypeChangedEvent
import jp.co.cymefen.presentation.rxbus.ActivityUpdatedEvent
import jp.co.cymefen.presentation.rxbus.RxBus
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * Needs "timeline_mode" in saved state at construction. When load runs, activity mode also needs a
 * nonzero "id" and journal mode needs a "journal" entry.
 */
class EditPublicTypeViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val activityUseCase: ActivityUseCase,
    private val rxBus: RxBus
) : ViewModel() {
    /**
     * Rendered state of the type picker. allowComment stays null in activity mode and holds the
     * journal editor's flag in journal mode.
     */
    data class UiState(
        val publicType: PublicType,
        val hasPrivatePublicType: Boolean,
        val isLayoutLimitedSectionVisible: Boolean,
        val allowComment: Boolean?,
    )

    /**
     * Describes the limited-users area. The callbacks capture the list id chosen when the state
     * was built, so they keep emitting effects for that list even if the editor changes
     * afterwards.
     */
    data class AllowUserListState(
        val isLayoutEditAllowUsersListVisible: Boolean,
        val buttonEditLimitedUsersTextResId: Int,
        val allowUsersList: AllowUsersList?,
        val editLimitedUsersButtonCallback: () -> Unit,
        val changeButtonCallback: () -> Unit
    )

    /**
     * Single editable copy shared by load, the change handlers, saveState and submit. It is null
     * until a load path sets it, and the handlers use safe calls so a null editor skips their
     * writes.
     */
    private var publicTypeEditor: PublicTypeInterface? = null
    /**
     * Type before any edit. It is kept in saved state so the share prompt can still be decided
     * after recreation.
     */
    private var isPrivateBeforeEditing = false

    private val _uiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> = _uiState

    private val _allowUsersListState = MutableLiveData<AllowUserListState>()
    val allowUsersListState: LiveData<AllowUserListState> = _allowUsersListState

    /**
     * On the main thread each setValue reaches an active observer at once, so consecutive effects
     * are all seen; an inactive observer only gets the latest one.
     */
    internal val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    /**
     * Read once at construction, so a missing mode fails the ViewModel before load is ever called.
     */
    private val timelineMode = savedStateHandle.get<TimelineMode>("timeline_mode") ?: throw IllegalStateException("This viewModel must be set timelineMode.")
    val titleTextResId = timelineMode.titleTextResId()
    val isAllowCommentSectionVisible = timelineMode.isAllowCommentSectionVisible()

    sealed class UiEffect {
        data class LoadError(val throwable: Throwable) : UiEffect()
        object ShowProgress : UiEffect()
        object HideProgress : UiEffect()
        object StartLoading : UiEffect()
        object FinishLoading : UiEffect()
        object Finish : UiEffect()
        object OpenAllowUsersListEditActivity : UiEffect()
        data class OpenAllowUsersListDetailActivity(val allowUsersListId: Long) : UiEffect()
        data class OpenAllowUsersListsActivity(val allowUsersListId: Long) : UiEffect()
        data class SubmitActivitySuccess(val needSharePopUp: Boolean, val activity: Activity) : UiEffect()
        data class SubmitJournalSuccess(val editPublicTypeResult: EditPublicTypeResult) : UiEffect()
        data class ShowErrorToast(val throwable: Throwable) : UiEffect()
        data class ShowToast(@StringRes val resId: Int) : UiEffect()
        object ShowBackConfirmDialog : UiEffect()
        data class ShowProhibitedAreaDialog(val landmarkIds: List<Long>) : UiEffect()
        object HideProhibitedAreaDialog : UiEffect()
    }

    /**
     * Modes other than ACTIVITY and JOURNAL load nothing, leaving uiState without a value.
     */
    fun load() {
        when (timelineMode) {
            TimelineMode.ACTIVITY -> loadActivityIfNeeded()
            TimelineMode.JOURNAL -> loadJournalIfNeeded()
            else -> {}
        }
    }

    private fun loadActivityIfNeeded() {
        // A saved editor means the process was recreated mid-edit; restoring it keeps unsaved
        // choices instead of refetching the server copy. isPrivateBeforeEditing is restored
        // from saved state as well.
        if (savedStateHandle.contains(KEY_PUBLIC_TYPE)) {
            publicTypeEditor = savedStateHandle.get<PublicTypeInterface>(KEY_PUBLIC_TYPE)
            isPrivateBeforeEditing = savedStateHandle.get<Boolean>(KEY_IS_PRIVATE_BEFORE_EDITING) ?: false
            val publicType = publicTypeEditor?.publicType ?: return
            _uiState.value = UiState(
                publicType = publicType,
                hasPrivatePublicType = timelineMode.hasPrivatePublicType(),
                isLayoutLimitedSectionVisible = publicTypeEditor?.publicType == PublicType.LIMITED,
                allowComment = null
            )
            loadAllowUsersLists()
            return
        }

        // A missing id is treated like 0 and fails before any request is made.
        val activityId = savedStateHandle.get<Long>("id") ?: 0L
        if (activityId == 0L) {
            throw IllegalStateException("No Activity ID".toString())
        }

        // Any failure in the fetch or in the steps after it lands in onLoadError, which hides the
        // progress shown below.
        val handler = CoroutineExceptionHandler { _, e -> onLoadError(e) }
        viewModelScope.launch(handler) {
            _uiEffect.value = UiEffect.ShowProgress
            val activity = activityUseCase.getActivity(activityId)
            publicTypeEditor = ActivityPublicTypePut(activity)
            isPrivateBeforeEditing = activity.publicType.isPrivate()
            // Stored at once, unlike the editor, which only reaches saved state through saveState.
            savedStateHandle[KEY_IS_PRIVATE_BEFORE_EDITING] = isPrivateBeforeEditing
            _uiState.value = UiState(activity.publicType, timelineMode.hasPrivatePublicType(), activity.publicType.isLimited(), null)
            showProhibitedAreaWarningIfNeeded(activity)
            loadAllowUsersLists()
        }
    }

    private fun loadJournalIfNeeded() {
        publicTypeEditor = if (savedStateHandle.contains(KEY_PUBLIC_TYPE)) {
            savedStateHandle.get<PublicTypeInterface>(KEY_PUBLIC_TYPE)
        } else {
            // Without a journal argument nothing is shown and no lists are loaded.
            val journal = savedStateHandle.get<Journal>("journal") ?: return
            JournalPublicType(journal)
        }
        val publicType = publicTypeEditor?.publicType ?: return
        _uiState.value = UiState(
            publicType = publicType,
            hasPrivatePublicType = timelineMode.hasPrivatePublicType(),
            isLayoutLimitedSectionVisible = publicType.isLimited(),
            allowComment = (publicTypeEditor as? JournalPublicType)?.allowComment
        )
        // Journals never carry the prohibited-area warning, so any such dialog is hidden.
        _uiEffect.value = UiEffect.HideProhibitedAreaDialog
        loadAllowUsersLists()
    }

    fun loadAllowUsersLists() {
        _uiEffect.value = UiEffect.ShowProgress
        val handler = CoroutineExceptionHandler { _, e -> onLoadError(e) }
        viewModelScope.launch(handler) {
            val allowUsersLists = activityUseCase.getAllowUsersLists().allowUsersLists
            _uiEffect.value = UiEffect.HideProgress
            // With no lists, the editor's list is reset to id 0 and an empty name, which later
            // makes submit reject a LIMITED type with a toast.
            if (allowUsersLists.isEmpty()) {
                publicTypeEditor?.allowUsersList?.id = 0
                publicTypeEditor?.allowUsersList?.name = ""
                _allowUsersListState.value = AllowUserListState(
                    isLayoutEditAllowUsersListVisible = false,
                    buttonEditLimitedUsersTextResId = R.string.j3,
                    allowUsersList = null,
                    editLimitedUsersButtonCallback = { _uiEffect.value = UiEffect.OpenAllowUsersListEditActivity },
                    changeButtonCallback = {}
                )
                return@launch
            }

            // Keeps the editor's current list if it is still on the server, otherwise falls back
            // to the first. With lists [3, 5], editor id 5 stays 5 and editor id 9 becomes 3.
            val allowUsersList = allowUsersLists.find { allowUsersList ->
                allowUsersList.id == publicTypeEditor?.allowUsersList?.id
            } ?: allowUsersLists.first()

            // Writes the resolved list back so that submit and saveState use it.
            publicTypeEditor?.allowUsersList = allowUsersList
            _allowUsersListState.value = AllowUserListState(
                isLayoutEditAllowUsersListVisible = true,
                buttonEditLimitedUsersTextResId = R.string.s2,
                allowUsersList = allowUsersList,
                editLimitedUsersButtonCallback = { _uiEffect.value = UiEffect.OpenAllowUsersListDetailActivity(allowUsersListId = allowUsersList.id) },
                changeButtonCallback = { _uiEffect.value = UiEffect.OpenAllowUsersListsActivity(allowUsersListId = allowUsersList.id) }
            )
        }
    }

    /**
     * Only journal editors have this flag, so in activity mode the change is dropped.
     */
    fun onAllowCommentSwitchChanged(allowComment: Boolean) {
        (publicTypeEditor as? JournalPublicType)?.allowComment = allowComment
    }

    fun onAllowUsersListSelectedResult(allowUsersListId: Long) {
        // Zero or negative ids keep the current selection. The reload then checks it against the
        // server lists again and falls back to the first if it is gone.
        if (allowUsersListId > 0) {
            publicTypeEditor?.allowUsersList?.id = allowUsersListId
        }
        loadAllowUsersLists()
    }

    /**
     * Updates the editor and redraws at once, and the limited section follows the new type. With
     * no editor, the screen still changes but nothing is recorded.
     */
    fun onEditPublicType(type: PublicType) {
        publicTypeEditor?.publicType = type
        _uiState.value = UiState(
            publicType = type,
            hasPrivatePublicType = timelineMode.hasPrivatePublicType(),
            isLayoutLimitedSectionVisible = type == PublicType.LIMITED,
            allowComment = (publicTypeEditor as? JournalPublicType)?.allowComment
        )
    }

    /**
     * Stores the editor under KEY_PUBLIC_TYPE, which both load paths check first. Each cast
     * matches the editor type that the load path builds for that mode.
     */
    fun saveState() {
        if (publicTypeEditor == null) {
            return
        }

        when (timelineMode) {
            TimelineMode.ACTIVITY -> {
                savedStateHandle[KEY_PUBLIC_TYPE] = publicTypeEditor as ActivityPublicTypePut
            }
            TimelineMode.JOURNAL -> {
                savedStateHandle[KEY_PUBLIC_TYPE] = publicTypeEditor as JournalPublicType
            }
            else -> {}
        }
    }

    /**
     * Leaves without asking only when an editor exists and its hashCode equals preHashCode. With
     * no editor loaded, the confirm dialog is shown.
     */
    fun showBackConfirmDialog() = when {
        publicTypeEditor != null && publicTypeEditor?.preHashCode == publicTypeEditor?.hashCode() -> {
            _uiEffect.value = UiEffect.Finish
        }
        else -> {
            _uiEffect.value = UiEffect.ShowBackConfirmDialog
        }
    }

    fun submit() {
        // 限定公開で限定ユーザーが未選択の場合エラー
        if (publicTypeEditor?.publicType?.isLimited() == true && publicTypeEditor?.allowUsersList?.id == 0L) {
            _uiEffect.value = UiEffect.ShowToast(R.string.f3)
            return
        }

        when (timelineMode) {
            TimelineMode.ACTIVITY -> submitActivity()
            TimelineMode.JOURNAL -> submitJournal()
            else -> {}
        }
    }

    private fun submitActivity() {
        // Loading is started after this check, so a missing editor returns without starting the
        // loading effect.
        val activityId = publicTypeEditor?.id ?: return
        _uiEffect.value = UiEffect.StartLoading
        val handler = CoroutineExceptionHandler { _, e -> onSubmitActivityError(e) }
        viewModelScope.launch(handler) {
            // Sends the whole edited editor. The returned activity, not the editor, drives the
            // events and the share decision.
            val activity = activityUseCase.updateActivityPublicType(activityId, publicTypeEditor as ActivityPublicTypePut)
            _uiEffect.value = UiEffect.FinishLoading
            _uiEffect.value = UiEffect.ShowToast(R.string.Gn)
            // Both bus events are posted before SubmitActivitySuccess is emitted.
            rxBus.post(ActivityUpdatedEvent(activity))
            rxBus.post(ActivityPublicTypeChangedEvent())

            // Example: private before editing and a response whose type is public gives true. If
            // it was not private before editing, the result is false whatever comes back.
            val needSharePopUp = isPrivateBeforeEditing && activity.publicType.isPublic()
            _uiEffect.value = UiEffect.SubmitActivitySuccess(needSharePopUp, activity)
        }
    }

    /**
     * Journals are not sent to the server here. The edited values go back to the screen through
     * SubmitJournalSuccess.
     */
    private fun submitJournal() {
        val publicTypeEditor = publicTypeEditor as? JournalPublicType ?: return
        _uiEffect.value = UiEffect.SubmitJournalSuccess(
            EditPublicTypeResult(
                publicType = publicTypeEditor.publicType,
                allowUsersList = publicTypeEditor.allowUsersList,
                allowComment = publicTypeEditor.allowComment,
            )
        )
    }

    /**
     * Hides progress before reporting, because the load paths show it first.
     */
    private fun onLoadError(e: Throwable) {
        _uiEffect.value = UiEffect.HideProgress
        _uiEffect.value = UiEffect.LoadError(e)
    }

    /**
     * Ends the loading started in submitActivity before showing the error toast.
     */
    private fun onSubmitActivityError(e: Throwable) {
        _uiEffect.value = UiEffect.FinishLoading
        _uiEffect.value = UiEffect.ShowErrorToast(e)
    }

    private fun showProhibitedAreaWarningIfNeeded(activity: Activity) {
        val landmarkIds = activity.prohibitedAreaLandmarkIds
        // A null list and an empty list both hide the dialog.
        if (landmarkIds.isNullOrEmpty()) {
            _uiEffect.value = UiEffect.HideProhibitedAreaDialog
        } else {
            _uiEffect.value = UiEffect.ShowProhibitedAreaDialog(landmarkIds)
        }
    }

    companion object {
        /**
         * Key under which saveState stores the editor and where both load paths look for it.
         */
        const val KEY_PUBLIC_TYPE = "key_public_type"
        private const val KEY_IS_PRIVATE_BEFORE_EDITING = "key_is_private_before_editing"
    }
}
