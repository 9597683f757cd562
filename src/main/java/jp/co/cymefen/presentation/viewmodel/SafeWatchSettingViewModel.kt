/*
 * Backs a recipient settings screen and publishes results through LiveData. load() fetches
 * recipients and the user's account at the same time, stores the list in _recipients and sends
 * loading effects through the single uiEffect stream. When the remote config flag allows it,
 * load() also sets the insurance banner's visibility. The LINE flow creates a recipient and then
 * activates it. Click handlers pick a dialog based on phone registration and premium access.
 * hasRecipients and getFirstActiveRecipientOrNull read only what the last successful load()
 * stored, so both report nothing before then.
 */
package jp.co.cymefen.presentation.viewmodel

import U5.WebUrls
import W5.InstallationChecker
import W5.SilentExceptionHandler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import e6.FirebaseTracker
import e6.RemoteConfig
import jp.co.cymefen.data.repository.InsuranceRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.domain.entity.SafeWatchRecipient
import jp.co.cymefen.domain.usecase.UserUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SafeWatchSettingViewModel(
    savedStateHandle: SavedStateHandle,
    preferenceRepo: PreferenceRepository,
    firebaseTracker: FirebaseTracker,
    private val safeWatchRepo: SafeWatchRepository,
    private val userUseCase: UserUseCase,
    private val installationChecker: InstallationChecker,
    private val insuranceRepository: InsuranceRepository,
    private val remoteConfig: RemoteConfig,
) : ViewModel() {

    /**
     * Holds null until the first successful load(), and load() overwrites it on each call.
     */
    private val _recipients = MutableLiveData<List<SafeWatchRecipient>?>()
    val recipients: LiveData<List<SafeWatchRecipient>?>
        get() = _recipients

    private fun getFirstRecipientOrNull(): SafeWatchRecipient? = _recipients.value?.firstOrNull()
    fun getFirstActiveRecipientOrNull(): SafeWatchRecipient? = _recipients.value?.firstOrNull { it.active == true }

    /**
     * Is false before loading finishes and also when the returned list is empty.
     */
    val hasRecipients: Boolean
        get() = getFirstRecipientOrNull() != null

    sealed class UiEffect {
        data object StartLoading : UiEffect()
        data class LoadFailure(val throwable: Throwable) : UiEffect()
        data object EndLoading : UiEffect()
        data object StopRefreshing : UiEffect()
        data class OpenWebView(val url: String) : UiEffect()
        data object ShowLimitDialog : UiEffect()
        data object ShowPremiumEnableMenu : UiEffect()
        data object ShowAuthDialog : UiEffect()

        data class LineRegistration(val recipient: SafeWatchRecipient) : UiEffect()
        data object LineNotInstalled : UiEffect()
        data object ShowProgress : UiEffect()
        data object HideProgress : UiEffect()
        data class ShowError(val throwable: Throwable) : UiEffect()
    }

    /**
     * Carries one-shot effects. An inactive observer receives only the latest value, so
     * back-to-back effects can collapse into the last one.
     */
    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect>
        get() = _uiEffect

    private val _isInsuranceBannerVisible = MutableLiveData<Boolean>(false)
    val isInsuranceBannerVisible: LiveData<Boolean>
        get() = _isInsuranceBannerVisible

    init {
        // A missing "from" value falls into the else branch below, so no saving state is logged
        // for it.
        val from = savedStateHandle.get<String>("from").orEmpty()
        // The saving state is only reported for the known entry points
        firebaseTracker.logEvent(
            "safe_watch",
            from,
            when (from) {
                "dialog",
                "icon",
                "log_setting" -> {
                    preferenceRepo.isSaving
                }
                else -> null
            })
    }

    fun load() {
        _uiEffect.value = UiEffect.StartLoading
        // An exception in either async child cancels this coroutine and reaches the handler. In
        // that case the handler emits LoadFailure and neither EndLoading nor StopRefreshing is
        // sent.
        viewModelScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                _uiEffect.value = UiEffect.LoadFailure(throwable)
            }
        ) {
            val recipientsDeferred = async {
                safeWatchRepo.getRecipients()
            }
            val myAccountDeferred = async {
                userUseCase.fetchMyAccount()
            }
            val recipients = recipientsDeferred.await()
            // The account result is discarded. It is awaited only so the list is published after
            // the fetch finishes.
            myAccountDeferred.await()
            _recipients.value = recipients
            _uiEffect.value = UiEffect.EndLoading
            _uiEffect.value = UiEffect.StopRefreshing
        }

        // The recipient load above is already launched, so this return skips only the banner
        // check.
        if (!remoteConfig.isInsuranceEnabled) return

        // Failures are swallowed here, so the banner keeps its previous value, which starts as
        // false.
        viewModelScope.launch(SilentExceptionHandler()) {
            val isInsured = insuranceRepository.getStatus().usageStatus.isInsured
            _isInsuranceBannerVisible.value = !isInsured
        }
    }

    fun loadNewLineRecipient() {
        // This check runs before any progress effect, so a missing LINE app shows no spinner.
        if (!installationChecker.isLineInstalled()) {
            _uiEffect.value = UiEffect.LineNotInstalled
            return
        }

        _uiEffect.value = UiEffect.ShowProgress
        viewModelScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                _uiEffect.value = UiEffect.HideProgress
                _uiEffect.value = UiEffect.ShowError(throwable)
            }
        ) {
            val request = SafeWatchRecipient(
                notifyMethod = "line",
            )
            val recipient = safeWatchRepo.postRecipient(request)
            // If the server returns no id, the activation call is skipped, but LineRegistration is
            // still emitted.
            recipient.id?.let { recipientId ->
                safeWatchRepo.putRecipient(
                    recipientId,
                    true,
                )
            }
            _uiEffect.value = UiEffect.HideProgress
            _uiEffect.value = UiEffect.LineRegistration(recipient)
        }
    }

    fun onInsuranceBannerClick() {
        _uiEffect.value = UiEffect.OpenWebView(
            WebUrls.insurance(false) + "?utm_source=cymefen&utm_medium=app&utm_campaign=mimamori_banner"
        )
    }

    fun onRecipientSettingClick() {
        // A missing account or phone counts as unregistered and leads to the auth dialog.
        val isPhoneRegistered = userUseCase.currentAccount()?.phone?.isRegistered ?: false
        if (!isPhoneRegistered) {
            _uiEffect.value = UiEffect.ShowAuthDialog
            return
        }

        // The premium check is reached only after the phone check passes.
        _uiEffect.value = if (userUseCase.canUsePremium()) {
            UiEffect.ShowPremiumEnableMenu
        } else {
            UiEffect.ShowLimitDialog
        }
    }
}
