/*
 * Tests CourseDepartureSettingViewModel's insurance status load and banner click against a local
 * server. loadInsuranceStatus reads is_insured: insuredState ends true when that is false and
 * false when it is true. onInsuranceBannerClick emits OpenWebView with the insurance page in the
 * first case and the my-page address in the second, both with the same utm query.
 */
package app.viewmodel

import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.InsuranceRepository
import jp.co.cymefen.viewmodel.CourseDepartureSettingViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The course departure setting's insurance banner: shown to the uninsured, opening the page that fits the user. */
@RunWith(RobolectricTestRunner::class)
class CourseDepartureSettingViewModelTest {
    @get:Rule
    val server = ApiServerRule()

    /**
     * This query is appended to both expected addresses.
     */
    private val utm = "?utm_source=exampleapp&utm_medium=app&utm_campaign=course_departure_banner"

    private fun viewModel() = CourseDepartureSettingViewModel(InsuranceRepository(server.retrofit(rx = false)))

    @Test
    fun theUninsuredSeeTheBannerWhichOpensTheInsurancePage() {
        server.put("/v3/my/insurance_usage_status", """{"usage_status": {"is_insured": false}}""")
        val viewModel = viewModel()

        viewModel.loadInsuranceStatus()
        // The wait ends when the status has arrived and set insuredState to true for the uninsured
        // user.
        awaitMain { viewModel.insuredState.value == true }
        viewModel.onInsuranceBannerClick()

        assertEquals(true, viewModel.insuredState.value)
        assertEquals(CourseDepartureSettingViewModel.UiEvent.OpenWebView("https://hikingapp.example/insurance$utm"), viewModel.events.value)
    }

    @Test
    fun theInsuredGetTheirPageAndAFailedStatusCountsAsUninsured() {
        server.put("/v3/my/insurance_usage_status", """{"usage_status": {"is_insured": true}}""")
        val insured = viewModel()
        insured.loadInsuranceStatus()
        // The click is repeated inside the wait, since it gives the my-page address only once the
        // status has arrived.
        awaitMain {
            insured.onInsuranceBannerClick()
            insured.events.value == CourseDepartureSettingViewModel.UiEvent.OpenWebView("https://hikingapp.example/insurance/mypage$utm")
        }
        assertEquals(CourseDepartureSettingViewModel.UiEvent.OpenWebView("https://hikingapp.example/insurance/mypage$utm"), insured.events.value)
        // For an insured user, insuredState is false.
        assertEquals(false, insured.insuredState.value)

        server.put("/v3/my/insurance_usage_status", """{"usage_status": null}""")
        val failed = viewModel()
        failed.loadInsuranceStatus()
        // The sleep gives the request with null usage_status time to finish. The one-pass await
        // then runs the main looper once, and the click falls back to the insurance page.
        Thread.sleep(200)
        awaitMain { true }
        failed.onInsuranceBannerClick()
        assertEquals(CourseDepartureSettingViewModel.UiEvent.OpenWebView("https://hikingapp.example/insurance$utm"), failed.events.value)
    }
}
