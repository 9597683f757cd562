package jp.co.cymefen.view.activity

import android.widget.TextView
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.next
import jp.co.cymefen.view.activity.ScreenSteps.tap
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import res.R

/** The domo history, reached from the user's domo: the domo sent, received and supported, one tab each. */
@RunWith(RobolectricTestRunner::class)
class DomoHistoryTest {
    @get:Rule
    val server = ApiServerRule()

    @Before
    fun signIn() {
        ScreenSteps.signIn(server = server)
    }

    @Test
    fun theDomoDashboardOpensTheHistoryOfTheDomoSent() {
        server.put("/v3/my/point_account", """{"point_account": {"available_amount": 120}}""")
        server.put("/v3/my/point_transactions", """{"point_transactions": [{"amount": -30, "description": "For the ridge walk", "user": {"id": 5}, "other_user": {"id": 8, "name": "Hana"}}]}""")
        val intent = DomoDashboardActivity.createIntent(RuntimeEnvironment.getApplication(), "home")
        val dashboard = Robolectric.buildActivity(DomoDashboardActivity::class.java, intent).setup().get()
        ScreenSteps.idle()

        dashboard.findViewById<TextView>(R.id.domo_history_button).tap()

        val history = next(DomoHistoryListActivity::class.java)
        val texts = history.window.decorView.all().filterIsInstance<TextView>().map { it.text.toString() }.toList()
        assertTrue(texts.containsAll(listOf("domoHistorySentTitle", "domoHistoryReceivedTitle", "domoHistorySupportedTitle")))
        assertTrue(texts.contains("For the ridge walk"))
    }
}
