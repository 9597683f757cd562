/*
 * Checks PhoneNumberViewModel's submit gate and PhoneVerificationViewModel's code request. Both
 * are built on one PhoneNumberUseCase over ServerTest's preferences and coroutine client. The
 * entry test needs no server answer. The verification test sets the session token to t5 so that
 * the request goes to user 5's phone path.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.res.ResourceIds
import jp.co.cymefen.data.repository.PhoneNumberRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.domain.usecase.PhoneNumberUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The phone number screens: entering a number, and asking for the code that verifies it. */
@RunWith(RobolectricTestRunner::class)
class PhoneViewModelsTest : ServerTest() {
    private fun useCase() = PhoneNumberUseCase(preferences, PhoneNumberRepository(coroutines))

    @Test
    fun aNumberCanBeSubmittedOnlyWhenItIsAPhoneNumber() {
        val viewModel = PhoneNumberViewModel(SavedStateHandle(), useCase(), ResourceRepository(app))
        // A derived LiveData updates only while something observes it, so the empty observer keeps
        // canSubmit current for the reads below.
        viewModel.canSubmit.observeForever { }

        assertEquals("noPhoneNumber", viewModel.displayPhoneNumber)
        assertFalse(viewModel.canSubmit.value!!)
        viewModel.onPhoneNumberChanged("09012345678")
        assertTrue(viewModel.canSubmit.value!!)
        viewModel.clearPhoneNumber()
        assertFalse(viewModel.canSubmit.value!!)
    }

    @Test
    fun aCodeIsSentToTheNumberAndOnlySixDigitsAreVerified() {
        // User 5's record carries the token t5, and setAppToken then makes that token the current
        // session.
        server.put("/v3/users/5", """{"user": {"id": 5, "token": "t5"}}""")
        preferences.setAppToken("t5")
        val viewModel = PhoneVerificationViewModel(SavedStateHandle(mapOf("phone" to Phone("registered", "09012345678"))), useCase())

        viewModel.requestSmsCode()
        awaitMain { viewModel.event.value != null }

        assertEquals(PhoneVerificationViewModel.UiEvent.SuccessToast(ResourceIds.authCodeSent), viewModel.event.value)
        // The body the server recorded for user 5's phone path holds the number taken from the
        // Phone in the handle.
        assertTrue(server.get("/v3/users/5/phone").contains("09012345678"))
        // Input that is not six ASCII digits is neither kept nor sent.
        viewModel.onAuthCodeInput("12a456")
        assertEquals("", viewModel.authCode.value)
        assertFalse(viewModel.uiState.value!!.isLoading)
    }
}
