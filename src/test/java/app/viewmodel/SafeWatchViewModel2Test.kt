/*
 * Tests SafeWatchViewModel2, built with InstallationChecker on Robolectric's package manager. load
 * reads the recipients, the account and the insurance status, after which the test checks the
 * active recipient and the response to a tap on the switch. registerLine first checks that the
 * package is installed. It then registers a recipient of type line and switches it on.
 */
package app.viewmodel

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.lifecycle.SavedStateHandle
import app.analytics.AppAnalytics
import jp.co.cymefen.data.repository.InsuranceRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.InstallationChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The safe-watch setting: its recipients loaded, LINE registered as one, and what a tap on the switch leads to. */
@RunWith(RobolectricTestRunner::class)
class SafeWatchViewModel2Test : ServerTest() {
    private fun viewModel() = SafeWatchViewModel2(
        SavedStateHandle(mapOf("from" to "icon")),
        preferences,
        AppAnalytics.getInstance(app),
        SafeWatchRepository(app, rx, coroutines),
        UserUseCase(preferences, localDb, userRepository),
        InstallationChecker(app.packageManager),
        InsuranceRepository(coroutines),
    )

    @Test
    fun theRecipientsAndAccountAreLoadedAndAFreeUserWithAPhoneMeetsTheLimit() {
        server.put(
            "/v3/my/location_notification_recipients",
            """{"location_notification_recipients": [{"id": 1, "type": "line"}, {"id": 2, "type": "email", "active": true}]}""",
        )
        server.put("/v3/my/account", """{"account": {"phone": {"status": "registered", "number": "09012345678"}}}""")
        server.put("/v3/my/insurance_usage_status", """{"usage_status": {"is_insured": false}}""")
        val viewModel = viewModel()
        viewModel.getEvents().observeForever { }

        viewModel.load()
        awaitMain { viewModel.getEvents().value == SafeWatchViewModel2.UiEvent.StopRefreshing && viewModel.getRefreshing().value == true }

        assertTrue(viewModel.hasRecipient())
        assertEquals(2L, viewModel.activeRecipient!!.id)
        // An uninsured user with a registered phone gets ShowLimitDialog on tapping the switch.
        viewModel.onSafeWatchClick()
        assertEquals(SafeWatchViewModel2.UiEvent.ShowLimitDialog, viewModel.getEvents().value)
    }

    @Test
    fun lineIsRegisteredOnlyWhenInstalledAndTheNewRecipientIsSwitchedOn() {
        val viewModel = viewModel()
        val events = mutableListOf<SafeWatchViewModel2.UiEvent>()
        viewModel.getEvents().observeForever { events.add(it) }

        viewModel.registerLine()
        // Before the package is installed, LineNotInstalled is the only event, so nothing else was
        // started.
        assertEquals(listOf<SafeWatchViewModel2.UiEvent>(SafeWatchViewModel2.UiEvent.LineNotInstalled), events)

        // Installing the package on Robolectric's shadow package manager is what lets
        // InstallationChecker find it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "jp.naver.line.android"
            applicationInfo = ApplicationInfo().apply { packageName = "jp.naver.line.android" }
        })
        viewModel.registerLine()
        awaitMain { events.last() is SafeWatchViewModel2.UiEvent.LineRegistration }

        val registered = (events.last() as SafeWatchViewModel2.UiEvent.LineRegistration).recipient
        assertEquals("line", registered.type)
        // The server's record of the new recipient, looked up by the id it returned, is active.
        assertTrue(server.get("/v3/my/location_notification_recipients/${registered.id}").contains("\"active\":true"))
    }
}
