/*
 * Runs the account-deletion settings flow. On each account emission, loadScreens() pushes PREMIUM
 * if the user is premium, then pushes DELETE, and shows the last pushed screen through state.
 * deleteAccount() deletes the account, then logs out, moving deleteProgress from Loading to
 * Success, or to Failure if either step throws. The RxJava subscription is held in disposables and
 * released in onCleared.
 */
package jp.co.cymefen.viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.domain.usecase.LoginUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.model.ResponseStateProgress
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsAccountDeleteViewModel(private val userUseCase: UserUseCase, private val loginUseCase: LoginUseCase) : ViewModel() {
    enum class Screen {
        LOADING, FAILURE, PREMIUM, DELETE,
    }

    class ScreenState(val screen: Screen, val error: Throwable? = null)

    private val disposables = CompositeDisposable()

    /**
     * The last element is the screen shown, so DELETE, pushed after PREMIUM, is the one displayed.
     */
    private val screens: java.util.ArrayList<Screen> = arrayListOf()

    private val mutableState = MutableLiveData(ScreenState(Screen.LOADING))
    val state: LiveData<ScreenState> = mutableState

    private val mutableDeleteProgress = MutableLiveData<ResponseStateProgress<*>>()
    val deleteProgress: LiveData<ResponseStateProgress<*>> = mutableDeleteProgress

    private val mutableDeleteEnabled = MutableLiveData(false)
    val deleteEnabled: LiveData<Boolean> = mutableDeleteEnabled

    override fun onCleared() {
        super.onCleared()

        disposables.dispose()
    }

    fun deleteAccount(activity: Activity, message: String) {
        // Loading(0, 1) marks the deletion as started before the coroutine runs. The logout
        // callback later replaces it with its own counts.
        mutableDeleteProgress.value = ResponseStateProgress.Loading(0, 1)
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            mutableDeleteProgress.value = ResponseStateProgress.Failure(throwable)
        }) {
            // Logout starts only after the delete call returns. An exception from either call
            // skips onDeleteSucceeded and reaches the handler as Failure.
            userUseCase.deleteAccount(message)
            loginUseCase.logout(activity) { current, max ->
                // The logout reports from its own thread; the progress is set on the main thread.
                viewModelScope.launch(Dispatchers.Main) {
                    mutableDeleteProgress.value = ResponseStateProgress.Loading(current, max)
                }
            }
            onDeleteSucceeded()
        }
    }

    fun loadScreens() {
        disposables.add(userUseCase.observeAccount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // isPremium is checked at emission time. For a premium user, PREMIUM sits
                    // below DELETE in the list.
                    if (userUseCase.isPremium()) {
                        screens += Screen.PREMIUM
                    }

                    screens += Screen.DELETE

                    showCurrentScreen()
                },
                { mutableState.postValue(ScreenState(Screen.FAILURE, it)) }
            ))
    }

    // Returns false when there is no screen left to show.
    fun showCurrentScreen(): Boolean = screens.lastOrNull()?.also {
        // Deletion is enabled for every screen except PREMIUM. postValue allows this to be called
        // from any thread.
        mutableDeleteEnabled.postValue(it != Screen.PREMIUM)
        mutableState.postValue(ScreenState(it))
    } != null

    fun setDeleteEnabled(enabled: Boolean) {
        // Lets the view override the flag that showCurrentScreen set.
        mutableDeleteEnabled.postValue(enabled)
    }

    private fun onDeleteSucceeded() {
        mutableDeleteProgress.value = ResponseStateProgress.Success(true)
    }
}
