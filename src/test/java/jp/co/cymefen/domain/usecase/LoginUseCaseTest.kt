/*
 * Drives LoginUseCase against the shared test server. Sign-in and sign-up by mail or OAuth must
 * leave the token, user and account in preferences, and the two logout paths must clear them. Each
 * call builds a fresh use case from the base class's app, preferences, local database and user
 * repository, so no use-case state carries between calls. Server data is set with put and read
 * back with get, which lets a test see exactly what a sign-up stored.
 */
package jp.co.cymefen.domain.usecase

import android.webkit.CookieManager
import androidx.appcompat.app.AppCompatActivity
import com.facebook.internal.FacebookInitProvider
import com.google.gson.JsonParser
import java.util.concurrent.ExecutionException
import jp.co.cymefen.data.exception.ApiException
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.data.repository.LoginRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.entity.LoginWay
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.CookieNames
import jp.co.cymefen.view.activity.APiErrorHandlingActivity
import jp.co.cymefen.view.activity.IntroActivity
import jp.co.cymefen.view.activity.ScreenSteps
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import webview.WebViewCookieManager

/**
 * The login screen's sign-in and sign-up by mail (or phone number) and password, against the users the
 * server holds, and the logouts of the settings screen and of a session that the server refuses.
 */
@RunWith(RobolectricTestRunner::class)
class LoginUseCaseTest : ServerTest() {
    /**
     * Builds a new LoginUseCase. Its cookie manager wraps the platform CookieManager singleton
     * together with the shared preferences.
     */
    private fun loginUseCase() = LoginUseCase(
        app, preferences, localDb, LoginRepository(coroutines), userRepository, MapboxOfflineRepository(), BrazeRepository(app),
        WebViewCookieManager(preferences, CookieNames(), CookieManager.getInstance()),
    )

    /**
     * Returns the User the use case signs in as.
     */
    private fun signIn(login: String, password: String) = io { runBlocking { loginUseCase().signInWithEmailOrPhoneNumber(login, password) } }

    /**
     * Puts a complete session in preferences (token, a user with a mail login, and an account), so
     * the logout tests have something to clear.
     */
    private fun signedIn() {
        preferences.setAppToken("t5")
        preferences.user = User(id = 5, name = "Kaito", loginWays = listOf(LoginWay.EMAIL))
        preferences.setAccount(Account(id = 5, email = "kaito@example.com"))
    }

    @Before
    fun startTheProviders() {
        // The platform starts the manifest's providers with the process; Robolectric does not.
        ScreenSteps.startFirebase()
        // setupContentProvider creates the provider and runs its onCreate, as process start would
        // on a device.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
    }

    @Test
    fun aSignInKeepsTheUsersSessionAndAWrongPasswordIsTheApisError() {
        // User 5 as the server holds it. Its token t5 is what the session must end up storing.
        server.put("/v3/users/5", """{"user": {"id": 5, "name": "Kaito", "email": "kaito@example.com", "password": "secret", "token": "t5"}}""")
        server.put("/v3/my/account", """{"account": {"id": 5, "email": "kaito@example.com"}}""")
        // The save limit of 3 is asserted below, after sign-in has fetched and stored the
        // capacity.
        server.put("/v3/my/function_capacity", """{"function_capacity": {"max_count_of_map_save": 3}}""")
        // A different user is already stored, which shows that sign-in replaces it with user 5.
        preferences.user = User(id = 9)

        assertEquals("Kaito", signIn("kaito@example.com", "secret").name)
        assertEquals(5L, preferences.userId)
        assertEquals("t5", preferences.appToken)
        assertEquals("kaito@example.com", preferences.account.email)
        assertEquals(3, preferences.functionCapacity.maxCountOfMapSave)

        // The ApiException arrives as the cause of an ExecutionException, not on its own.
        val e = assertThrows(ExecutionException::class.java) { signIn("kaito@example.com", "wrong") }
        assertTrue(e.cause is ApiException)
        assertEquals("Invalid login or password", (e.cause as ApiException).message())
        // The failed attempt leaves the earlier session's user in place.
        assertEquals(5L, preferences.userId)
    }

