/*
 * Exercises ResourceRepository built from the application context: plain and formatted strings,
 * the message chosen for each kind of failure, and the relative time for 0. Most expected texts
 * come from the application's own getString, so these checks follow whatever the resources hold,
 * while the 422 case expects the server's own message passed through.
 */
package jp.co.cymefen.data.repository

import app.res.ResourceIds
import java.net.UnknownHostException
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Response

/**
 * Texts that view models take from the app's resources through ResourceRepository, made from the
 * app's context as AppComponent makes it.
 */
@RunWith(RobolectricTestRunner::class)
class ResourceRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val repository = ResourceRepository(app.applicationContext)

    @Test
    fun resolvesTheAppsStringsWithTheirArguments() {
        assertEquals("noConnectionMessage", repository.getString(ResourceIds.noConnectionMessage))
        assertEquals(app.getString(ResourceIds.userNameFormat, "Hana"), repository.getString(ResourceIds.userNameFormat, "Hana"))
    }

    @Test
    fun givesTheTextForAnErrorByItsKind() {
        // A 503 with an empty message maps to the generic server error text.
        val unavailable = HttpException(Response.error<Any>("".toResponseBody(), serverAnswer(503, "")))
        // A 422 carries its own message, which comes back as the error text.
        val refused = HttpException(Response.error<Any>("".toResponseBody(), serverAnswer(422, "Name is taken")))

        assertEquals(app.getString(ResourceIds.noConnectionMessage), repository.getRepositoryErrorMessage(UnknownHostException()))
        assertEquals(app.getString(ResourceIds.serverErrorMessage), repository.getRepositoryErrorMessage(unavailable))
        assertEquals("Name is taken", repository.getRepositoryErrorMessage(refused))
    }

    @Test
    fun givesNoRelativeTimeForATimeNeverSet() {
        // 0 stands for a time never set, which yields null rather than a text.
        assertNull(repository.getRelativeTime(0))
    }

    /**
     * Builds only what Response.error needs from an okhttp response: code, message, protocol and a
     * request.
     */
    private fun serverAnswer(code: Int, message: String) = okhttp3.Response.Builder()
        .code(code).message(message).protocol(Protocol.HTTP_1_1)
        .request(Request.Builder().url("http://localhost/").build())
        .build()
}
