/*
 * Signs in against a stubbed API server, serves three campaigns, opens the badge collection on its
 * campaign tab and scrolls the list to the end. It then serves a new campaign ahead of the old
 * ones and posts BadgeCampaignEvent on the event bus to make the screen refresh. Finally it checks
 * that the list shows its first item again.
 */
package jp.co.cymefen.view.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import bus.EventBus
import event.BadgeCampaignEvent
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.view.activity.BadgeCollectionActivity
import jp.co.cymefen.view.activity.ScreenSteps
import jp.co.cymefen.view.activity.idleLists
import jp.co.cymefen.view.activity.listWith
import jp.co.cymefen.view.adapter.recyclerview.BadgeCampaignAdapter
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The badge collection's campaign tab: a refresh that brings a new campaign shows it from the top. */
@RunWith(RobolectricTestRunner::class)
class BadgeCampaignFragmentTest {
    @get:Rule
    val server = ApiServerRule()

    /**
     * Builds one campaign's JSON with six badge ids counting up from firstBadge, so 10 gives ids
     * 10 to 15.
     */
    private fun campaign(name: String, firstBadge: Int) =
        """{"name": "$name", "description": "Climb", "url": "https://camp.example/$name", "image": {"id": 1}, "badges": [${(firstBadge until firstBadge + 6).joinToString { "{\"id\": $it}" }}]}"""

    @Test
    fun aRefreshWithANewCampaignScrollsTheListBackToTheTop() {
        ScreenSteps.signIn(server = server)
        val held = listOf(campaign("Autumn", 10), campaign("Winter", 20), campaign("Spring", 30))
        // A Kotlin list prints as [a, b, c], which forms a JSON array when the elements are JSON
        // objects.
        server.put("/v3/badge_campaigns", """{"badge_campaigns": $held}""")
        val intent = BadgeCollectionActivity.createIntent(RuntimeEnvironment.getApplication(), BadgeCollectionActivity.TabPosition.CAMPAIGN)
        val activity = Robolectric.buildActivity(BadgeCollectionActivity::class.java, intent).setup().visible().get()
        idleLists()
        val list = activity.window.decorView.listWith(BadgeCampaignAdapter::class.java)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idleLists()

        // The new campaign comes first, ahead of the three held ones.
        server.put("/v3/badge_campaigns", """{"badge_campaigns": ${listOf(campaign("Summer", 40)) + held}}""")
        EventBus.getInstance().post(BadgeCampaignEvent())
        idleLists()

        assertEquals(0, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }
}
