/*
 * Robolectric tests of the domo screens, each run against a stub API server that a JUnit rule
 * provides. Every test signs in first, then seeds server answers with put and builds or reaches
 * the screen under test. It lets pending work settle with ScreenSteps.idle or next, then reads the
 * TextViews found in the window. The ten-key test instead gets its detail screen and sheet from
 * ScreenSteps.openDomoTenKey.
 */
package jp.co.cymefen.view.activity

import android.view.View
import android.widget.TextView
import app.res.ViewIds
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.next
import jp.co.cymefen.view.activity.ScreenSteps.scrolledIntoView
import jp.co.cymefen.view.activity.ScreenSteps.tap
import jp.co.cymefen.view.activity.ScreenSteps.touch
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import res.R

/** The domo history, reached from the user's domo: the domo sent, received and supported, one tab each; an activity's domo list. */
@RunWith(RobolectricTestRunner::class)
class DomoHistoryTest {
    /**
     * Each test gets its own server; sign-in and every seeded path below are set on it before a
     * screen is built.
     */
    @get:Rule
    val server = ApiServerRule()

    @Before
    fun signIn() {
        ScreenSteps.signIn(server = server)
    }

    @Test
    fun theDomoDashboardOpensTheHistoryOfTheDomoSent() {
        server.put("/v3/my/point_account", """{"point_account": {"available_amount": 120}}""")
        // One sent transaction of -30; its description is the row text the history list must show
        // (checked below).
        server.put("/v3/my/point_transactions", """{"point_transactions": [{"amount": -30, "description": "For the ridge walk", "user": {"id": 5}, "other_user": {"id": 8, "name": "Hana"}}]}""")
        val intent = DomoDashboardActivity.createIntent(RuntimeEnvironment.getApplication(), "home")
        val dashboard = Robolectric.buildActivity(DomoDashboardActivity::class.java, intent).setup().get()
        // Lets the dashboard finish loading its balance and transactions before its history button
        // is tapped.
        ScreenSteps.idle()

        dashboard.findViewById<TextView>(R.id.domo_history_button).tap()

        // next returns the activity that the tap started, so the history's own window can be
        // searched.
        val history = next(DomoHistoryListActivity::class.java)
        val texts = history.window.decorView.all().filterIsInstance<TextView>().map { it.text.toString() }.toList()
        // All three tab titles must be among the shown texts, in any order.
        assertTrue(texts.containsAll(listOf("domoHistorySentTitle", "domoHistoryReceivedTitle", "domoHistorySupportedTitle")))
        assertTrue(texts.contains("For the ridge walk"))
    }

    @Test
    fun aNewActivitysDomoListOpensWithNoError() {
        // Only the activity itself is seeded here, with the same ids as the Activity passed below.
        server.put("/v3/activities/7", """{"activity": {"id": 7, "user": {"id": 5}}}""")
        val intent = ReactionDomoActivity.createIntent(RuntimeEnvironment.getApplication(), Activity(id = 7, user = User(id = 5)))
        Robolectric.buildActivity(ReactionDomoActivity::class.java, intent).setup().visible()
        ScreenSteps.idle()

        // A list that fails to load toasts its error beside its error row.
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aDomoSentToAnActivityShowsItsGiverInItsDomoList() {
        // 19 domo typed on the ten-key that a long press opens, and sent.
        val (detail, sheet) = ScreenSteps.openDomoTenKey(server)
        // Each key is found in the sheet by id, scrolled into view and touched, in this list
        // order; these three touches type the 19 named above.
        listOf(ViewIds.profileDetailText, ViewIds.profileCaptionText, ViewIds.profileSecondaryButton).forEach { key -> sheet.all().first { it.id == key }.scrolledIntoView().touch() }
        detail.findViewById<View>(ViewIds.domo_hint).touch()
        // Only shown TextViews count, so hidden rows or tabs cannot satisfy the check.
        val givers = next(ReactionDomoActivity::class.java).window.decorView.all().filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }.toList()
        // The collected texts are the failure message, so a miss shows what the list held.
        assertTrue(givers.toString(), givers.containsAll(listOf("Kaito", "19")))
    }
}
