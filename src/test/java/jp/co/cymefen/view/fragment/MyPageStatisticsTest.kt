package jp.co.cymefen.view.fragment

import android.view.View
import android.widget.TextView
import app.res.ViewIds
import app.viewmodel.awaitMain
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.view.activity.HomeActivity
import jp.co.cymefen.view.activity.ScreenSteps
import jp.co.cymefen.view.activity.ScreenSteps.tap
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyPageStatisticsTest {
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun myPageShowsTheTotalsThatTheServerHolds() {
        ScreenSteps.signIn(server = server)
        ScreenSteps.holdMyPage(server)
        server.put("/v3/my/journals", """{"journals": []}""")
        server.put("/v3/my/statistic_total", """{"statistic_total": {"summit_count": 12, "cumulative_up": 12345, "cumulative_activity_day_count": 40}}""")

        Robolectric.buildActivity(HomeActivity::class.java).use { controller ->
            val home = controller.setup().get()
            home.findViewById<View>(ViewIds.homeTabMypage).tap()

            awaitMain { home.findViewById<TextView>(ViewIds.cumulativeUpTextView)?.text?.toString().orEmpty() !in listOf("", "-") }
            assertEquals(String.format("%,d", 12345), home.findViewById<TextView>(ViewIds.cumulativeUpTextView).text.toString())
            assertEquals("40", home.findViewById<TextView>(ViewIds.activityDayCountTextView).text.toString())
        }
    }
}
