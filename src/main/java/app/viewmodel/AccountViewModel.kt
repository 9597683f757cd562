package app.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.res.ResourceIds
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.CalendarUseCase
import jp.co.cymefen.domain.usecase.LoginUseCase
import jp.co.cymefen.domain.usecase.PhoneNumberUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.LoggingExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class AccountViewModel(
    private val app: Application,
    private val userUseCase: UserUseCase,
    private val logUseCase: ActivityRecordingUseCase,
    private val loginUseCase: LoginUseCase,
    private val phoneNumberUseCase: PhoneNumberUseCase,
    private val activityUseCase: ActivityUseCase,
    private val calendarUseCase: CalendarUseCase,
    private val preferenceRepo: PreferenceRepository,
) : ViewModel() {

    data class UiState(
        val user: User?,
        val account: Account?,
        val blockUsersCount: Int? = null,
        val isCalendarEnabled: Boolean = false
    )

    /**
     * The initial state comes from locally held user and account data until load() replaces it.
     */
    private val mutableUiState = MutableLiveData(UiState(userUseCase.requireUser(), userUseCase.getAccount()))
    val uiState: LiveData<UiState> = mutableUiState

    sealed class UiEvent {

        data class ForbiddenOperation(val textResId: Int) : UiEvent()

        data object TransitionToDelete : UiEvent()

        data class ShowLogoutProgress(val progress: Int, val max: Int) : UiEvent()

        data object DismissLogoutProgress : UiEvent()

        data class ShowTextProgress(val textResId: Int) : UiEvent()

        data object DismissTextProgress : UiEvent()

        data class ShowLogoutDialog(val activityCount: Int): UiEvent()

        data class Error(val throwable: Throwable): UiEvent()

        data class Toast(val textResId: Int): UiEvent()

        data object Restart : UiEvent()

        data class ShowPhoneNumberAuthIntroDialog(val phoneNumber: String?) : UiEvent()

    }

    private val mutableEvents = MutableLiveData<UiEvent>()
    val events: LiveData<UiEvent> = mutableEvents

    fun startLogout() {

        // Logout is refused while a recording is being saved.
        if (logUseCase.isSaving()) {
            mutableEvents.value = UiEvent.ForbiddenOperation(ResourceIds.cannotLogoutWhileSaving)
        } else {
            // Activities not yet uploaded are counted so the logout dialog can warn about them.
            val activityCount = activityUseCase.getUnUploadedDbActivities().size
            mutableEvents.value = UiEvent.ShowLogoutDialog(activityCount)
        }

    }

    fun updatePhone(phone: Phone?) {

        val account = uiState.value?.account
        // This mutates the same Account object the current state holds. The copy then gives
        // observers a new UiState value.
        account?.phone = phone

        mutableUiState.value = uiState.value?.copy(account = account)

    }

    fun load() {

        viewModelScope.launch(LoggingExceptionHandler()) {

            // The three requests run concurrently. If any one throws, the logging handler gets the
            // failure and the state is left unchanged.
            val userDeferred = async { userUseCase.loadUser(userUseCase.getUserId()) }
            val accountDeferred = async { userUseCase.loadAccount() }
            val blockUsersDeferred = async { userUseCase.getBlocks(page = 0) }

            mutableUiState.value = UiState(
                user = userDeferred.await(),
                account = accountDeferred.await(),
                blockUsersCount = blockUsersDeferred.await().meta?.totalCount,
                isCalendarEnabled = isCalendarEnabled()
            )

        }

    }

    fun showPhoneAuthIntro() {

        val user = uiState.value
        // Users with an authenticated phone never see the intro and never consume the flag.
        if (user?.account?.phone?.isAuthenticated() == true) {
            return
        }

        // The flag is written before the event, so the intro dialog appears at most once per
        // stored preference, even if it is dismissed right away.
        if (!preferenceRepo.isOpenedPhoneAuthIntro()) {
            preferenceRepo.setOpenedPhoneAuthIntro(true)
            mutableEvents.value = UiEvent.ShowPhoneNumberAuthIntroDialog(uiState.value?.account?.phone?.number)
        }

    }

    fun onDeleteAccountClicked() {

        if (logUseCase.isSaving()) {
            mutableEvents.value = UiEvent.ForbiddenOperation(ResourceIds.cannotDeleteAccountWhileSaving)
        } else {
            mutableEvents.value = UiEvent.TransitionToDelete
        }

    }

    fun logout(activity: Activity) {

        viewModelScope.launch(ErrorHandler()) {

            loginUseCase.logout(activity) { progress, max ->

                viewModelScope.launch(Dispatchers.Main) {
                    mutableEvents.value = UiEvent.ShowLogoutProgress(progress, max)
                }

            }

            // These run only after logout returns without throwing. Each setValue reaches active
            // observers at once, in the order dismiss, toast, restart.
            mutableEvents.value = UiEvent.DismissLogoutProgress
            mutableEvents.value = UiEvent.Toast(ResourceIds.logoutCompleted)
            mutableEvents.value = UiEvent.Restart

        }

    }

    /**
     * Catches failures from logout only. It hides the logout progress before emitting the error so
     * no progress dialog stays on screen.
     */
    inner class ErrorHandler: AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            mutableEvents.value = UiEvent.DismissLogoutProgress
            mutableEvents.value = UiEvent.Error(exception)
        }

    }

    fun verifyPhoneNumber() {

        // Does nothing when there is no phone number, so no progress dialog is shown.
        uiState.value?.account?.phone?.number?.let {

            mutableEvents.value = UiEvent.ShowTextProgress(ResourceIds.deletingPhoneNumber)
            viewModelScope.launch {

                runCatching {
                    phoneNumberUseCase.deleteMyPhone(it)
                }.onSuccess {
                    mutableEvents.value = UiEvent.DismissTextProgress
                    updatePhone(null)
                    mutableEvents.value = UiEvent.Toast(ResourceIds.phoneNumberDeleted)
                    // Refreshes from the server after the local state has been cleared to null.
                    load()
                }.onFailure {
                    mutableEvents.value = UiEvent.DismissTextProgress
                    mutableEvents.value = UiEvent.Error(it)
                }

            }

        }

    }

    fun isCalendarEnabled(): Boolean {
        // Short-circuits, so calendar info is only queried when the feature check passes.
        return calendarUseCase.isCalendarEnabled && calendarUseCase.getCalendarInfo(app) != null
    }

}
