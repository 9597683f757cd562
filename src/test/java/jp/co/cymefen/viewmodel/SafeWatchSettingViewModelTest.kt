/*
 * Builds SafeWatchSettingViewModel on the fake server, with a saved-state "from" of "icon", and
 * checks two flows. The first flow seeds a user, two recipients and an insurance status, and
 * loads. It then calls checkPremiumMenu twice, changing the account in preferences between calls,
 * and reads the last event each time. The second calls registerLine before and after a LINE
 * package is installed in Robolectric's package manager, which is the same manager the
 * InstallationChecker was built from.
 */
package jp.co.cymefen.viewmodel

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.lifecycle.SavedStateHandle
import app.analytics.AppAnalytics
import app.viewmodel.awaitMain
import jp.co.cymefen.data.repository.InsuranceRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.InstallationChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The safe-watch setting screen's model: recipients and insurance loaded, the add menu's gate, and LINE registered as a recipient. */
@RunWith(RobolectricTestRunner::class)
class SafeWatchSettingViewModelTest : ServerTest() {
    /**
     * Each test gets a fresh model; preferences is handed in directly, so an account set on it
     * later is seen by checkPremiumMenu.
     */
    private fun viewModel() = SafeWatchSettingViewModel(
        SavedStateHandle(mapOf("from" to "icon")),
        preferences,
        AppAnalytics.getInstance(app),
        SafeWatchRepository(app, rx, coroutines),
        UserUseCase(preferences, localDb, userRepository),
        InstallationChecker(app.packageManager),
        InsuranceRepository(coroutines),
    )

    @Test
    fun theRecipientsAndInsuranceAreLoadedAndAFreeUserWithAPhoneMeetsTheLimit() {
        preferences.setUser(User(id = 5L))
        server.put("/v3/my/profile", """{"user": {"id": 5}}""")
        server.put("/v3/my/location_notification_recipients", """{"location_notification_recipients": [{"id": 1, "type": "line"}, {"id": 2, "type": "email", "active": true}]}""")
        server.put("/v3/my/insurance_usage_status", """{"usage_status": {"is_insured": false}}""")
        val viewModel = viewModel()
        val events = mutableListOf<SafeWatchSettingViewModel.ViewEvent>()
        // Every event is kept so asserts can compare the last one or the whole list.
        viewModel.eventsLiveData.observeForever { events.add(it) }
        // An empty observer keeps insuredLiveData's value current for the wait below.
        viewModel.insuredLiveData.observeForever { }

        viewModel.load()
        // Two conditions are awaited because the recipients and the insurance status come from
        // separate endpoints.
        awaitMain { SafeWatchSettingViewModel.ViewEvent.StopRefreshing in events && viewModel.insuredLiveData.value == true }
        assertTrue(viewModel.hasRecipient())
        // Only recipient 2 is seeded with active true, so it is the active one.
        assertEquals(2L, viewModel.getActiveRecipient()!!.id)

        // An empty account gives ShowAuthDialog, while a registered phone number moves this user,
        // whose profile has no payment flag, on to ShowLimitDialog.
        preferences.setAccount(Account())
        viewModel.checkPremiumMenu()
        assertEquals(SafeWatchSettingViewModel.ViewEvent.ShowAuthDialog, events.last())
        preferences.setAccount(Account(phone = Phone(status = "registered", number = "09012345678")))
        viewModel.checkPremiumMenu()
        assertEquals(SafeWatchSettingViewModel.ViewEvent.ShowLimitDialog, events.last())
    }

    @Test
    fun lineIsRegisteredOnlyWhenInstalledAndIsSwitchedOn() {
        val viewModel = viewModel()
        val events = mutableListOf<SafeWatchSettingViewModel.ViewEvent>()
        viewModel.eventsLiveData.observeForever { events.add(it) }

        // With no LINE package installed yet, the only event is LineNotInstalled.
        viewModel.registerLine()
        assertEquals(listOf<SafeWatchSettingViewModel.ViewEvent>(SafeWatchSettingViewModel.ViewEvent.LineNotInstalled), events)

        // Installs a package under LINE's package name, so the checker now reports it installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "jp.naver.line.android"
            applicationInfo = ApplicationInfo().apply { packageName = "jp.naver.line.android" }
        })
        viewModel.registerLine()
        // LineRegistration, carrying the new recipient, is posted only after the server call,
        // hence the wait.
        awaitMain { events.last() is SafeWatchSettingViewModel.ViewEvent.LineRegistration }

        val registered = (events.last() as SafeWatchSettingViewModel.ViewEvent.LineRegistration).recipient
        assertEquals("line", registered.type)
        // The recipient's stored record, found by the id the event carries, must show active true.
        assertTrue(server.get("/v3/my/location_notification_recipients/${registered.id}").contains("\"active\":true"))
    }
}
