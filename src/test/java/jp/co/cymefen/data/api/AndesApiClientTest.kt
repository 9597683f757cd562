/*
 * Runs the same checks on the OkHttp clients built by two AndesApiClient classes, the one in
 * data.api and the one in data.api.okhttp, using the server and preferences that ServerTest
 * provides. With a stored user's token, /v3/users/me must return that user. With an unknown token,
 * a POST must get 401 and start APiErrorHandlingActivity carrying the code.
 */
package jp.co.cymefen.data.api

import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.view.activity.APiErrorHandlingActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import jp.co.cymefen.data.api.okhttp.AndesApiClient as OkHttpAndesApiClient

/** The HTTP clients of the two AndesApiClients against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class AndesApiClientTest : ServerTest() {
    @Test
    fun theClientsSignInWithTheUsersTokenAndAnUnauthorizedAnswerOpensTheErrorScreen() {
        server.put("/v3/users/7", """{"user": {"id": 7, "name": "Hanako", "token": "abc123"}}""")
        // Both clients read the same preferences, so changing the token between requests changes
        // what each one sends.
        val clients = listOf(AndesApiClient(app).getOkHttpClient(preferences), OkHttpAndesApiClient(app).getOkHttpClient(preferences))
        for (client in clients) {
            // Set again on each pass, since the second half of the loop leaves the expired token
            // behind.
            preferences.appToken = "abc123"
            // The server knows the signed-in user by the token that the client sends.
            client.newCall(Request.Builder().url(server.url + "/v3/users/me").build()).execute().use { response ->
                assertEquals(200, response.code)
                assertTrue(response.body!!.string().contains("Hanako"))
            }
            // A token that names no stored user (one that has expired): the server answers 401.
            preferences.appToken = "expired"
            val follow = """{"follow": {"user": {"id": 7}}}"""
            // A JSON POST, so the 401 path is shown for a write request and not only a GET.
            val request = Request.Builder().url(server.url + "/v3/my/follows").post(follow.toRequestBody("application/json".toMediaType())).build()
            client.newCall(request).execute().use { assertEquals(401, it.code) }
            // nextStartedActivity takes the intent off the queue, so the second client's pass sees
            // only the screen it started itself.
            val screen = shadowOf(app).nextStartedActivity
            assertEquals(APiErrorHandlingActivity::class.java.name, screen.component!!.className)
            assertEquals(401, screen.getIntExtra("code", 0))
        }
    }
}
