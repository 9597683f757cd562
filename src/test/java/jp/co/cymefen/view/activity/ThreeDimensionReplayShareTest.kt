/*
 * Plays an activity's 3D replay with the Choreographer paused, so that frames run only as the test
 * clock moves. The fake server serves a 4x4 PNG photo, the activity and its track, and the test
 * waits on the main thread until the intro has passed and the route is moving. It then checks the
 * map's and seek bar's sizes and the single photo pin. Finally it taps share, answers the capture
 * request that share starts with OK, and expects the recording service to start.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import app.res.ViewIds
import app.viewmodel.awaitMain
import java.io.ByteArrayOutputStream
import java.time.Duration
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.view.customview.replay.ReplayMapView
import jp.co.cymefen.view.service.ScreenRecordingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * The 3D replay of an activity with a photo, as the activity detail opens it, played on the test clock
 * (the screen's frame callback runs as the clock moves, and its package reads System.nanoTime from it),
 * then shared.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["jp.co.cymefen.view.activity"])
class ThreeDimensionReplayShareTest {
    /**
     * Serves the photo bytes and the activity's JSON that the replay loads.
     */
    @get:Rule
    val server = ApiServerRule()

    @Before
    fun pauseTheFrames() {
        // Paused, frame callbacks fire only when the looper's clock advances, which keeps the
        // playback in step with the waits below.
        ShadowChoreographer.setPaused(true)
        // Each frame moves the clock by 16 ms.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    /**
     * Fails with the view in the message when it was never laid out. It returns the view so that
     * checks can chain.
     */
    private fun View.sized() = also { assertTrue("$this has no size", width > 0 && height > 0) }

    @Test
    fun theReplayPlaysWithItsPhotoPinAndTheShareStartsTheRecording() {
        val app = RuntimeEnvironment.getApplication()
        ScreenSteps.signIn(server = server)
        // A blank 4x4 image compressed as PNG serves as the photo bytes.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        server.put("/photos/1.png", png.toByteArray(), "image/png")
        // The photo's taken_at of 250 and its coord equal the middle track point, inside the 100
        // to 400 span of the activity.
        server.put("/v3/activities/5", """{"activity": {"id": 5, "title": "Ridge walk", "start_at": 100, "finish_at": 400, "user": {"id": 5, "name": "Kaito"},
            "images": [{"id": 1, "taken_at": 250, "coord": [138.705, 35.305], "width": 4, "height": 4, "thumb_url": "${server.url}/photos/1.png"}]}}""")
        server.put("/v3/activities/5/tracks", """{"tracks": [{"coord": [138.7, 35.3], "time": 100}, {"coord": [138.705, 35.305], "time": 250},
            {"coord": [138.71, 35.31], "time": 400}]}""")

        // use closes the controller when the block ends, even on a failed assertion.
        Robolectric.buildActivity(ThreeDimensionReplayActivity::class.java, ThreeDimensionReplayActivity.createIntent(app, 5L)).use { controller ->
            val activity = controller.setup().visible().get()
            val map = activity.findViewById<ReplayMapView>(ViewIds.replayMapView)
            val seekBar = activity.findViewById<SeekBar>(ViewIds.replaySeekBar)
            val share = activity.findViewById<View>(ViewIds.replayActionButton)
            // The intro plays, then the route: the share button shows and the bar moves on.
            awaitMain(Duration.ofMillis(100)) { share.visibility == View.VISIBLE && seekBar.progress > 0 }

            map.sized()
            // The seek bar must span more than half the map's width.
            assertTrue(seekBar.sized().width > map.width / 2)
            // One pin for the activity's one image.
            assertEquals(1, map.photoPinViewAnnotations.size)
            share.sized().performClick()
            // The request that the share tap started. Its intent is needed to answer it.
            val capture = shadowOf(activity).nextStartedActivityForResult
            // An OK result with an empty intent answers the request. The idle runs what the
            // activity does with that result.
            shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
            shadowOf(Looper.getMainLooper()).idle()

            // The map's scale must still be a number after the result.
            assertFalse(map.scaleX.isNaN())
            // The share ends by starting the screen recording service.
            assertEquals(ScreenRecordingService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        }
    }
}
