/*
 * Controls an insurance banner and opens the insurance page when the banner is tapped.
 * setInsuranceBannerVisibility() does nothing while the remote config flag is off. Otherwise it
 * reads the insurance status in viewModelScope and shows the banner only for a user who is not
 * insured. A tap emits OpenWebView with the URL from InsuranceLinks.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fd.RemoteConfig
import jp.co.cymefen.data.repository.InsuranceRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import tc.InsuranceLinks
import xc.IoDispatcher

class LogSettingsCourseDepartureViewModel(
    private val insuranceRepository: InsuranceRepository,
    private val remoteConfig: RemoteConfig
) : ViewModel() {

    sealed class UiEffect {
        data class OpenWebView(val url: String) : UiEffect()
    }

    private val _uiEffect: MutableLiveData<UiEffect> = MutableLiveData()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    /**
     * Starts as false, so the banner stays hidden until a status read reports that the user is not
     * insured.
     */
    private val _isInsuranceBannerVisible = MutableLiveData(false)
    val isInsuranceBannerVisible: LiveData<Boolean> = _isInsuranceBannerVisible

    fun onInsuranceBannerClick() {
        _uiEffect.value = UiEffect.OpenWebView(InsuranceLinks.insuranceUrl())
    }

    fun setInsuranceBannerVisibility() {
        if (!remoteConfig.isEnabled) {
            return
        }
        viewModelScope.launch(IoDispatcher()) {
            try {
                val response = insuranceRepository.getStatus()
                val isInsured = response.usageStatus.isInsured
                // postValue is used because this block runs on the dispatcher from IoDispatcher()
                // rather than on the main thread.
                _isInsuranceBannerVisible.postValue(!isInsured)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // The banner stays hidden when the status cannot be read.
            }
        }
    }
}
