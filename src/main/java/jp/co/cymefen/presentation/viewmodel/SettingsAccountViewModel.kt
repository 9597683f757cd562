/*
 * Backs the account settings screen by exposing a UiState of user, account and blocked-user count
 * as LiveData, plus one-shot UiEffects for dialogs, progress, toasts, errors, navigation and
 * restart. State starts from the use case's current user and account, and load() replaces it with
 * freshly fetched values. Phone deletion, logout and the local-data wipe run asynchronously and
 * report back only through effects. RxJava subscriptions live in a CompositeDisposable disposed in
 * onCleared, while phone deletion runs in viewModelScope.
 */
package jp.co.cymefen.presentation.viewmodel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.CalendarUseCase
import jp.co.cymefen.domain.usecase.LogUseCase
import jp.co.cymefen.domain.usecase.LoginUseCase
import jp.co.cymefen.domain.usecase.PhoneNumberUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import kotlinx.coroutines.launch

class SettingsAccountViewModel(
    private val userUseCase: UserUseCase,
    private val logUseCase: LogUseCase,
    private val loginUseCase: LoginUseCase,
    private val phoneNumberUseCase: PhoneNumberUseCase,
    private val activityUseCase: ActivityUseCase,
    private val calendarUseCase: CalendarUseCase,
    private val preferenceRepo: PreferenceRepository
) : ViewModel() {

    data class UiState(
        val user: User?,
        val account: Account?,
        val blockUsersCount: Int? = null,
    )

    private val disposables = CompositeDisposable()

    /**
     * Seeded synchronously so the view has user and account before load() finishes;
     * blockUsersCount stays null until then.
     */
    private val _uiState = MutableLiveData<UiState?>(
        UiState(
            user = userUseCase.currentUser(),
            account = userUseCase.currentAccount()
        )
    )
    val uiState: LiveData<UiState?> = _uiState

    sealed class UiEffect {
        data class ForbiddenOperation(val textResId: Int) : UiEffect()

        data object TransitionToDelete : UiEffect()
        data class ShowPhoneNumberAuthIntroDialog(val phoneNumber: String?) : UiEffect()
        data class ShowTextProgress(val textResId: Int) : UiEffect()
        data object DismissTextProgress : UiEffect()
        data class Toast(val textResId: Int) : UiEffect()
        data class Error(val throwable: Throwable) : UiEffect()
        data class ShowLogoutProgress(val progress: Int, val max: Int) : UiEffect()
        data object DismissLogoutProgress : UiEffect()
        data object Restart : UiEffect()
        data class ShowLogoutDialog(val activityCount: Int) : UiEffect()
    }

    /**
     * Effects are set back to back from the main thread, so each set dispatches at once to an
     * active observer; without an active observer only the last effect is kept.
     */
    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * The three fetches run in parallel, each writing its own local variable; state is replaced
     * only in onComplete, after all three complete. If any stream errors, merge stops, onComplete
     * never runs and the old state stays.
     */
    fun load() {
        var user: User? = null
        var account: Account? = null
        var blockUsersCount: Int? = null
        disposables.add(
            Observable.merge(
                userUseCase.fetchUser(userUseCase.currentUserId())
                    .doOnNext { user = it },
                userUseCase.fetchAccount()
                    .doOnNext { account = it },
                userUseCase.fetchBlockUsers(1)
                    .doOnNext { blockUsersCount = it.meta?.totalCount }
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({}, {}) {
                    // A value whose stream completed without emitting stays null here, e.g.
                    // blockUsersCount when meta or totalCount is null.
                    _uiState.value = UiState(
                        user = user,
                        account = account,
                        blockUsersCount = blockUsersCount
                    )
                }
        )
    }

    /**
     * Shows the intro at most once per install of the preference: the flag is set before the
     * effect, and an authenticated phone skips both.
     */
    fun checkPhoneNumberAuthIntroDialogShow() {
        val account = uiState.value?.account
        if (account?.phone?.isAuthenticated == true) return
        if (preferenceRepo.isOpenedPhoneAuthIntro.not()) {
            preferenceRepo.isOpenedPhoneAuthIntro = true
            _uiEffect.value = UiEffect.ShowPhoneNumberAuthIntroDialog(phoneNumber = uiState.value?.account?.phone?.number)
        }
    }

    fun deletePhoneNumber() {
        // Does nothing when the account has no phone number.
        uiState.value?.account?.phone?.number?.also { number ->
            _uiEffect.value = UiEffect.ShowTextProgress(R.string.dialog_progress_message)

            viewModelScope.launch {
                runCatching {
                    phoneNumberUseCase.delete(number)
                }
                    .onSuccess {
                        _uiEffect.value = UiEffect.DismissTextProgress

                        // Clears the phone locally right away so the screen updates before load()
                        // re-fetches the full state.
                        updatePhone(phone = null)
                        _uiEffect.value = UiEffect.Toast(R.string.phone_number_is_deleted)

                        load()
                    }
                    .onFailure {
                        // Progress is dismissed before the error so the dialog doesn't stay over
                        // the error.
                        _uiEffect.value = UiEffect.DismissTextProgress
                        _uiEffect.value = UiEffect.Error(it)
                    }
            }
        }
    }

    /**
     * Restricted users get a ForbiddenOperation effect instead of the delete screen.
     */
    fun deleteAccount() {
        if (logUseCase.isRestricted()) {
            _uiEffect.value = UiEffect.ForbiddenOperation(R.string.activity_not_public_limitation_message_delete)
            return
        }
        _uiEffect.value = UiEffect.TransitionToDelete
    }

    fun logout() {
        if (logUseCase.isRestricted()) {
            _uiEffect.value = UiEffect.ForbiddenOperation(R.string.activity_not_public_limitation_message_logout)
            return
        }

        // The activity count is passed to the logout dialog before any data is removed.
        val activityCount = activityUseCase.activities().size
        _uiEffect.value = UiEffect.ShowLogoutDialog(activityCount)
    }

    /**
     * The callback emits a ShowLogoutProgress effect for each progress step. On success, progress
     * is dismissed, then the toast and Restart follow in that order.
     */
    fun deleteLocalUserData(activity: Activity) {
        disposables.add(
            loginUseCase.logout(activity) { progress, max ->
                _uiEffect.value = UiEffect.ShowLogoutProgress(progress, max)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        _uiEffect.value = UiEffect.DismissLogoutProgress
                        _uiEffect.value = UiEffect.Toast(R.string.activity_toast_delete)
                        _uiEffect.value = UiEffect.Restart
                    },
                    { error ->
                        _uiEffect.value = UiEffect.DismissLogoutProgress
                        _uiEffect.value = UiEffect.Error(error)
                    }
                )
        )
    }

    fun updatePhone(phone: Phone?) {
        // apply changes the Account object in place, which is the same instance already held by
        // the current state.
        val account = _uiState.value?.account?.apply {
            this.phone = phone
        }

        // copy makes a new UiState so observers are notified even though the account reference is
        // unchanged.
        _uiState.value = _uiState.value?.copy(account = account)
    }

    fun isCalendarEnabled(context: Context): Boolean {
        // findCalendar is only called when the calendar is supported, because && short-circuits.
        return calendarUseCase.isSupported() && calendarUseCase.findCalendar(context) != null
    }
}
