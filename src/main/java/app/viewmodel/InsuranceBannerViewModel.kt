/*
 * Fetches the user's insurance status, shows a departure banner only to users who are not insured,
 * and turns a banner tap into an event that opens a campaign web page. Call loadUsageStatus before
 * openDepartureBanner: isInsured stays false until the fetch completes, so an earlier tap builds
 * the URL as if the user were uninsured.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cymefen.core.UrlBuilder
import jp.co.cymefen.data.repository.InsuranceRepository
import jp.co.cymefen.util.LoggingExceptionHandler
import kotlinx.coroutines.launch

class InsuranceBannerViewModel(
    private val insuranceRepository: InsuranceRepository,
) : ViewModel() {

    sealed class Event {
        data class OpenWebView(val url: String) : Event()
    }

    private val _events = MutableLiveData<Event>()
    val events: LiveData<Event> = _events

    private var isInsured = false

    private val _bannerVisible = MutableLiveData(false)
    val bannerVisible: LiveData<Boolean> = _bannerVisible

    fun loadUsageStatus() {
        viewModelScope.launch(LoggingExceptionHandler()) {
            val status = insuranceRepository.getStatus()
            isInsured = status.usageStatus.isInsured
            // If getStatus throws, neither assignment runs, so the banner stays hidden.
            _bannerVisible.value = !isInsured
        }
    }

    fun openDepartureBanner() {
        _events.value = Event.OpenWebView(
            UrlBuilder.getInsuranceCampaignUrl(
                isInsured,
                "course_departure_banner"
            )
        )
    }
}
