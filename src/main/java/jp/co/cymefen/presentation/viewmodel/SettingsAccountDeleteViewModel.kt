/*
 * Drives an account-deletion flow. fetchAccount loads the account, fills a queue with PREMIUM when
 * c0 is true and then DELETE, and shows the first screen. progressNextScreen then takes the
 * remaining screens one at a time, setting the progress button's enabled state for each.
 * deleteAccount chains f(message) with s(activity) and reports progress, success or failure
 * through deleteAccountRequestLiveData. Each subscription is added to disposables, and onCleared
 * releases them.
 */
package jp.co.cymefen.presentation.viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import K5.a_2
import q5.a_2 as CompositeDisposable
import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.usecase.C_2
import jp.co.cymefen.domain.usecase.u0_2
import jp.co.cymefen.presentation.model.ResponseStateProgress
import o5.b_2
import s5.e_2

class SettingsAccountDeleteViewModel(
        private val userUseCase: u0_2,
        private val loginUseCase: C_2
) : ViewModel() {

    private val disposables = CompositeDisposable()
    /**
     * Screens are taken from the front, so PREMIUM, when it is queued, is always shown before
     * DELETE.
     */
    private val screenQueue = ArrayList<Screen>()

    /**
     * Starts at LOADING, so an observer shows the loading screen until fetchAccount posts a
     * result.
     */
    private val _screenSelectorLiveData: MutableLiveData<ScreenSelector> = MutableLiveData(ScreenSelector(
        Screen.LOADING
    ))
    val screenSelectorLiveData: LiveData<ScreenSelector> = _screenSelectorLiveData

    private val _deleteAccountRequestLiveData: MutableLiveData<ResponseStateProgress<*>> = MutableLiveData()
    val deleteAccountRequestLiveData: LiveData<ResponseStateProgress<*>> = _deleteAccountRequestLiveData

    private val _isProgressButtonEnabled = MutableLiveData(false)
    val isProgressButtonEnabled: LiveData<Boolean> = _isProgressButtonEnabled

    fun deleteAccount(activity: Activity, message: String) {
        // Reports zero of one before the progress callback sends real byte counts.
        _deleteAccountRequestLiveData.value = ResponseStateProgress.Loading(0, 1)
        disposables.a(userUseCase.f(message)
                .c(loginUseCase.s(activity) { bytesRead, contentLength ->
                    _deleteAccountRequestLiveData.value = ResponseStateProgress.Loading(bytesRead, contentLength)
                })
                .w(a_2.c())
                .p(b_2.e())
                .u({
                    _deleteAccountRequestLiveData.value = ResponseStateProgress.Success(true)
                }, e_2<Throwable> { throwable ->
                    _deleteAccountRequestLiveData.value = ResponseStateProgress.Failure(throwable)
                }))
    }


    fun fetchAccount() {
        disposables.a(userUseCase.w()
                .m0(a_2.c())
                .X(b_2.e())
                .j0(e_2<Account> {
                    // c0 alone decides whether the PREMIUM screen is queued.
                    if (userUseCase.c0()) {
                        screenQueue += Screen.PREMIUM
                    }
                    screenQueue += Screen.DELETE
                    progressNextScreen()
                }, e_2<Throwable> { throwable ->
                    _screenSelectorLiveData.postValue(ScreenSelector(Screen.FAILURE, throwable))
                }))
    }

    override fun onCleared() {
        super.onCleared()
        disposables.d()
    }

    /**
     * Example: with the queue holding PREMIUM and DELETE, the first call shows PREMIUM with the
     * button disabled. The second call shows DELETE with the button enabled. The third call
     * returns false.
     */
    fun progressNextScreen(): Boolean {
        val screen = screenQueue.removeFirstOrNull() ?: return false

        // Keeps the button disabled on PREMIUM until updateProgressButtonEnabled turns it on.
        _isProgressButtonEnabled.postValue(screen != Screen.PREMIUM)
        _screenSelectorLiveData.postValue(ScreenSelector(screen))

        return true
    }

    fun updateProgressButtonEnabled(isEnable: Boolean) {
        _isProgressButtonEnabled.postValue(isEnable)
    }

    enum class Screen {
        LOADING,
        FAILURE,
        PREMIUM,
        DELETE
    }

    class ScreenSelector(
        val screen: Screen,
        val throwable: Throwable? = null
    )
}
