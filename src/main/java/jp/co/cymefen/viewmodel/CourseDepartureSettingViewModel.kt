/*
 * Fetches the user's insurance status into a private flag and an inverted LiveData. On a banner
 * click it turns that flag into a URL with fixed tracking parameters and emits an OpenWebView
 * event. A click before loadInsuranceStatus finishes uses the default false flag.
 */
package jp.co.cymefen.viewmodel

import app.cymefen.core.UrlBuilder
import jp.co.cymefen.util.LoggingExceptionHandler as DefaultCoroutineExceptionHandler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.data.repository.InsuranceRepository
import kotlinx.coroutines.launch

class CourseDepartureSettingViewModel(
    private val insuranceRepository: InsuranceRepository
) : ViewModel() {

    sealed class UiEvent {
        data class OpenWebView(val url: String) : UiEvent()
    }

    private val mutableEvents = MutableLiveData<UiEvent>()
    val events: LiveData<UiEvent> = mutableEvents

    private var insured = false

    // Holds true while the user has no insurance
    private val mutableInsuredState = MutableLiveData<Boolean>(false)
    val insuredState: LiveData<Boolean> = mutableInsuredState

    fun loadInsuranceStatus() {
        // A failure in getStatus goes to this handler and leaves both insured and insuredState
        // unchanged.
        viewModelScope.launch(DefaultCoroutineExceptionHandler()) {
            val status = insuranceRepository.getStatus()
            insured = status.usageStatus.isInsured
            mutableInsuredState.value = !insured
        }
    }

    fun onInsuranceBannerClick() {
        var url = UrlBuilder.getInsuranceUrlOrMypage(insured)
        val utmParams = "?utm_source=exampleapp&utm_medium=app&utm_campaign=course_departure_banner"
        url = url + utmParams

        // LiveData keeps this last event, so an observer that subscribes again receives it again.
        mutableEvents.value = UiEvent.OpenWebView(url)
    }
}
