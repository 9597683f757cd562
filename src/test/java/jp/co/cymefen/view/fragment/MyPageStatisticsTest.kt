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
        ScreenSteps.signIn()
        server.put("/app/terms_version.json", """{"terms_version": "3", "privacy_policy_version": "2"}""")
        server.put("/v3/users/5", """{"user": {"id": 5, "name": "Kaito", "token": "t5"}}""")
        server.put("/v3/my/profile", """{"user": {"id": 5, "name": "Kaito"}}""")
        server.put("/v3/my/account", """{"account": {"id": 5, "email": "kaito@example.com"}}""")
        server.put("/users/5/appeal_badges", """{"badges": []}""")
        server.put("/v3/my/challenges/badges", """{"badges": []}""")
        server.put("/v3/my/outdoor_insurance_contracts/latest", """{"outdoor_insurance_contract": {}}""")
        server.put("/v3/my/user_popular_insurance_product", """{"user_popular_insurance_product": {}}""")
        server.put("/v3/my/point_account", """{"point_account": {}}""")
        server.put("/v3/my/point_balances", """{"point_balances": []}""")
        server.put("/v3/my/activities", """{"activities": []}""")
        server.put("/v3/my/journals", """{"journals": []}""")
        server.put("/v3/my/memos", """{"memos": []}""")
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
