/*
 * Tests LoginMethod's lookups: getLoginMethod maps a LoginWay to a method, getProvider builds that
 * method's OAuthProvider bound to an activity, and the provider reports how a sign-in ends through
 * the activity's OAuthProvider.Host callbacks.
 */
package jp.co.cymefen.view.fragment.login

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.login.OAuthProvider
import jp.co.cymefen.domain.entity.LoginWay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginMethodTest {
    /**
     * Host that records each callback as a string, so a test can compare the outcome, the LoginWay
     * and, for errors, the loadingDialog flag.
     */
    class HostActivity : AppCompatActivity(), OAuthProvider.Host {
        val ended = mutableListOf<String>()

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate, since an AppCompatActivity needs an
            // AppCompat theme when it is created.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
        }

        override fun successOAuth(loadingDialog: Boolean, loginWay: LoginWay, token: String?, id: String?) {
            ended.add("success $loginWay")
        }

        override fun cancelOAuth(loadingDialog: Boolean, loginWay: LoginWay) {
            ended.add("cancel $loginWay")
        }

        override fun errorOAuth(loadingDialog: Boolean, loginWay: LoginWay, error: Throwable?) {
            ended.add("error $loginWay $loadingDialog")
        }
    }

    @Test
    fun theProviderOfASignInMethodReportsToTheActivityThatHostsIt() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

        val provider = LoginMethod.getProvider(LoginMethod.getLoginMethod(LoginWay.LINE), activity)
        // LINE's sign-in is not here (stand-in): the sign-in ends as an error, told to the host.
        provider.startLogin(true)
        // Exactly one error is reported, for LINE, and the true passed to startLogin reaches the
        // host as loadingDialog.
        assertEquals(listOf("error LINE true"), activity.ended)
    }

    @Test
    fun onlyAnOAuthMethodAndAHostActivityGetAProvider() {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val plain = Robolectric.buildActivity(Activity::class.java).setup().get()
        val google = LoginMethod.getLoginMethod(LoginWay.GOOGLE)

        // getProvider throws IllegalStateException both for an activity that is not a Host and for
        // MAIL, which gets no provider; EMAIL has no provider name.
        assertTrue(runCatching { LoginMethod.getProvider(google, plain) }.exceptionOrNull() is IllegalStateException)
        assertTrue(runCatching { LoginMethod.getProvider(LoginMethod.MAIL, host) }.exceptionOrNull() is IllegalStateException)
        assertEquals(null, LoginMethod.getLoginMethodProviderName(LoginWay.EMAIL))
    }
}
