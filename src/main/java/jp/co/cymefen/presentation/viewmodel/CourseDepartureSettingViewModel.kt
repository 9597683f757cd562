/*
 * Decides whether to show an insurance banner and which page it opens.
 * setInsuranceBannerVisibility is gated by a remote flag, fetches the insurance status, and shows
 * the banner only to uninsured users. A click builds the URL from isInsured, which stays false
 * until that fetch completes.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import e6.RemoteConfig

import jp.co.cymefen.data.repository.InsuranceRepository

import kotlinx.coroutines.launch

import U5.InsuranceUrls

import W5.CoroutineErrorHandler

class CourseDepartureSettingViewModel(
    private val insuranceRepository: InsuranceRepository,
    private val remoteConfig: RemoteConfig,
) : ViewModel() {

    sealed class UiEffect {
        data class OpenWebView(val url: String) : UiEffect()
    }

    private var isInsured = false

    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    private val _isInsuranceBannerVisible = MutableLiveData(false)
    val isInsuranceBannerVisible: LiveData<Boolean> = _isInsuranceBannerVisible

    fun onInsuranceBannerClick() {
        // If the status fetch never ran or has not finished, getUrl receives false.
        val url = InsuranceUrls.getUrl(isInsured)
        val queryParameters = "?utm_source=trailapp&utm_medium=app&utm_campaign=course_departure_banner"
        _uiEffect.value = UiEffect.OpenWebView(url + queryParameters)
    }

    fun setInsuranceBannerVisibility() {
        // When the flag is off, the banner keeps its initial hidden state.
        if (!remoteConfig.isCourseDepartureBannerEnabled()) return
        // On a failed fetch, both isInsured and the banner visibility stay unchanged.
        viewModelScope.launch(CoroutineErrorHandler()) {
            val insuranceUserStatus = insuranceRepository.getStatus()
            isInsured = insuranceUserStatus.usageStatus.isInsured
            _isInsuranceBannerVisible.value = !isInsured
        }
    }
}
