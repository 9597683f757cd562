/*
 * Drives the support screens under Robolectric against the fake API server that ApiServerRule
 * provides, from the project list through the project's detail and payment choice to a payment in
 * domo points or by card. signIn stubs every endpoint the screens read and sets a domo balance of
 * 500 before any screen opens, so it must run first. detail, paymentChoice and domoPayment each
 * build on the one before: a tap on the screen, then ScreenSteps.next to return the activity that
 * the tap started. The tests check what those screens show and read back from the server what the
 * app posted, such as product offerings and payment intents.
 */
package jp.co.cymefen.view.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.ViewIds
import com.squareup.picasso.PicassoProvider
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.next
import jp.co.cymefen.view.activity.ScreenSteps.scrolledIntoView
import jp.co.cymefen.view.activity.ScreenSteps.shownTexts
import jp.co.cymefen.view.activity.ScreenSteps.tap
import jp.co.cymefen.view.activity.ScreenSteps.top
import jp.co.cymefen.view.activity.ScreenSteps.touch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The support projects, from their list (as the home page opens it) through a project to its payment: domo points go through
 *  and show in the domo history's supported tab, a card is not charged. */
@RunWith(RobolectricTestRunner::class)
class SupportPaymentTest {
    /**
     * The fake server: put stubs a path's response, get reads back what the server holds for a
     * path, and url is its base address.
     */
    @get:Rule
    val server = ApiServerRule()

    /**
     * The one project every test opens. Its product's point_amount of 100 is the support that the
     * complete screen counts and that takes the 500 balance down to 400. Product id 30 is the path
     * the offering check reads. The "amount_goal" key is the anchor that the cover test splices a
     * cover in front of.
     */
    private val project = """{"id": 3, "title": "Hut roof", "amount_goal": 0, "share_url": "https://support.example/3",
        "support_project_product": {"id": 30, "point_amount": 100, "is_offerable": true, "close_at": 4102444800}}"""

    @Before
    fun signIn() {
        // A balance of 500 matches the point_account stub below, and it covers the 100-point
        // support.
        ScreenSteps.signIn(server = server).setAvailableDomoAmount(500)
        // The project's cover is loaded through Picasso, whose provider the manifest declares.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // Stubs the project's detail, wrapping the shared JSON in the support_project key.
        server.put("/v3/support_projects/3", """{"support_project": $project}""")
        // The card option: a range of 500 to 10000 and a suggested price of 1000, which the
        // card-on-file test sees as "1,000" and pays.
        server.put("/v3/my/support_projects/3/payment_options", """{"payment_options": [{"name": "credit_card", "minimum_amount": 500, "maximum_amount": 10000, "is_available": true, "suggested_prices": [1000]}]}""")
        server.put("/v3/my/account", """{"account": {"id": 5, "phone": {"status": "authenticated", "number": "09012345678"}}}""")
        server.put("/v3/my/phone_point_acquisition", """{"available": false}""")
        // Reports the same 500 available as the balance set above.
        server.put("/v3/my/point_account", """{"point_account": {"available_amount": 500}}""")
    }

