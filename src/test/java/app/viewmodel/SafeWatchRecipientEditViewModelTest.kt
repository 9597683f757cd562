/*
 * Tests SafeWatchRecipientEditViewModel with an empty handle, so it creates a new recipient. The
 * name and email setters drive submittableFlow. onSubmitClicked either posts the recipient, or
 * stops to ask about a carrier address.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.analytics.AppAnalytics
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.viewmodel.SafeWatchRecipientEditViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A safe-watch mail recipient: entered, checked, and posted to the server. */
@RunWith(RobolectricTestRunner::class)
class SafeWatchRecipientEditViewModelTest : ServerTest() {
    private fun viewModel() = SafeWatchRecipientEditViewModel(
        SavedStateHandle(),
        SafeWatchRepository(app, rx, coroutines),
        AppAnalytics.getInstance(app),
    )

    @Test
    fun aNamedRecipientWithAnAddressIsPostedAndTheScreenFinishes() {
        val viewModel = viewModel()
        val events = mutableListOf<SafeWatchRecipientEditViewModel.Event>()
        viewModel.events.observeForever { events.add(it) }
        // submittableFlow updates only while it is observed.
        viewModel.submittableFlow.observeForever { }

        viewModel.onNameChanged("Hana")
        // A name alone is not enough to submit; the email completes the form.
        assertFalse(viewModel.submittableFlow.value!!)
        viewModel.onEmailChanged("hana@example.com")
        assertTrue(viewModel.submittableFlow.value!!)

        viewModel.onSubmitClicked()
        awaitMain { events.lastOrNull() == SafeWatchRecipientEditViewModel.Event.Finish }

        // Exactly these three events are expected, in this order: progress shown, progress hidden,
        // then Finish.
        assertEquals(
            listOf(SafeWatchRecipientEditViewModel.Event.ShowProgress, SafeWatchRecipientEditViewModel.Event.HideProgress, SafeWatchRecipientEditViewModel.Event.Finish),
            events,
        )
        // The new recipient is expected to land at id 1.
        assertTrue(server.get("/v3/my/location_notification_recipients/1").contains("hana@example.com"))
    }

    @Test
    fun aCarrierAddressAsksFirstAndOnlyItsExactDomainLabelCounts() {
        val viewModel = viewModel()

        viewModel.onNameChanged("Ken")
        // Surrounding spaces and upper case do not stop this address from being recognised as a
        // carrier domain.
        viewModel.onEmailChanged(" Ken@DoCoMo.ne.jp ")
        viewModel.onSubmitClicked()
        assertEquals(SafeWatchRecipientEditViewModel.Event.ShowMobileCarrierDialog, viewModel.events.value)

        // This domain is not treated as a carrier one, so submit goes straight to progress.
        viewModel.onEmailChanged("ken@auone.jp")
        viewModel.onSubmitClicked()
        assertEquals(SafeWatchRecipientEditViewModel.Event.ShowProgress, viewModel.events.value)
    }
}
