/*
 * Both tests sign in user 5, put contact and plan-member responses on the fake server, and open
 * the member form with a PlanMember. The first test also puts a readable account. It waits for the
 * phone, name and emergency sections to show, picks a gender in a MaterialDialog, submits, and
 * checks that the body at the plan member's path holds the gender. The second test makes the
 * account response unparsable. That form can only use the values its PlanMember carries, and the
 * phone number must still reach the server on submit.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.res.ResourceIds
import app.res.ViewIds
import app.viewmodel.awaitMain
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.checkItem
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.domain.entity.PlanMember
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.activity.ScreenSteps.scrolledIntoView
import jp.co.cymefen.view.activity.ScreenSteps.touch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A plan member fills in their own form (as the plan detail opens it) and submits it. */
@RunWith(RobolectricTestRunner::class)
class PlanMemberSelfFillTest {
    /**
     * Holds the canned responses and what the form sends.
     */
    @get:Rule
    val server = ApiServerRule()

    /**
     * Fails when the view has no width or height, and returns the view so a tap can follow.
     */
    private fun View.sized() = also { assertTrue("$this has no size", width > 0 && height > 0) }

    @Test
    fun theMemberPicksAGenderAndAnInsuranceAnswerAndSubmits() {
        ScreenSteps.signIn(User(id = 5L, name = "Kaito", birthYear = "1990"), server = server)
        // The account carries an authenticated phone and an emergency contact, which the form's
        // sections show once loaded.
        server.put("/v3/my/account", """{"account": {"id": 5, "phone": {"status": "authenticated", "number": "09012345678"},
            "emergency_contact": {"name": "Aoi", "phone_number": "0311112222"}}}""")
        server.put("/v3/my/contact", """{"contact": {"first_name": "Kaito", "last_name": "Sato", "city_name": "Matsumoto", "street_name": "1-2"}}""")
        server.put("/v3/plan_members/12", """{"plan_member": {"id": 12}}""")

        // Built and set up only to give the intent a Context, as the plan detail would.
        val planDetail = Robolectric.buildActivity(Activity::class.java).setup().get()
        val intent = PlanEditCymefenMemberActivity.createIntent(planDetail, PlanMember(id = 12L, user = User(id = 5L)))
        Robolectric.buildActivity(PlanEditCymefenMemberActivity::class.java, intent).use { controller ->
            val activity = controller.setup().visible().get()
            // These three views are only visible after the form's data has loaded, so all three
            // are awaited together.
            val loaded = listOf(ViewIds.telText, ViewIds.nameEtcLayout, ViewIds.emergencyEtcLayout).map { activity.findViewById<View>(it) }
            awaitMain { loaded.all { it.visibility == View.VISIBLE } }

            activity.findViewById<View>(ViewIds.detailItemFirst).scrolledIntoView().touch()
            // The tap opens a MaterialDialog, the latest dialog shown.
            val genders = ShadowDialog.getLatestDialog() as MaterialDialog
            // Item 0 is checked and confirmed; the check below expects "male" in the sent body.
            genders.checkItem(0)
            genders.getActionButton(WhichButton.POSITIVE).performClick()
            // The insurance answers show their words, as PlanMember words the answer.
            assertEquals(activity.getString(ResourceIds.insuranceNotEnrolled), activity.findViewById<TextView>(ViewIds.detailLabelFour).text.toString())
            // Both the panel and the submit button must be laid out with a size before they are
            // tapped.
            activity.findViewById<View>(ViewIds.detailRootPanel).sized().performClick()
            activity.findViewById<View>(ViewIds.detailSubmitButton).sized().performClick()
            // Submitting closes the form once the request is done.
            awaitMain { activity.isFinishing }

            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            // The body held at the plan member's path must contain the chosen gender.
            assertTrue(server.get("/v3/plan_members/12").contains("\"gender\":\"male\""))
        }
    }

    @Test
    fun theMembersPhoneNumberIsKeptAndSentWhenTheAccountFailsToLoad() {
        ScreenSteps.signIn(User(id = 5L, name = "Kaito", birthYear = "1990"), server = server)
        // The account comes back unreadable, so its request fails.
        server.put("/v3/my/account", "{")
        server.put("/v3/my/contact", """{"contact": {"first_name": "Kaito", "last_name": "Sato", "city_name": "Matsumoto", "street_name": "1-2"}}""")
        server.put("/v3/plan_members/12", """{"plan_member": {"id": 12}}""")

        // The member already carries the phone, gender, birth year, insurance answer and emergency
        // contact, so the form has what it sends without the account.
        val member = PlanMember(id = 12L, user = User(id = 5L), phoneNumber = "09012345678", gender = "male", birthYear = 1990,
            hasInsurance = false, emergencyContactName = "Aoi", emergencyContactPhoneNumber = "0311112222")
        val intent = PlanEditCymefenMemberActivity.createIntent(Robolectric.buildActivity(Activity::class.java).setup().get(), member)
        Robolectric.buildActivity(PlanEditCymefenMemberActivity::class.java, intent).use { controller ->
            val activity = controller.setup().visible().get()
            // Lets the failed account request and the other loads finish before submitting.
            ScreenSteps.idle()
            activity.findViewById<View>(ViewIds.detailSubmitButton).sized().performClick()
            awaitMain { activity.isFinishing }

            // The number sent is the one carried by the PlanMember, since the account gave none.
            assertTrue(server.get("/v3/plan_members/12").contains("09012345678"))
        }
    }
}
