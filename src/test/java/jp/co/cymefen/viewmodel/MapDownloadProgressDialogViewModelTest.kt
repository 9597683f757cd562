/*
 * Feeds download events into the dialog's view model by hand, with no download actually running.
 * The map in the saved state decides which update events count. An update for map 3 sets
 * progressLive, while one for map 4 is ignored even though it comes later with a higher number. A
 * cancel event carries no map info, yet it still dismisses the dialog.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.analytics.AppAnalytics
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.DownloadMapInfo
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MapDownloadEvent
import jp.co.cymefen.domain.usecase.MapDialogUseCases
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The map download dialog follows its own map's download only, and closes when it fails or any download is cancelled. */
@RunWith(RobolectricTestRunner::class)
class MapDownloadProgressDialogViewModelTest : ServerTest() {
    @Test
    fun onlyThisMapsProgressShowsAndACancelCloses() {
        // MapDialogUseCases bundles the map, recording and user use cases that the view model
        // takes.
        val useCases = MapDialogUseCases(app, server)
        val map = Map(id = 3L, name = "Kita")
        val viewModel = MapDownloadProgressDialogViewModel(
            SavedStateHandle(mapOf("map" to map, "model_course_id" to 0L, "plan_id" to 0L, "from" to "map_detail")),
            useCases.map, useCases.recording, useCases.user,
            ResourceRepository(app),
            BrazeRepository(app),
            AppAnalytics.getInstance(app),
        )
        viewModel.completeLive.observeForever { }
        viewModel.actions.observeForever { }

        viewModel.onDownloadEvent(MapDownloadEvent(MapDownloadEvent.STATUS_TYPE_UPDATE, DownloadMapInfo(map, "style"), 40, 0))
        viewModel.onDownloadEvent(MapDownloadEvent(MapDownloadEvent.STATUS_TYPE_UPDATE, DownloadMapInfo(Map(id = 4L), "style"), 90, 0))
        // The value is 40, not 90, because the later update belonged to map 4.
        assertEquals(40, viewModel.progressLive.value)
        assertEquals(false, viewModel.completeLive.value)
        // No action yet, because an update alone never dismisses the dialog.
        assertNull(viewModel.actions.value)

        viewModel.onDownloadEvent(MapDownloadEvent(MapDownloadEvent.STATUS_TYPE_CANCEL, null, 0, 0))
        assertEquals(MapDownloadProgressDialogViewModel.UiEvent.Dismiss, viewModel.actions.value)
    }
}
