/*
 * Each test signs in first and then drives real screens against the fake server held by the rule.
 * The first test chains three screens by hand. The number screen's started intent opens the code
 * screen built here. That screen's finishing result is checked. A fresh account settings screen
 * must then show the number. The second test calls the phone menu directly and counts how often
 * its delete callback runs.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.res.ViewIds
import app.viewmodel.awaitMain
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.util.PhoneNumberMenu
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.domain.entity.Phone as PhoneEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** A phone number given from its screen and authenticated by the code that the server made, then shown in the account's row; a wrong code is refused. Its deletion, once confirmed, closes the confirmation. */
@RunWith(RobolectricTestRunner::class)
class PhoneAuthenticationTest {
    /**
     * The rule stands in for the API server; server.get returns what it holds for a path, and the
     * tests search that text with regexes.
     */
    @get:Rule
    val server = ApiServerRule()

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        // Runs before each test, so every screen below opens as a signed-in user.
        ScreenSteps.signIn(server = server)
    }

    @Test
    fun aNumberIsAuthenticatedByItsCodeNotByAWrongOneAndShownInTheAccount() {
        // Never set up; it only serves as the Context for building intents.
        val host = Robolectric.buildActivity(Activity::class.java).get()
        val intent = PhoneNumberInputActivity.createIntent(host, PhoneNumberInputActivity.FROM_ACCOUNT)
        Robolectric.buildActivity(PhoneNumberInputActivity::class.java, intent).use { controller ->
            val numberScreen = controller.setup().visible().get()
            numberScreen.findViewById<EditText>(ViewIds.inputField).setText("09012345678")
            val submit = numberScreen.findViewById<View>(ViewIds.submitButton)
            // A width above zero shows that layout ran, so the button is really on screen and not
            // just in the view tree.
            assertTrue(submit.width > 0 && submit.isEnabled)
            submit.performClick()
            var next: android.content.Intent? = null
            // The submit's outcome arrives later, so this waits until the number screen has
            // started its next screen; that intent opens the code screen below.
            awaitMain { next = shadowOf(numberScreen).nextStartedActivityForResult?.intent; next != null }

            Robolectric.buildActivity(PhoneAuthCodeInputActivity::class.java, next).use { codeController ->
                val codeScreen = codeController.setup().visible().get()
                // The right six-digit code is read out of what the server holds for the user's
                // phone, so no fixed code is assumed.
                val code = Regex("\"code\":\"(\\d{6})\"").find(server.get("/v3/users/5/phone"))!!.groupValues[1]
                val input = codeScreen.findViewById<EditText>(ViewIds.input_row_input_edit)
                val verify = codeScreen.findViewById<View>(ViewIds.input_row_submit_button)

                // The wrong code can never equal the real one: a real 000000 gets 111111, any
                // other real code gets 000000.
                input.setText(if (code == "000000") "111111" else "000000")
                verify.performClick()
                // A refusal shows a dialog; the screen must stay open and the server's record must
                // still read registered.
                awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }
                assertFalse(codeScreen.isFinishing)
                assertTrue(server.get("/v3/users/5/phone").contains("\"status\":\"registered\""))

                input.setText(code)
                verify.performClick()
                awaitMain { codeScreen.isFinishing }
                // The result carries the phone as a serializable extra, and its number is the
                // digits typed, without hyphens.
                val phone = shadowOf(codeScreen).resultIntent.getSerializableExtra("authenticated_phone") as PhoneEntity
                assertTrue(phone.isAuthenticated)
                assertEquals("09012345678", phone.number)
            }
        }
        Robolectric.buildActivity(SettingsAccountActivity::class.java, SettingsAccountActivity.createIntent(host)).use { controller ->
            val row = controller.setup().visible().get().findViewById<View>(ViewIds.detailEleven)
            // The settings row fills in later, so the test waits for a view with the hyphenated
            // number and then checks that view is actually shown.
            awaitMain { row.all().any { it is TextView && it.text.toString() == "090-1234-5678" } }
            assertTrue(row.all().any { it is TextView && it.text.toString() == "090-1234-5678" && it.isShown })
        }
    }

    @Test
    fun confirmingTheNumbersDeletionClosesTheConfirmation() {
        // Set up and made visible so the popup and dialog have a window to attach to.
        val host = Robolectric.buildActivity(Activity::class.java).setup().visible().get()
        var deletes = 0
        // The delete callback only counts calls; the last lambda does nothing.
        PhoneNumberMenu.showPhoneMenu(host, host.window.decorView, "account", null, { deletes++ }) { }
        // The first view with a click listener in the popup is taken as the delete entry, so
        // reordering the menu would change what this taps.
        shadowOf(app).latestPopupWindow.contentView.all().first { it.hasOnClickListeners() }.performClick()
        // Runs the posted work so the confirmation dialog exists before it is read.
        ShadowLooper.idleMainLooper()

        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(ViewIds.dialog_scroll_positive_button).performClick()
        ShadowLooper.idleMainLooper()
        // Exactly one delete per confirmation, and the dialog is dismissed by the positive button.
        assertEquals(1, deletes)
        assertFalse(dialog.isShowing)
    }
}
