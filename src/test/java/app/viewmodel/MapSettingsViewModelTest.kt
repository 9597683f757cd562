/*
 * Checks the labels, colours and bold flags MapSettingsViewModel puts on its settings buttons from
 * three sources: the user's profile, the safe-watch recipients and the insurance status. Unlike
 * the other tests it doesn't extend the shared server base. Instead it takes the server from
 * ApiServerRule and builds its own preferences and repositories from the Robolectric application.
 * awaitState drives the main looper itself, because the replies come back on other threads and
 * anything they post to the main thread lands only when the looper runs.
 */
package app.viewmodel

import android.os.Looper
import app.res.ColorRes
import app.res.ResourceIds
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.InsuranceRepository
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.data.repository.UserRepository
import jp.co.cymefen.domain.usecase.UserUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The map's settings menu: its buttons' labels loaded from the user, the safe-watch recipients and
 * the insurance status on the servers.
 */
@RunWith(RobolectricTestRunner::class)
class MapSettingsViewModelTest {
    @get:Rule
    val server = ApiServerRule()

    private val context = RuntimeEnvironment.getApplication()

    private fun viewModel(): MapSettingsViewModel {
        val preferences = PreferenceRepository(context)
        // The user and safe-watch repositories take both an rx and a plain retrofit; the insurance
        // repository takes only the plain one.
        val users = UserRepository(server.retrofit(rx = true), server.retrofit(rx = false))
        return MapSettingsViewModel(
            UserUseCase(preferences, LocalDbRepository(context), users),
            SafeWatchRepository(context, server.retrofit(rx = true), server.retrofit(rx = false)),
            InsuranceRepository(server.retrofit(rx = false)),
            preferences,
        )
    }

    /** Runs the main looper until the state is [done], while the requests answer on their threads. */
    private fun MapSettingsViewModel.awaitState(done: (MapSettingsViewModel.UiState) -> Boolean): MapSettingsViewModel.UiState {
        // At most 200 passes of at least 10 ms each, so the wait gives up after roughly two
        // seconds or more.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // takeIf(done) yields the state only when done accepts it, and the return exits
            // awaitState from inside repeat.
            uiState.value?.takeIf(done)?.let { return it }
            Thread.sleep(10)
        }
        // If done never holds, the last state is returned as it stands; !! throws if no state was
        // ever set.
        return uiState.value!!
    }

    @Test
    fun loadsTheButtonsFromTheUserTheRecipientsAndTheInsurance() {
        server.put("/v3/my/profile", """{"user": {"id": 7, "payment_func_available": false}}""")
        // The second recipient is active and registered; the registered label and accent colour
        // below go with it.
        server.put(
            "/v3/my/location_notification_recipients",
            """{"location_notification_recipients": [{"id": 1, "type": "line"}, {"id": 2, "type": "line", "active": true, "is_registered": true}]}""",
        )
        server.put("/v3/my/insurance_usage_status", """{"usage_status": {"is_insured": true}}""")

        // Waits on the insurance label; the other fields are read from that same state.
        val state = viewModel().apply { load() }.awaitState { it.insuranceButtonTextResId != null }

        assertEquals(ResourceIds.safeWatchRegistered, state.safeWatchButtonTextResId)
        assertTrue(state.useAccentColorOnSafeWatchButton)
        // payment_func_available false gives the non-member label, shown in bold.
        assertEquals(ResourceIds.premiumNonMember, state.premiumButtonTextResId)
        assertTrue(state.isPremiumButtonTextBold)
        assertEquals(ResourceIds.insuranceInsured, state.insuranceButtonTextResId)
        assertEquals(ColorRes.highlight, state.insuranceButtonTextColorResId)
        assertFalse(state.isInsuranceButtonTextBold)
    }

    @Test
    fun aFailedRequestLeavesTheButtonsAsTheyWere() {
        // No insurance route is stubbed, and the recipient list is empty.
        server.put("/v3/my/profile", """{"user": {"id": 7}}""")
        server.put("/v3/my/location_notification_recipients", """{"location_notification_recipients": []}""")

        val viewModel = viewModel().apply { load() }
        // The fixed sleep lets the replies come back; awaitState with a done that never holds then
        // runs its whole loop and returns the last state.
        Thread.sleep(300)
        val state = viewModel.awaitState { false }

        // Both labels stay null, as they were before load().
        assertNull(state.safeWatchButtonTextResId)
        assertNull(state.insuranceButtonTextResId)
    }
}
