/*
 * Backs a settings screen for a watch feature: it loads the recipient list together with the
 * user's account, loads an insurance status in parallel, registers a "line" recipient, and picks
 * which premium or auth dialog to show. Results reach the screen through three LiveData fields:
 * recipients, an insured flag and a single stream of ViewEvent values. Coroutines run in
 * viewModelScope and write LiveData on the main thread. Recipient lookups return null until load()
 * has finished successfully.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.data.repository.InsuranceRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.domain.entity.SafeWatchRecipient
import jp.co.cymefen.domain.usecase.UserUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import tracker.FirebaseTracker
import jp.co.cymefen.util.InstallationChecker
import app.cymefen.core.UrlBuilder
import jp.co.cymefen.util.LoggingExceptionHandler

class SafeWatchSettingViewModel(
    savedStateHandle: SavedStateHandle,
    preferenceRepo: PreferenceRepository,
    firebaseTracker: FirebaseTracker,
    private val safeWatchRepository: SafeWatchRepository,
    private val userUseCase: UserUseCase,
    private val installationChecker: InstallationChecker,
    private val insuranceRepository: InsuranceRepository,
) : ViewModel() {
    /**
     * All one-shot UI signals share one LiveData. Active observers see each value as it is set,
     * but an inactive observer only gets the latest one, so a pair such as HideProgress then
     * ShowError can reach it as just the second.
     */
    sealed class ViewEvent {
        data object StartLoading : ViewEvent()
        data object EndLoading : ViewEvent()
        data object ShowProgress : ViewEvent()
        data object HideProgress : ViewEvent()
        data object StopRefreshing : ViewEvent()
        data class LoadFailure(val throwable: Throwable) : ViewEvent()
        data class ShowError(val throwable: Throwable) : ViewEvent()
        data class LineRegistration(val recipient: SafeWatchRecipient) : ViewEvent()
        data object ShowAuthDialog : ViewEvent()
        data object ShowPremiumEnableMenu : ViewEvent()
        data object ShowLimitDialog : ViewEvent()
        data object LineNotInstalled : ViewEvent()
        data class OpenWebView(val url: String) : ViewEvent()
    }

    private val recipients = MutableLiveData<List<SafeWatchRecipient>>()
    val recipientsLiveData: LiveData<List<SafeWatchRecipient>> = recipients

    private val insuredState = MutableLiveData(false)
    val insuredLiveData: LiveData<Boolean> = insuredState

    private val events = MutableLiveData<ViewEvent>()
    val eventsLiveData: LiveData<ViewEvent> = events

    init {
        // A missing "from" becomes the empty string, which falls into the else branch, so the
        // saving state is logged as null.
        val from = savedStateHandle.get<String>("from") ?: ""

        // The saving state is only reported for the known entry points
        val isSaving = when (from) {
            "dialog", "icon", "log_setting" -> preferenceRepo.isSaving
            else -> null
        }

        // This runs once per ViewModel instance, so a configuration change that keeps the
        // ViewModel does not log again.
        firebaseTracker.logFunctionSetting("safe_watch", from, isSaving)
    }

    /**
     * Returns null both before load() has set the list and when no recipient is active.
     */
    fun getActiveRecipient(): SafeWatchRecipient? {
        return recipients.value?.find { it.active }
    }

    /**
     * Checks only that the list is non-empty, not that any entry is active.
     */
    fun hasRecipient(): Boolean {
        val recipient = getFirstRecipient()
        return recipient != null
    }

    fun registerLine() {
        if (installationChecker.isInstalled().not()) {
            events.value = ViewEvent.LineNotInstalled
            return
        }

        events.value = ViewEvent.ShowProgress
        // The handler sends HideProgress before ShowError so that a failed request does not leave
        // the progress indicator showing.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            events.value = ViewEvent.HideProgress
            events.value = ViewEvent.ShowError(throwable)
        }) {
            var recipient = SafeWatchRecipient("line")
            // The server's returned recipient replaces the local one, and only that copy can carry
            // an id.
            recipient = safeWatchRepository.postRecipient(recipient)

            // If the id is null, activation is skipped but LineRegistration is still sent.
            if (recipient.id != null) {
                safeWatchRepository.putRecipient(recipient.id!!.toInt(), true)
            }

            events.value = ViewEvent.HideProgress
            events.value = ViewEvent.LineRegistration(recipient)
        }
    }

    fun checkPremiumMenu() {
        val user = userUseCase.getAccount()
        // A null account, a null phone or an unregistered phone all lead to the auth dialog,
        // because only an exact true passes.
        if (user?.phone?.isRegistered != true) {
            events.value = ViewEvent.ShowAuthDialog
        } else {
            val menu = if (userUseCase.isPremium()) {
                ViewEvent.ShowPremiumEnableMenu
            } else {
                ViewEvent.ShowLimitDialog
            }

            events.value = menu
        }
    }

    private fun getFirstRecipient(): SafeWatchRecipient? {
        return recipients.value?.firstOrNull()
    }

    fun load() {
        events.value = ViewEvent.StartLoading

        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            events.value = ViewEvent.LoadFailure(throwable)
        }) {
            // Both requests run concurrently. If either fails, the launch fails, LoadFailure is
            // sent, and neither EndLoading nor StopRefreshing follows.
            val recipientsDeferred = async {
                safeWatchRepository.getRecipients()
            }
            val userDeferred = async {
                userUseCase.loadUser(userUseCase.getUserId())
            }

            val recipients = recipientsDeferred.await()
            // The user result is discarded and only awaited, so recipients are published only
            // after both calls succeed.
            userDeferred.await()

            // The qualifier is needed because the local val shadows the field.
            this@SafeWatchSettingViewModel.recipients.value = recipients

            events.value = ViewEvent.EndLoading
            events.value = ViewEvent.StopRefreshing
        }

        // This runs in its own coroutine, so an insurance failure is only logged and does not
        // affect the recipient load.
        viewModelScope.launch(LoggingExceptionHandler()) {
            val response = insuranceRepository.getStatus()
            // The flag holds the negation of isInsured, so it is true when the status reports not
            // insured.
            insuredState.value = !response.usageStatus.isInsured
        }
    }

    fun onInsuranceBannerClick() {
        // Fixed campaign parameters are appended to the URL, starting with "?".
        val url = UrlBuilder.getInsuranceUrlOrMypage(false) +
            "?utm_source=cymefen&utm_medium=app&utm_campaign=mimamori_banner"
        events.value = ViewEvent.OpenWebView(url)
    }
}
