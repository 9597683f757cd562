/*
 * Drives the account settings screen by keeping a UiState of user, account and block count in one
 * LiveData and pushing one-shot UiEvents through a second LiveData. The initial state is read
 * synchronously from UserUseCase when the view model is built. load() later replaces the whole
 * state with the results of three concurrent requests. Actions emit progress, toast, error or
 * navigation events in a fixed order, and delete and logout clicks are refused while a recording
 * is saving. Coroutine work runs in viewModelScope, and the CompositeDisposable is released in
 * onCleared.
 */
package jp.co.cymefen.viewmodel

import jp.co.cymefen.util.LoggingExceptionHandler
import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.CalendarUseCase
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import jp.co.cymefen.domain.usecase.LoginUseCase
import jp.co.cymefen.domain.usecase.PhoneNumberUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.schedulers.Schedulers
import res.Strings
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

class SettingsAccountViewModel(
    private val userUseCase: UserUseCase,
    private val logUseCase: ActivityRecordingUseCase,
    private val loginUseCase: LoginUseCase,
    private val phoneNumberUseCase: PhoneNumberUseCase,
    private val activityUseCase: ActivityUseCase,
    private val calendarUseCase: CalendarUseCase,
    private val preferenceRepo: PreferenceRepository
) : ViewModel() {

    /**
     * blockUsersCount stays null until load() finishes, and it also stays null when the block
     * response has no meta.
     */
    data class UiState(
        val user: User?,
        val account: Account?,
        val blockUsersCount: Int? = null
    )

    /**
     * Events are delivered by setting the LiveData value, so each event replaces the one before it
     * as the held value.
     */
    sealed class UiEvent {
        data class Toast(@StringRes val textResId: Int) : UiEvent()
        data class ForbiddenOperation(@StringRes val textResId: Int) : UiEvent()
        data class Error(val throwable: Throwable) : UiEvent()
        data class ShowTextProgress(@StringRes val textResId: Int) : UiEvent()
        data object DismissTextProgress : UiEvent()
        data class ShowLogoutProgress(val progress: Int, val max: Int) : UiEvent()
        data object DismissLogoutProgress : UiEvent()
        data class ShowLogoutDialog(val activityCount: Int) : UiEvent()
        data class ShowPhoneNumberAuthIntroDialog(val phoneNumber: String?) : UiEvent()
        data object Restart : UiEvent()
        data object TransitionToDelete : UiEvent()
    }

    private val disposables = CompositeDisposable()

    /**
     * This is a getter that reads uiState on each access, so declaring it above the backing
     * property is safe during initialization.
     */
    val uiStateLiveData: LiveData<UiState>
        get() = uiState

    /**
     * Built from the cached user and account at construction, before any network load.
     */
    private val uiState = MutableLiveData(UiState(userUseCase.getUser(), userUseCase.getAccount()))

    val eventLiveData: LiveData<UiEvent>
        get() = eventChannel

    private val eventChannel = MutableLiveData<UiEvent>()

    override fun onCleared() {
        super.onCleared()

        // Releases any Rx subscriptions held in the composite once the view model is gone.
        disposables.dispose()
    }

    fun showPhoneAuthIntroIfNeeded() {
        // A null account or phone counts as not authenticated, so the intro can still show with a
        // null number.
        if (uiStateLiveData.value?.account?.phone?.isAuthenticated != true && !preferenceRepo.isOpenedPhoneAuthIntro()) {
            // The flag is stored before the event is emitted, so the dialog appears at most once
            // for each stored preference.
            preferenceRepo.setOpenedPhoneAuthIntro(true)
            eventChannel.value = UiEvent.ShowPhoneNumberAuthIntroDialog(
                uiStateLiveData.value?.account?.phone?.number
            )
        }
    }

    fun onDeleteAccountClicked() {
        // While a recording is being saved, account deletion is blocked and a forbidden-operation message is
        // shown instead of navigating.
        if (logUseCase.isSaving()) {
            eventChannel.value = UiEvent.ForbiddenOperation(Strings.R7)
            return
        }

        eventChannel.value = UiEvent.TransitionToDelete
    }

    fun logout(activity: Activity) {
        // viewModelScope runs on the main dispatcher, so the handler can set LiveData values
        // directly, dismissing the progress before reporting the error.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            eventChannel.value = UiEvent.DismissLogoutProgress
            eventChannel.value = UiEvent.Error(throwable)
        }) {
            loginUseCase.logout(activity) { progress, max ->
                // The logout reports from its own thread; the event is set on the main thread.
                viewModelScope.launch(Dispatchers.Main) {
                    eventChannel.value = UiEvent.ShowLogoutProgress(progress, max)
                }
            }
            // This is reached only if logout returns without throwing, and it runs on the main
            // thread.
            emitLogoutFinished()
        }
    }

    private fun emitLogoutFinished() {
        // The order matters: the progress closes first, then the toast shows, and Restart comes
        // last.
        eventChannel.value = UiEvent.DismissLogoutProgress
        eventChannel.value = UiEvent.Toast(Strings.sl)
        eventChannel.value = UiEvent.Restart
    }

    fun unlinkPhoneNumber() {
        // With no stored number the call ends silently, with no progress or error event.
        val phoneNumber = uiStateLiveData.value?.account?.phone?.number
            ?: return

        eventChannel.value = UiEvent.ShowTextProgress(Strings.dj)
        viewModelScope.launch {
            runCatching {
                phoneNumberUseCase.deleteMyPhone(phoneNumber)
            }.onSuccess {
                eventChannel.value = UiEvent.DismissTextProgress
                // The phone is cleared locally at once, and load() then refetches the server state
                // to replace it.
                updatePhone(null)
                eventChannel.value = UiEvent.Toast(Strings.cj)
                load()
            }.onFailure {
                eventChannel.value = UiEvent.DismissTextProgress
                eventChannel.value = UiEvent.Error(it)
            }
        }
    }

    fun canUseCalendar(context: Context): Boolean {
        // Both checks must pass: the calendar setting alone is not enough without calendar info.
        return calendarUseCase.isCalendarEnabled && calendarUseCase.getCalendarInfo(context) != null
    }

    fun onLogoutClicked() {
        if (logUseCase.isSaving()) {
            eventChannel.value = UiEvent.ForbiddenOperation(Strings.U7)
        } else {
            // The dialog is given the number of unuploaded activities so it can show it before
            // confirming.
            eventChannel.value = UiEvent.ShowLogoutDialog(activityUseCase.getUnUploadedActivities().size)
        }
    }

    fun updatePhone(phone: Phone?) {
        // Because the account object is changed in place, anyone holding the old state's account
        // also sees the new phone.
        val currentState = uiState.value
        // The current account is updated in place and then republished with the state.
        val account = currentState?.account
        account?.phone = phone
        uiState.value = currentState?.copy(account = account)
    }

    fun load() {
        viewModelScope.launch(LoggingExceptionHandler()) {
            // The three requests run concurrently; the state is published only after all of them
            // finish, and any failure goes to the LoggingExceptionHandler context instead of
            // updating the state.
            val userAsync = async { userUseCase.loadUser(userUseCase.getUserId()) }
            val accountAsync = async { userUseCase.loadAccount() }
            // Only the total count from the response meta is kept, and the list of blocks itself
            // is discarded.
            val blockUsersAsync = async { userUseCase.getBlocks(0) }
            // Each await rethrows its child's failure, which cancels the others, so the state is
            // either fully replaced or left unchanged.
            uiState.value = UiState(
                userAsync.await(),
                accountAsync.await(),
                blockUsersAsync.await().meta?.totalCount
            )
        }
    }
}
