/*
 * Robolectric tests that open each screen from its intent factory and drive it through its
 * laid-out views with the ScreenSteps helpers, scrolling a row into view before a touch or tap.
 * Each test checks the result the screen can be seen to produce: the next started activity and its
 * extras, the texts shown in order, a dialog, stored preferences, or the body the stubbed server
 * records. signIn runs before every test. Server replies are registered with server.put before the
 * screen is built, because the screen's setup starts its loads. await polls until asynchronous
 * work has landed.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.provider.CalendarContract
import android.provider.CalendarContract.Calendars
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import app.res.ResourceIds
import app.res.ViewIds
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.braze.ui.contentcards.ContentCardsFragment
import com.facebook.internal.FacebookInitProvider
import com.google.android.material.textfield.TextInputLayout
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.data.repository.TableProvider
import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.domain.entity.SupportProjectProduct
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.PermissionHelper
import jp.co.cymefen.util.StoreContentCardsUpdateHandler
import jp.co.cymefen.view.adapter.recyclerview.ClimbedPrefectureListAdapter
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.tap
import jp.co.cymefen.view.activity.ScreenSteps.scrolledIntoView
import jp.co.cymefen.view.activity.ScreenSteps.shownTexts
import jp.co.cymefen.view.activity.ScreenSteps.top
import jp.co.cymefen.view.activity.ScreenSteps.touch
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.fragment.dialog.SelectableBottomSheetDialogFragment
import jp.co.cymefen.view.fragment.login.LoginMethod
import jp.co.cymefen.view.fragment.login.LoginPasswordResetFragment
import jp.co.cymefen.view.model.LoginFlowState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Each screen as the program opens it, used through its laid-out controls: the rows are placed
 * with a size, and a tap on one (a finger lifted on it) runs what the screen gives it.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenControlsTest : ServerTest() {
    /**
     * A plain activity, built and set up lazily on first use, that serves only as the Context for
     * the intent factories. Tests that pass app instead never build it.
     */
    private val host by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /**
     * Runs before each test. The user id 5 matches the account id 5 and the "user": {"id": 5}
     * owner in the activity stub. Some stubs and reads also pass "t5" as a third argument.
     */
    @Before
    fun signIn() {
        ScreenSteps.signIn(User(id = 5, name = "Kaito", emailConfirmed = true), server)
        // This address is the one the calendar test stores as each calendar's ACCOUNT_NAME and the
        // one the password reset test types.
        preferences.setAccount(Account(id = 5, email = "kaito@example.com"))
    }

    @Test
    fun aTappedMemoSubCategoryOpensTheMemoEditorWithIt() {
        // Opens the list for an empty memo of the "caution" category. The test depends on the
        // fourth row of that list mapping to the "route_closed" subcategory.
        val intent = MemoSubCategoryListActivity.createIntent(host, Memo.empty("caution"), 0, true, false)
        Robolectric.buildActivity(MemoSubCategoryListActivity::class.java, intent).use { controller ->
            val activity = controller.setup().get()

            // touch delivers a finger pressed and lifted on the view's laid-out position, so the
            // row must have a real size on screen.
            activity.findViewById<View>(ViewIds.subCategory4).touch()

            // The editor must be started for a result. A plain startActivity leaves this null, and
            // reading .intent then throws.
            val next = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(MemoEditActivity::class.java.name, next.component!!.className)
            assertEquals("route_closed", (next.getSerializableExtra("memo") as Memo).subCategory)
        }
    }

    @Test
    fun aPlanEditorRowOpensItsFormAndSaveSendsThePlan() {
        // Both calls the save path needs are stubbed. plan_ready answers ready, and the PUT to
        // plan 12 returns a body.
        server.put("/v3/my/plan_ready", """{"plan_ready": {"is_ready": true}}""")
        server.put("/v3/plans/12", """{"plan": {"id": 12, "title": "Aka-dake"}}""")
        // The plan's single map has isPlanAvailable set, so the editor treats the plan as editable
        // on that map.
        val plan = Plan(id = 12, title = "Aka-dake", maps = mutableListOf(Map(id = 3, isPlanAvailable = true)))
        val intent = PlanEditActivity.createIntentForUpdate(host, plan, false, false, "test")
        Robolectric.buildActivity(PlanEditActivity::class.java, intent).use { controller ->
            val activity = controller.setup().get()
            // The condition is already true, so any effect comes from await's own processing
            // before it checks.
            await { true }

            // This row lies below the first screenful, so it is scrolled into view first. A touch
            // off-screen would miss it.
            activity.findViewById<View>(ViewIds.detailItemB).scrolledIntoView().touch()
            val next = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(PlanEditEquipmentActivity::class.java.name, next.component!!.className)

            // The title is set straight on the field. The assertion below shows the save reads the
            // field at tap time.
            activity.findViewById<TextView>(ViewIds.textEdit).text = "Kita-dake"
            activity.findViewById<View>(ViewIds.planActionButton).tap()
            // The screen finishes only after the save has been answered, so the recorded PUT body
            // is read only after that.
            await { activity.isFinishing }
            assertTrue(server.get("/v3/plans/12").contains("Kita-dake"))
        }
    }

    @Test
    fun aSettingsRowOpensTheAccountWhoseLogoutEndsTheSession() {
        // Initializes the Facebook SDK through its init provider before any screen is built. Only
        // this test does so.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        Robolectric.buildActivity(SettingsActivity::class.java, SettingsActivity.createIntent(app)).use { controller ->
            val settings = controller.setup().get()
            // The second settings row opens the account screen with a plain start, not for a
            // result.
            settings.findViewById<View>(ViewIds.detail_settings_two).touch()
            val account = shadowOf(settings).nextStartedActivity
            assertEquals(SettingsAccountActivity::class.java.name, account.component!!.className)

            // Builds the account screen from the captured intent itself, so it runs with whatever
            // extras the settings screen put there.
            Robolectric.buildActivity(SettingsAccountActivity::class.java, account).use { accountController ->
                val activity = accountController.setup().get()
                activity.findViewById<View>(ViewIds.singleLineTwo).scrolledIntoView().touch()
                // Logout asks first. The confirmation is a RidgeDialog, and its positive button
                // confirms.
                val dialog = ShadowDialog.getLatestDialog() as RidgeDialog
                dialog.findViewById<Button>(ViewIds.dialog_scroll_positive_button)!!.performClick()
                // The session counts as ended once the app token is cleared. The stored user must
                // be gone too, and the intro screen is started.
                await { preferences.appToken == null }

                assertNull(preferences.user)
                await { shadowOf(activity).nextStartedActivity?.component?.className == IntroActivity::class.java.name }
            }
        }
    }

    @Test
    fun eachSettingsScreenShowsTheControlsThatItSetsUpAndOnlyThose() {
        // This screen is built without use, so it stays alive while the rows it opens are checked
        // one after another.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, SettingsActivity.createIntent(app)).setup().get()
        settings.findViewById<View>(ViewIds.detail_settings_ten).scrolledIntoView().touch()
        // Title strings come from resources, while the other entries are expected as the exact
        // texts shown. The whole list, in its order, must match, so an extra visible text fails
        // the test.
        assertEquals(listOf(app.getString(ResourceIds.sns_media_title), app.getString(ResourceIds.facebook), "twitterItem", "instagramItem", "youtubeItem",
            app.getString(ResourceIds.magazineTitle), "websiteItem"), ScreenSteps.next(SettingsSnsMediaActivity::class.java).window.decorView.shownTexts())

        settings.findViewById<View>(ViewIds.detail_settings_five).scrolledIntoView().touch()
        val notification = ScreenSteps.next(SettingsNotificationActivity::class.java)
        notification.findViewById<View>(ViewIds.detailItem3Id).touch()
        val push = ScreenSteps.next(SettingsNotificationPushActivity::class.java)
        // A title and a button, then eight switch rows that each show a label followed by an empty
        // text. That makes 2 + 8 × 2 = 18 entries.
        assertEquals(listOf(app.getString(ResourceIds.push_notification_setting), "settingsButton") + (1..8).flatMap { listOf("settingsSwitchItem$it", "") },
            push.window.decorView.shownTexts())
        // The notification screen is still alive, so its first row can open the mail settings
        // after the push screen was checked.
        notification.findViewById<View>(ViewIds.detailItem1Id).touch()
        val mails = listOf("commentMailSwitch", "messageMailSwitch", "topicCommentMailSwitch", "communityCommentMailSwitch", "newsletterMailSwitch")
        // A title, a save button and five mail switches: seven entries in all.
        assertEquals(listOf(app.getString(ResourceIds.mailNotificationTitle), "saveButtonId") + mails,
            ScreenSteps.next(SettingsNotificationMailActivity::class.java).window.decorView.shownTexts())

        // The account's average pace and badge visibility screens.
        settings.findViewById<View>(ViewIds.detail_settings_two).touch()
        val account = ScreenSteps.next(SettingsAccountActivity::class.java)
        account.findViewById<View>(ViewIds.detailOne).scrolledIntoView().touch()
        val pace = ScreenSteps.next(EditAllAveragePacePublicTypeActivity::class.java)
        val toolbar = pace.findViewById<View>(ViewIds.toolbar)
        // The toolbar must sit at the very top of the window and span its full width.
        assertEquals(listOf(0, pace.window.decorView.width), listOf(toolbar.top(), toolbar.width))
        assertEquals(listOf(app.getString(ResourceIds.editAllAveragePacePublicTypeTitle), "toolbarActionButton"), pace.window.decorView.shownTexts())
        account.findViewById<View>(ViewIds.detailTwo).scrolledIntoView().touch()
        // Two switches, each followed by an empty text, then the button: six entries.
        assertEquals(listOf(app.getString(ResourceIds.badge_visibility), "switch_one", "", "switch_two", "", "switch_settings_button"),
            ScreenSteps.next(SettingsBadgeVisibilityActivity::class.java).window.decorView.shownTexts())

        // The arrival time settings as the log settings' row opens them (shown with a map), for a free user.
        val arrival = Robolectric.buildActivity(ArrivalTimeSettingsActivity::class.java, ArrivalTimeSettingsActivity.createIntent(app)).setup().get()
        // Built directly rather than through a row. With the notification switch and both buttons,
        // exactly four texts are shown.
        assertEquals(listOf(app.getString(ResourceIds.arrivalTimeSettingsTitle), "notificationSwitch", "saveButton", "cancelButton"),
            arrival.window.decorView.shownTexts())
    }

    @Test
    fun theAveragePaceSetFromTheSettingsIsReportedInADialogWithItsOneButton() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, SettingsActivity.createIntent(app)).setup().get()
        settings.findViewById<View>(ViewIds.detail_settings_two).touch()
        ScreenSteps.next(SettingsAccountActivity::class.java).findViewById<View>(ViewIds.detailOne).scrolledIntoView().touch()
        val pace = ScreenSteps.next(EditAllAveragePacePublicTypeActivity::class.java)
        // The toolbar action opens a bottom sheet. single() fails if the sheet is missing or shown
        // twice.
        pace.findViewById<View>(ViewIds.toolbarActionButton).touch()
        val sheet = pace.supportFragmentManager.fragments.filterIsInstance<SelectableBottomSheetDialogFragment>().single().requireDialog().window!!.decorView
        // The option is found by its resource text anywhere in the sheet's view tree, not by its
        // position.
        sheet.all().first { it is TextView && it.text == app.getString(ResourceIds.publicAllItem) }.touch()
        // Choosing an option raises a confirmation, and its positive button applies the choice to
        // all activities.
        ShadowDialog.getLatestDialog().findViewById<Button>(ViewIds.dialog_scroll_positive_button).touch()

        // The report arrives after the update is answered, so the test waits until the latest
        // dialog shows the message.
        await { ShadowDialog.getLatestDialog().window!!.decorView.shownTexts().contains(app.getString(ResourceIds.averagePacePublicTypeAllUpdatedMessage)) }
        // The report dialog holds exactly the message and one OK button, with no cancel.
        assertEquals(listOf(app.getString(ResourceIds.averagePacePublicTypeAllUpdatedMessage), app.getString(android.R.string.ok)),
            ShadowDialog.getLatestDialog().window!!.decorView.shownTexts())
    }

    @Test
    fun theAveragePaceMadePublicForAllActivitiesShowsPublicOnTheUsersActivity() {
        // Activity 11 belongs to user 5, the signed-in user, so the edit screen treats it as the
        // user's own.
        server.put("/v3/activities/11", """{"activity": {"id": 11, "title": "Mt. Kita", "public_type": "public", "average_pace_published": false, "user": {"id": 5}}}""")
        val pace = Robolectric.buildActivity(EditAllAveragePacePublicTypeActivity::class.java, EditAllAveragePacePublicTypeActivity.createIntent(host)).setup().get()
        // The same choice as in the settings route, made on the screen built directly.
        pace.findViewById<View>(ViewIds.toolbarActionButton).touch()
        val sheet = pace.supportFragmentManager.fragments.filterIsInstance<SelectableBottomSheetDialogFragment>().single().requireDialog().window!!.decorView
        sheet.all().first { it is TextView && it.text == app.getString(ResourceIds.publicAllItem) }.touch()
        ShadowDialog.getLatestDialog().findViewById<Button>(ViewIds.dialog_scroll_positive_button).touch()

        val edit = Robolectric.buildActivity(ActivityEditActivity::class.java, ActivityEditActivity.createIntent(host, 11)).setup().get()
        // The button's text is filled in only after the activity loads, so an empty text means it
        // has not loaded yet.
        await { edit.findViewById<TextView>(ViewIds.place_detail_primary_button).text.isNotEmpty() }
        assertEquals(app.getString(ResourceIds.averagePacePublishedLabel), edit.findViewById<TextView>(ViewIds.place_detail_primary_button).text.toString())
    }

    @Test
    fun theAccountsCalendarSyncIsSwitchedOnWithACalendarChosenAndItsRowChangesIt() {
        // Registers TableProvider under the calendar authority, so inserts and queries through the
        // content resolver go to it.
        Robolectric.setupContentProvider(TableProvider::class.java, CalendarContract.AUTHORITY)
        // Two non-primary calendars that the account owns, inserted in this order. ids keeps their
        // row ids, so ids[1] is the "Hikes" calendar. The !! fails the test if an insert returns
        // no uri.
        val ids = listOf("Kaito", "Hikes").map { name ->
            ContentUris.parseId(app.contentResolver.insert(Calendars.CONTENT_URI, ContentValues().apply {
                put(Calendars.CALENDAR_DISPLAY_NAME, name)
                put(Calendars.ACCOUNT_NAME, "kaito@example.com")
                put(Calendars.IS_PRIMARY, 0)
                put(Calendars.CALENDAR_COLOR, 0x3366CC)
                put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER)
            })!!)
        }
        // Grants the calendar permissions beforehand, so switching sync on goes straight to the
        // calendar choice.
        shadowOf(app).grantPermissions(*PermissionHelper.calendarPermissions)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, SettingsActivity.createIntent(app)).setup().get()
        settings.findViewById<View>(ViewIds.detail_settings_two).touch()
        ScreenSteps.next(SettingsAccountActivity::class.java).findViewById<View>(ViewIds.detailFour).scrolledIntoView().touch()
        val calendar = ScreenSteps.next(SettingsCalendarActivity::class.java)
        assertEquals(0, calendar.findViewById<View>(ViewIds.toolbar).top())
        // Picks a calendar by name in the latest MaterialDialog list, then confirms with its
        // positive button.
        fun choose(name: String) {
            val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
            dialog.window!!.decorView.all().first { it is TextView && it.text == name }.touch()
            dialog.getActionButton(WhichButton.POSITIVE).touch()
        }

        // The sync switched on by its labelled row asks for a calendar; the calendar's row, below it, changes it.
        calendar.window.decorView.all().first { it is TextView && it.text == "settingsSwitchSecond" }.touch()
        choose("Kaito")
        // The calendar row sits below the switch. Touching it asks again and replaces the first
        // choice.
        calendar.findViewById<View>(ViewIds.settingsSwitchLayoutRow).touch()
        choose("Hikes")
        // After "Kaito" then "Hikes", sync is on and the stored identifier is the second inserted
        // row id, not the first.
        assertEquals(listOf(true, ids[1]), listOf(preferences.isCalendarEnabled, preferences.calendarIdentifier))
        assertEquals("Hikes", calendar.findViewById<TextView>(ViewIds.settingsSwitchTextLabelFirst).text.toString())
        // A positive width shows the icon was laid out and not left gone.
        assertTrue(calendar.findViewById<View>(ViewIds.settingsSwitchImageIcon).width > 0)
    }

    @Test
    fun theCalendarSyncSwitchedOnWithTheCalendarRefusedShowsTheCalendarRationale() {
        // Built directly with no calendar permission granted, so switching sync on has to request
        // it.
        val calendar = Robolectric.buildActivity(SettingsCalendarActivity::class.java, SettingsCalendarActivity.createIntent(host)).setup().get()
        calendar.window.decorView.all().first { it is TextView && it.text == "settingsSwitchSecond" }.touch()

        // The helper refuses the pending request. The test expects it to return the rationale text
        // the screen then shows.
        assertEquals(calendar.getString(ResourceIds.calendarPermissionMessage), ScreenSteps.refuseLastPermissionRequest(calendar))
    }

    @Test
    fun theCouponListShowsTheStoreCouponCards() {
        Robolectric.buildActivity(StoreCouponListActivity::class.java, StoreCouponListActivity.createIntent(app)).use { controller ->
            val activity = controller.setup().get()

            // The card list is the library's ContentCardsFragment, placed in the layout under this
            // id.
            val cards = activity.supportFragmentManager.findFragmentById(ViewIds.content_cards_fragment) as ContentCardsFragment
            val view = cards.requireView()
            assertTrue(view.width > 0 && view.height > 0)
            // The fragment must carry the store's own update handler.
            assertTrue(cards.getContentCardUpdateHandler() is StoreContentCardsUpdateHandler)
        }
    }

    /**
     * The project id 7 matches the support_projects/7 stubs. Every call here uses the default
     * offerable.
     */
    private fun project(offerable: Boolean = true): SupportProject {
        val project = SupportProject(7, "Trail", null, null, 0, 0, 0, 0, null, null, "", "", 0f)
        // The product is built around the plain project and then attached through copy. Its back
        // reference is therefore the project without a product.
        return project.copy(supportProjectProduct = SupportProjectProduct(1, 500, offerable, 0, project))
    }

    @Test
    fun anAmountTypedWithACardOpensThePaymentOfIt() {
        // Credit card is the only option offered, and it accepts amounts from 100 to 10000 with no
        // suggested prices.
        server.put("/v3/my/support_projects/7/payment_options", """{"payment_options": [{"name": "credit_card", "minimum_amount": 100, "maximum_amount": 10000, "is_available": true, "suggested_prices": []}]}""")
        server.put("/v3/my/payments/customers", """{"stripe_customer": {"credit_card": {"exp_month": 1, "exp_year": 2099, "icon_url": "file:///card.png", "is_expired": false, "last4": "4242"}}}""")
        // ScreenSteps.startPicasso runs before the screen is built. The saved card below comes
        // with an icon_url that points to a local file.
        ScreenSteps.startPicasso()
        val intent = SupportEnterCreditCardActivity.createIntent(host, project(), "test")
        Robolectric.buildActivity(SupportEnterCreditCardActivity::class.java, intent).use { controller ->
            val activity = controller.setup().get()
            // The saved card's last four digits appear in the form title once the customer reply
            // has landed.
            await { activity.findViewById<TextView>(ViewIds.formTitle).text.contains("4242") }

            // 1500 lies inside the 100 to 10000 range, so the amount is accepted.
            activity.findViewById<TextView>(ViewIds.input).text = "1500"
            // In this screen, tapping the view with this id moves on to the payment screen for a
            // result.
            activity.findViewById<View>(ViewIds.cancelButton).tap()

            val next = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(SupportPaymentCreditCardActivity::class.java.name, next.component!!.className)
        }
    }

    @Test
    fun thePaymentChoiceStartsOnTheCardAndMovesToDomo() {
        // Credit card is offered with a suggested price of 1000. The account has an authenticated
        // phone, and the phone point acquisition answers unavailable.
        server.put("/v3/my/support_projects/7/payment_options", """{"payment_options": [{"name": "credit_card", "minimum_amount": 100, "maximum_amount": 10000, "is_available": true, "suggested_prices": [1000]}]}""")
        server.put("/v3/my/account", """{"account": {"id": 5, "is_guest": false, "phone": {"number": "09012345678", "status": "authenticated"}}}""")
        server.put("/v3/my/phone_point_acquisition", """{"available": false}""")
        // 800 domo are stored as available before the screen is built.
        preferences.availableDomoAmount = 800
        val intent = SupportSelectPaymentActivity.createIntent(host, project(), "test")
        Robolectric.buildActivity(SupportSelectPaymentActivity::class.java, intent).use { controller ->
            val activity = controller.setup().get()
            val next = activity.findViewById<View>(ViewIds.radioActionButton)
            val domo = activity.findViewById<View>(ViewIds.radioDetailB)
            // The domo choice's tag turns true when the options have loaded, so the test waits on
            // it.
            await { domo.tag == true }
            // Loaded with one choice checked ("Nothing is selected." closed the screen).
            assertFalse(activity.isFinishing)
            // The next button is enabled only because a choice was already checked at load.
            assertTrue(next.isEnabled)

            // Touching domo switches the checked choice away from the card before moving on.
            domo.touch()
            next.tap()

            val started = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(SupportPaymentDomoActivity::class.java.name, started.component!!.className)
        }
    }

    @Test
    fun anEmergencyContactIsSavedOnlyWithItsRequiredFields() {
        // The account has no phone number, which decides the rules for the emergency contact's
        // fields.
        server.put("/v3/my/account", """{"account": {"id": 5, "is_guest": false}}""")
        val intent = EmergencyContactEditActivity.createIntent(host, EmergencyContactEditActivity.FROM_ACCOUNT)
        Robolectric.buildActivity(EmergencyContactEditActivity::class.java, intent).use { controller ->
            val activity = controller.setup().get()
            await { true }
            // Note the ids: the name is typed into email_input and the address into title_input.
            val name = activity.findViewById<TextView>(ViewIds.email_input)
            val mail = activity.findViewById<TextView>(ViewIds.title_input)
            val save = activity.findViewById<View>(ViewIds.submit_button)
            // Each field's error is read from the TextInputLayout two levels up, since the input
            // sits inside that layout's inner frame.
            fun error(field: TextView) = (field.parent.parent as TextInputLayout).error?.toString()

            // With no phone number: the name is required and a malformed address is refused with the e-mail error.
            mail.text = "hanako@"
            save.touch()
            // Both errors are shown at once. The empty name gets the invalid value error and
            // "hanako@" gets the e-mail error.
            assertEquals(listOf("error_invalid_value", "emergency_contact_error2"), listOf(error(name), error(mail)))

            name.text = "Hanako"
            mail.text = ""
            save.tap()
            // A name with an empty address is still refused, and the screen stays open.
            assertNotNull((mail.parent.parent as TextInputLayout).error)
            assertFalse(activity.isFinishing)

            mail.text = "hanako@example.com"
            save.tap()
            // A valid address lets the save go through. The screen closes once the POST is
            // answered, and its body holds the address.
            await { activity.isFinishing }
            assertTrue(server.get("/v3/my/emergency_contacts").contains("hanako@example.com"))
        }
    }

    @Test
    fun theSnsMediaWebsiteRowOpensTheWebsitesAddress() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, SettingsActivity.createIntent(app)).setup().get()
        settings.findViewById<View>(ViewIds.detail_settings_ten).scrolledIntoView().touch()
        // The website row sits below the first screenful of the SNS media screen.
        ScreenSteps.next(SettingsSnsMediaActivity::class.java).findViewById<View>(ViewIds.websiteItem).scrolledIntoView().touch()

        // The browser start is recorded on the application's shadow, not the screen's, and only
        // after some delay, so the test waits for it.
        await { shadowOf(app).peekNextStartedActivity() != null }
        // The row must open exactly this address as the started intent's data.
        assertEquals("https://company.example", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun theHelpPageShowsItsToolbarOnTopAndNoPremiumButton() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, SettingsActivity.createIntent(app)).setup().get()
        // The seventh settings row opens the help page in a WebViewActivity.
        settings.findViewById<View>(ViewIds.detail_settings_seven).scrolledIntoView().touch()
        val help = ScreenSteps.next(WebViewActivity::class.java)

        val toolbar = help.findViewById<View>(ViewIds.xG)
        // xG must start at the top of the window and span its full width, and Vd must not be
        // shown.
        assertEquals(listOf(0, help.window.decorView.width), listOf(toolbar.top(), toolbar.width))
        assertFalse(help.findViewById<View>(ViewIds.Vd).isShown)
    }

    @Test
    fun aPageOpenedOnTheLinkOfAUserThatCannotBeFetchedClosesRatherThanStayingBlank() {
        // No reply is stubbed for user 7, so the fetch this link starts cannot succeed.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, WebViewActivity.createIntent(host, "https://trailapp.example/users/7")).setup().get()
        // Lets the pending work run, after which the page must be closing instead of showing
        // nothing.
        ScreenSteps.idle()
        assertTrue(page.isFinishing)
    }

    @Test
    fun forgotPasswordSendsTheRecoveryToTheMailGiven() {
        Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.createIntentForSignIn(host)).use { controller ->
            val activity = controller.setup().get()
            // Goes straight to the mail sign-in form with mode 1, without touching the method
            // buttons.
            activity.onClickLoginMethod(LoginFlowState(mode = 1, loginMethod = LoginMethod.MAIL))
            await { true }

            // Tapping this label swaps a LoginPasswordResetFragment into the fragment container.
            activity.findViewById<View>(ViewIds.formLabelText).tap()
            val reset = activity.supportFragmentManager.findFragmentById(ViewIds.fragmentContainer) as LoginPasswordResetFragment
            reset.requireView().findViewById<TextView>(ViewIds.inputField).text = "kaito@example.com"
            reset.requireView().findViewById<View>(ViewIds.submitButton).tap()

            // A RidgeDialog appears once the recovery request has been answered.
            await { ShadowDialog.getLatestDialog() is RidgeDialog }
            // The recovery body is read with the same "t5" argument as other reads here, and it
            // must hold the typed address.
            assertTrue(server.get("/v3/my/recovery", "t5").contains("kaito@example.com"))
        }
    }

    @Test
    fun theDashboardDrawsThePrefectureMapAndListsTheClimbedOnesAsItsAllLinkDoes() {
        // paymentFuncAvailable is set on the stored user before the dashboard is built.
        preferences.user = User(id = 5, name = "Kaito", paymentFuncAvailable = true)
        server.put("/v3/my/statistic_total", """{"statistic_total": {"summit_count": 4, "prefecture_count": 1}}""")
        server.put("/v3/my/summit_climbs", """{"summits": []}""", "t5")
        // One climbed prefecture with four climbs, matching the summit_count of 4 in the totals
        // stub.
        server.put("/v3/my/prefecture_climbs", """{"prefecture_climbs": [{"id": 13, "name": "Tokyo", "count": 4}]}""", "t5")
        server.put("/v3/my/activity_statistics", """{"activity_statistics": {"statistics_monthly_has_more": false, "statistics_monthly": [], "statistics_monthly_pivoted_by_year": [], "statistics_yearly": []}}""")
        Robolectric.buildActivity(DashboardActivity::class.java, DashboardActivity.createIntent(host, "mypage")).use { controller ->
            val activity = controller.setup().get()
            val map = activity.findViewById<ImageView>(ViewIds.chartTitle10)
            // The map is drawn asynchronously, so the test waits until the view holds a bitmap.
            await { map.drawable is BitmapDrawable }

            // The bitmap is 840 pixels wide, and the view itself must also be laid out with a
            // size.
            assertEquals(840, (map.drawable as BitmapDrawable).bitmap.width)
            assertTrue(map.width > 0 && map.height > 0)
            // The rows of this container are the climbed prefectures, so the one stubbed
            // prefecture gives exactly one row.
            val rows = activity.findViewById<ViewGroup>(ViewIds.chartTitle9).children.toList()
            assertEquals("Tokyo", rows.single().findViewById<TextView>(ViewIds.listItemValueText).text.toString())

            // The list behind the "all" link shows the same climbs.
            activity.findViewById<View>(ViewIds.chartTitle8).findViewById<View>(ViewIds.emptyStateButton).scrolledIntoView().touch()
            val list = ScreenSteps.next(ClimbedPrefectureListActivity::class.java)
            // Reads the texts of the rows laid out by the list that uses
            // ClimbedPrefectureListAdapter.
            val listed = list.window.decorView.listWith(ClimbedPrefectureListAdapter::class.java).laidOutRowTexts()
            // Passes the listed texts as the failure message, so a miss shows what was listed.
            assertTrue(listed.toString(), "Tokyo" in listed)
        }
    }
}
