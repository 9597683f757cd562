package jp.co.cymefen.view.activity

import android.app.Activity
import android.view.View
import app.res.ViewIds
import com.google.gson.JsonParser
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.view.activity.ScreenSteps.tap
import org.junit.Assert.assertEquals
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
