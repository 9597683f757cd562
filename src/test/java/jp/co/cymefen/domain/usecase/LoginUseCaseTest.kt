package jp.co.cymefen.domain.usecase

import android.webkit.CookieManager
import java.util.concurrent.ExecutionException
import jp.co.cymefen.data.exception.ApiException
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.data.repository.LoginRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.CookieNames
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import webview.WebViewCookieManager

/** The login screen's sign-in by mail (or phone number) and password, against the users the server holds. */
@RunWith(RobolectricTestRunner::class)
class LoginUseCaseTest : ServerTest() {
    private fun loginUseCase() = LoginUseCase(
        app, preferences, localDb, LoginRepository(rx), userRepository, MapboxOfflineRepository(), BrazeRepository(app),
        WebViewCookieManager(preferences, CookieNames(), CookieManager.getInstance()),
    )

    private fun signIn(login: String, password: String) = io { runBlocking { loginUseCase().signInWithEmailOrPhoneNumber(login, password) } }

    @Test
    fun aSignInKeepsTheUsersSessionAndAWrongPasswordIsTheApisError() {
        server.put("/v3/users/5", """{"user": {"id": 5, "name": "Kaito", "email": "kaito@example.com", "password": "secret", "token": "t5"}}""")
        server.put("/v3/my/account", """{"account": {"id": 5, "email": "kaito@example.com"}}""")
        server.put("/v3/my/function_capacity", """{"function_capacity": {"max_count_of_map_save": 3}}""")
        preferences.user = User(id = 9)

        assertEquals("Kaito", signIn("kaito@example.com", "secret").name)
        assertEquals(5L, preferences.userId)
        assertEquals("t5", preferences.appToken)
        assertEquals("kaito@example.com", preferences.account.email)
        assertEquals(3, preferences.functionCapacity.maxCountOfMapSave)

        val e = assertThrows(ExecutionException::class.java) { signIn("kaito@example.com", "wrong") }
        assertTrue(e.cause is ApiException)
        assertEquals("Invalid login or password", (e.cause as ApiException).message())
        assertEquals(5L, preferences.userId)
    }
}
