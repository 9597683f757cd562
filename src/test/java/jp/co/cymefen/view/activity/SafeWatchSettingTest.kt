/*
 * Drives the safe-watch flow as a premium user against the rule's API server. The settings screen
 * shows the held recipient and leads to the recipient list, whose add button opens bottom sheets.
 * These sheets lead to the manual editor, a messaging app's share or the contacts picker. Each
 * test stores the profile and one recipient with server puts before building a screen. sheetItem
 * finds controls inside the latest dialog fragment, and ScreenSteps.next and the shadows'
 * started-activity queues carry the flow from one screen to the next.
 */
package jp.co.cymefen.view.activity

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.res.ResourceIds
import com.google.gson.JsonParser
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.next
import jp.co.cymefen.view.activity.ScreenSteps.shownTexts
import jp.co.cymefen.view.activity.ScreenSteps.tap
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
import res.R

/** The safe-watch setting leads to the recipients, and from there to the editor that adds one or to the contacts. */
@RunWith(RobolectricTestRunner::class)
class SafeWatchSettingTest {
    @get:Rule
    val server = ApiServerRule()

    /**
     * This is the signed-in user. Its copy with id 6 becomes the second user at the end of the
     * first test.
     */
    private val premium = User(id = 5L, name = "Kaito", paymentFuncAvailable = true)

    @Before
    fun signIn() {
        ScreenSteps.signIn(premium, server = server)
    }

    /** The item of the bottom sheet that the screen shows last, tapped where it is laid out. */
    private fun FragmentActivity.sheetItem(text: String): View {
        // last() takes the most recently added DialogFragment, so each call searches the sheet
        // attached last. It throws if no DialogFragment is attached.
        val sheet = supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        // requireDialog throws if the fragment has no dialog, and the label must match the whole
        // text exactly.
        val label = sheet.requireDialog().window!!.decorView.all().filterIsInstance<TextView>().first { it.text.toString() == text }
        // This walks from the label up through its parents and returns the first clickable view,
        // which is the label itself if it is clickable. For example, a TextView inside a clickable
        // row returns the row. It throws if no view on that chain is clickable.
        return generateSequence(label as View) { it.parent as? View }.first { it.isClickable }
    }

