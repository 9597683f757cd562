/*
 * Runs the mail sign-in, mail sign-up and guest sign-up from IntroActivity through LoginActivity
 * against an ApiServerRule server, then checks the user that PreferenceRepository keeps and the
 * record the server holds. Firebase is started before each test, and each flow waits with
 * awaitMain for LoginActivity to finish or for a user to be saved before reading results.
 */
package jp.co.cymefen.view.fragment.login

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import app.viewmodel.awaitMain
import com.google.gson.JsonParser
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.view.activity.IntroActivity
import jp.co.cymefen.view.activity.LoginActivity
import jp.co.cymefen.view.activity.OnboardingActivity
import jp.co.cymefen.view.activity.ScreenSteps
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.next
import jp.co.cymefen.view.activity.ScreenSteps.tap
import jp.co.cymefen.view.adapter.recyclerview.LoginMethodAdapter
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
class MailSignInAndSignUpTest {
    @get:Rule
    val server = ApiServerRule()

    /**
     * A getter, so each use asks Robolectric for the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startFirebase() {
        ScreenSteps.startFirebase()
    }

    /** From the intro's [button]: the mail row of the login list, then the mail form (no account kept yet) filled and sent. */
    private fun byMailFromTheIntro(button: Int, email: String, password: String) {
        // The intro button decides which list opens: the tests pass pagerTitleText for sign-in and
        // nextButton for sign-up.
        Robolectric.buildActivity(IntroActivity::class.java).setup().get().findViewById<View>(button).tap()
        val login = next(LoginActivity::class.java)
        // Mail is the first way in both lists.
        val list = login.window.decorView.all().filterIsInstance<RecyclerView>().first { it.adapter is LoginMethodAdapter }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(ViewIds.button).tap()
        // The email goes into formSecondInputEdit and the password into formInputEdit.
        login.findViewById<EditText>(ViewIds.formSecondInputEdit).setText(email)
        login.findViewById<EditText>(ViewIds.formInputEdit).setText(password)
        login.findViewById<View>(ViewIds.actionButton).tap()
        awaitMain { login.isFinishing }
        // Both mail flows end by starting OnboardingActivity, read from the application's queue of
        // started activities.
        assertEquals(OnboardingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aUserWhoIsNotSignedInSignsInByMail() {
        // The planted user carries the email, password and token that the form sends, so signing
        // in by mail matches it.
        server.put("/v3/users/5", """{"user": {"id": 5, "name": "Kaito", "email": "kaito@example.com", "password": "secret1", "token": "t5"}}""")

        byMailFromTheIntro(ViewIds.pagerTitleText, "kaito@example.com", "secret1")

        // The user saved on the device is the planted one, id 5.
        assertEquals(5L, PreferenceRepository(app).getUser()!!.id)
    }

    @Test
    fun aNewUserSignsUpByMail() {
        byMailFromTheIntro(ViewIds.nextButton, "taro@example.com", "secret123A")

        // The new user's id comes from PreferenceRepository, and its record is read back from the
        // server as JSON.
        val held = JsonParser.parseString(server.get("/v3/users/${PreferenceRepository(app).getUser()!!.id}")).asJsonObject["user"].asJsonObject
        assertEquals("taro@example.com", held["email"].asString)
    }

    @Test
    fun aNewUserStartsAsAGuestFromTheSignUpList() {
        Robolectric.buildActivity(IntroActivity::class.java).setup().get().findViewById<View>(ViewIds.nextButton).tap()
        val login = next(LoginActivity::class.java)
        // The guest button sits below the list of ways; its dialog's positive button signs up.
        login.findViewById<View>(ViewIds.actionButton).tap()
        // Confirms the guest sign-up through the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.dialog_scroll_positive_button).tap()
        awaitMain { PreferenceRepository(app).getUser() != null }

        val held = JsonParser.parseString(server.get("/v3/users/${PreferenceRepository(app).getUser()!!.id}")).asJsonObject["user"].asJsonObject
        // The server has given the guest a non-empty token.
        assertTrue(held["token"].asString.isNotEmpty())
    }
}
