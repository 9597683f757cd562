/*
 * Runs the app's own HTTP stack, as AppGraph assembles it, against a JDK HttpServer on the
 * loopback address that returns one fixed status and JSON body for every path. answer configures
 * and starts the server and then sets the system property with its address. users builds a
 * UserRepository from the same graph. stop clears the property and stops the server after each
 * test.
 */
package jp.co.cymefen.data.api

import android.content.Intent
import app.di.AppGraph
import com.sun.net.httpserver.HttpServer
import jp.co.cymefen.data.exception.ApiException
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.UserRepository
import jp.co.cymefen.view.activity.APiErrorHandlingActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * The app's API client as AppGraph builds it, pointed at a server of this test by the setting: the
 * replacement server answers no status but its own, and the app's update prompt answers 490.
 */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Port 0 lets the system choose a free port, read back later from server.address, and a
     * backlog of 0 means the system default.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    @After
    fun stop() {
        // Cleared so that a later test does not inherit the address of a server that is stopped.
        System.clearProperty(ApiServerSetting.PROPERTY)
        server.stop(0)
    }

    private fun answer(code: Int, body: String) {
        // One context at "/" serves every path, so any request the repository makes gets the same
        // answer.
        server.createContext("/") { exchange ->
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The exact body length is declared, so the client reads a fixed-length response
            // rather than a chunked one.
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // Set after start, so the port in the address is the one actually bound.
        System.setProperty(ApiServerSetting.PROPERTY, "http://127.0.0.1:${server.address.port}")
    }

    private fun users(): UserRepository {
        val graph = AppGraph()
        val preferences = PreferenceRepository(app)
        // The RxJava and coroutine Retrofit instances share this one OkHttpClient, built from the
        // same preferences.
        val client = graph.provideOkHttpClient(graph.provideApiClient(app), preferences)
        return UserRepository(graph.provideRxApiRetrofit(client, preferences), graph.provideApiRetrofit(client, preferences))
    }

    @Test
    fun anUpdateRequiredAnswerOpensThePromptWithTheServersMessageAndFailsTheCall() {
        answer(490, """{"error": {"full_message": ["Update the app to go on"]}}""")

        // runBlocking inside the lambda lets assertThrows catch the exception thrown by the
        // suspend call.
        val e = assertThrows(ApiException::class.java) { runBlocking { users().getUser(7L) } }
        // The client only peeked at the body: the caller's error still reads it.
        assertEquals(490, e.code())
        assertEquals("Update the app to go on", e.firstErrorMessage())
        // The prompt is seen as an intent queued on the Robolectric application, without the
        // activity being launched.
        val prompt = shadowOf(app).nextStartedActivity
        assertEquals(APiErrorHandlingActivity::class.java.name, prompt.component!!.className)
        assertEquals(490, prompt.getIntExtra("code", 0))
        assertEquals("Update the app to go on", prompt.getStringExtra("message"))
        // Masking the flags compares only the exclude-from-recents bit, whatever other flags the
        // intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, prompt.flags and Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
    }
}
