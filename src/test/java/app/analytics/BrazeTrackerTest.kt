/*
 * Checks that trackMapDownloadComplete(12L) records a Braze custom event with the expected name
 * and map id while nothing goes out over the network. The Braze logger's callback captures the
 * JSON of each event Braze reports logging. A no-matching-trigger subscription signals when the
 * event has been through trigger matching. The test waits on that signal, then inspects the
 * captured JSON.
 */
package app.analytics

import android.content.Context
import android.os.Looper
import android.util.Log
import com.braze.Braze
import com.braze.configuration.BrazeConfig
import com.braze.support.BrazeLogger
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrazeTrackerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun anEventReachesBraze() {
        // Braze's own SDK, kept offline: the event is recorded and matched against the in-app
        // triggers, and nothing is sent.
        Braze.outboundNetworkRequestsOffline = true
        // Going offline comes before configure, so no request can leave once the SDK is set up.
        Braze.configure(context, BrazeConfig.Builder().setApiKey("robolectric-test").build())
        val logged = CopyOnWriteArrayList<JSONObject>()
        // VERBOSE lets messages of every level through to the callback, including the one parsed
        // below.
        BrazeLogger.logLevel = Log.VERBOSE
        // For "Attempting to log event: {...}", substringAfter cuts at the first ": ", which ends
        // that prefix, so what remains is the event's JSON object.
        BrazeLogger.onLoggedCallback = { _, message, _ ->
            if (message.startsWith("Attempting to log event: ")) logged.add(JSONObject(message.substringAfter(": ")))
        }
        val triggers = CopyOnWriteArrayList<String>()
        // The loop below waits for this callback, which the test expects exactly once, for the
        // custom event.
        Braze.getInstance(context).subscribeToNoMatchingTriggerForEvent { triggers.add(it.sourceEventType) }

        BrazeTracker.getInstance(context).trackMapDownloadComplete(12L)

        val until = System.currentTimeMillis() + 10_000
        while (triggers.isEmpty() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // One trigger check only, and it is of type custom_event.
        assertEquals(listOf("custom_event"), triggers)
        // single fails on zero or several "ce" entries. The event's name sits under "n" and its
        // properties under "p".
        val event = logged.single { it.getString("name") == "ce" }.getJSONObject("data")
        assertEquals("map_download_complete", event.getString("n"))
        assertEquals(12L, event.getJSONObject("p").getLong("map_id"))
    }
}
