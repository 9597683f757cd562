/*
 * A Hilt view model for a screen that manages safe-watch notification recipients. On creation it
 * logs an analytics event with the screen's entry source. load() fetches recipients and the
 * account in parallel, while a second coroutine derives the refreshing flag from insurance status.
 * User actions emit one-shot UiEvent values through a single LiveData that the UI reads via
 * getEvents(). firstRecipient, activeRecipient and hasRecipient read the cached list, so they
 * return null or false until a load succeeds.
 */
package app.viewmodel

import app.analytics.AppAnalytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cymefen.core.UrlBuilder
import dagger.hilt.android.lifecycle.HiltViewModel
import jp.co.cymefen.data.repository.InsuranceRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.domain.entity.SafeWatchRecipient
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.InstallationChecker
import jp.co.cymefen.util.LoggingExceptionHandler
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

@HiltViewModel
class SafeWatchViewModel2 @Inject constructor(
    savedStateHandle: SavedStateHandle,
    preferenceRepository: PreferenceRepository,
    firebaseTracker: AppAnalytics,
    private val safeWatchRepository: SafeWatchRepository,
    private val userUseCase: UserUseCase,
    private val installationChecker: InstallationChecker,
    private val insuranceRepository: InsuranceRepository,
) : ViewModel() {

    // ========================================================================
    // Fields
    // ========================================================================

    private val _recipients = MutableLiveData<List<SafeWatchRecipient>>()
    /**
     * Starts false; load() later sets it to the negation of the insurance status's isInsured flag.
     */
    private val _refreshing = MutableLiveData(false)
    /**
     * Every action writes into this one stream. setValue delivers each value at once to active
     * observers, but an inactive observer only receives the latest value.
     */
    private val _events = MutableLiveData<UiEvent>()

    // ========================================================================
    // Initializers
    // ========================================================================

    init {
        // Firebase Analytics
        val from = savedStateHandle.get<String>("from") ?: ""
        // 保存状態は既知の遷移元からの場合のみ送信する
        val isSaving = when (from) {
            "dialog", "icon", "log_setting" -> preferenceRepository.isSaving()
            else -> null
        }
        // When the "from" argument is absent or not one of the three listed sources, isSaving is
        // sent as null.
        firebaseTracker.logFunctionSetting(
            "safe_watch",
            from,
            isSaving,
        )
    }

    // ========================================================================
    // Types - Event
    // ========================================================================

    sealed class UiEvent {
        data object ShowAuthDialog : UiEvent()
        data object ShowPremiumEnableMenu : UiEvent()
        data object ShowLimitDialog : UiEvent()
        data class OpenWebView(val url: String) : UiEvent()
        data object ShowProgress : UiEvent()
        data object HideProgress : UiEvent()
        data object LineNotInstalled : UiEvent()
        data class LineRegistration(val recipient: SafeWatchRecipient) : UiEvent()
        data class ShowError(val throwable: Throwable) : UiEvent()
        data class LoadFailure(val throwable: Throwable) : UiEvent()
        data object StartLoading : UiEvent()
        data object EndLoading : UiEvent()
        data object StopRefreshing : UiEvent()
    }

    // ========================================================================
    // Fields
    // ========================================================================

    private val recipients: LiveData<List<SafeWatchRecipient>> = _recipients
    private val refreshing: LiveData<Boolean> = _refreshing
    private val events: LiveData<UiEvent> = _events

    /**
     * Unlike activeRecipient, this ignores the active flag. Both return null before the first
     * successful load or when the list is empty.
     */
    private val firstRecipient: SafeWatchRecipient?
        get() = _recipients.value?.firstOrNull()

    val activeRecipient: SafeWatchRecipient?
        get() = _recipients.value?.firstOrNull { it.active }

    // ========================================================================
    // Actions
    // ========================================================================

    fun registerLine() {
        // When the checker reports not installed, only LineNotInstalled is emitted: no progress is
        // shown and no request is made.
        if (!installationChecker.isInstalled()) {
            _events.value = UiEvent.LineNotInstalled
            return
        }
        _events.value = UiEvent.ShowProgress
        // Progress is hidden before the error is shown, so a failure in either repository call
        // still dismisses the progress indicator. viewModelScope runs on the main thread, where
        // setting value directly is allowed.
        viewModelScope.launch(context = CoroutineExceptionHandler { _, throwable ->
            _events.value = UiEvent.HideProgress
            _events.value = UiEvent.ShowError(throwable)
        }) {
            val recipient = safeWatchRepository.postRecipient(SafeWatchRecipient("line"))
            // When the created recipient has no id, the put step is skipped and registration is
            // still reported.
            recipient.id?.let {
                safeWatchRepository.putRecipient(it.toInt(), true)
            }
            _events.value = UiEvent.HideProgress
            _events.value = UiEvent.LineRegistration(recipient)
        }
    }

    fun openMimamoriBanner() {
        _events.value = UiEvent.OpenWebView(
            UrlBuilder.getInsuranceCampaignUrl(false, "mimamori_banner")
        )
    }

    fun onSafeWatchClick() {
        // 電話番号を確認
        val user = userUseCase.getAccount()
        val phone = user?.phone
        // False when there is no account, no phone, or the phone is not registered. Any of these
        // leads to the auth dialog before the premium check runs.
        val hasPhone = (phone != null) && phone.isRegistered
        if (hasPhone.not()) {
            // 電話番号がない場合は認証ダイアログを表示
            _events.value = UiEvent.ShowAuthDialog
            return
        }

        // 有料ユーザーかどうかで表示を分岐
        _events.value = if (userUseCase.isPremium()) {
            UiEvent.ShowPremiumEnableMenu
        } else {
            // 上限ダイアログを表示
            UiEvent.ShowLimitDialog
        }
    }

    fun load() {
        _events.value = UiEvent.StartLoading
        // Both async calls are children of this coroutine. If either fails, the handler emits
        // LoadFailure, _recipients keeps its old value, and EndLoading and StopRefreshing are not
        // sent.
        viewModelScope.launch(context = CoroutineExceptionHandler { _, throwable ->
            _events.value = UiEvent.LoadFailure(throwable)
        }) {
            // 通知情報取得
            val recipientsDeferred = async { safeWatchRepository.getRecipients() }
            val accountDeferred = async { userUseCase.loadAccount() }
            // 並列処理で コールを待つ
            val loadedRecipients = recipientsDeferred.await()
            // The account result is discarded. It is awaited so that EndLoading waits for both
            // calls and so that its failure reaches the handler.
            accountDeferred.await()

            // 保持
            _recipients.value = loadedRecipients
            // 状態更新
            _events.value = UiEvent.EndLoading
            _events.value = UiEvent.StopRefreshing
        }

        // インシュアランス状態 取得
        viewModelScope.launch(context = LoggingExceptionHandler()) {
            val res = insuranceRepository.getStatus()
            // For example, isInsured true gives false, and isInsured false gives true.
            _refreshing.value = res.usageStatus.isInsured.not()
        }
    }

    // ========================================================================
    // Public
    // ========================================================================

    fun getRecipients(): LiveData<List<SafeWatchRecipient>> = recipients

    fun getEvents(): LiveData<UiEvent> = events

    fun getRefreshing(): LiveData<Boolean> = refreshing

    /**
     * True once any recipient has been loaded, whether or not it is active.
     */
    fun hasRecipient(): Boolean {
        return firstRecipient != null
    }
}
