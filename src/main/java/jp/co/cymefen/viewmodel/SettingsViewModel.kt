/*
 * Builds the settings screen's button labels, colours and weights from three sources that load()
 * fetches concurrently: the user, the SafeWatch recipients and the insurance status. The results
 * are merged into one UiState published through uiState. The insured flag is shared state: load()
 * sets it and openInsurancePage() reads it, so a tap before loading finishes uses false.
 * Navigation is sent as a UiEvent through event.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.util.LoggingExceptionHandler as CoroutineErrorHandler
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.InsuranceRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.domain.usecase.UserUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.cymefen.core.UrlBuilder

class SettingsViewModel(
    private val userUseCase: UserUseCase,
    safeWatchRepo: SafeWatchRepository,
    private val insuranceRepository: InsuranceRepository
) : ViewModel() {
    private val safeWatchRepository = safeWatchRepo

    /**
     * Starts with null resource IDs and false flags, so the screen has neutral buttons until
     * load() replaces them.
     */
    private val mutableUiState = MutableLiveData(
        UiState(
            safeWatchButtonTextResId = null,
            useAccentColorOnSafeWatchButton = false,
            premiumButtonTextResId = null,
            premiumButtonTextColorResId = null,
            isPremiumButtonTextBold = false,
            insuranceButtonTextResId = null,
            insuranceButtonTextColorResId = null,
            isInsuranceButtonTextBold = false
        )
    )

    val uiState: LiveData<UiState> = mutableUiState

    /**
     * Holds false until the insurance status arrives in load(). It picks which URL
     * openInsurancePage() opens.
     */
    private var insured: Boolean = false

    private val mutableEvent = MutableLiveData<UiEvent>()

    val event: LiveData<UiEvent> = mutableEvent

    fun openInsurancePage() {
        val baseUrl = UrlBuilder.getInsuranceUrlOrMypage(insured)
        val url = "$baseUrl?utm_source=cymefen&utm_medium=app&utm_campaign=settings"
        mutableEvent.value = UiEvent.OpenWebView(url)
    }

    fun load() {
        // The three fetches are children of this coroutine. If any of them throws, the whole block
        // stops before the state is assigned, and the handler receives the exception.
        viewModelScope.launch(CoroutineErrorHandler()) {
            // User, SafeWatch recipients and insurance status are fetched in parallel
            val userDeferred = async { userUseCase.loadUser(userUseCase.getUserId()) }
            val recipientListDeferred = async { safeWatchRepository.getRecipients() }
            val insuranceStatusDeferred = async { insuranceRepository.getStatus() }

            val user = userDeferred.await()

            val recipientList = recipientListDeferred.await()
            // The first active recipient decides registration. With no active recipient,
            // isRegistered is false.
            val selectedRecipient = recipientList.find { it.active == true }
            val isRegistered = (selectedRecipient?.isRegistered ?: false)
            // An active, registered recipient gives safe_watch_start_s with the accent colour. An
            // active but unregistered one gives safe_watch_edit_s. No active recipient gives
            // safe_watch_register.
            val safeWatchButtonTextResId = when {
                recipientList.any { it.active == true } -> if (isRegistered) R.string.safe_watch_start_s else R.string.safe_watch_edit_s
                else -> R.string.safe_watch_register
            }

            // Premium users get set_cymefen_premium in accent, not bold. Other users get
            // see_cymefen_premium in primary, bold.
            val premiumButtonTextResId = if (user.isPremium()) R.string.set_cymefen_premium else R.string.see_cymefen_premium
            val premiumButtonTextColorResId = if (user.isPremium()) R.color.accent else R.color.primary
            val premiumButtonTextBold = !user.isPremium()

            val insuranceStatus = insuranceStatusDeferred.await()
            // Stored in the field so a later openInsurancePage() call picks the matching URL.
            insured = insuranceStatus.usageStatus.isInsured
            val insuranceButtonTextResId = when {
                insured -> R.string.insurance_service_register_secondary
                else -> R.string.insurance_service_apply
            }
            val insuranceButtonTextColorResId = when {
                insured -> R.color.accent
                else -> R.color.primary
            }
            val insuranceButtonTextBold = !insured

            // copy() keeps any fields not listed here. The initial value is non-null, so this
            // assignment always happens, on the main-thread viewModelScope.
            mutableUiState.value = mutableUiState.value?.copy(
                safeWatchButtonTextResId = safeWatchButtonTextResId,
                useAccentColorOnSafeWatchButton = isRegistered,
                premiumButtonTextResId = premiumButtonTextResId,
                premiumButtonTextColorResId = premiumButtonTextColorResId,
                isPremiumButtonTextBold = premiumButtonTextBold,
                insuranceButtonTextResId = insuranceButtonTextResId,
                insuranceButtonTextColorResId = insuranceButtonTextColorResId,
                isInsuranceButtonTextBold = insuranceButtonTextBold
            )
        }
    }

    sealed class UiEvent {
        data class OpenWebView(val url: String): UiEvent()
    }

    /**
     * A null resource ID means the value has not been loaded yet.
     */
    data class UiState(
        val safeWatchButtonTextResId: Int?,
        val useAccentColorOnSafeWatchButton: Boolean,
        val premiumButtonTextResId: Int?,
        val premiumButtonTextColorResId: Int?,
        val isPremiumButtonTextBold: Boolean,
        val insuranceButtonTextResId: Int?,
        val insuranceButtonTextColorResId: Int?,
        val isInsuranceButtonTextBold: Boolean,
    )
}
