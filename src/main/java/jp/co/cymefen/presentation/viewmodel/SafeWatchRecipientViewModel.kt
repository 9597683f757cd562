/*
 * Drives a screen of watch recipients: it loads them, deletes one, registers a "line" recipient
 * and turns switch taps into dialogs. Each outcome is pushed as one UiEffect through a single
 * LiveData, and a separate LiveData holds the insurance banner's visibility. Work runs in
 * viewModelScope. Attached exception handlers turn failures into LoadFailure or ShowError instead
 * of crashing. Because both LiveData use setValue, these methods must be called on the main
 * thread.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import fd.b_2
import fd.d_2

import jp.co.cymefen.data.repository.InsuranceRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.domain.entity.SafeWatchRecipient

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import tc.h_2

import vc.t1_2

import xc.a_2

class SafeWatchRecipientViewModel(
    private val safeWatchRepo: SafeWatchRepository,
    private val userUseCase: t1_2,
    private val firebaseTracker: b_2,
    private val installationChecker: a_2,
    private val insuranceRepository: InsuranceRepository,
    private val remoteConfig: d_2
) : ViewModel() {

    /**
     * Each variant is a one-shot instruction for the view, and the data classes carry its payload;
     * an observer that is not active sees only the latest value.
     */
    sealed class UiEffect {
        data class LoadSuccess(val recipients: List<SafeWatchRecipient>) : UiEffect()
        data class LoadFailure(val throwable: Throwable) : UiEffect()
        object StartLoading : UiEffect()
        object DeleteSuccess : UiEffect()
        data class ShowError(val throwable: Throwable) : UiEffect()
        object ShowProgress : UiEffect()
        data class OpenWebView(val url: String) : UiEffect()
        object ShowDisableMenu : UiEffect()
        object ShowLimitDialog : UiEffect()
        object ShowAuthDialog : UiEffect()
        object ShowPremiumEnableMenu : UiEffect()
        data class LineRegistration(val recipient: SafeWatchRecipient) : UiEffect()
        object LineNotInstalled : UiEffect()
    }

    private val _isInsuranceBannerVisible = MutableLiveData(false)
    val isInsuranceBannerVisible: LiveData<Boolean> = _isInsuranceBannerVisible

    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    /**
     * An exception from either async child in load cancels the parent launch and ends up here as
     * LoadFailure.
     */
    private val loadExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _uiEffect.value = UiEffect.LoadFailure(throwable)
    }

    /**
     * Shared by deleteRecipient and loadNewLineRecipient, so both report failures as ShowError.
     */
    private val exceptionHandlerWithShowError = CoroutineExceptionHandler { _, throwable ->
        _uiEffect.value = UiEffect.ShowError(throwable)
    }

    fun load() {
        _uiEffect.value = UiEffect.StartLoading
        viewModelScope.launch(loadExceptionHandler) {
            val deferredRecipients = async { safeWatchRepo.getRecipients() }
            // Both requests run concurrently; the account result is awaited only so that
            // LoadSuccess waits for it and its failure becomes LoadFailure.
            val deferredMyAccount = async { userUseCase.w() }
            val recipients = deferredRecipients.await()
            deferredMyAccount.await()
            _uiEffect.value = UiEffect.LoadSuccess(recipients)
        }

        // Returning here skips only the banner fetch, because the recipient load has already been
        // launched.
        if (!remoteConfig.g()) return
        // Failures while fetching the insurance status are ignored; the banner simply stays hidden
        viewModelScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            val isInsured = insuranceRepository.getStatus().usageStatus.isInsured
            _isInsuranceBannerVisible.value = !isInsured
        }
    }

    fun deleteRecipient(id: Int?) {
        // A null id emits no effect at all.
        if (id != null) {
            _uiEffect.value = UiEffect.ShowProgress
            // The event is sent before the coroutine starts, so it is recorded even when the
            // deletion then fails.
            firebaseTracker.f("x_safe_watch_recipient_deleted")
            viewModelScope.launch(exceptionHandlerWithShowError) {
                safeWatchRepo.deleteRecipient(id)
                // Reached only after deleteRecipient returns normally; a throw skips the flag and
                // DeleteSuccess.
                safeWatchRepo.setHasSafeWatchRecipient(false)
                _uiEffect.value = UiEffect.DeleteSuccess
            }
        }
    }

    fun loadNewLineRecipient() {
        // When installationChecker.a() is false, no request is made.
        if (!installationChecker.a()) {
            _uiEffect.value = UiEffect.LineNotInstalled
            return
        }

        _uiEffect.value = UiEffect.ShowProgress
        viewModelScope.launch(exceptionHandlerWithShowError) {
            // The recipient returned by the repository, not the local one, is handed to the view
            // for registration.
            val newRecipient = safeWatchRepo.postRecipient(SafeWatchRecipient("line"))
            _uiEffect.value = UiEffect.LineRegistration(newRecipient)
        }
    }

    fun onInsuranceBannerClick() {
        _uiEffect.value = UiEffect.OpenWebView(h_2.a.a())
    }

    fun onRecipientSwitchClick(isEnabled: Boolean) {
        if (isEnabled) {
            _uiEffect.value = UiEffect.ShowDisableMenu
        } else {
            // `!= true` treats a null p() or a null phone the same as an unregistered phone, so
            // such a user gets ShowAuthDialog.
            if (userUseCase.p()?.phone?.isRegistered != true) {
                _uiEffect.value = UiEffect.ShowAuthDialog
            } else {
                // Only a registered user reaches this; b0() being true shows
                // ShowPremiumEnableMenu, otherwise ShowLimitDialog.
                if (userUseCase.b0()) {
                    _uiEffect.value = UiEffect.ShowPremiumEnableMenu
                } else {
                    _uiEffect.value = UiEffect.ShowLimitDialog
                }
            }
        }
    }
}
