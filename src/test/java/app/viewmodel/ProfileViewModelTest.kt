/*
 * Checks ProfileViewModel without any load call. The test observes state, keeps every ViewEvent,
 * and waits for HideProgress before reading gender, birthDateText and submitEnabled. It then
 * submits a changed gender, waits for Dismiss, and checks the request body the server recorded.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.DateTextFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The profile details form: the saved gender and birth date loaded, a new gender sent back as the profile's own fields. */
@RunWith(RobolectricTestRunner::class)
class ProfileViewModelTest : ServerTest() {
    @Test
    fun theProfileLoadsAndItsDetailsAreSentBack() {
        server.put("/v3/my/profile", """{"user": {"id": 5, "name": "Aki", "gender": "female", "birth_date": "1990-04-02", "hide_gender": false}}""")
        val users = userRepository
        val viewModel = ProfileViewModel(
            SavedStateHandle(mapOf("title" to "t", "message" to "m")),
            users,
            UserUseCase(preferences, localDb, users),
            ResourceRepository(app),
        )
        // Every emission is kept because the LiveData keeps only the latest one, and SubmitSuccess
        // is followed by Dismiss.
        val events = mutableListOf<ProfileViewModel.ViewEvent>()
        viewModel.state.observeForever { events.add(it) }
        viewModel.submitEnabled.observeForever { }
        viewModel.birthDateText.observeForever { }

        awaitMain { events.lastOrNull() == ProfileViewModel.ViewEvent.HideProgress }
        assertEquals("female", viewModel.gender.value)
        // The expected text is built the same way as the shown one: parse the date string, turn
        // its milliseconds into seconds, then format it.
        assertEquals(DateTextFormatter.formatDate(DateTextFormatter.parseDate("1990-04-02")!!.time / 1000), viewModel.birthDateText.value)
        assertEquals(true, viewModel.submitEnabled.value)

        viewModel.setGenderInput("male")
        viewModel.submitProfile()
        awaitMain { events.lastOrNull() == ProfileViewModel.ViewEvent.Dismiss }
        // SubmitSuccess was emitted on the way to Dismiss.
        assertTrue(ProfileViewModel.ViewEvent.SubmitSuccess in events)
        val profile = server.get("/v3/my/profile")
        // The details go under their own keys; the name stays.
        assertTrue(profile, profile.contains("\"gender\":\"male\"") && profile.contains("\"birth_date\":\"1990-04-02\""))
        assertTrue(profile, profile.contains("\"name\":\"Aki\""))
    }
}
