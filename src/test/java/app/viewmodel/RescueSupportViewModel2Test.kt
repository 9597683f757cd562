/*
 * Tests RescueSupportViewModel2 over InsuranceUseCase, answering the latest-contract path first. A
 * successful load fills uiState with the contract state and the product names, and sends
 * UpdateEditTexts with the loaded other name and notes. The test expects saveRescueSupport to quit
 * when nothing changed and to ask for confirmation after the selection changed. submitOtherService
 * then posts and ends with Finish carrying the contract. A load whose contract cannot be read
 * shows an error toast and then quits.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import jp.co.cymefen.data.repository.CymefenInsuranceRepository
import jp.co.cymefen.data.repository.InsuranceRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.response.RescueSupportProduct
import jp.co.cymefen.domain.usecase.InsuranceUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rescue support of an insured user: loaded with the contract, changed, and saved to the server. */
@RunWith(RobolectricTestRunner::class)
class RescueSupportViewModel2Test : ServerTest() {
    private fun viewModel(): RescueSupportViewModel2 {
        val useCase = InsuranceUseCase(
            InsuranceRepository(coroutines),
            CymefenInsuranceRepository(coroutines),
            preferences,
        )
        return RescueSupportViewModel2(SavedStateHandle(), useCase, ResourceRepository(app))
    }

    /**
     * status_category "active" is what makes the loaded state report isContracted.
     */
    private fun putContract() = server.put(
        "/v3/my/outdoor_insurance_contracts/latest",
        """{"outdoor_insurance_contract": {"id": 4, "policy_number": "P-4", "status_category": "active"}}""",
    )

    @Test
    fun theSavedSupportIsLoadedAndAChangedOneIsPostedBeforeFinishing() {
        putContract()
        server.put(
            "/v3/my/user_rescue_support",
            """{"user_rescue_support": {"rescue_support_products": [{"id": 2, "name": "Heli"}], "other_name": "", "notes": "night"}}""",
        )
        // The popular-insurance path is answered as well, with empty fields.
        server.put("/v3/my/user_popular_insurance_product", """{"user_popular_insurance_product": {"other_name": "", "notes": ""}}""")
        val viewModel = viewModel()

        viewModel.load()
        awaitMain { viewModel.uiState.value!!.isLoaded }

        val state = viewModel.uiState.value!!
        assertTrue(state.isContracted)
        assertEquals("Heli", state.rescueSupportProductsName)
        // other_name and notes from the rescue support reach the edit texts through this event.
        assertEquals(RescueSupportViewModel2.UiEvent.UpdateEditTexts("", "night"), viewModel.events.value)

        // Leaving with what was loaded quits; a changed selection asks first.
        viewModel.saveRescueSupport("", "night")
        assertEquals(RescueSupportViewModel2.UiEvent.Quit, viewModel.events.value)
        viewModel.updateSelectedProducts(listOf(RescueSupportProduct(2, "Heli"), RescueSupportProduct(3, "Dog")))
        // The selected names are joined with commas, in selection order.
        assertEquals("Heli,Dog", viewModel.uiState.value!!.rescueSupportProductsName)
        viewModel.saveRescueSupport("", "night")
        assertEquals(RescueSupportViewModel2.UiEvent.ShowBackConfirm, viewModel.events.value)

        // The texts sent are the same as those loaded; the changed selection is what gets posted.
        viewModel.submitOtherService("", "night")
        awaitMain { viewModel.events.value is RescueSupportViewModel2.UiEvent.Finish }

        // Finish carries the contract with id 4 from the first answer.
        assertEquals(4L, (viewModel.events.value as RescueSupportViewModel2.UiEvent.Finish).outdoorInsuranceContract!!.id)
        assertTrue(server.get("/v3/my/user_rescue_support").contains("Dog"))
    }

    @Test
    fun aFailedLoadShowsTheErrorAndQuits() {
        // A string sits where the contract object belongs, so the first request cannot be read and
        // the load fails.
        server.put("/v3/my/outdoor_insurance_contracts/latest", """{"outdoor_insurance_contract": "none"}""")
        val viewModel = viewModel()
        val events = mutableListOf<RescueSupportViewModel2.UiEvent>()
        viewModel.events.observeForever { events.add(it) }

        viewModel.load()
        awaitMain { events.isNotEmpty() }

        // The error toast comes first and Quit comes last, while isLoaded stays false.
        assertTrue(events.first() is RescueSupportViewModel2.UiEvent.ShowErrorToast)
        assertEquals(RescueSupportViewModel2.UiEvent.Quit, events.last())
        assertEquals(false, viewModel.uiState.value!!.isLoaded)
    }
}
