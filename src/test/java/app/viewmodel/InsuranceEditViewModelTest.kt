/*
 * Drives InsuranceEditViewModel through one refused save and one accepted save, with the insurance
 * use case reading and writing the test server's stubbed contract, product and rescue-support
 * routes. Events go into a list so the last two can be checked in order. A missing product gives a
 * toast. Once a product is chosen, the save gives a completion toast followed by Finish carrying
 * the contract. The product must be set with setSelectedInsuranceProduct before saveInsurance for
 * the save to go through.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.res.R
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.data.repository.CymefenInsuranceRepository
import jp.co.cymefen.data.repository.InsuranceRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.response.PopularInsuranceProduct
import jp.co.cymefen.domain.usecase.InsuranceUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The insurance settings form: a contract needs its product, then the product is posted and the screen finishes with the latest contract. */
@RunWith(RobolectricTestRunner::class)
class InsuranceEditViewModelTest : ServerTest() {
    @Test
    fun aContractIsSavedOnlyWithItsProduct() {
        server.put("/v3/my/outdoor_insurance_contracts/latest", """{"outdoor_insurance_contract": {"id": 4, "policy_number": "P-4"}}""")
        // The stored product starts with empty text, so finding "two days" afterwards shows the
        // save wrote it.
        server.put("/v3/my/user_popular_insurance_product", """{"user_popular_insurance_product": {"other_name": "", "notes": ""}}""")
        server.put("/v3/my/user_rescue_support", """{"user_rescue_support": null}""")
        val resources = ResourceRepository(app)
        val viewModel = InsuranceEditViewModel(
            SavedStateHandle(),
            InsuranceUseCase(InsuranceRepository(coroutines), CymefenInsuranceRepository(coroutines), preferences),
            resources,
            BrazeRepository(app),
        )
        val events = mutableListOf<InsuranceEditViewModel.InsuranceEditEvent>()
        viewModel.events.observeForever { events.add(it) }
        viewModel.uiState.observeForever { }

        viewModel.setInsuranceContracted(true)
        // With contracted set but no product selected, saveInsurance is refused at once, so the
        // toast is read without waiting.
        viewModel.saveInsurance("", "", "", "")
        assertEquals(InsuranceEditViewModel.InsuranceEditEvent.ShowToast(resources.getString(R.string.product_field_required)), events.last())

        viewModel.setSelectedInsuranceProduct(PopularInsuranceProduct(2L, "Mont"))
        viewModel.saveInsurance("", "two days", "", "")
        // Finish is the last event; the completion toast is expected just before it, at size - 2.
        awaitMain { events.last() is InsuranceEditViewModel.InsuranceEditEvent.Finish }
        val finish = events.last() as InsuranceEditViewModel.InsuranceEditEvent.Finish
        // Contract id 4 comes from the latest-contract route stubbed above.
        assertEquals(4L, finish.outdoorInsuranceContract!!.id)
        assertEquals(InsuranceEditViewModel.InsuranceEditEvent.ShowToast(resources.getString(R.string.insurance_setting_complete_toast)), events[events.size - 2])
        assertTrue(server.get("/v3/my/user_popular_insurance_product").contains("two days"))
    }
}