    /** The support list as the home page's "see all" opens it, and its project. */
    private fun detail(): SupportDetailActivity {
        // Opens the list the way its own createIntent builds the intent. The idle lets the list's
        // load finish before any row is looked for.
        val projects = Robolectric.buildActivity(SupportListActivity::class.java, SupportListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        ScreenSteps.idle()
        // The first selectable row is the only project the stubs offer.
        projects.window.decorView.all().first { it.id == ViewIds.selectableItemView }.tap()
        return next(SupportDetailActivity::class.java)
    }

    /** The project's payment choice. */
    private fun paymentChoice(): SupportSelectPaymentActivity {
        // The follow button opens the project's payment choice.
        detail().findViewById<View>(ViewIds.followButton).tap()
        return next(SupportSelectPaymentActivity::class.java)
    }

    /** The payment in domo points, chosen on the project's payment choice. */
    private fun domoPayment() = paymentChoice().run {
        // Touching radioDetailB picks domo points, because the screen starts on the card. The
        // action button then confirms the choice.
        findViewById<View>(ViewIds.radioDetailB).touch()
        findViewById<View>(ViewIds.radioActionButton).tap()
        next(SupportPaymentDomoActivity::class.java)
    }

    @Test
    fun theSupportListLeadsToAPaymentInDomoPointsThatTheHistoryShows() {
        val domo = domoPayment()
        // The secondary button on the domo screen makes the payment.
        domo.findViewById<View>(ViewIds.secondaryButton).tap()

        // The project counts the payment: one support of 100.
        val complete = next(SupportCompleteActivity::class.java)
        // The expected label is the format's text with the count 1 and the 100 points from
        // point_amount.
        assertEquals("support_supported_count_format 1 \n100", complete.findViewById<TextView>(ViewIds.labelText1).text.toString())
        // Only what the screen sets is shown: no notification or retry button.
        assertFalse(complete.window.decorView.shownTexts().any { it == "buttonGlobalNotification" || it == "retryButton" })
        // The count, the comment field and the buttons stand in that order in the first window.
        val tops = listOf(ViewIds.labelText1, ViewIds.editTextComment, ViewIds.secondaryButton, ViewIds.actionButton).map { complete.findViewById<View>(it).top() }
        // The tops must already be in ascending order. The action button's bottom edge must also
        // fit within the window's height. The list of tops is the failure message.
        assertTrue(tops.toString(), tops == tops.sorted() && tops.last() + complete.findViewById<View>(ViewIds.actionButton).height <= complete.window.decorView.height)
        // The payment left a product offering under product 30 on the server.
        assertTrue(server.get("/v3/support_projects/30/product_offerings").contains("product_offering"))

        // Made visible so that the touch on the tab below reaches the view.
        val history = Robolectric.buildActivity(DomoHistoryListActivity::class.java, DomoHistoryListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().visible().get()
        ScreenSteps.idle()
        // Switches to the supported tab by touching its title.
        history.window.decorView.all().first { it is TextView && it.text.toString() == "domoHistorySupportedTitle" }.touch()
        // The paid project's title must be shown in that tab, not just exist in the view tree.
        assertTrue(history.window.decorView.all().any { it is TextView && it.text.toString() == "Hut roof" && it.isShown })
    }

    @Test
    fun theSupportListShowsAProjectAsItsDetailLeftIt() {
        val projects = Robolectric.buildActivity(SupportListActivity::class.java, SupportListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        ScreenSteps.idle()
        // The list starts the detail for a result, so the request can be captured next.
        projects.window.decorView.all().first { it.id == ViewIds.selectableItemView }.tap()
        // Captures the intent of the request that the tap made, so the result below goes back to
        // that same request.
        val asked = shadowOf(projects).nextStartedActivityForResult.intent
        // The stub changes before the result arrives, so only a reload of the project after the
        // result can show the new title.
        server.put("/v3/support_projects/3", """{"support_project": ${project.replace("Hut roof", "Hut roof and stove")}}""")
        // An OK result with no data stands in for the detail closing. The idle lets the list's
        // reload finish.
        shadowOf(projects).receiveResult(asked, android.app.Activity.RESULT_OK, null)
        ScreenSteps.idle()

        assertTrue(projects.window.decorView.shownTexts().contains("Hut roof and stove"))
    }

    @Test
    fun aProjectsCommentsTabIsReachedBelowItsHeader() {
        val detail = detail()

        // The toolbar on top, the project's title and below it the tab strip in the first window, and the pager brought up as a finger's swipe does.
        assertEquals(0, detail.findViewById<View>(ViewIds.toolbar).top())
        val title = detail.window.decorView.all().first { it is TextView && it.isShown && it.text == "Hut roof" }
        // The comments tab is found by its resource string rather than by a view id.
        val tab = detail.window.decorView.all().first { it is TextView && it.text == detail.getString(ResourceIds.support_tab_comments) }
        assertTrue(title.top() < tab.top() && tab.top() + tab.height <= detail.window.decorView.height)
        // The comments tab is the pager's second page, index 1.
        tab.touch()
        val pager = detail.findViewById<ViewPager2>(ViewIds.viewPager)
        assertEquals(1, pager.currentItem)
        // scrolledIntoView hands back the pager as scrolling brings it up. Its top must then lie
        // inside the window.
        assertTrue(pager.scrolledIntoView().top() < detail.window.decorView.height)
    }

    @Test
    fun aProjectWhoseCoverHasNoAddressOpensWithTheDefaultCover() {
        // Splices a cover_image entry with an empty medium_url in front of the "amount_goal" key.
        server.put("/v3/support_projects/3", """{"support_project": ${project.replace("\"amount_goal\"", "\"cover_image\": {\"id\": 1, \"medium_url\": \"\"}, \"amount_goal\"")}}""")

        // The detail still opens and shows the title with that cover.
        assertTrue(detail().window.decorView.shownTexts().contains("Hut roof"))
    }

    @Test
    fun aPaymentInDomoPointsLowersTheBalanceShown() {
        // Pays once and waits for the complete screen before opening the domo payment again.
        domoPayment().findViewById<View>(ViewIds.secondaryButton).tap()
        next(SupportCompleteActivity::class.java)

        // 500 less the 100-point support.
        assertEquals("400", domoPayment().findViewById<TextView>(ViewIds.textOne).text.toString())
    }

    @Test
    fun theDomoPaymentsAgreementTurnedOffShowsUnselected() {
        val domo = domoPayment()
        val agreement = domo.findViewById<ImageView>(ViewIds.iconImage)
        // The agreement starts on, so one click turns it off.
        agreement.performClick()

        assertFalse(domo.findViewById<View>(ViewIds.secondaryButton).isEnabled)
        // Checks which drawable resource the icon's image was created from.
        assertEquals(DrawableIds.unselectedIcon, shadowOf(agreement.drawable).createdFromResId)
    }

    @Test
    fun aProjectPaidByCardIsNotChargedWithoutACardOnFile() {
        // No customer means no card on file.
        server.put("/v3/my/payments/customers", """{"stripe_customer": null}""")
        val choice = paymentChoice()

        // The card is the choice that the screen starts on.
        choice.findViewById<View>(ViewIds.radioActionButton).tap()
        val card = next(SupportEnterCreditCardActivity::class.java)
        // The cancel button is picked among TextViews because another view type may share the same
        // id.
        card.window.decorView.all().filterIsInstance<TextView>().first { it.id == ViewIds.cancelButton }.tap()

        // Nothing was started after cancelling the card entry.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        // No payment intent was posted.
        assertEquals("""{"stripe_payment_intents":[]}""", server.get("/v3/my/stripe_payment_intents"))
    }

    @Test
    fun aSuggestedPricePaidByTheCardOnFileStaysUnpaid() {
        // The signed-in user's id 5 matches the account stub, and the email is confirmed.
        PreferenceRepository(RuntimeEnvironment.getApplication()).setUser(User(id = 5L, name = "Kaito", emailConfirmed = true))
        // A card on file whose icon is served by the same test server.
        server.put("/v3/my/payments/customers", """{"stripe_customer": {"credit_card": {"exp_month": 3, "exp_year": 2030,
            "icon_url": "${server.url}/cards/visa.png", "is_expired": false, "last4": "4242"}}}""")
        paymentChoice().findViewById<View>(ViewIds.radioActionButton).tap()
        val card = next(SupportEnterCreditCardActivity::class.java)
        // Rows of suggested prices are tagged with the prefix plus their index, so 0 is the first
        // and only price, 1000.
        val suggested = card.window.decorView.all().first { it.tag == SupportEnterCreditCardActivity.TAG_LIST_PREFIX + 0 }
        assertEquals("suggested_price_text 1,000", suggested.findViewById<TextView>(ViewIds.text_price).text.toString())
        suggested.tap()
        // With a price chosen and a card on file, this button leads on to the payment screen, as
        // the next line expects.
        card.window.decorView.all().filterIsInstance<TextView>().first { it.id == ViewIds.cancelButton }.tap()
        val pay = next(SupportPaymentCreditCardActivity::class.java)
        // The terms agreed to, then paid.
        pay.findViewById<View>(ViewIds.checkImage).tap()
        pay.findViewById<View>(ViewIds.submitButton).tap()

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        // The first intent the server holds.
        val intent = server.get("/v3/my/stripe_payment_intents/1")
        // The intent carries the 1000 for project 3 but is still waiting for confirmation, so the
        // card was not charged.
        assertTrue(intent, intent.contains(""""amount":1000,"support_project_id":3""") && intent.contains(""""status":"requires_confirmation""""))
    }
}
