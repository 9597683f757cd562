/*
 * Builds the display state for the safe-watch, premium and insurance buttons on a map settings
 * screen, and reads or writes the stored heatmap-layer preference. load() fetches the user, the
 * safe-watch recipients and the insurance status concurrently, then derives text, colour and bold
 * values and publishes them as one UiState copy. It also caches the insured flag, which
 * openInsuranceWebView() later reads, so that flag is false until a load has finished. One-time
 * results, such as a URL to open or an error to show, go out through events rather than uiState.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.res.ColorRes
import app.res.ResourceIds
import app.cymefen.core.UrlBuilder
import jp.co.cymefen.data.repository.InsuranceRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.LoggingExceptionHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MapSettingsViewModel(
    private val userUseCase: UserUseCase,
    private val safeWatchRepo: SafeWatchRepository,
    private val insuranceRepository: InsuranceRepository,
    private val preferenceRepository: PreferenceRepository
) : ViewModel() {

    /**
     * Every nullable resource id stays null until a load() run finishes without failing.
     */
    data class UiState(
        val safeWatchButtonTextResId: Int?,
        val useAccentColorOnSafeWatchButton: Boolean,
        val premiumButtonTextResId: Int?,
        val premiumButtonTextColorResId: Int?,
        val isPremiumButtonTextBold: Boolean,
        val insuranceButtonTextResId: Int?,
        val insuranceButtonTextColorResId: Int?,
        val isInsuranceButtonTextBold: Boolean
    )

    sealed class UiEvent {
        data class OpenWebView(val url: String): UiEvent()
        data class ShowErrorToast(val throwable: Throwable) : UiEvent()
    }

    /**
     * Overwritten on each load(); openInsuranceWebView() reads it to build its URL flag.
     */
    private var insured: Boolean = false
    /**
     * Seeded with a non-null value so the copy() in load() always has a base state to copy from.
     */
    private val uiStateLiveData: MutableLiveData<UiState> = MutableLiveData(
        UiState(
            null,
            false,
            null,
            null,
            false,
            null,
            null,
            false
        )
    )
    val uiState: LiveData<UiState> get() = uiStateLiveData

    private val eventLiveData = MutableLiveData<UiEvent>()
    val events: LiveData<UiEvent> get() = eventLiveData

    /**
     * Writes straight to the preference repository; no UiState update follows.
     */
    fun setHeatmapLayerEnabled(enabled: Boolean) = applyHeatmapLayer(enabled)

    fun load() {
        // If any of the three fetches throws, the coroutine ends before the final assignment, so
        // uiState keeps its previous value.
        viewModelScope.launch(LoggingExceptionHandler()) {
            // All three requests start before any await, so they run concurrently even though the
            // results are read in order.
            val userDeferred = async { userUseCase.loadUser(userUseCase.getUserId()) }
            val safeWatchRecipients = async { safeWatchRepo.getRecipients() }
            val insuranceStatusDeferred = async { insuranceRepository.getStatus() }

            val user = userDeferred.await()

            // セーフウォッチボタンのプロパティを計算
            val recipients = safeWatchRecipients.await()
            // Only the first active recipient decides registration; with no active recipient
            // isRegistered is false.
            val activeRecipient = recipients.find { it.active }
            val isRegistered = activeRecipient?.isRegistered == true

            // For example, recipients [inactive, active with isRegistered false] gives the
            // unregistered text and no accent colour.
            val safeWatchButtonTextResId = when {
                recipients.none { it.active } -> ResourceIds.safeWatchDefault
                isRegistered -> ResourceIds.safeWatchRegistered
                else -> ResourceIds.safeWatchUnregistered
            }

            // プレミアムボタンのプロパティを計算
            val isPremium = user.isPremium()
            // Non-members get the bold, normal-colour text because isPremiumButtonTextBold is set
            // to !isPremium.
            val premiumButtonTextResId = if (isPremium) ResourceIds.premiumMember else ResourceIds.premiumNonMember
            val premiumButtonTextColorResId = if (isPremium) ColorRes.highlight else ColorRes.normal

            // 保険ボタンのプロパティを計算
            val insuranceStatus = insuranceStatusDeferred.await()
            // Stored before the state update so a later openInsuranceWebView() sees the latest
            // status.
            insured = insuranceStatus.usageStatus.isInsured
            val insuranceButtonTextResId = if (insured) ResourceIds.insuranceInsured else ResourceIds.insuranceNotInsured
            val insuranceButtonTextColorResId = if (insured) ColorRes.highlight else ColorRes.normal

            // ボタンのプロパティを適用
            uiStateLiveData.value = uiStateLiveData.value?.copy(
                safeWatchButtonTextResId = safeWatchButtonTextResId,
                useAccentColorOnSafeWatchButton = isRegistered,
                premiumButtonTextResId = premiumButtonTextResId,
                premiumButtonTextColorResId = premiumButtonTextColorResId,
                isPremiumButtonTextBold = !isPremium,
                insuranceButtonTextResId = insuranceButtonTextResId,
                insuranceButtonTextColorResId = insuranceButtonTextColorResId,
                isInsuranceButtonTextBold = !insured
            )
        }
    }

    fun isHeatmapLayerEnabled(): Boolean = preferenceRepository.isEnableHeatmapLayer

    private fun applyHeatmapLayer(enabled: Boolean) {
        preferenceRepository.isEnableHeatmapLayer = enabled
    }

    fun openInsuranceWebView() {
        // Any failure while fetching the contract becomes a ShowErrorToast event instead of a
        // navigation.
        viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            eventLiveData.value = UiEvent.ShowErrorToast(e)
        }) {
            val existingInsuranceContractDeferred = async { insuranceRepository.getLatestOutdoorInsuranceContract() }
            val existingInsuranceContract = existingInsuranceContractDeferred.await()
            // The flag is true if the last load found the user insured or a latest contract
            // exists; insured false and contract null gives false.
            eventLiveData.value = UiEvent.OpenWebView(UrlBuilder.getInsuranceCampaignUrl(insured || existingInsuranceContract != null, "settings"))
        }
    }

}
