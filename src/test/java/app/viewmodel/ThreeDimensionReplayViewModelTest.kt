/*
 * Runs startReplay on the 3D replay view model against served activity, track and photo responses,
 * and checks the data it prepares. A load state is set once loading finishes, and both tests wait
 * for it before reading points, photo pins or seek results from the view model. The first test
 * serves a real PNG so the pin's thumbnail can be decoded and measured. The second checks where a
 * seek to the end lands.
 */
package app.viewmodel

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import jp.co.cymefen.data.repository.ActivityRepository
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.data.repository.ThreeDimensionReplayRepository
import jp.co.cymefen.domain.usecase.ActivityUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The 3D replay loads the activity, its track (the raw points where the regularized track is missing)
 * and its photos as pins, each with the thumbnail downloaded from its address.
 */
@RunWith(RobolectricTestRunner::class)
class ThreeDimensionReplayViewModelTest : ServerTest() {
    @Test
    fun theReplayHasTheRawTrackAndThePhotoPinsThumbnails() {
        // A 2 by 2 ARGB bitmap compressed to PNG; its width, 2, is what the decoded pin bitmap is
        // checked against.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        server.put("/photos/1.png", png.toByteArray(), "image/png")
        // The thumbnail URL points back at the test server; the photo is taken at 150, between the
        // start at 100 and the finish at 200.
        server.put("/v3/activities/5", """{"activity": {"id": 5, "start_at": 100, "finish_at": 200, "images": [
            {"id": 1, "taken_at": 150, "coord": [138.7, 35.3], "thumb_url": "${server.url}/photos/1.png"}]}}""")
        // Two raw track points, at times 100 and 200, which become the replay's points.
        server.put("/v3/activities/5/tracks", """{"tracks": [{"coord": [138.7, 35.3], "time": 100}, {"coord": [138.71, 35.31], "time": 200}]}""")
        val viewModel = ThreeDimensionReplayViewModel(
            ActivityUseCase(preferences, localDb, ActivityRepository(rx, coroutines), userRepository, MapRepository(rx, coroutines)),
            ThreeDimensionReplayRepository(app),
        )
        // Observed so the load state can be read while the wait polls it.
        viewModel.loadStateLive.observeForever { }

        viewModel.startReplay(5)
        await { viewModel.loadStateLive.value != null }
        assertEquals(ThreeDimensionReplayViewModel.LoadState.ReplayDataReady, viewModel.loadStateLive.value)
        assertEquals(listOf(100L, 200L), viewModel.pointsState.value!!.map { it.passAt })
        // One pin group holding image 1 with a bitmap 2 pixels wide, so the thumbnail was
        // downloaded and decoded.
        assertEquals(listOf(listOf(1L to 2)), viewModel.photoPinsState.value!!.map { pins -> pins.map { it.image.id to it.bitmap.width } })
    }

    @Test
    fun theEndOfATrackThatStopsAtItsLastPointIsThatPoint() {
        server.put("/v3/activities/6", """{"activity": {"id": 6, "start_at": 100, "finish_at": 300}}""")
        // The last two points share one coordinate, at times 200 and 300, so the track ends
        // standing still.
        server.put("/v3/activities/6/tracks", """{"tracks": [{"coord": [138.7, 35.3], "time": 100}, {"coord": [138.71, 35.31], "time": 200}, {"coord": [138.71, 35.31], "time": 300}]}""")
        val viewModel = ThreeDimensionReplayViewModel(
            ActivityUseCase(preferences, localDb, ActivityRepository(rx, coroutines), userRepository, MapRepository(rx, coroutines)),
            ThreeDimensionReplayRepository(app),
        )
        viewModel.loadStateLive.observeForever { }

        viewModel.startReplay(6)
        await { viewModel.loadStateLive.value != null }
        // Progress 1.0 is the end of the replay, which lands on the last point's coordinate,
        // 138.71, 35.31.
        assertEquals(listOf(138.71, 35.31), viewModel.seekToProgress(1.0)!!.coordinates)
    }
}
