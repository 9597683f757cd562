/*
 * Checks MapCardViewModel, built through MapDialogUseCases over the test server, for its
 * sponsor-follow step and for how download events drive its button and dismissal. viewModel()
 * stubs the signed-in user and the sponsor's user, sets the token, and observes all four LiveData
 * so they run; each test stubs the map's sponsor route before building. The follow happens on its
 * own after construction, so tests wait on followUpdated. onAction calls, by contrast, update
 * buttonConfig and event at once and are asserted without waiting.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.analytics.AppAnalytics
import app.res.DrawableIds
import app.res.ResourceIds
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.DownloadMapInfo
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MapDownloadEvent
import jp.co.cymefen.domain.usecase.MapDialogUseCases
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The map download dialog's card: the map's sponsor followed once, the button turned when its download is done. */
@RunWith(RobolectricTestRunner::class)
class MapCardViewModelTest : ServerTest() {
    /**
     * Map 3 is the map whose sponsor route each test stubs.
     */
    private val map = Map(id = 3L, name = "Kita")

    private fun viewModel(): MapCardViewModel {
        // Signed in, with the sponsor's user held.
        server.put("/v3/users/5", """{"user": {"id": 5, "token": "t5"}}""")
        server.put("/v3/users/11", """{"user": {"id": 11, "name": "Ken"}}""")
        // The token matches user 5's stored token, so the follow is expected under
        // /v3/users/5/follows.
        preferences.setAppToken("t5")
        val useCases = MapDialogUseCases(app, server)
        return MapCardViewModel(
            SavedStateHandle(mapOf("map" to map, "model_course_id" to 0L, "plan_id" to 0L, "from" to "map_detail")),
            useCases.map, useCases.recording, useCases.user,
            ResourceRepository(app),
            BrazeRepository(app),
            AppAnalytics.getInstance(app),
        ).also { viewModel ->
            listOf(viewModel.buttonConfig, viewModel.hasCard, viewModel.followUpdated, viewModel.event).forEach { it.observeForever { } }
        }
    }

    @Test
    fun theSponsorIsFollowedAndTheDialogEndsWithTheDownload() {
        server.put("/v3/maps/3/sponsor", """{"map_sponsor": {"id": 11, "name": "Ken"}}""")
        val viewModel = viewModel()

        await { viewModel.followUpdated.value == true }
        // User 5's follow list should now contain the sponsor, id 11.
        val follows = server.get("/v3/users/5/follows")
        assertTrue(follows, follows.contains("\"id\":11"))

        val info = DownloadMapInfo(map, "style")
        // At 60 the button shows the downloading label and icon; at 100 the pair turns to
        // completed, and the complete event then dismisses the card.
        viewModel.onAction(MapDownloadEvent.update(info, 60))
        assertEquals(ResourceIds.downloading to DrawableIds.downloading, viewModel.buttonConfig.value)
        viewModel.onAction(MapDownloadEvent.update(info, 100))
        assertEquals(ResourceIds.downloadCompleted to DrawableIds.downloadCompleted, viewModel.buttonConfig.value)
        viewModel.onAction(MapDownloadEvent.complete(info))
        assertEquals(MapCardViewModel.Event.Dismiss, viewModel.event.value)
    }

    @Test
    fun aCancelledDownloadEndsTheDialog() {
        // The sponsor is already followed in this case.
        server.put("/v3/maps/3/sponsor", """{"map_sponsor": {"id": 11, "name": "Ken", "is_follow": true}}""")
        val viewModel = viewModel()

        // A cancel after a partial update ends the dialog just as complete does.
        viewModel.onAction(MapDownloadEvent.update(DownloadMapInfo(map, "style"), 60))
        viewModel.onAction(MapDownloadEvent.cancel())
        assertEquals(MapCardViewModel.Event.Dismiss, viewModel.event.value)
    }

    @Test
    fun aSponsorAlreadyFollowedIsNotFollowedAgain() {
        server.put("/v3/maps/3/sponsor", """{"map_sponsor": {"id": 11, "name": "Ken", "is_follow": true}}""")
        val viewModel = viewModel()

        // The card is set once both answers are in; a follow would be sent right after it, so it is given its time.
        await { viewModel.hasCard.value != null }
        // This wait is expected to run out rather than succeed, because the assert below needs
        // followUpdated to still be false.
        await { viewModel.followUpdated.value == true }
        assertEquals(false, viewModel.followUpdated.value)
        // The follow list stays empty, so no follow was posted.
        assertEquals("""{"users":[]}""", server.get("/v3/users/5/follows"))
    }
}
