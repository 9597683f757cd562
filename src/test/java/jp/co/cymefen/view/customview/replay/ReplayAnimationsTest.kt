/*
 * Runs the replay's animation phases against a recording fake of ReplayAnimationContext instead of
 * a map. Each phase is driven by calling execute with increasing times. The test then reads back
 * what the phase sent, in order: route progress, followed coordinates, camera options and fade
 * opacities. The intro and outro share one recorder, so its camera list spans both phases.
 */
package jp.co.cymefen.view.customview.replay

import app.viewmodel.HikerLocation
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.ViewAnnotationOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The replay's phases: the route leg that moves the hiker and the camera, and the intro and outro fades. */
class ReplayAnimationsTest {
    /** What the replay map would be told, in order. */
    private class Recorder(private val follow: Boolean) : ReplayAnimationContext {
        /**
         * Each list keeps one entry per call, so both values and call counts can be checked.
         */
        val progress = mutableListOf<Double>()
        val followed = mutableListOf<List<Double>>()
        val cameras = mutableListOf<CameraOptions>()
        val intro = mutableListOf<Double>()
        val outro = mutableListOf<Double>()
        override fun getShouldFollowDuringAnimation() = follow
        override fun setCameraOptions(options: CameraOptions) { cameras += options }
        override fun followCameraTo(coordinate: List<Double>) { followed += coordinate }
        /**
         * The longitude is 139 plus the progress, so a followed coordinate shows which progress it
         * came from.
         */
        override fun updateHikerLocation(progress: Double) =
            HikerLocation(listOf(139.0 + progress, 35.0), 0.0, 1000.0, 0.0, 0L, 0L)
        override fun setTrackTime(time: Long) {}
        override fun setIntroTransparency(opacity: Double) { intro += opacity }
        override fun setOutroTransparency(opacity: Double) { outro += opacity }
        override fun setRouteProgress(progress: Double) { this.progress += progress }
        override fun updatePhotoPinState(index: Int, state: ViewAnnotationOptions) {}
        override fun notifyPhotoPinSnapped() {}
        override fun selectPhotoPinImage(photoId: Int, trackId: Int, notify: Boolean) {}
    }

    @Test
    fun routeLegMovesTheHikerAndTheCameraFollowsUnlessLocked() {
        val map = Recorder(follow = true)
        val leg = RouteAnimation(map, 1000, 0.2, 0.4)
        assertTrue(leg.autoRotateCamera)
        leg.execute(500, snapping = false, cameraLocked = false)
        leg.execute(2000, snapping = false, cameraLocked = true)
        // The values fit a linear move from 0.2 to 0.4 over 1000: at 500 the progress is 0.3, and
        // at 2000, past the end, it stays at 0.4. Rounding to three decimals hides floating-point
        // error.
        assertEquals(listOf(0.3, 0.4), map.progress.map { Math.round(it * 1000) / 1000.0 })
        // Only the unlocked call follows, at longitude 139 + 0.3, while the locked call still
        // moves the route.
        assertEquals(1, map.followed.size)
        assertEquals(139.3, map.followed.single()[0], 1e-9)

        val still = Recorder(follow = false)
        // With zero length, time 0 already lands on the end progress of 1.0. A context that does
        // not follow gets no camera moves.
        RouteAnimation(still, 0, 0.0, 1.0).execute(0, snapping = false, cameraLocked = false)
        assertEquals(listOf(1.0), still.progress)
        assertTrue(still.followed.isEmpty())
    }

    @Test
    fun introFadesTheTitleAndZoomsInAndOutroFadesTheLogoIn() {
        val map = Recorder(follow = true)
        val intro = IntroAnimation(map, targetZoom = 14.0, targetCenter = listOf(139.0, 35.0))
        intro.updateTargetPitch(46.0)
        intro.execute(1000, snapping = false, cameraLocked = false)
        intro.execute(2250, snapping = false, cameraLocked = false)
        intro.execute(5000, snapping = false, cameraLocked = false)
        // The title opacity drops from 1 to 0.5 at 2250 and to 0 at 5000.
        assertEquals(listOf(1.0, 0.5, 0.0), map.intro)
        // The first camera sets zoom 6, and the last reaches the target zoom 14 with the updated
        // pitch and the target centre.
        assertEquals(listOf(6.0, 14.0), listOf(map.cameras.first().zoom, map.cameras.last().zoom))
        assertEquals(46.0, map.cameras.last().pitch!!, 1e-9)
        assertEquals(Point.fromLngLat(139.0, 35.0), map.cameras.last().center)
        assertFalse(intro.autoRotateCamera)

        val outro = OutroAnimation(map, startZoom = 14.0, targetZoom = 12.0, targetCenter = listOf(140.0, 36.0))
        // A locked camera still gets the logo opacity set, as the first outro entry, 0.0, shows.
        outro.execute(3000, snapping = false, cameraLocked = true)
        outro.execute(3750, snapping = false, cameraLocked = false)
        outro.execute(5500, snapping = false, cameraLocked = false)
        assertEquals(listOf(0.0, 0.5, 1.0), map.outro)
        assertEquals(12.0, map.cameras.last().zoom!!, 1e-9)
        // Counts camera updates from both phases, since the recorder is shared.
        assertEquals(5, map.cameras.size)
    }

    @Test
    fun outroStartsAtItsEndPitchWhenNoStartPitchWasGiven() {
        val map = Recorder(follow = true)
        val outro = OutroAnimation(map, startZoom = 14.0, targetZoom = 12.0, targetCenter = listOf(140.0, 36.0))
        outro.execute(0, snapping = false, cameraLocked = false)
        assertEquals(OutroAnimation.OUTRO_PITCH_END, map.cameras.last().pitch!!, 1e-9)
    }
}