    @Test
    fun aSignUpByMailEndsSignedInAsTheUserTheServerHolds() {
        server.put("/v3/my/account", """{"account": {"id": 1, "email": "taro@example.com"}}""")
        server.put("/v3/my/function_capacity", """{"function_capacity": {"max_count_of_map_save": 3}}""")

        // In the login screen's order: mail, newsletter, password, nickname.
        val user = io { runBlocking { loginUseCase().signUpWithEmail("taro@example.com", true, "secret", "Taro") } }

        // Reads back what the sign-up stored on the server under the new user's id, to check the
        // fields were sent as given.
        val held = JsonParser.parseString(server.get("/v3/users/${user.id}")).asJsonObject["user"].asJsonObject
        assertEquals(listOf("Taro", "taro@example.com"), listOf(held["name"].asString, held["email"].asString))
        assertEquals(user.id, preferences.userId)
        // The session token must be the one the server issued to the new user.
        assertEquals(held["token"].asString, preferences.appToken)
        assertEquals("taro@example.com", preferences.account.email)
        // Signing in with the same mail and password finds the same user, so the password was
        // stored with it.
        assertEquals(user.id, signIn("taro@example.com", "secret").id)
    }

    @Test
    fun anOauthSignUpPostsTheNicknameAndMailThatTheLoginScreenPasses() {
        server.put("/v3/my/account", """{"account": {"id": 1, "email": "hana@example.com"}}""")
        server.put("/v3/my/function_capacity", """{"function_capacity": {"max_count_of_map_save": 3}}""")

        // In the login screen's order: provider, nickname, the provider's token, mail, newsletter.
        val user = io { runBlocking { loginUseCase().signUpWithOauth("facebook", "Hana", "fb-token", "hana@example.com", false) } }

        // The stored record shows each argument landed in its own field, even though the call
        // passes them in a different order.
        val held = JsonParser.parseString(server.get("/v3/users/${user.id}")).asJsonObject["user"].asJsonObject
        assertEquals(listOf("Hana", "facebook", "fb-token", "hana@example.com"),
            listOf("name", "provider", "access_token", "email").map { held[it].asString })
        assertEquals(user.id, preferences.userId)
        assertEquals(held["token"].asString, preferences.appToken)
    }

    @Test
    fun anOauthSignInSendsTheTokenAndTheProviderInTheirFields() {
        server.put("/v3/my/account", """{"account": {"id": 1, "email": "hana@example.com"}}""")
        server.put("/v3/my/function_capacity", """{"function_capacity": {"max_count_of_map_save": 3}}""")
        // Two users are created first, each under its own provider and token.
        val facebook = io { runBlocking { loginUseCase().signUpWithOauth("facebook", "Hana", "fb-token", "hana@example.com", false) } }
        val google = io { runBlocking { loginUseCase().signUpWithOauth("google", "Ren", "google-id-token", "ren@example.com", false) } }

        // As the login screen calls it: the provider's token, then the provider; the server finds the user by both.
        assertEquals(facebook.id, io { runBlocking { loginUseCase().signInWithOauth("fb-token", "facebook") } }.id)
        assertEquals(google.id, io { runBlocking { loginUseCase().signInWithOauth("google-id-token", "google") } }.id)
        // The last sign-in wins, so preferences now hold the Google user.
        assertEquals(google.id, preferences.userId)
    }

    @Test
    fun aLogoutClearsTheSession() {
        signedIn()

        // use closes the controller when the block ends, after logout has run with the live
        // activity.
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
            io { runBlocking { loginUseCase().logout(controller.get(), null) } }
        }

        // All three session values are gone, unlike the refused-session case below, which keeps a
        // user.
        assertNull(preferences.appToken)
        assertNull(preferences.user)
        assertNull(preferences.account)
    }

    @Test
    fun aSessionThatTheServerRefusesIsLoggedOutOnTheDeviceKeepingARecoverableUser() {
        signedIn()

        // A 401 answer, as the API client hands it on.
        APiErrorHandlingActivity.startIfNeeded(app, 401, null)
        // Replays the intent that startIfNeeded launched into a real APiErrorHandlingActivity, so
        // its handling runs.
        Robolectric.buildActivity(APiErrorHandlingActivity::class.java, shadowOf(app).nextStartedActivity).setup().use { controller ->
            await { shadowOf(controller.get()).peekNextStartedActivity() != null }
            // The next screen must be the intro.
            assertEquals(IntroActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
        }

        assertNull(preferences.appToken)
        assertNull(preferences.account)
        // The user keeps id 5 but its name is emptied, and isUserRecoverable accepts a user in
        // that state.
        assertEquals(5L to "", preferences.user.id to preferences.user.name)
        assertTrue(loginUseCase().isUserRecoverable())
    }
}