    @Test
    fun theSettingsLeadThroughTheRecipientsToARecipientAdded() {
        server.put("/v3/my/profile", """{"user": {"id": 5, "name": "Kaito", "payment_func_available": true}}""")
        // One recipient is held before the screens open, so the final set check expects both the
        // held name and the added one.
        server.put("/v3/my/location_notification_recipients/100", """{"location_notification_recipient": {"id": 100, "type": "email", "name": "Mother", "email": "mother@example.com", "active": true, "user": {"id": 5}}}""")
        val intent = SafeWatchSettingActivity.createIntent(RuntimeEnvironment.getApplication(), "setting_support")
        val settings = Robolectric.buildActivity(SafeWatchSettingActivity::class.java, intent).setup().get()
        ScreenSteps.idle()

        val recipient = settings.findViewById<TextView>(R.id.safe_watch_recipient)
        assertEquals("Mother", recipient.text.toString())
        recipient.tap()

        val recipients = next(SafeWatchRecipientListActivity::class.java)
        // first() throws if no TextView carries the list title, so this line works as an
        // assertion.
        recipients.window.decorView.all().filterIsInstance<TextView>().first { it.text.toString() == recipients.getString(ResourceIds.safe_watch_recipient_list_title) }
        recipients.findViewById<View>(R.id.addButton).tap()
        // There are two sheet taps in a row: the first item is expected to bring up the sheet that
        // the second lookup searches.
        recipients.sheetItem(recipients.getString(ResourceIds.safeWatchAddRecipientOther)).tap()
        recipients.sheetItem(recipients.getString(ResourceIds.safeWatchEnterRecipientManually)).tap()

        val editor = next(SafeWatchRecipientEditActivity::class.java)
        editor.findViewById<EditText>(R.id.nameEditText).setText("Brother")
        editor.findViewById<EditText>(R.id.emailEditText).setText("brother@example.com")
        editor.findViewById<View>(R.id.submitButton).tap()

        // The collection body must be a JSON object with exactly one key whose value is the array
        // of recipients; single() fails if there are more keys.
        val held = JsonParser.parseString(server.get("/v3/my/location_notification_recipients")).asJsonObject
        val names = held.entrySet().single().value.asJsonArray.map { it.asJsonObject["name"].asString }
        // The names are compared as sets, so the order the server keeps does not matter.
        assertEquals(setOf("Mother", "Brother"), names.toSet())

        // Another user signed in sees neither.
        server.put("/v3/users/6", """{"user": {"id": 6, "name": "Aoi", "token": "t6"}}""")
        // The stored token and user switch to id 6 before the list is rebuilt, so the list built
        // next runs with the second user's token.
        PreferenceRepository(RuntimeEnvironment.getApplication()).apply { setAppToken("t6"); setUser(premium.copy(id = 6L)) }
        val texts = Robolectric.buildActivity(SafeWatchRecipientListActivity::class.java, SafeWatchRecipientListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get().also { ScreenSteps.idle() }.window.decorView.shownTexts()
        // The shown texts go into the failure message to show what the list displayed.
        assertTrue(texts.toString(), "Mother" !in texts && "Brother" !in texts)
    }

    @Test
    fun aRecipientAddedByLineIsInvitedWithItsRegistrationAddress() {
        server.put("/v3/my/profile", """{"user": {"id": 5, "name": "Kaito", "payment_func_available": true}}""")
        server.put("/v3/my/location_notification_recipients/100", """{"location_notification_recipient": {"id": 100, "type": "email", "name": "Mother", "email": "mother@example.com", "active": true, "user": {"id": 5}}}""")
        // LINE is installed and takes the text shared to it.
        val line = ComponentName("jp.naver.line.android", "jp.naver.line.android.Share")
        // This registers a package with an activity that accepts ACTION_SEND of text/plain, so a
        // plain-text share intent can resolve to it in Robolectric's package manager.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            installPackage(PackageInfo().apply { packageName = line.packageName; applicationInfo = ApplicationInfo().apply { packageName = line.packageName } })
            addActivityIfNotPresent(line)
            addIntentFilterForActivity(line, IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("text/plain") })
        }
        val recipients = Robolectric.buildActivity(SafeWatchRecipientListActivity::class.java, SafeWatchRecipientListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get().also { ScreenSteps.idle() }
        recipients.findViewById<View>(R.id.addButton).tap()
        recipients.sheetItem(recipients.getString(ResourceIds.safeWatchAddRecipientViaLine)).tap()
        recipients.sheetItem(recipients.getString(ResourceIds.safeWatchAddConfirmationButton)).tap()
        ScreenSteps.idle()

        // The invitation ends with the address on the server where the LINE friend registers.
        val invitation = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.getStringExtra(Intent.EXTRA_TEXT).orEmpty()
        // substringAfterLast returns the text after the last newline, or the whole text if it has
        // none. For example, "Join\n<base>/x" leaves "<base>/x", which must begin with the
        // server's base URL.
        assertTrue(invitation, invitation.substringAfterLast("\n").startsWith(server.url))
    }

    @Test
    fun contactsRefusedForARecipientShowTheContactsRationale() {
        server.put("/v3/my/profile", """{"user": {"id": 5, "name": "Kaito", "payment_func_available": true}}""")
        server.put("/v3/my/location_notification_recipients/100", """{"location_notification_recipient": {"id": 100, "type": "email", "name": "Mother", "email": "mother@example.com", "active": true, "user": {"id": 5}}}""")
        val recipients = Robolectric.buildActivity(SafeWatchRecipientListActivity::class.java, SafeWatchRecipientListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get().also { ScreenSteps.idle() }
        recipients.findViewById<View>(R.id.addButton).tap()
        recipients.sheetItem(recipients.getString(ResourceIds.safeWatchAddRecipientOther)).tap()
        recipients.sheetItem(recipients.getString(ResourceIds.safeWatchPickFromContacts)).tap()

        // The text that the helper returns must equal the contacts rationale string.
        assertEquals(recipients.getString(ResourceIds.contactsPermissionMessage), ScreenSteps.refuseLastPermissionRequest(recipients))
    }
}
