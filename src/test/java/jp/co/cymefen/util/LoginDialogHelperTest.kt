/*
 * Drives LoginDialogHelper's sign-up and sign-in dispatch with a listener that records each call
 * as a name paired with the LoginFlowState it received. Each test then checks which route a given
 * set of existing login ways leads to: a provider dialog, a toast, or a direct listener call.
 * Where a state is handed on, it is compared with the caller's own object. Dialogs and toasts are
 * read back through Robolectric shadows.
 */
package jp.co.cymefen.util

import android.app.Activity
import android.widget.Button
import app.res.ResourceIds
import app.res.ViewIds
import jp.co.cymefen.domain.entity.LoginWay
import jp.co.cymefen.domain.entity.response.LoginWaysResponse
import jp.co.cymefen.view.fragment.login.LoginMethod
import jp.co.cymefen.view.fragment.login.OnLoginListener
import jp.co.cymefen.view.model.LoginFlowState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginDialogHelperTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Entries are appended in call order. Tests use single() to assert that exactly one route was
     * taken.
     */
    private val calls = mutableListOf<Pair<String, LoginFlowState>>()
    private val listener = object : OnLoginListener {
        override fun onClickLoginMethod(loginFlowState: LoginFlowState) { calls += "method" to loginFlowState }
        override fun onEnterEmail(loginFlowState: LoginFlowState) { calls += "email" to loginFlowState }
        override fun onEnterPhoneNumber(loginFlowState: LoginFlowState) { calls += "phone" to loginFlowState }
        override fun startGuestSignUp(loginFlowState: LoginFlowState) { calls += "guest" to loginFlowState }
    }

    /**
     * Wraps the ways in the response shape the dispatch methods take. With no arguments the list
     * is empty, as for a user with no account yet.
     */
    private fun ways(vararg ways: LoginWay) = LoginWaysResponse(LoginWaysResponse.LoginWays(ways.toList()))

    @Test
    fun signUpWithAnAccountOfAnotherProviderOffersThatProviderAndLeavesTheCallersState() {
        val state = LoginFlowState(LoginFlowState.MODE_SIGN_UP)

        LoginDialogHelper.dispatchSignUpFlow(activity, state, ways(LoginWay.GOOGLE), listener)
        ShadowLooper.idleMainLooper()
        // The other provider is offered in a dialog, and pressing its positive button is what
        // hands the state on to onClickLoginMethod.
        ShadowDialog.getLatestDialog().findViewById<Button>(ViewIds.dialog_scroll_positive_button)!!.performClick()

        // handed is the state the listener received. It is checked against the caller's original
        // below.
        val (call, handed) = calls.single()
        assertEquals("method", call)
        assertEquals(LoginWay.GOOGLE, handed.loginWay)
        assertTrue(handed.isSignIn)
        assertTrue(handed.isFromSignUp)
        // the caller's state is a copy's origin, not changed
        assertTrue(state.isSignUp)
        assertFalse(state.isFromSignUp)
    }

    @Test
    fun signUpOfAMailAccountIsRefusedAndANewUserEntersTheEmail() {
        LoginDialogHelper.dispatchSignUpFlow(activity, LoginFlowState(LoginFlowState.MODE_SIGN_UP), ways(LoginWay.EMAIL), listener)
        // An existing mail account stops the sign-up with a toast built from
        // accountAlreadyRegistered and the argument 0, and no listener call is made.
        assertEquals(activity.getString(ResourceIds.accountAlreadyRegistered, 0), ShadowToast.getTextOfLatestToast())
        assertTrue(calls.isEmpty())

        // With no existing ways and MAIL chosen, the flow goes straight to onEnterEmail.
        LoginDialogHelper.dispatchSignUpFlow(activity, LoginFlowState(LoginFlowState.MODE_SIGN_UP, LoginMethod.MAIL), ways(), listener)
        assertEquals("email", calls.single().first)
    }

    @Test
    fun signInByPhoneGoesToTheNumberOnlyForAPhoneAccount() {
        val signIn = LoginFlowState(LoginFlowState.MODE_SIGN_IN)
        // With both mail and phone ways the state goes straight to onEnterPhoneNumber, with no
        // dialog to press.
        LoginDialogHelper.dispatchSignInFlow(activity, signIn, ways(LoginWay.EMAIL, LoginWay.PHONE_NUMBER), listener)
        assertEquals("phone", calls.single().first)

        // a mail-only account is offered no provider (mail is not one): no dialog, no call
        calls.clear()
        LoginDialogHelper.dispatchSignInFlow(activity, signIn, ways(LoginWay.EMAIL), listener)
        ShadowLooper.idleMainLooper()
        // No dialog has been shown at all in this test, so the latest dialog is null.
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(calls.isEmpty())
    }
}
