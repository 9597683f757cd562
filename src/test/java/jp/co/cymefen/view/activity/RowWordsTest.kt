/*
 * Checks, under Robolectric, that rows and controls showing only a word carry non-blank text or
 * the expected string resource on screens opened as a user signed in against the rule's API
 * server, and that touching them starts the expected screen. Each test builds its activity, lets
 * it settle through ScreenSteps and idleLists, then finds views by id or by walking the whole tree
 * with all(). Calling titledRows both selects the rows and asserts their titles, so every call is
 * itself a check. nextStarted reads started intents one at a time, so its asserts must follow the
 * touches in order.
 */
package jp.co.cymefen.view.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.res.ResourceIds
import app.res.ViewIds
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.child
import jp.co.cymefen.view.activity.ScreenSteps.scrolledIntoView
import jp.co.cymefen.view.activity.ScreenSteps.top
import jp.co.cymefen.view.activity.ScreenSteps.touch
import jp.co.cymefen.view.adapter.recyclerview.PlanListAdapter
import jp.co.cymefen.view.adapter.recyclerview.UserDetailAdapter
import jp.co.cymefen.view.customview.DetailItemView
import jp.co.cymefen.view.customview.RadioDetailView
import jp.co.cymefen.view.customview.SwitchItemView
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

/** Rows and controls whose only content is a word show one, as a new user with nothing held on the server opens them. */
@RunWith(RobolectricTestRunner::class)
class RowWordsTest {
    /**
     * JUnit makes a new test instance, and with it a new rule, for each test, so each test starts
     * from the server state that signIn and its own puts leave.
     */
    @get:Rule
    val server = ApiServerRule()
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        ScreenSteps.signIn(server = server)
        // This runs after signIn and before any activity is built, so every screen opened below
        // finds a timestamp already recorded under this key.
        ToolTipPreferences(context).recordTimestamp("key_premium_popup_for_free_user")
    }

    /** The shown rows of [type] under this view, each showing a word in its title [titleId]. */
    private fun View.titledRows(type: Class<out View>, titleId: Int): List<View> = all().filter { type.isInstance(it) && it.isShown }
        .onEach { val title = it.child(titleId) as TextView; assertTrue("${it.resources.getResourceEntryName(it.id)} shows no word", title.isShown && title.text.isNotBlank()) }
        .toList()

    /**
     * Inside this function the parameter text is the resource id and this.text is the shown text.
     * It returns the same view, so a caller can chain touch() after the check.
     */
    private fun TextView.showing(text: Int) = also { assertEquals(context.getString(text), this.text.toString()) }

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so each call moves on to
     * the next started activity. It returns null once the queue is empty.
     */
    private fun nextStarted() = shadowOf(context).nextStartedActivity?.component?.className

    @Test
    fun theClimbTabsEmptyRowsShowTheirWordsAndOpenTheirScreens() {
        // setup() takes the activity through create, start, resume and visible before the climb
        // tab is touched.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        ScreenSteps.idle()
        home.findViewById<View>(ViewIds.homeTabClimb).touch()
        idleLists()
        val screen = home.window.decorView
        (screen.all().first { it.id == ViewIds.downloadedMapEmptyButton && it.isShown } as TextView).showing(ResourceIds.search_map).touch()

        home.findViewById<View>(ViewIds.homeTabClimb).touch()
        screen.all().filterIsInstance<TextView>().first { it.isShown && it.text == context.getString(ResourceIds.planTitle) }.touch()
        idleLists()
        // For a user with no plans, the checks below expect row 0 to carry the completed-plans
        // link and row 1 the create button.
        val plans = screen.listWith(PlanListAdapter::class.java)
        (plans.laidOutRow(0).child(ViewIds.completedPlanTextView) as TextView).showing(ResourceIds.plan_completed_list_title).touch()
        // This call consumes the intent from the completed-plans touch, so the next nextStarted
        // call reads the one the create touch starts.
        assertEquals(PlanCompletedListActivity::class.java.name, nextStarted())
        (plans.laidOutRow(1).child(ViewIds.button) as TextView).showing(ResourceIds.plan_create_title).touch()
        assertEquals(PlanEditActivity::class.java.name, nextStarted())
    }

    @Test
    fun theLogAndNotificationSettingsRowsShowTheirLabels() {
        val log = Robolectric.buildActivity(LogSettingsActivity::class.java, LogSettingsActivity.createIntent(context, visibleHeatmapLayer = false)).setup().get()
        ScreenSteps.idle()
        // At least ten subtitle rows are required rather than an exact count, and titledRows fails
        // first if any shown row's subtitle is hidden or blank.
        assertTrue(log.window.decorView.titledRows(DetailItemView::class.java, ViewIds.itemSubtitleText).size >= 10)
        (log.findViewById<View>(ViewIds.phoneItem).child(ViewIds.itemSubtitleText) as TextView).showing(ResourceIds.batteryInfoTitle).scrolledIntoView().touch()
        assertEquals(BatteryInfoActivity::class.java.name, nextStarted())

        val push = Robolectric.buildActivity(SettingsNotificationPushActivity::class.java, SettingsNotificationPushActivity.createIntent(log)).setup().get()
        ScreenSteps.idle()
        // These counts are exact, so a switch row added or hidden on either notification screen
        // changes 8 or 6 and fails the test.
        assertEquals(8, push.window.decorView.titledRows(SwitchItemView::class.java, ViewIds.switchTitleText).size)
        val news = Robolectric.buildActivity(SettingsNotificationNewsActivity::class.java, SettingsNotificationNewsActivity.createIntent(log)).setup().get()
        ScreenSteps.idle()
        assertEquals(6, news.window.decorView.titledRows(SwitchItemView::class.java, ViewIds.switchTitleText).size)
        val hello = Robolectric.buildActivity(HelloCommSettingActivity::class.java, HelloCommSettingActivity.createIntent(log, "settings")).setup().get()
        ScreenSteps.idle()
        val helloBar = hello.findViewById<View>(ViewIds.toolbar)
        val helloRows = hello.window.decorView.titledRows(SwitchItemView::class.java, ViewIds.switchTitleText)
        // Every switch row must start at or below the toolbar's bottom edge. For example, a
        // toolbar with top 0 and height 56 needs each row's top at 56 or more. Without the height
        // > 0 test, a zero-height toolbar would let the position check pass too easily.
        assertTrue(helloBar.height > 0 && ViewIds.secondSwitch in helloRows.map { it.id } && helloRows.all { it.top() >= helloBar.top() + helloBar.height })
    }

    @Test
    fun theRouteModeAndInsuranceRadiosShowTheirLabels() {
        // The intent that the course departure setting's mode row builds.
        val route = Robolectric.buildActivity(CourseDepartureSettingRouteActivity::class.java, Intent(context, CourseDepartureSettingRouteActivity::class.java)).setup().get()
        // No idle step runs before this, so the radios must already be laid out when setup()
        // returns.
        val radios = route.window.decorView.titledRows(RadioDetailView::class.java, ViewIds.badgeTitleText)
        assertEquals(4, radios.size)
        // Each label is laid out whole beside its radio, so the choice can be read.
        radios.map { it.child(ViewIds.badgeTitleText) as TextView }.forEach { assertTrue(it.width >= it.paint.measureText(it.text.toString())) }
        val toolbar = route.findViewById<View>(ViewIds.toolbar)
        assertTrue(radios.all { it.top() >= toolbar.top() + toolbar.height })
        val routeRadio = route.findViewById<View>(ViewIds.radio_four)
        (routeRadio.child(ViewIds.badgeTitleText) as TextView).showing(ResourceIds.routeLabel)
        routeRadio.touch()
        // Picking the route radio ends the screen, so isFinishing is true right after the touch.
        assertTrue(route.isFinishing)

        val insurance = Robolectric.buildActivity(InsuranceAndRescueSupportSettingsActivity::class.java, InsuranceAndRescueSupportSettingsActivity.createIntent(context)).setup().get()
        ScreenSteps.idle()
        // Exactly two radios are expected, in the order all() visits them, along with four detail
        // rows on the insurance form.
        assertEquals(listOf(ViewIds.radioDetail, ViewIds.radioDetailTwo), insurance.window.decorView.titledRows(RadioDetailView::class.java, ViewIds.badgeTitleText).map { it.id })
        assertEquals(4, insurance.window.decorView.titledRows(DetailItemView::class.java, ViewIds.itemSubtitleText).size)
    }

    @Test
    fun aFreeUsersMyPageShowsNothingOfAPremiumUserAndAPremiumUserSeesTheirTerm() {
        // A new HomeActivity is built on each call, so the header reflects the server state at
        // that moment. It is called once before and once after the user is made premium.
        fun myPageHeader(): View {
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            home.findViewById<View>(ViewIds.homeTabMypage).touch()
            idleLists()
            return home.window.decorView.listWith(UserDetailAdapter::class.java).laidOutRow(0)
        }
        // Both groups must be hidden for the free user. After the upgrade, only the premium group
        // is checked.
        val premiumViews = listOf(ViewIds.premiumLayoutForPremiumUser, ViewIds.premiumStatusTextView, ViewIds.premiumExpiredAtTextView, ViewIds.supporterStatusLabelView)
        val contractedViews = listOf(ViewIds.insuranceNameTextView, ViewIds.insuranceStatusLabelView, ViewIds.insuranceAutoRenewLabelView, ViewIds.insuranceExpiredAtTextView)

        val free = myPageHeader()
        (premiumViews + contractedViews).forEach { assertFalse(free.resources.getResourceEntryName(it), free.child(it).isShown) }
        // This drains the intents started while opening My Page, so the next nextStarted call
        // returns the one that the free-user banner's touch starts.
        while (nextStarted() != null) continue
        free.child(ViewIds.premiumLayoutForFreeUser).scrolledIntoView().touch()
        assertEquals(PremiumShortLpActivity::class.java.name, nextStarted())

        // This overwrites the signed-in user on the server with payment enabled. The header
        // rebuilt below must then show every premium view and a non-blank expiry text.
        server.put("/v3/users/5", """{"user": {"id": 5, "name": "Kaito", "token": "t5", "payment_func_available": true}}""")
        val premium = myPageHeader()
        premiumViews.forEach { assertTrue(premium.resources.getResourceEntryName(it), premium.child(it).isShown) }
        assertTrue((premium.child(ViewIds.premiumExpiredAtTextView) as TextView).text.isNotBlank())
    }
}
