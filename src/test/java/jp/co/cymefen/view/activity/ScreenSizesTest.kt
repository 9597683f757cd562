/*
 * Uses screens through touches that go through the window, the way a finger would. Rows below the
 * first screen are brought into view with scrolledIntoView before touch. Each test then checks the
 * activity Robolectric saw started or the body the server received. Screens started for a result
 * are read with nextStartedActivityForResult and answered with receiveResult. Two tests rebuild
 * the activity with recreate() to check that a change made before a configuration change still
 * reaches storage or the server. Every test runs signed in through the @Before step.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Conversation
import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.scrolledIntoView
import jp.co.cymefen.view.activity.ScreenSteps.touch
import jp.co.cymefen.view.customview.SwitchItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Screens whose rows, tabs, lists and controls had no size, used by a finger through the window:
 * each is given its size, the lower rows scrolled to, and a tap there opens or sends what it should.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenSizesTest : ServerTest() {
    @Before
    fun signIn() {
        ScreenSteps.signIn(server = server)
    }

    @Test
    fun everyLogSettingsRowIsReachedAndOpensItsScreen() {
        val settings = Robolectric.buildActivity(LogSettingsActivity::class.java, LogSettingsActivity.createIntent(app, false, false)).setup().get()

        settings.findViewById<View>(ViewIds.phoneItem).touch()
        // nextStartedActivity removes the oldest recorded start, so each assertion reads the start
        // caused by the touch just before it.
        assertEquals(BatteryInfoActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        // The last row, below the first screen, and the plan's help icon beside it.
        settings.findViewById<View>(ViewIds.creditItem).scrolledIntoView().touch()
        assertEquals(PlanDetailOfflineActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        // The icon sits beside the last row, so it is scrolled to as well before the touch.
        settings.findViewById<View>(ViewIds.avatar).scrolledIntoView().touch()
        assertEquals(PlanIntroActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun theFollowersListShowsItsRows() {
        // One follower, with id 7, is served for this test.
        server.put("/v3/my/followers", """{"users": [{"id": 7, "name": "Aoi"}]}""")
        val followers = Robolectric.buildActivity(UserListActivity::class.java, UserListActivity.createIntentForFollowerUserList(app, 5L)).setup().get()
        idleLists()

        // The search is limited to the fragment container and to a shown list, so a list elsewhere
        // in the window cannot satisfy it.
        val list = followers.findViewById<View>(ViewIds.fragmentContainer).all().filterIsInstance<RecyclerView>().first { it.isShown }
        assertTrue(list.width > 0 && list.height > 0)
        assertTrue(list.laidOutRowWithText("Aoi").isShown)
    }

    @Test
    fun aNewUsersEmptyFollowersListShowsNoButton() {
        // No followers reply is put here, unlike the test above.
        val followers = Robolectric.buildActivity(UserListActivity::class.java, UserListActivity.createIntentForFollowerUserList(app, 5L)).setup().get()
        idleLists()

        // Across the whole window, a view with buttonTitleId must be shown while none with
        // actionButtonId is.
        assertTrue(followers.window.decorView.all().any { it.id == ViewIds.buttonTitleId && it.isShown })
        assertFalse(followers.window.decorView.all().any { it.id == ViewIds.actionButtonId && it.isShown })
    }

    @Test
    fun aNewUserStartsPhoneAuthenticationFromAConversationAndThenSendsAMessage() {
        server.put("/v3/users/7", """{"user": {"id": 7, "name": "Aoi"}}""")
        val conversation = Conversation(id = 3L, latestMessage = null, unreadMessageCount = 0, toUser = User(id = 7L, name = "Aoi"))
        // Conversation 3 with user 7, with no latest message and nothing unread.
        val messages = Robolectric.buildActivity(MessageDetailActivity::class.java, MessageDetailActivity.createIntent(app, conversation)).setup().get()
        ScreenSteps.idle()

        // A new user is asked to authenticate a phone first, in place of the input, and starts it from the screen's button;
        // the number screens (PhoneAuthenticationTest) hand the authenticated phone back.
        assertFalse(messages.findViewById<View>(ViewIds.messageInput).isShown)
        messages.findViewById<View>(ViewIds.actionButton).touch()
        // The phone input screen is checked by class only. It is never built, and its result is
        // made by hand below.
        val started = shadowOf(messages).nextStartedActivityForResult.intent
        assertEquals(PhoneNumberInputActivity::class.java.name, started.component!!.className)
        // Put before the result arrives, so the phone the server holds for user 5 already matches
        // the phone handed back.
        server.put("/v3/users/5/phone", """{"number": "09012345678", "status": "authenticated"}""")
        shadowOf(messages).receiveResult(started, Activity.RESULT_OK, Intent().putExtra("authenticated_phone", Phone("authenticated", "09012345678")))
        ScreenSteps.idle()

        val input = messages.findViewById<TextView>(ViewIds.messageInput)
        input.touch()
        // The text is set directly once the touch has focused the input.
        input.text = "Hello"
        messages.findViewById<View>(ViewIds.sendButton).touch()
        // An emptied input is the sign the send finished; only then is message 1 of conversation 3
        // read from the server.
        await { input.text.isEmpty() }
        assertTrue(server.get("/v3/my/conversations/3/messages/1").contains("\"body\":\"Hello\""))
    }

    @Test
    fun personalInfoIsEditedDownToTheLastFieldAndSaved() {
        // Each call sets up a throwaway plain Activity only to serve as the context for
        // createIntent, then returns a new, set-up editor.
        fun open() = Robolectric.buildActivity(PersonalInformationEditActivity::class.java,
            PersonalInformationEditActivity.createIntent(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())).setup().get()
        // A new user has no contact: the editor opens with its fields empty.
        val empty = open().also { ScreenSteps.idle() }
        // With no contact on the server the editor stays open rather than finishing.
        assertFalse(empty.isFinishing)
        assertEquals("", empty.findViewById<TextView>(ViewIds.noteInput).text.toString())

        // The contact is put only after the empty check, so only the second editor can load it.
        server.put("/v3/my/contact", """{"contact": {"first_name": "Kaito", "last_name": "Sato", "first_name_kana": "カイト", "last_name_kana": "サトウ",
            "postcode": "1000001", "prefecture": {"id": 13, "name": "Tokyo"}, "city_name": "Chiyoda", "street_name": "1-1", "building_name": ""}}""")
        val edit = open()
        // The contact loads after setup, so the test waits until noteInput holds text before
        // editing it.
        await { edit.findViewById<TextView>(ViewIds.noteInput).text.isNotEmpty() }

        val street = edit.findViewById<TextView>(ViewIds.noteInput).scrolledIntoView()
        street.touch()
        street.text = "2-2"
        // The editor is left through cancelButton, and the test waits for it to finish before
        // reading what the server received.
        edit.findViewById<View>(ViewIds.cancelButton).scrolledIntoView().touch()
        await { edit.isFinishing }
        assertTrue(server.get("/v3/my/contact", "t5").contains("\"street_name\":\"2-2\""))
    }

    @Test
    fun memoSettingsSwitchedOffBeforeARotationAreStillSaved() {
        // The controller is kept so that recreate() can rebuild the same activity.
        val controller = Robolectric.buildActivity(MemoSettingsActivity::class.java, MemoSettingsActivity.createIntent(RuntimeEnvironment.getApplication())).setup()
        // Only the caution switch is turned off before the rebuild.
        controller.get().findViewById<SwitchItemView>(ViewIds.cautionSwitch).setChecked(false)

        // recreate() destroys the activity and builds a new one as a rotation does. Back is
        // pressed on the new one, and the stored [enabled, caution, discovery] must read [true,
        // false, true].
        controller.recreate().get().onBackPressedDispatcher.onBackPressed()
        val saved = PreferenceRepository(RuntimeEnvironment.getApplication()).memoVisibility
        assertEquals(listOf(true, false, true), listOf(saved.enabled, saved.caution, saved.discovery))
    }

    @Test
    fun personalInfoEditedBeforeARotationIsStillSaved() {
        server.put("/v3/my/contact", """{"contact": {"first_name": "Kaito", "last_name": "Sato", "first_name_kana": "カイト", "last_name_kana": "サトウ",
            "postcode": "1000001", "prefecture": {"id": 13, "name": "Tokyo"}, "city_name": "Chiyoda", "street_name": "1-1", "building_name": ""}}""")
        val controller = Robolectric.buildActivity(PersonalInformationEditActivity::class.java,
            PersonalInformationEditActivity.createIntent(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())).setup()
        // Waits for the contact to reach the field before changing it to the new street.
        await { controller.get().findViewById<TextView>(ViewIds.noteInput).text.isNotEmpty() }
        controller.get().findViewById<TextView>(ViewIds.noteInput).text = "2-2"

        // The edit made before the rebuild must survive it and be saved from the new instance.
        val edit = controller.recreate().get()
        edit.findViewById<View>(ViewIds.cancelButton).scrolledIntoView().touch()
        await { edit.isFinishing }
        assertTrue(server.get("/v3/my/contact", "t5").contains("\"street_name\":\"2-2\""))
    }
}
