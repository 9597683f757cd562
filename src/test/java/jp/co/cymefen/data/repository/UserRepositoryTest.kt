/*
 * Runs UserRepository and two neighbouring repositories against the in-process server that
 * ApiServerRule holds, with fresh repositories built in each test. A user made by signUpEmail must
 * be readable by id, and a profile that is put must be read back. Failures from both Retrofit
 * clients must surface as ApiException with the status and the server's text. JUnit makes a new
 * instance for each test, so each test gets its own rule and server.
 */
package jp.co.cymefen.data.repository

import jp.co.cymefen.data.exception.ApiException
import jp.co.cymefen.domain.entity.User
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Signing up and the user's profile, through the API clients against the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest {
    @get:Rule
    val server = ApiServerRule()

    /**
     * The rx = true client is passed first and the coroutine one second; both reach the same rule
     * server, so users made through LoginRepository are visible here.
     */
    private fun userRepository() = UserRepository(server.retrofit(rx = true), server.retrofit(rx = false))

    @Test
    fun signedUpUserIsReadBackAndTheProfileKeepsWhatWasPut() = runBlocking {
        // The id that the sign-up returns is the only link between the two repositories, so the
        // test reads the user back by it.
        val signedUp = LoginRepository(server.retrofit(rx = false)).signUpEmail("ken@example.com", "secret", true, "Ken")
        val users = userRepository()

        assertEquals("Ken", users.getUser(signedUp.id).name)
        users.putMyProfile(User(id = signedUp.id, name = "Ken Y."))
        assertEquals("Ken Y.", users.getMyProfile().name)
    }

    @Test
    fun unknownUserFailsAsApiExceptionWithTheServersMessage() {
        // No user was signed up with id 404, and the expected text shows that the server answers
        // with the request path.
        val e = assertThrows(ApiException::class.java) { runBlocking { userRepository().getUser(404L) } }
        assertEquals(404, e.code())
        assertEquals("Not found: /v3/users/404", e.firstErrorMessage())
    }

    @Test
    fun failingAnswerOnTheRxClientIsAnApiExceptionToo() {
        val e = assertThrows(ApiException::class.java) {
            runBlocking { OfficialRepository(server.retrofit(rx = true)).getOfficial(7L) }
        }
        // The Rx client's failure carries the same kind of path message, read here with message()
        // rather than firstErrorMessage().
        assertEquals("Not found: /v3/officials/7", e.message())
    }
}
