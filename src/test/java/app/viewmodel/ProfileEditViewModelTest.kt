/*
 * Exercises ProfileEditViewModel. load reads the signed-in user's profile from /v3/my/profile, and
 * the setters edit that user in memory. save either emits an error event without sending anything,
 * or uploads the profile and emits ProfileUploadSuccess. One test shares a SavedStateHandle
 * between two instances to show that saveToSavedState carries the edits across. The last test runs
 * the same flow on the class imported as OtherProfileEditViewModel, whose events use its own
 * ProfileEditEvent type.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import jp.co.cymefen.data.repository.ImageRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.ImageUploadUseCase
import jp.co.cymefen.viewmodel.ProfileEditViewModel as OtherProfileEditViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The profile editor: the own profile loaded, edited and saved, and the checks that stop a save. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditViewModelTest : ServerTest() {
    /**
     * Uploads go through the Rx client, but no test here picks an image.
     */
    private fun imageUseCase() = ImageUploadUseCase(app, ImageRepository(rx))

    private fun viewModel() = ProfileEditViewModel(SavedStateHandle(), userUseCase(), imageUseCase())

    @Test
    fun theLoadedProfileIsSavedWithTheNewName() {
        // Each test stores user 5 in preferences before loading, and the saved user is read back
        // from those same preferences.
        preferences.setUser(User(id = 5L))
        server.put("/v3/my/profile", """{"user": {"id": 5, "name": "Old", "prefectures": [{"id": 13, "name": "Tokyo"}]}}""")
        val viewModel = viewModel()
        // Empty observers keep user and events active, so their values update while nothing else
        // watches them.
        viewModel.user.observeForever { }
        viewModel.events.observeForever { }

        viewModel.load()
        // loading turning false marks the end of load. At that point the name is the one the
        // server sent.
        awaitMain { viewModel.loading.value == false }
        assertEquals("Old", viewModel.user.value!!.name)

        viewModel.setName("New")
        viewModel.setDescription("Hills on Sundays")
        viewModel.save()
        awaitMain { viewModel.events.value is ProfileEditViewModel.Event.ProfileUploadSuccess }

        // The success event carries the updated user, and the save also rewrote the user held in
        // preferences.
        assertEquals("New", (viewModel.events.value as ProfileEditViewModel.Event.ProfileUploadSuccess).user.name)
        // The request body the server recorded for the profile holds the new description.
        assertTrue(server.get("/v3/my/profile").contains("Hills on Sundays"))
        assertEquals("New", preferences.getUser()!!.name)
    }

    @Test
    fun theEditedNameAndDescriptionAreRestoredAfterTheProcessIsRecreated() {
        preferences.setUser(User(id = 5L))
        server.put("/v3/my/profile", """{"user": {"id": 5, "name": "Old", "prefectures": [{"id": 13, "name": "Tokyo"}]}}""")
        // One handle is passed to both instances, the way saved state outlives a recreated
        // process.
        val savedState = SavedStateHandle()
        val viewModel = ProfileEditViewModel(savedState, userUseCase(), imageUseCase())
        viewModel.load()
        awaitMain { viewModel.loading.value == false }
        viewModel.setName("New")
        viewModel.setDescription("Hills on Sundays")
        viewModel.saveToSavedState()

        val restored = ProfileEditViewModel(savedState, userUseCase(), imageUseCase())
        // Right after load, with no wait, user already holds the name and description saved in the
        // handle.
        restored.load()
        assertEquals("New", restored.user.value!!.name)
        assertEquals("Hills on Sundays", restored.user.value!!.description)
    }

    @Test
    fun aProfileWithoutAPrefectureOrWithAForbiddenNameIsNotSent() {
        preferences.setUser(User(id = 5L))
        // This profile has no prefectures, so the first save is expected to stop with the
        // missing-field error.
        server.put("/v3/my/profile", """{"user": {"id": 5, "name": "Old"}}""")
        val viewModel = viewModel()
        viewModel.user.observeForever { }
        viewModel.events.observeForever { }
        viewModel.load()
        awaitMain { viewModel.loading.value == false }

        viewModel.save()
        assertEquals(ProfileEditViewModel.Event.ShowFillRequiredFieldError, viewModel.events.value)

        // Giving the loaded user a prefecture in place clears that check, which leaves the name as
        // the only reason to fail.
        viewModel.user.value!!.prefectures = listOf(Prefecture(id = 13))
        viewModel.setName("see https://example.org")
        viewModel.save()
        assertEquals(ProfileEditViewModel.Event.ShowInvalidNameError, viewModel.events.value)
        // Neither rejected save sent the URL-bearing name to the server.
        assertFalse(server.get("/v3/my/profile").contains("example.org"))
    }

    /** The other version's editor (jp.co.cymefen.viewmodel), which the program also holds. */
    @Test
    fun theOtherEditorSavesTheLoadedProfileButNotAReservedName() {
        preferences.setUser(User(id = 5L))
        server.put("/v3/my/profile", """{"user": {"id": 5, "name": "Old", "prefectures": [{"id": 13, "name": "Tokyo"}]}}""")
        val viewModel = OtherProfileEditViewModel(SavedStateHandle(), userUseCase(), imageUseCase())
        viewModel.user.observeForever { }
        viewModel.events.observeForever { }
        viewModel.load()
        awaitMain { viewModel.loading.value == false }

        // A name holding a URL is rejected before any upload. The valid name set afterwards is
        // then saved.
        viewModel.setName("see https://example.org")
        viewModel.save()
        assertEquals(OtherProfileEditViewModel.ProfileEditEvent.ShowInvalidNameError, viewModel.events.value)

        viewModel.setName("New")
        viewModel.save()
        awaitMain { viewModel.events.value is OtherProfileEditViewModel.ProfileEditEvent.ProfileUploadSuccess }
        assertEquals("New", (viewModel.events.value as OtherProfileEditViewModel.ProfileEditEvent.ProfileUploadSuccess).user.name)
        assertFalse(server.get("/v3/my/profile").contains("example.org"))
    }
}
