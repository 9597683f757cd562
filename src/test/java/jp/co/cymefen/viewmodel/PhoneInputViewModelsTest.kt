/*
 * Tests the two phone screens against the test server. PhoneNumberInputViewModel takes an optional
 * saved number. With one, the screen text is the change memo showing the number with hyphens;
 * without one, it is the plain memo. Only eleven digits typed without hyphens make submittableFlow
 * true, and submitting leaves a code in the stub phone entry. PhoneAuthCodeInputViewModel accepts
 * pasted text that opens with six digits and refuses text with a letter among them. It verifies an
 * accepted code on the server, then asks for a voice call to the held number.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.viewmodel.awaitMain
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

/** The phone number input (only an eleven-digit number can be sent) and the code input (a pasted code is verified, a call asked for). */
@RunWith(RobolectricTestRunner::class)
class PhoneInputViewModelsTest : ServerTest() {
    /**
     * Each call builds a fresh use case over the shared preferences, so it reads the token a test
     * has set.
     */
    private fun useCase() = PhoneNumberUseCase(preferences, PhoneNumberRepository(coroutines))

    private fun viewModel(state: SavedStateHandle) = PhoneNumberInputViewModel(state, useCase(), ResourceRepository(app))

    @Test
    fun aSavedNumberIsAChangeAndOnlyElevenDigitsCanBeSent() {
        val viewModel = viewModel(SavedStateHandle(mapOf("phone_number" to "09012345678")))
        viewModel.submittableFlow.observeForever { }

        assertTrue(viewModel.submittableFlow.value!!)
        assertEquals(app.getString(res.Strings.phone_verification_memo_for_changing, "090-1234-5678"), viewModel.phoneNumberText())
        viewModel.onPhoneNumberChanged("090-1234-5678")
        // The same eleven digits typed with hyphens are not submittable.
        assertFalse(viewModel.submittableFlow.value!!)
        viewModel.clearPhoneNumber()
        assertFalse(viewModel.submittableFlow.value!!)

        // A view model without a saved number shows the plain memo, not the change memo.
        assertEquals(app.getString(res.Strings.phone_verification_memo), viewModel(SavedStateHandle()).phoneNumberText())
    }

    @Test
    fun aSubmittedNumberIsSentACode() {
        server.put("/v3/users/5", """{"user": {"id": 5, "token": "t5"}}""")
        // The token matches stub user 5, so the use case acts as that user.
        preferences.setAppToken("t5")
        val viewModel = viewModel(SavedStateHandle())

        viewModel.onPhoneNumberChanged("09012345678")
        viewModel.submitPhoneNumber()
        awaitMain { viewModel.uiState.value?.isLoading == false }

        assertEquals(PhoneNumberInputViewModel.Event.PhoneNumberChanged(Phone("registered", "09012345678")), viewModel.events.value)
        assertTrue(server.get("/v3/users/5/phone").contains("\"code\""))
    }

    @Test
    fun aPastedSixDigitCodeIsVerifiedAndAVoiceCallAskedForTheNumber() {
        // Signed in, the number held with the code that its SMS carried.
        server.put("/v3/users/5", """{"user": {"id": 5, "token": "t5"}}""")
        server.put("/v3/users/5/phone", """{"number": "09012345678", "status": "registered", "code": "123456"}""")
        preferences.setAppToken("t5")
        val viewModel = PhoneAuthCodeInputViewModel(SavedStateHandle(mapOf("phone" to Phone("registered", "09012345678"))), useCase())
        viewModel.isValidAuthCode.observeForever { }

        viewModel.onAuthCodePasted("12a456 is your code")
        // A letter among the first six characters leaves the code field empty.
        assertEquals("", viewModel.authCode.value)
        viewModel.onAuthCodePasted("123456 is your code")
        assertTrue(viewModel.isValidAuthCode.value!!)
        // Verification starts as soon as a valid code is pasted; nothing else is called before
        // this wait.
        awaitMain { viewModel.uiState.value?.isLoading == false }
        assertTrue(server.get("/v3/users/5/phone").contains("\"status\":\"authenticated\""))

        viewModel.requestVoiceCall()
        awaitMain { viewModel.events.value is PhoneAuthCodeInputViewModel.UiEvent.SuccessToast }
        assertTrue(server.get("/v3/users/5/phone").contains("09012345678"))
    }
}
