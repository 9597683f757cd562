/*
 * Checks the password change flow for a signed-in user whose server record at /v3/users/5 holds a
 * password and a token. One test follows the account screen's row to the change screen. One checks
 * the change screen's toolbar, shown texts and field error. One submits the old and new passwords,
 * then checks the result code, the stored token against the server's record, and the kept user id.
 * The record is put in @Before, so each test starts from it.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.view.View
import android.widget.EditText
import app.res.ViewIds
import app.viewmodel.awaitMain
import com.google.android.material.textfield.TextInputLayout
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.view.activity.ScreenSteps.scrolledIntoView
import jp.co.cymefen.view.activity.ScreenSteps.shownTexts
import jp.co.cymefen.view.activity.ScreenSteps.top
import jp.co.cymefen.view.activity.ScreenSteps.touch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import res.R

/** A password changed from the account settings: the user stays signed in, with the token that the server answers. */
@RunWith(RobolectricTestRunner::class)
class PasswordChangeTest {
    @get:Rule
    val server = ApiServerRule()

    private val app = RuntimeEnvironment.getApplication()
    private val preferences by lazy { PreferenceRepository(app) }

    @Before
    fun signIn() {
        ScreenSteps.signIn(server = server)
        // old-pass is the current password that aChangedPasswordKeepsTheUserSignedIn types, and t5
        // is the token that must change.
        server.put("/v3/users/5", """{"user": {"id": 5, "name": "Kaito", "email": "kaito@example.com", "password": "old-pass", "token": "t5"}}""")
    }

    @Test
    fun theAccountsPasswordRowOpensTheChangeScreenForAUserWithAPassword() {
        // A plain Activity, built but not set up, serves only as the context for createIntent.
        val host = Robolectric.buildActivity(Activity::class.java).get()
        Robolectric.buildActivity(SettingsAccountActivity::class.java, SettingsAccountActivity.createIntent(host)).use { controller ->
            val account = controller.setup().visible().get()
            ScreenSteps.idle()
            account.findViewById<View>(ViewIds.detailNine).scrolledIntoView().touch()
            assertEquals(SettingsAccountEditPasswordActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        }
    }

    @Test
    fun theChangeScreenShowsItsToolbarOnTopAndOnlyItsFields() {
        val host = Robolectric.buildActivity(Activity::class.java).get()
        val account = Robolectric.buildActivity(SettingsAccountActivity::class.java, SettingsAccountActivity.createIntent(host)).setup().get()
        ScreenSteps.idle()
        account.findViewById<View>(ViewIds.detailNine).scrolledIntoView().touch()
        val password = ScreenSteps.next(SettingsAccountEditPasswordActivity::class.java)

        val toolbar = password.findViewById<View>(ViewIds.editToolbar)
        // The toolbar must sit at top 0 and span the decor view's full width; both values go in
        // one list so a failure shows both.
        assertEquals(listOf(0, password.window.decorView.width), listOf(toolbar.top(), toolbar.width))
        // The exact shown texts, in order, are compared, including two empty ones; any extra or
        // missing shown text fails.
        assertEquals(listOf(app.getString(R.string.settings_account_change_password), "", "", app.getString(R.string.auth_respass_title_text), "editSubmit"), password.window.decorView.shownTexts())
        // A current password too short is told under its own field.
        password.findViewById<EditText>(ViewIds.editEmailInput).setText("a")
        password.findViewById<View>(ViewIds.editSubmit).touch()
        // The error is read from the TextInputLayout, not from the input.
        assertEquals(app.getString(R.string.signup_error_new_passcode), password.findViewById<TextInputLayout>(ViewIds.editEmailLayout).error)
        // The input's grandparent must be the layout, since TextInputLayout holds its EditText
        // inside an inner frame.
        assertSame(password.findViewById<View>(ViewIds.editEmailLayout), password.findViewById<View>(ViewIds.editEmailInput).parent.parent)
    }

    @Test
    fun aChangedPasswordKeepsTheUserSignedIn() {
        val host = Robolectric.buildActivity(Activity::class.java).get()
        val intent = SettingsAccountEditPasswordActivity.createIntent(host)
        Robolectric.buildActivity(SettingsAccountEditPasswordActivity::class.java, intent).use { controller ->
            val activity = controller.setup().visible().get()
            val submit = activity.findViewById<View>(ViewIds.editSubmit)
            // Submit is awaited until it is shown and laid out with a nonzero width.
            awaitMain { submit.isShown && submit.width > 0 }
            activity.findViewById<EditText>(ViewIds.editEmailInput).setText("old-pass")
            activity.findViewById<EditText>(ViewIds.editPasswordInput).setText("new-password")
            // performClick runs the click handler directly, with no touch event.
            submit.performClick()
            awaitMain { activity.isFinishing }

            // The screen must set RESULT_OK before it finishes.
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            val token = preferences.getAppToken()
            // The stored token must differ from t5 and must be the one the server's record now
            // holds.
            assertNotEquals("t5", token)
            assertTrue(server.get("/v3/users/5").contains("\"token\":\"$token\""))
            assertEquals(5L, preferences.getUser()!!.id)
        }
    }
}
