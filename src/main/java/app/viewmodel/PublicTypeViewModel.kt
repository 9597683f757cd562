/*
 * Lets the user choose who can see an activity or a journal entry, based on the timeline mode read
 * from the saved state. load() fills one shared PublicTypeInterface, either from a copy saved
 * earlier under "key_public_type" or from a fresh source. For activities the fresh source is the
 * server, and for journals it is the passed Journal. It then publishes UiState and fetches the
 * user's allow-users lists so one can be selected. The setters change that same object, and
 * submit() checks it before sending it to the server (activities) or returning it as an
 * EditPublicTypeResult (journals). savePublicType() stores the edit so a later load() resumes it,
 * and one-shot UI signals go out through events.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.BrazeTracker
import bus.EventBus
import bus.RxBus
import event.ActivitySavedEvent
import event.DomoAmountChangedEvent
import event.PublicTypeChangedEvent
import app.res.ResourceIds
import timeline.TimelineMode
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.AllowUsersList
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.JournalPublicType
import jp.co.cymefen.domain.entity.PublicType
import jp.co.cymefen.domain.entity.request.ActivityPublicTypePut
import jp.co.cymefen.domain.entity.request.PublicTypeInterface
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.view.model.EditPublicTypeResult
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class PublicTypeViewModel(
	private val savedStateHandle: SavedStateHandle,
	private val activityUseCase: ActivityUseCase,
	private val rxBus: RxBus,
	private val brazeTracker: BrazeTracker,
) : ViewModel() {
	/**
	 * Read once at construction, so a missing "timeline_mode" fails when the view model is created
	 * rather than later.
	 */
	val timelineMode = savedStateHandle.get<TimelineMode>("timeline_mode") ?: throw IllegalStateException("This viewModel must be set timelineMode.")
	val timelineModeId = timelineMode.id
	val flagEnabled = timelineMode.flagEnabled

	// ---- Private State ----
	private var currentPublicTypeInterface: PublicTypeInterface? = null

	private val _uiState = MutableLiveData<UiState>()
	val uiState: LiveData<UiState> = _uiState

	private val _allowUserListState = MutableLiveData<AllowUserListState>()
	val allowUserListState: LiveData<AllowUserListState> = _allowUserListState

	private val _events = MutableLiveData<PublicTypeEvent>()
	val events: LiveData<PublicTypeEvent> = _events

	// Whether the loaded activity was private; used to decide on the share pop-up after submitting
	private var hasPrivatePublicType = false

	/**
	 * The restore path reuses the saved object and the saved original-privacy flag and shows no
	 * prohibited-area dialog. The fetch path builds both from the server's activity. Either way,
	 * UiState is published only when a public type is present.
	 */
	private fun loadActivity() {
		if (savedStateHandle.contains("key_public_type")) {
			currentPublicTypeInterface = savedStateHandle.get("key_public_type")
			hasPrivatePublicType = savedStateHandle.get<Boolean>("key_has_private_public_type") ?: false
			currentPublicTypeInterface?.publicType?.let {
				_uiState.value = UiState(
					publicType = it,
					hasPrivatePublicType = timelineMode.hasPrivatePublicType,
					isLayoutLimitedSectionVisible = currentPublicTypeInterface?.publicType == PublicType.LIMITED,
				)
				loadAllowUsersLists()
			}
		} else {
			// A missing id is treated as 0, so both cases throw synchronously out of load().
			val id = savedStateHandle.get<Long>("id") ?: 0L
			if (id == 0L) throw IllegalStateException("No Activity ID")

			// Failures from getActivity, or from anything else in this coroutine, hide the
			// progress indicator and report a load error.
			val handler = CoroutineExceptionHandler { _, throwable ->
				emitLoadError(throwable)
			}

			viewModelScope.launch(handler) {
				_events.value = PublicTypeEvent.ShowProgress

				val activity = activityUseCase.getActivity(id)
				// This wrapper is the object the setters later change and submitActivity sends
				// back.
				currentPublicTypeInterface = ActivityPublicTypePut(activity)
				// Records the privacy the activity had before editing, so the share pop-up
				// decision compares old and new.
				hasPrivatePublicType = activity.publicType.isPrivate()
				_uiState.value = UiState(
					publicType = activity.publicType,
					hasPrivatePublicType = timelineMode.hasPrivatePublicType,
					isLayoutLimitedSectionVisible = activity.publicType.isLimited(),
				)

				showProhibitedAreas(activity)
				loadAllowUsersLists()
			}
		}
	}

	/**
	 * If there is neither a saved copy nor a "journal" entry, it returns with nothing loaded. The
	 * setters then have nothing to change and submit() emits nothing.
	 */
	private fun loadJournal() {
		currentPublicTypeInterface = if (savedStateHandle.contains("key_public_type")) {
			savedStateHandle.get("key_public_type")
		} else {
			val journal = savedStateHandle.get<Journal>("journal") ?: return
			JournalPublicType(journal)
		}

		currentPublicTypeInterface?.publicType?.let {
			_uiState.value = UiState(
				publicType = it,
				hasPrivatePublicType = timelineMode.hasPrivatePublicType,
				isLayoutLimitedSectionVisible = it.isLimited(),
				allowComment = (currentPublicTypeInterface as? JournalPublicType)?.allowComment,
			)
			// The journal path always hides the prohibited-area dialog, since only activities
			// carry landmark ids here.
			_events.value = PublicTypeEvent.HideProhibitedAreaDialog
			loadAllowUsersLists()
		}
	}

	private fun emitLoadError(throwable: Throwable) {
		// HideProgress is emitted before LoadError so the indicator is gone when the error is
		// shown.
		_events.value = PublicTypeEvent.HideProgress
		_events.value = PublicTypeEvent.LoadError(throwable)
	}

	private fun emitErrorToast(throwable: Throwable) {
		// Closes the StartLoading that submitActivity opened before its request failed.
		_events.value = PublicTypeEvent.FinishLoading
		_events.value = PublicTypeEvent.ShowErrorToast(throwable)
	}

	private fun showProhibitedAreas(activity: Activity) {
		val prohibitedAreaLandmarkIds = activity.prohibitedAreaLandmarkIds
		// A null list and an empty list both hide the dialog.
		if (prohibitedAreaLandmarkIds.isNullOrEmpty()) {
			_events.value = PublicTypeEvent.HideProhibitedAreaDialog
		} else {
			_events.value = PublicTypeEvent.ShowProhibitedAreaDialog(prohibitedAreaLandmarkIds)
		}
	}

	private fun submitActivity() {
		val id = currentPublicTypeInterface?.id ?: return
		_events.value = PublicTypeEvent.StartLoading

		val handler = CoroutineExceptionHandler { _, throwable ->
			emitErrorToast(throwable)
		}

		viewModelScope.launch(handler) {
			// The cast holds because, in ACTIVITY mode, the object is either built as
			// ActivityPublicTypePut in loadActivity or restored from what savePublicType stored
			// under that type.
			val activity = activityUseCase.putActivityPublicType(id, currentPublicTypeInterface as ActivityPublicTypePut)

			_events.value = PublicTypeEvent.FinishLoading
			_events.value = PublicTypeEvent.ShowToast(ResourceIds.publicTypeUpdated)

			rxBus.post(ActivitySavedEvent(activity))
			rxBus.post(DomoAmountChangedEvent())
			// For example, an activity loaded as private and saved as public gives true. One that
			// was already public, or is still not public, gives false.
			val needSharePopUp = hasPrivatePublicType && activity.publicType.isPublic()
			_events.value = PublicTypeEvent.SubmitActivitySuccess(needSharePopUp, activity)

			brazeTracker.trackActivityEdit(activity)

			// Only a result that ends up exactly PUBLIC posts the global change event, so other
			// visibility changes do not.
			if (activity.publicType == PublicType.PUBLIC) {
				EventBus.getInstance().post(PublicTypeChangedEvent)
			}
		}
	}

	/**
	 * Journals are not sent to the server here. The edited values are handed back to the caller.
	 */
	private fun submitJournal() {
		val journalPublicType = currentPublicTypeInterface as? JournalPublicType ?: return
		_events.value = PublicTypeEvent.SubmitJournalSuccess(
			EditPublicTypeResult(
				publicType = journalPublicType.publicType,
				allowUsersList = journalPublicType.allowUsersList,
				allowComment = journalPublicType.allowComment,
			),
		)
	}

	// ---- Public Methods ----

	fun loadAllowUsersLists() {
		// After the fetch, the current selection is reconciled with the user's lists. With no
		// lists, the selected id is reset to 0 so submit() refuses LIMITED. Otherwise the current
		// list is kept if its id is among the fetched ones; if not, the first list replaces it.
		// For example, current id 9 with lists [3, 7] becomes list 3.
		_events.value = PublicTypeEvent.ShowProgress

		val handler = CoroutineExceptionHandler { _, throwable ->
			emitLoadError(throwable)
		}

		viewModelScope.launch(handler) {
			val myAllowUsersLists = activityUseCase.getMyAllowUsersLists()
			_events.value = PublicTypeEvent.HideProgress

			if (myAllowUsersLists.isEmpty()) {
				// These assignments do nothing when no list is attached, because of the safe
				// calls.
				currentPublicTypeInterface?.allowUsersList?.id = 0L
				currentPublicTypeInterface?.allowUsersList?.name = ""
				_allowUserListState.value = AllowUserListState(
					isLayoutEditAllowUsersListVisible = false,
					buttonEditLimitedUsersTextResId = ResourceIds.createAllowUsersList,
					allowUsersList = null,
					editLimitedUsersButtonCallback = { _events.value = PublicTypeEvent.OpenAllowUsersListEditActivity },
					changeButtonCallback = {},
				)
			} else {
				var allowUsersList: AllowUsersList? = null
				for (list in myAllowUsersLists) {
					// The match is by id only, so the whole fetched object replaces the stored
					// one, including its name.
					if (list.id == currentPublicTypeInterface?.allowUsersList?.id) {
						allowUsersList = list
						break
					}
				}
				val selectedAllowUsersList = allowUsersList ?: myAllowUsersLists.first()
				currentPublicTypeInterface?.allowUsersList = selectedAllowUsersList

				_allowUserListState.value = AllowUserListState(
					isLayoutEditAllowUsersListVisible = true,
					buttonEditLimitedUsersTextResId = ResourceIds.editAllowUsersList,
					allowUsersList = selectedAllowUsersList,
					editLimitedUsersButtonCallback = {
						_events.value = PublicTypeEvent.OpenAllowUsersListDetailActivity(selectedAllowUsersList.id)
					},
					changeButtonCallback = {
						_events.value = PublicTypeEvent.OpenAllowUsersListsActivity(selectedAllowUsersList.id)
					},
				)
			}
		}
	}

	fun setAllowComment(allowComment: Boolean) {
		(currentPublicTypeInterface as? JournalPublicType)?.allowComment = allowComment
	}

	/**
	 * An id of 0 or below leaves the selection unchanged. The lists are still re-fetched, which
	 * can still switch the selection to the first list if the current one is gone.
	 */
	fun setAllowUsersListId(allowUsersListId: Long) {
		if (allowUsersListId > 0) {
			currentPublicTypeInterface?.allowUsersList?.id = allowUsersListId
		}
		loadAllowUsersLists()
	}

	fun setPublicType(publicType: PublicType) {
		currentPublicTypeInterface?.publicType = publicType
		// Rebuilt from scratch, so the limited section is shown only for LIMITED. allowComment is
		// non-null only for journals.
		_uiState.value = UiState(
			publicType = publicType,
			hasPrivatePublicType = timelineMode.hasPrivatePublicType,
			isLayoutLimitedSectionVisible = publicType == PublicType.LIMITED,
			allowComment = (currentPublicTypeInterface as? JournalPublicType)?.allowComment,
		)
	}

	fun savePublicType() {
		// Nothing is stored until something has been loaded, so load() then takes the fresh path
		// again.
		if (currentPublicTypeInterface == null) return
		savedStateHandle["key_has_private_public_type"] = hasPrivatePublicType
		when (timelineMode) {
			// Stored under its concrete type so the cast in submitActivity succeeds after a
			// restore.
			TimelineMode.ACTIVITY -> savedStateHandle["key_public_type"] = currentPublicTypeInterface as ActivityPublicTypePut
			TimelineMode.JOURNAL -> savedStateHandle["key_public_type"] = currentPublicTypeInterface as JournalPublicType
		}
	}

	fun checkPublicTypeChanged() {
		// If nothing was loaded, the left side is null and the right side is 0, so they never
		// match and the confirm dialog is shown.
		if (currentPublicTypeInterface?.preHashCode == currentPublicTypeInterface.hashCode()) {
			_events.value = PublicTypeEvent.Finish
		} else {
			_events.value = PublicTypeEvent.ShowBackConfirmDialog
		}
	}

	fun submit() {
		// Only an allow-users list id of exactly 0 blocks a LIMITED submit. A missing list reaches
		// the mode-specific submit.
		if (currentPublicTypeInterface?.publicType?.isLimited() == true &&
			currentPublicTypeInterface?.allowUsersList?.id == 0L
		) {
			_events.value = PublicTypeEvent.ShowToast(ResourceIds.allowUsersListRequired)
			return
		}

		when (timelineMode) {
			TimelineMode.ACTIVITY -> submitActivity()
			TimelineMode.JOURNAL -> submitJournal()
		}
	}

	fun load() {
		when (timelineMode) {
			TimelineMode.ACTIVITY -> loadActivity()
			TimelineMode.JOURNAL -> loadJournal()
		}
	}

	// ---- UI State Data Classes ----

	data class UiState(
		val publicType: PublicType,
		val hasPrivatePublicType: Boolean,
		val isLayoutLimitedSectionVisible: Boolean,
		val allowComment: Boolean? = null,
	)

	/**
	 * Carries its button actions as lambdas, so the view only invokes them and does not need the
	 * selected id.
	 */
	data class AllowUserListState(
		val isLayoutEditAllowUsersListVisible: Boolean,
		val buttonEditLimitedUsersTextResId: Int,
		val allowUsersList: AllowUsersList?,
		val editLimitedUsersButtonCallback: () -> Unit,
		val changeButtonCallback: () -> Unit,
	)

	// ---- One-shot Events ----

	sealed class PublicTypeEvent {
		data object Finish : PublicTypeEvent()
		/**
		 * ShowProgress and HideProgress bracket loading, while StartLoading and FinishLoading
		 * bracket the activity submit.
		 */
		data object ShowProgress : PublicTypeEvent()
		data object HideProgress : PublicTypeEvent()
		data object StartLoading : PublicTypeEvent()
		data object FinishLoading : PublicTypeEvent()
		data object OpenAllowUsersListEditActivity : PublicTypeEvent()

		data class LoadError(val throwable: Throwable) : PublicTypeEvent()
		data class ShowErrorToast(val throwable: Throwable) : PublicTypeEvent()
		data class ShowToast(val resId: Int) : PublicTypeEvent()
		data class ShowProhibitedAreaDialog(val landmarkIds: List<Long>) : PublicTypeEvent()
		data object HideProhibitedAreaDialog : PublicTypeEvent()
		data class SubmitActivitySuccess(val needSharePopUp: Boolean, val activity: Activity) : PublicTypeEvent()
		data class SubmitJournalSuccess(val editPublicTypeResult: EditPublicTypeResult) : PublicTypeEvent()
		data class OpenAllowUsersListDetailActivity(val allowUsersListId: Long) : PublicTypeEvent()
		data class OpenAllowUsersListsActivity(val allowUsersListId: Long) : PublicTypeEvent()
		data object ShowBackConfirmDialog : PublicTypeEvent()
	}
}
