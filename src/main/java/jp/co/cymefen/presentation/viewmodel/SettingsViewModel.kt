/*
 * Builds the settings screen's button labels, colours and weights from the current user, the
 * safe-watch recipients and the insurance status, and turns an insurance-menu tap into a web-view
 * URL. load fetches these concurrently in viewModelScope, derives each button's resources and
 * publishes them with one copy of the UiState. The insured flag found by load is kept in a field
 * that onInsuranceMenuClick reads, so a tap before load finishes uses the not-insured URL.
 */
package jp.co.cymefen.presentation.viewmodel

import J6.async
import J6.launch
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import e6.RemoteConfig
import jp.co.cymefen.data.repository.InsuranceRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.domain.usecase.UserUseCase
import N5.R
import U5.InsuranceUrl
import W5.ExceptionHandler
import W5.asyncIf

class SettingsViewModel(
    private val userUseCase: UserUseCase,
    private val safeWatchRepo: SafeWatchRepository,
    private val remoteConfig: RemoteConfig,
    private val insuranceRepository: InsuranceRepository
) : ViewModel() {
    data class UiState(
        val safeWatchButtonTextResId: Int?,
        val useAccentColorOnSafeWatchButton: Boolean,
        val premiumButtonTextResId: Int?,
        val premiumButtonTextColorResId: Int?,
        val isPremiumButtonTextBold: Boolean,
        val isInsuranceMenuVisible: Boolean,
        val insuranceButtonTextResId: Int?,
        val insuranceButtonTextColorResId: Int?,
        val isInsuranceButtonTextBold: Boolean,
    )

    /**
     * Menu visibility is read from remote config once, at construction; every other field starts
     * empty until load fills it.
     */
    private val _uiState = MutableLiveData(
        UiState(
            safeWatchButtonTextResId = null,
            useAccentColorOnSafeWatchButton = false,
            premiumButtonTextResId = null,
            premiumButtonTextColorResId = null,
            isPremiumButtonTextBold = false,
            isInsuranceMenuVisible = remoteConfig.isInsuranceMenuEnabled,
            insuranceButtonTextResId = null,
            insuranceButtonTextColorResId = null,
            isInsuranceButtonTextBold = false
        )
    )
    val uiState: LiveData<UiState> = _uiState

    sealed class UiEffect {
        data class OpenWebView(val url: String) : UiEffect()
    }

    /**
     * LiveData keeps the last effect, so an observer that subscribes again receives the same
     * OpenWebView.
     */
    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    /**
     * Shared between load, which writes it, and onInsuranceMenuClick, which reads it; stays false
     * until a load completes.
     */
    private var isInsured = false

    fun load() {
        // An exception from any await goes to the ExceptionHandler and skips the state update
        // below, leaving the previous UiState unchanged.
        viewModelScope.launch(ExceptionHandler()) {
            val userDefer = async { userUseCase.fetchUser(userUseCase.currentUserId) }
            val safeWatchRecipientsDefer = async { safeWatchRepo.getRecipients() }

            // セルフ保険が有効な場合のみセルフ保険情報を取得
            val insuranceDefer =
                asyncIf(remoteConfig.isInsuranceMenuEnabled) { insuranceRepository.getStatus() }

            val user = userDefer.await()
            val safeWatchRecipients = safeWatchRecipientsDefer.await()

            // Only the first active recipient decides this, e.g. [inactive registered, active
            // unregistered] gives false.
            val safeWatchContactRegistered = safeWatchRecipients.firstOrNull { it.active }?.isRegistered == true
            val safeWatchButtonTextResId = when {
                // Any active recipient selects one of the contact texts; an empty or all-inactive
                // list falls through to the register text.
                !safeWatchRecipients.none { it.active } -> {
                    if (safeWatchContactRegistered) {
                        R.string.text_safe_watch_contact_registered
                    } else {
                        R.string.text_safe_watch_contact_registration
                    }
                }

                else -> {
                    R.string.text_safe_watch_register
                }
            }

            // Premium users get a green, non-bold label; others get a bold primary-colour prompt.
            val (premiumButtonTextResId, premiumButtonTextColorResId) = if (user.isPremium) {
                R.string.設定無課金プラン名 to R.color.green_4AC930
            } else {
                R.string.set_up_premium_button to R.color.text_primary
            }

            // A null deferred or a missing usage status counts as not insured.
            val insuranceResponse = insuranceDefer?.await()
            isInsured = insuranceResponse?.usageStatus?.isInsured ?: false

            val (insuranceButtonTextResId, insuranceButtonTextColorResId) = if (isInsured) {
                R.string.加入済みの場合ボタンテキスト to R.color.green_4AC930
            } else {
                R.string.未加入時ボタンテキスト to R.color.text_primary
            }

            // Copying the current state keeps isInsuranceMenuVisible at its constructor value.
            _uiState.value = _uiState.value?.copy(
                safeWatchButtonTextResId = safeWatchButtonTextResId,
                useAccentColorOnSafeWatchButton = safeWatchContactRegistered,
                premiumButtonTextResId = premiumButtonTextResId,
                premiumButtonTextColorResId = premiumButtonTextColorResId,
                isPremiumButtonTextBold = !user.isPremium,
                insuranceButtonTextResId = insuranceButtonTextResId,
                insuranceButtonTextColorResId = insuranceButtonTextColorResId,
                isInsuranceButtonTextBold = !isInsured
            )
        }
    }

    fun onInsuranceMenuClick() {
        // The page depends on the stored insured flag, and the same fixed tracking query is
        // appended in both cases.
        val url = "${InsuranceUrl.get(isInsured)}?utm_source=cymefen&utm_medium=app&utm_campaign=settings"
        _uiEffect.value = UiEffect.OpenWebView(url)
    }
}
