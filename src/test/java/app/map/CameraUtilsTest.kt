/*
 * Checks the camera helpers on a real map view laid out at 1000 by 800 pixels, reading back where
 * coordinates land on screen after each jump. Fitting is judged against padding of 100 px at top
 * and bottom and 50 px at left and right, with one pixel of slack on each edge. The tests cover
 * fitting many points, centring one point, leaving the camera alone for no points, sampling long
 * routes, and the zoom limits set by setCameraBounds.
 */
package app.map

import android.view.View.MeasureSpec
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CameraUtilsTest {

    /** A 1000 x 800 px map. */
    private fun map(): MapboxMap {
        val mapView = MapView(RuntimeEnvironment.getApplication())
        // Measuring and laying out give the map its size; without them there are no pixels to fit
        // points into.
        mapView.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY))
        mapView.layout(0, 0, 1000, 800)
        return mapView.mapboxMap
    }

    /** Whether the point shows inside the map less the padding (100 px top and bottom, 50 px left and right). */
    private fun MapboxMap.showsInsidePadding(point: Point): Boolean {
        val pixel = pixelForCoordinate(point)
        // The ranges are the padded box widened by one pixel for rounding: 50 to 950 across and
        // 100 to 700 down.
        return pixel.x in 49.0..951.0 && pixel.y in 99.0..701.0
    }

    @Test
    fun fitsTheRouteInsideThePaddingAndCentresASinglePointAtZoom13() {
        val map = map()
        val route = listOf(Point.fromLngLat(139.0, 35.0), Point.fromLngLat(139.1, 35.08), Point.fromLngLat(139.2, 35.1))
        map.jumpToPoints(route, 100.0, 50.0, 100.0, 50.0)
        assertTrue(route.all { map.showsInsidePadding(it) })
        // The fit is tight: the route spans the padded width.
        assertEquals(900.0, map.pixelForCoordinate(route[2]).x - map.pixelForCoordinate(route[0]).x, 1.0)

        map.jumpToPoints(listOf(Point.fromLngLat(138.7, 35.36)))
        // A single point has no extent to fit, so it is centred at zoom 13.
        assertEquals(13.0, map.cameraState.zoom, 0.0)
        assertEquals(138.7, map.cameraState.center.longitude(), 1e-9)

        // No points leave the camera where it is.
        map.jumpToPoints(emptyList())
        assertEquals(13.0, map.cameraState.zoom, 0.0)
    }

    @Test
    fun longRoutesAreFittedOnTwelveSamplesAndTheirLastPoint() {
        // 30 points: every second one of the first 23 is sampled, and the last; point 1 is not.
        val route = (0 until 30).map { Point.fromLngLat(139.0 + it * 0.001, 35.0) }.toMutableList()
        // Point 1 lies far north of the rest, so it can only fall outside the view if the sampling
        // skips it.
        route[1] = Point.fromLngLat(139.0, 35.5)
        // The last point lies far east and is always part of the fit, so it must show.
        route[29] = Point.fromLngLat(139.3, 35.0)
        val map = map()
        map.jumpToPoints(route, 100.0, 50.0, 100.0, 50.0)
        assertTrue(map.showsInsidePadding(route[29]))
        // Point 1 was not sampled, so the fit ignores it and it lands outside the padding.
        assertFalse(map.showsInsidePadding(route[1]))

        // With fitAllPoints every point is fitted, point 1 included.
        map.jumpToPoints(route, 100.0, 50.0, 100.0, 50.0, fitAllPoints = true)
        assertTrue(route.all { map.showsInsidePadding(it) })
    }

    @Test
    fun cameraBoundsCapPhotoMapsBelowZoom17AndOthersAtZoom10To18() {
        val map = map()
        map.setCameraBounds(forPhoto = true)
        map.jumpToCamera(35.0, 139.0, zoom = 20.0)
        // Photo maps stop just below 17, at 16.99.
        assertEquals(16.99, map.cameraState.zoom, 0.0)

        map.setCameraBounds()
        map.jumpToCamera(35.0, 139.0, zoom = 20.0)
        assertEquals(18.0, map.cameraState.zoom, 0.0)
        map.jumpToCamera(35.0, 139.0, zoom = 5.0)
        // Other maps keep zoom between 10 and 18, so a request for 5 is raised to 10.
        assertEquals(10.0, map.cameraState.zoom, 0.0)
    }
}
