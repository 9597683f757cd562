/*
 * Each test puts a canned list on the fake server at the path a screen loads, builds that screen,
 * lets its lists settle and finds the RecyclerView by its adapter class. Picker tests then tap a
 * row, press back and read the choice from the activity's result intent. The allowed-users tests
 * also save a new list through the edit screen. They then switch the signed-in user through
 * PreferenceRepository to see which lists each user gets. One more test recreates the edit screen
 * to check that a typed name still guards back.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.response.PopularInsuranceProduct
import jp.co.cymefen.domain.entity.response.RescueSupportProduct
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.touch
import jp.co.cymefen.view.adapter.recyclerview.AllowUsersListAdapter
import jp.co.cymefen.view.adapter.recyclerview.InsuranceNameSelectAdapter
import jp.co.cymefen.view.adapter.recyclerview.RescueSupportServiceSelectAdapter
import jp.co.cymefen.view.adapter.recyclerview.SafeWatchRecipientListAdapter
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

/** The pickers and the lists of the settings lay out a row for each choice that the server holds; a choice tapped is kept. */
@RunWith(RobolectricTestRunner::class)
class PickerListsShowRowsTest {
    /**
     * Holds the canned responses each test puts before opening its screen.
     */
    @get:Rule
    val server = ApiServerRule()
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        // Runs before each test, so each screen loads as the signed-in user.
        ScreenSteps.signIn(server = server)
    }

    /**
     * The assertion message is the whole list of row texts, so a failure shows what was laid out;
     * every name must appear, in any order, and extra rows are allowed.
     */
    private fun assertShows(list: RecyclerView, vararg names: String) {
        val texts = list.laidOutRowTexts()
        assertTrue(texts.toString(), names.all { it in texts })
    }

    /** The laid-out row that shows [name], tapped where its holder listens. */
    private fun tapRow(list: RecyclerView, name: String) {
        val row = list.laidOutRowWithText(name)
        // The first view in the row that has a click listener is taken as the tap target, since
        // the holder may listen on a child, not the row itself.
        val target = row.all().first { it.hasOnClickListeners() }
        // A zero-sized target would mean the row was never really laid out, so tapping it would
        // prove nothing.
        assertTrue(target.width > 0 && target.height > 0)
        target.performClick()
    }

    @Test
    fun theInsurancePickerKeepsTheProductChosen() {
        // Two products with ids 1 and 2; tapping Hill Care must return id 2.
        server.put("/v3/popular_insurance_products", """{"popular_insurance_products": [{"id": 1, "name": "Alpine Cover"}, {"id": 2, "name": "Hill Care"}]}""")
        val controller = Robolectric.buildActivity(InsuranceNameSelectActivity::class.java, InsuranceNameSelectActivity.createIntent(context, null)).setup()
        idleLists()
        val list = controller.get().window.decorView.listWith(InsuranceNameSelectAdapter::class.java)
        assertShows(list, "Alpine Cover", "Hill Care")

        tapRow(list, "Hill Care")
        // Back is what closes the picker, and the result is read only after it.
        controller.get().onBackPressedDispatcher.onBackPressed()

        val result = shadowOf(controller.get()).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).resultCode)
        // The picker returns one product under this extra, and its id is the one the server gave
        // Hill Care.
        assertEquals(2L, (result.getSerializableExtra("popular_insurance_product") as PopularInsuranceProduct).id)
    }

    @Test
    fun theRescuePickerKeepsTheServiceChosen() {
        server.put("/v3/rescue_support_products", """{"rescue_support_products": [{"id": 1, "name": "Heli Rescue"}, {"id": 2, "name": "Search Team"}]}""")
        val controller = Robolectric.buildActivity(RescueSupportServiceSelectActivity::class.java, RescueSupportServiceSelectActivity.createIntent(context, null)).setup()
        idleLists()
        val list = controller.get().window.decorView.listWith(RescueSupportServiceSelectAdapter::class.java)
        assertShows(list, "Heli Rescue", "Search Team")

        tapRow(list, "Search Team")
        controller.get().onBackPressedDispatcher.onBackPressed()

        // The rescue picker returns a list, so the cast is unchecked; only the tapped service, id
        // 2, must be in it.
        @Suppress("UNCHECKED_CAST")
        val chosen = shadowOf(controller.get()).resultIntent.getSerializableExtra("rescue_support_products") as List<RescueSupportProduct>
        assertEquals(listOf(2L), chosen.map { it.id })
    }

    @Test
    fun theAllowedUsersListsShowTheirRows() {
        server.put("/v3/my/allow_users_lists", """{"allow_users_lists": [{"id": 1, "name": "Family"}, {"id": 2, "name": "Club"}]}""")
        // A set-up BatteryInfoActivity serves as the Context that opens the lists screen.
        val host = Robolectric.buildActivity(BatteryInfoActivity::class.java, BatteryInfoActivity.createIntent(context)).setup().get()
        val activity = Robolectric.buildActivity(AllowUsersListsActivity::class.java, AllowUsersListsActivity.createIntent(host)).setup().get()
        idleLists()

        assertShows(activity.window.decorView.listWith(AllowUsersListAdapter::class.java), "Family", "Club")
    }

    @Test
    fun anAllowedUsersListMadeShowsInItsMakersListsAlone() {
        val host = Robolectric.buildActivity(BatteryInfoActivity::class.java, BatteryInfoActivity.createIntent(context)).setup().get()
        // Each call builds a new lists screen, so each one reloads with the current server data
        // and signed-in user.
        fun lists() = Robolectric.buildActivity(AllowUsersListsActivity::class.java, AllowUsersListsActivity.createIntent(host)).setup().get().also { idleLists() }
        lists().findViewById<View>(ViewIds.primaryButton).touch()
        // The edit screen opened by the primary button.
        val edit = ScreenSteps.next(AllowUsersListEditActivity::class.java)
        edit.findViewById<EditText>(ViewIds.inputText).setText("Family")
        edit.findViewById<View>(ViewIds.saveButton).touch()
        // A freshly opened lists screen shows the name just saved.
        assertShows(lists().window.decorView.listWith(AllowUsersListAdapter::class.java), "Family")

        // User 6 is put on the server and then made the signed-in user by token and stored user.
        server.put("/v3/users/6", """{"user": {"id": 6, "name": "Aoi", "token": "t6"}}""")
        PreferenceRepository(context).apply { setAppToken("t6"); setUser(User(id = 6L, name = "Aoi")) }
        // The empty text is visible for user 6, so the list saved by the first user does not show
        // in another user's lists.
        assertEquals(View.VISIBLE, lists().findViewById<View>(ViewIds.empty_text).visibility)
    }

    @Test
    fun anAllowedUsersListNamedThenTurnedStillAsksBeforeBackDropsTheName() {
        val controller = Robolectric.buildActivity(AllowUsersListEditActivity::class.java, AllowUsersListEditActivity.createIntentAsCreate(
            Robolectric.buildActivity(BatteryInfoActivity::class.java, BatteryInfoActivity.createIntent(context)).setup().get())).setup()
        // Lets start-up work finish before the name is typed, so loading cannot overwrite it.
        ScreenSteps.idle()
        controller.get().findViewById<EditText>(ViewIds.inputText).setText("Family")
        // recreate() destroys and rebuilds the activity as a configuration change does; the typed
        // name has to survive it.
        val edit = controller.recreate().get()
        ScreenSteps.idle()
        edit.onBackPressedDispatcher.onBackPressed()

        // The screen is still open after back, so back did not just drop the typed name.
        assertFalse(edit.isFinishing)
    }

    @Test
    fun theSafeWatchRecipientsShowTheirRows() {
        // Sora is marked active and Aoi carries no active field; both must still be listed.
        server.put("/v3/my/location_notification_recipients", """{"location_notification_recipients": [
            {"id": 1, "type": "email", "name": "Aoi", "email": "aoi@example.com"}, {"id": 2, "type": "email", "name": "Sora", "email": "sora@example.com", "active": true}]}""")
        val activity = Robolectric.buildActivity(SafeWatchRecipientListActivity::class.java, SafeWatchRecipientListActivity.createIntent(context)).setup().get()
        idleLists()

        assertShows(activity.window.decorView.listWith(SafeWatchRecipientListAdapter::class.java), "Aoi", "Sora")
    }
}
