/*
 * Loads SettingsViewModel from a profile with payment_func_available true, two recipients with the
 * email one active, and an insured status. It then reads the string resource ids that uiState
 * picks for each button. The insurance text is the last value waited for. openInsurancePage must
 * then post an OpenWebView whose URL is the insured insurance or mypage address with a query
 * appended.
 */
package jp.co.cymefen.viewmodel

import app.cymefen.core.UrlBuilder
import app.viewmodel.awaitMain
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.InsuranceRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.UserUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings screen's buttons, from the user, the safe-watch recipients and the insurance status. */
@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest : ServerTest() {
    @Test
    fun aPremiumUserWithAnActiveUnregisteredRecipientAndInsuranceGetsTheEditAndMypageButtons() {
        preferences.setUser(User(id = 5L))
        // payment_func_available true is what makes this the premium user of the test name.
        server.put("/v3/my/profile", """{"user": {"id": 5, "payment_func_available": true}}""")
        server.put("/v3/my/location_notification_recipients", """{"location_notification_recipients": [{"id": 1, "type": "line"}, {"id": 2, "type": "email", "active": true}]}""")
        server.put("/v3/my/insurance_usage_status", """{"usage_status": {"is_insured": true}}""")
        val viewModel = SettingsViewModel(
            UserUseCase(preferences, localDb, userRepository),
            SafeWatchRepository(app, rx, coroutines),
            InsuranceRepository(coroutines),
        )
        // Empty observers keep uiState and event values current for the asserts.
        viewModel.uiState.observeForever { }
        viewModel.event.observeForever { }

        viewModel.load()
        // The wait ends on the insurance text, and the asserts assume the other buttons are set by
        // then.
        awaitMain { viewModel.uiState.value!!.insuranceButtonTextResId != null }

        val state = viewModel.uiState.value!!
        assertEquals(R.string.safe_watch_edit_s, state.safeWatchButtonTextResId)
        // With an active recipient, the safe-watch button reads as edit and is not accented.
        assertFalse(state.useAccentColorOnSafeWatchButton)
        assertEquals(R.string.set_cymefen_premium, state.premiumButtonTextResId)
        // An insured user gets the secondary insurance label.
        assertEquals(R.string.insurance_service_register_secondary, state.insuranceButtonTextResId)
        viewModel.openInsurancePage()
        // The URL must be the insured variant of the insurance or mypage address followed by "?",
        // so a query string is appended.
        assertTrue((viewModel.event.value as SettingsViewModel.UiEvent.OpenWebView).url.startsWith(UrlBuilder.getInsuranceUrlOrMypage(true) + "?"))
    }
}
