/*
 * Tests RecommendedUsersViewModel in the B_CHECKBOX group of an A/B test. Each test calls loaded,
 * which writes the group key into Remote Config's defaults map by reflection and signs in as user
 * 5. It also answers one featured group holding users 11 and 12, loads, and waits until checkbox
 * items appear. dropTheGroup removes the key after each test, so the group setting cannot reach
 * other tests.
 */
package app.viewmodel

import app.analytics.AppAnalytics
import app.analytics.RemoteConfigManager
import app.ui.listitem.ListItem2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import jp.co.cymefen.data.repository.ServerTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The recommended users' sheet in the checkbox group: its featured users listed, the checked ones followed. */
@RunWith(RobolectricTestRunner::class)
class RecommendedUsersViewModelTest : ServerTest() {
    /** Remote Config's stand-in answers its in-app defaults only; the tests put the checkbox group among them. */
    @Suppress("UNCHECKED_CAST")
    private val remoteDefaults = FirebaseRemoteConfig::class.java.getDeclaredField("defaults")
        .apply { isAccessible = true }.get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>

    @After
    fun dropTheGroup() {
        // The defaults map belongs to the shared FirebaseRemoteConfig instance, so without this
        // the b value would stay in place for later tests.
        remoteDefaults.remove("home_recommended_users_abc_test")
    }

    private fun loaded(): Pair<RecommendedUsersViewModel, MutableList<RecommendedUsersViewModel.RecommendedUsersEvent?>> {
        val remoteConfig = RemoteConfigManager.getInstance()
        // The test expects "b" to map to B_CHECKBOX, and the assertion fails setup early if it
        // does not.
        remoteDefaults["home_recommended_users_abc_test"] = "b"
        assertEquals(RemoteConfigManager.AbTestGroup.B_CHECKBOX, remoteConfig.getAbTestGroup())
        // Signed in, with the users to follow held.
        server.put("/v3/users/5", """{"user": {"id": 5, "token": "t5"}}""")
        server.put("/v3/users/11", """{"user": {"id": 11}}""")
        server.put("/v3/users/12", """{"user": {"id": 12}}""")
        preferences.setAppToken("t5")
        server.put(
            "/v3/my/feeds/featured_user_groups",
            """{"groups": [{"key": "k", "title": "t", "description": "d", "users": [{"id": 11}, {"id": 12}]}]}""",
        )
        val userUseCase = userUseCase()
        val viewModel = RecommendedUsersViewModel(userUseCase, remoteConfig, AppAnalytics.getInstance(app))
        val events = mutableListOf<RecommendedUsersViewModel.RecommendedUsersEvent?>()
        // All events are kept, so a test can check the last one as well as events that were later
        // replaced.
        viewModel.events.observeForever { events.add(it) }
        viewModel.load()
        // uiState may be null, or may hold null items, before loading finishes, hence the safe
        // calls.
        awaitMain { viewModel.uiState.value?.items.orEmpty().any { it is ListItem2.UserCheckboxItem } }
        return viewModel to events
    }

    private fun checkboxes(viewModel: RecommendedUsersViewModel) =
        viewModel.uiState.value!!.items!!.filterIsInstance<ListItem2.UserCheckboxItem>()

    @Test
    fun theCheckedUsersAreFollowedAndTheSheetCloses() {
        val (viewModel, events) = loaded()
        assertTrue(viewModel.isFollowAllEnabled)
        // The group's first user comes checked.
        assertEquals(listOf(11L to true, 12L to false), checkboxes(viewModel).map { it.user.id to it.isChecked })

        viewModel.followAll()
        awaitMain { events.lastOrNull() == RecommendedUsersViewModel.RecommendedUsersEvent.DismissBottomSheet }
        assertEquals(RecommendedUsersViewModel.RecommendedUsersEvent.DismissBottomSheet, events.last())
        // Only the checked user, 11, appears in the follow request the server recorded.
        val follows = server.get("/v3/users/5/follows")
        assertTrue(follows, follows.contains("\"id\":11"))
        assertFalse(follows, follows.contains("\"id\":12"))
    }

    @Test
    fun withNoUserCheckedNothingIsSentAndTheErrorShows() {
        val (viewModel, events) = loaded()
        // Clicking the only checked user unchecks it, which leaves none checked.
        viewModel.onUserCheckboxClicked(checkboxes(viewModel).first().user)
        assertTrue(checkboxes(viewModel).none { it.isChecked })

        viewModel.followAll()
        assertTrue(viewModel.uiState.value!!.showFollowAllErrorMessage)
        // With nothing checked, followAll raises the error flag and never emits ShowProgress. That
        // missing event is how the test tells that nothing was sent.
        assertTrue(events.none { it == RecommendedUsersViewModel.RecommendedUsersEvent.ShowProgress })
    }
}
