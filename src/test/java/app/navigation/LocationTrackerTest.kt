/*
 * Checks that the location tracker passes fixes to its listener and turns GNSS status into a
 * signal level from 0 to 3. A level is reported only when it differs from the last one. The
 * listener records both streams in lists. satellites builds a status from carrier-to-noise values,
 * one GPS satellite per value, each marked as used in the fix.
 */
package app.navigation

import android.Manifest
import android.content.Context
import android.location.GnssStatus
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The location tracker relays fixes, stamped with the device time when the provider left the time
 * unset, and tells its listener the satellites' signal as 0 to 3, only when it changes.
 */
@RunWith(RobolectricTestRunner::class)
class LocationTrackerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val fixes = mutableListOf<Location>()
    private val strengths = mutableListOf<Int>()
    private val listener = object : LocationTracker.TrackingListener {
        override fun onLocationChanged(location: Location) { fixes += location }
        override fun onGpsStatusChanged(status: Int) { strengths += status }
    }

    private fun satellites(vararg cn0: Float) = GnssStatus.Builder().apply {
        cn0.forEachIndexed { i, c ->
            addSatellite(GnssStatus.CONSTELLATION_GPS, i + 1, c, 0f, 0f, true, true, true, false, 0f, false, 0f)
        }
    }.build()

    @Test
    fun signalStrengthIsToldOnlyWhenItChanges() {
        // Both location permissions are granted before start so the tracker can register with the
        // location manager.
        shadowOf(context as android.app.Application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val tracker = LocationTracker(context).also { it.listener = listener }
        tracker.start()
        val gps = shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

        // Four satellites at 30 to 35 dB-Hz give level 3. The next four at 40 also give 3, which
        // is not reported again.
        gps.simulateGnssStatus(satellites(35f, 32f, 31f, 30f))
        gps.simulateGnssStatus(satellites(40f, 40f, 40f, 40f))
        // Three satellites around 26 give 2, and two at 10 to 12 give 0, so both changes are
        // reported.
        gps.simulateGnssStatus(satellites(26f, 25f, 27f))
        gps.simulateGnssStatus(satellites(10f, 12f))
        shadowOf(Looper.getMainLooper()).idle()
        // After stop, status no longer reaches the listener, so the strong reading sent next adds
        // nothing.
        tracker.stop()
        gps.simulateGnssStatus(satellites(35f, 35f, 35f, 35f))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(3, 2, 0), strengths)
    }

    @Test
    fun fixWithoutTimeIsStampedWithTheDeviceTime() {
        val tracker = LocationTracker(context).also { it.listener = listener }
        // The fix goes straight to the tracker's callback. A new Location has time 0, so a nonzero
        // time shows the tracker stamped it.
        tracker.onLocationChanged(Location(LocationManager.GPS_PROVIDER))

        assertNotEquals(0L, fixes.single().time)
    }
}
