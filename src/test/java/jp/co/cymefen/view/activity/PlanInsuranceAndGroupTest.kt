package jp.co.cymefen.view.activity

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.res.ResourceIds
import app.res.ViewIds
import com.google.gson.JsonParser
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.child
import jp.co.cymefen.view.activity.ScreenSteps.scrolledIntoView
import jp.co.cymefen.view.activity.ScreenSteps.tap
import jp.co.cymefen.view.activity.ScreenSteps.touch
import jp.co.cymefen.view.adapter.recyclerview.InsuranceNameSelectAdapter
import jp.co.cymefen.view.adapter.recyclerview.RescueSupportServiceSelectAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Insurance and group in the plan editor: both answered yes with their names, and the plan sent with them. */
@RunWith(RobolectricTestRunner::class)
class PlanInsuranceAndGroupTest : ServerTest() {
    @Before
    fun signIn() {
        ScreenSteps.signIn(server = server).setAccount(Account(id = 5, email = "kaito@example.com"))
    }

    @Test
    fun insuranceAndRescueSavedFromThePlanEditorShowInItsRowAndAgainInTheFormAndOnMyPage() {
        server.put("/v3/plans/12", """{"plan": {"id": 12, "title": "Aka-dake"}}""")
        server.put("/v3/popular_insurance_products", """{"popular_insurance_products": [{"id": 2, "name": "Hill Care"}]}""")
        server.put("/v3/rescue_support_products", """{"rescue_support_products": [{"id": 1, "name": "Heli Search"}]}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val plan = Plan(id = 12, title = "Aka-dake", maps = mutableListOf(Map(id = 3, isPlanAvailable = true)))
        val editor = Robolectric.buildActivity(PlanEditActivity::class.java, PlanEditActivity.createIntentForUpdate(host, plan, false, false, "test")).setup().get()
        await { editor.editor.isDataLoaded }
        fun View.shows(text: String) = all().any { it is TextView && it.text.toString() == text && it.isShown }

        // The editor's insurance row opens the form: insured, with the product picked from its list.
        editor.findViewById<View>(ViewIds.detailItemF).scrolledIntoView().touch()
        val opened = shadowOf(editor).nextStartedActivityForResult.intent
        fun form() = Robolectric.buildActivity(InsuranceAndRescueSupportSettingsActivity::class.java, opened).setup().get().also { ScreenSteps.idle() }
        val form = form()
        form.findViewById<View>(ViewIds.radioDetail).scrolledIntoView().touch()
        fun <T : androidx.activity.ComponentActivity> pick(row: View, list: Class<T>, adapter: Class<*>, name: String) {
            row.scrolledIntoView().touch()
            val asked = shadowOf(form).nextStartedActivityForResult.intent
            val choices = Robolectric.buildActivity(list, asked).setup().get()
            idleLists()
            choices.window.decorView.listWith(adapter).laidOutRowWithText(name).touch()
            choices.onBackPressedDispatcher.onBackPressed()
            shadowOf(form).receiveResult(asked, shadowOf(choices).resultCode, shadowOf(choices).resultIntent)
        }
        pick(form.findViewById(ViewIds.detailItemTwo), InsuranceNameSelectActivity::class.java, InsuranceNameSelectAdapter::class.java, "Hill Care")
        // And a rescue service picked from its list.
        pick(form.findViewById<View>(ViewIds.includedBar).child(ViewIds.detailItem), RescueSupportServiceSelectActivity::class.java,
            RescueSupportServiceSelectAdapter::class.java, "Heli Search")
        form.findViewById<View>(ViewIds.secondaryButton).scrolledIntoView().touch()
        await { form.isFinishing }
        shadowOf(editor).receiveResult(opened, shadowOf(form).resultCode, shadowOf(form).resultIntent)

        assertTrue(editor.findViewById<View>(ViewIds.detailItemF).shows(editor.getString(ResourceIds.insurance_joined)))
        editor.findViewById<View>(ViewIds.planActionButton).tap()
        await { editor.isFinishing }
        val sent = JsonParser.parseString(server.get("/v3/plans/12")).asJsonObject["plan"].asJsonObject
        assertTrue(sent["has_insurance"].asBoolean)
        assertEquals("Hill Care", sent["insurance_name"].asString)

        // The form opens again with it, and so does my page.
        val again = form()
        await { again.findViewById<View>(ViewIds.detailItemTwo).shows("Hill Care") }
        assertFalse(again.isFinishing)
        assertTrue(again.findViewById<View>(ViewIds.detailItemTwo).shows("Hill Care"))
        assertTrue(again.findViewById<View>(ViewIds.includedBar).shows("Heli Search"))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        ScreenSteps.idle()
        home.findViewById<View>(ViewIds.homeTabMypage).touch()
        assertEquals("Hill Care", home.findViewById<TextView>(ViewIds.otherInsuranceNameTextView).text.toString())
    }

    @Test
    fun theAnswersReachThePlanThatTheEditorSends() {
        server.put("/v3/my/plan_ready", """{"plan_ready": {"is_ready": true}}""")
        server.put("/v3/plans/12", """{"plan": {"id": 12, "title": "Aka-dake"}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val plan = Plan(id = 12, title = "Aka-dake", maps = mutableListOf(Map(id = 3, isPlanAvailable = true)))
        val editor = Robolectric.buildActivity(PlanEditActivity::class.java, PlanEditActivity.createIntentForUpdate(host, plan, false, false, "test")).setup().get()
        await { editor.editor.isDataLoaded }

        val screen = Robolectric.buildActivity(PlanEditInsuranceAndGroupActivity::class.java, PlanEditInsuranceAndGroupActivity.createIntent(editor)).setup().get()
        screen.binding.insuranceYesRadio.tap()
        screen.binding.insuranceNameEdit.setText("Yama Hoken")
        screen.binding.groupYesRadio.tap()
        screen.binding.groupNameEdit.setText("Ridge Club")
        screen.binding.groupPhoneEdit.setText("0312345678")
        screen.onBackPressedDispatcher.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        editor.findViewById<View>(ViewIds.planActionButton).tap()
        await { editor.isFinishing }
        val sent = JsonParser.parseString(server.get("/v3/plans/12")).asJsonObject["plan"].asJsonObject
        assertTrue(sent["has_insurance"].asBoolean && sent["join_mountain_group"].asBoolean)
        assertEquals(listOf("Yama Hoken", "Ridge Club", "0312345678"),
            listOf("insurance_name", "mountain_group_name", "mountain_group_phone_number").map { sent[it].asString })
    }
}
