package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.res.ResourceIds
import app.res.ViewIds
import app.viewmodel.InsuranceEditViewModel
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
import jp.co.cymefen.view.customview.ProgressDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Insurance and group in the plan editor: both answered yes with their names, and the plan sent with them. */
@RunWith(RobolectricTestRunner::class)
class PlanInsuranceAndGroupTest : ServerTest() {
    @Before
    fun signIn() {
        ScreenSteps.signIn(server = server).setAccount(Account(id = 5, email = "kaito@example.com"))
    }

    /** The plan 12 opened in the editor, as the plan's edit opens it, once the editor's own load has finished (its progress shown and hidden). */
    private fun openEditor(): PlanEditActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val plan = Plan(id = 12, title = "Aka-dake", maps = mutableListOf(Map(id = 3, isPlanAvailable = true)))
        val editor = Robolectric.buildActivity(PlanEditActivity::class.java, PlanEditActivity.createIntentForUpdate(host, plan, false, false, "test")).setup().get()
        awaitLoad { ShadowDialog.getShownDialogs().filterIsInstance<ProgressDialog>().let { it.isNotEmpty() && it.none { progress -> progress.isShowing } } }
        return editor
    }

    /** Waits until a screen's load has ended, as a user sees it end before answering: the answers given before it ends are lost.
     *  One wait gives up after a few seconds, which a busy machine's load can outlast, so this waits up to 30 s. */
    private fun awaitLoad(loaded: () -> Boolean) {
        repeat(10) { if (!loaded()) await(done = loaded) }
        assertTrue("the screen's load has not finished", loaded())
    }

    /** The editor's insurance row answered in its form: insured, with [product] picked from its list (and [service] from the rescue services'). The form's intent. */
    private fun insureThroughTheRow(editor: PlanEditActivity, product: String, service: String? = null): Intent {
        editor.findViewById<View>(ViewIds.detailItemF).scrolledIntoView().touch()
        val opened = shadowOf(editor).nextStartedActivityForResult.intent
        val form = Robolectric.buildActivity(InsuranceAndRescueSupportSettingsActivity::class.java, opened).setup().get().also { ScreenSteps.idle() }
        awaitLoad { ViewModelProvider(form)[InsuranceEditViewModel::class.java].uiState.value?.isLoaded == true }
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
        pick(form.findViewById(ViewIds.detailItemTwo), InsuranceNameSelectActivity::class.java, InsuranceNameSelectAdapter::class.java, product)
        // And a rescue service picked from its list.
        service?.let { pick(form.findViewById<View>(ViewIds.includedBar).child(ViewIds.detailItem), RescueSupportServiceSelectActivity::class.java,
            RescueSupportServiceSelectAdapter::class.java, it) }
        form.findViewById<View>(ViewIds.secondaryButton).scrolledIntoView().touch()
        await { form.isFinishing }
        shadowOf(editor).receiveResult(opened, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        return opened
    }

    @Test
    fun insuranceAndRescueSavedFromThePlanEditorShowInItsRowAndAgainInTheFormAndOnMyPage() {
        server.put("/v3/plans/12", """{"plan": {"id": 12, "title": "Aka-dake"}}""")
        server.put("/v3/popular_insurance_products", """{"popular_insurance_products": [{"id": 2, "name": "Hill Care"}]}""")
        server.put("/v3/rescue_support_products", """{"rescue_support_products": [{"id": 1, "name": "Heli Search"}]}""")
        val editor = openEditor()
        fun View.shows(text: String) = all().any { it is TextView && it.text.toString() == text && it.isShown }

        // The editor's insurance row opens the form: insured, with the product picked from its list.
        val opened = insureThroughTheRow(editor, "Hill Care", "Heli Search")

        assertTrue(editor.findViewById<View>(ViewIds.detailItemF).shows(editor.getString(ResourceIds.insurance_joined)))
        editor.findViewById<View>(ViewIds.planActionButton).tap()
        await { editor.isFinishing }
        val sent = JsonParser.parseString(server.get("/v3/plans/12")).asJsonObject["plan"].asJsonObject
        assertTrue(sent["has_insurance"].asBoolean)
        assertEquals("Hill Care", sent["insurance_name"].asString)

        // The form opens again with it, and so does my page.
        val again = Robolectric.buildActivity(InsuranceAndRescueSupportSettingsActivity::class.java, opened).setup().get().also { ScreenSteps.idle() }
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
        server.put("/v3/popular_insurance_products", """{"popular_insurance_products": [{"id": 2, "name": "Yama Hoken"}]}""")
        val editor = openEditor()

        // Insured through the insurance row's form, and in a group through the group row's.
        insureThroughTheRow(editor, "Yama Hoken")
        editor.findViewById<View>(ViewIds.detailItemE).scrolledIntoView().touch()
        val asked = shadowOf(editor).nextStartedActivityForResult.intent
        val group = Robolectric.buildActivity(PlanEditGroupActivity::class.java, asked).setup().get()
        group.findViewById<View>(ViewIds.radioDetail2).touch()
        group.findViewById<EditText>(ViewIds.editText1).setText("Ridge Club")
        group.findViewById<EditText>(ViewIds.editText2).setText("0312345678")
        group.onBackPressedDispatcher.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(group).resultCode)
        shadowOf(editor).receiveResult(asked, shadowOf(group).resultCode, shadowOf(group).resultIntent)

        editor.findViewById<View>(ViewIds.planActionButton).tap()
        await { editor.isFinishing }
        val sent = JsonParser.parseString(server.get("/v3/plans/12")).asJsonObject["plan"].asJsonObject
        assertTrue(sent["has_insurance"].asBoolean && sent["join_mountain_group"].asBoolean)
        assertEquals(listOf("Yama Hoken", "Ridge Club", "0312345678"),
            listOf("insurance_name", "mountain_group_name", "mountain_group_phone_number").map { sent[it].asString })
    }
}
