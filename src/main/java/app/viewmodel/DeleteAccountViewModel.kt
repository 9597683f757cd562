/*
 * Drives the account-deletion screens and the deletion itself. loadScreens loads the account and
 * builds screenStack, adding PREMIUM only for premium-without-bonus users and then DELETE. It then
 * calls popScreen, which posts the last stack entry as the UI state. deleteAccount deletes the
 * account, then logs out, forwarding logout progress through reportProgress. Success is emitted
 * only after both calls return.
 */
package app.viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.domain.usecase.LoginUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.model.ResponseStateProgress
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeleteAccountViewModel(
  private val userUseCase: UserUseCase,
  private val loginUseCase: LoginUseCase,
) : ViewModel() {

  /**
   * Filled only in loadScreens, and popScreen reads its last element. For example, a premium user
   * gives [PREMIUM, DELETE], so DELETE is posted with loading true.
   */
  private val screenStack = mutableListOf<Screen>()

  private val mutableUiState: MutableLiveData<ScreenState> = MutableLiveData(ScreenState(Screen.LOADING))
  val uiState: LiveData<ScreenState> = mutableUiState

  private val mutableProgress: MutableLiveData<ResponseStateProgress<Boolean>> = MutableLiveData()
  val progress: LiveData<ResponseStateProgress<Boolean>> = mutableProgress

  private val mutableLoading: MutableLiveData<Boolean> = MutableLiveData(false)
  val loading: LiveData<Boolean> = mutableLoading

  // region user account

  fun loadScreens() {
    // Any failure, including in loadAccount, replaces the screen with FAILURE carrying the
    // throwable.
    viewModelScope.launch(
      CoroutineExceptionHandler { _, throwable ->
        mutableUiState.postValue(ScreenState(Screen.FAILURE, throwable))
      },
    ) {
      userUseCase.loadAccount()

      if (userUseCase.isPremiumWithoutBonus()) {
        screenStack.add(Screen.PREMIUM)
      }

      screenStack.add(Screen.DELETE)

      popScreen()
    }
  }

  /**
   * @return falseの場合はそれ以上スクリーンがないことを示す。
   */
  fun popScreen(): Boolean {
    // The progress indicator is shown for every screen except PREMIUM.
    val shouldShowProgress = { screen: Screen ->
      when (screen) {
        Screen.PREMIUM -> false
        else -> true
      }
    }

    screenStack.lastOrNull()?.let { screen ->
      mutableLoading.postValue(shouldShowProgress(screen))
      mutableUiState.postValue(ScreenState(screen))
      return true
    }

    // An empty stack posts nothing and returns false.
    return false
  }

  // endregion

  // region actions

  fun deleteAccount(activity: Activity, reason: String) {
    // Loading(0, 1) is set before the coroutine starts, so the UI shows progress immediately.
    mutableProgress.value = ResponseStateProgress.Loading(0, 1)

    viewModelScope.launch(
      CoroutineExceptionHandler { _, throwable ->
        mutableProgress.value = ResponseStateProgress.Failure(throwable)
      },
    ) {
      userUseCase.deleteAccount(reason)

      // Log out completely once the account has been deleted.
      loginUseCase.logout(activity) { progress, max ->
        reportProgress(progress, max)
      }

      // Reached only if both deleteAccount and logout complete without throwing.
      mutableProgress.value = ResponseStateProgress.Success(true)
    }
  }

  private fun reportProgress(progress: Int, max: Int) {
    // setValue must run on the main thread, so each update is dispatched to Dispatchers.Main
    // whatever thread the logout callback uses.
    viewModelScope.launch(Dispatchers.Main) {
      mutableProgress.value = ResponseStateProgress.Loading(progress, max)
    }
  }

  fun setLoading(loading: Boolean) {
    mutableLoading.postValue(loading)
  }

  // endregion

  class ScreenState(val screen: Screen, val error: Throwable? = null)

  /**
   * LOADING is the initial state until loadScreens posts a screen or a failure.
   */
  enum class Screen {
    LOADING,
    FAILURE,
    PREMIUM,
    DELETE,
  }
}
