/*
 * Checks under Robolectric that a distance and a count logged through AppAnalytics reach Firebase
 * Analytics' measurement SDK as one event carrying both parameters. A listener is registered
 * before the call under test. The test then pumps the main looper until the expected event appears
 * or ten seconds pass, and reads that event's bundle.
 */
package app.analytics

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.os.Looper
import com.google.android.gms.measurement.api.AppMeasurementSdk
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppAnalyticsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun anEventReachesFirebaseAnalytics() {
        // The manifest's permissions, granted as an install grants them (Robolectric does not).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        // Firebase Analytics' own SDK, on its local measurement service: the listener hears each
        // event that it logs.
        val events = CopyOnWriteArrayList<Pair<String, Bundle>>()
        // Registered before logging, because an event logged earlier would never reach this list.
        AppMeasurementSdk.getInstance(context).registerOnMeasurementEventListener { _, name, params, _ ->
            events.add(name to params)
        }

        AppAnalytics.getInstance(context).logDistanceCount(12.5, 3)

        // Logging completes asynchronously, so each round idles the main looper and sleeps 50 ms.
        // If ten seconds pass first, first below throws and the test fails.
        val until = System.currentTimeMillis() + 10_000
        while (events.none { it.first == "x_cs_791" } && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val params = events.first { it.first == "x_cs_791" }.second
        assertEquals(12.5, params.getDouble("distance"), 0.0)
        // Bundle getters return 0 for a key stored under another type, so these asserts also check
        // that 12.5 is kept as a double and 3 as a long.
        assertEquals(3L, params.getLong("count"))
    }
}
