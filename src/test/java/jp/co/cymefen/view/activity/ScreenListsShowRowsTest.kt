/*
 * Drives four list screens under Robolectric against the ApiServerRule stub. Each test puts JSON
 * replies on server paths, then builds and sets up the activity and lets the lists settle with
 * idleLists. It then finds the RecyclerView whose adapter has the expected type and checks the
 * texts of its laid-out rows. The @Before sign-in runs inside the rule, so every screen makes its
 * requests signed in. The search and notification tests add user steps between settles: typing
 * plus the keyboard's search action, and a tab touch.
 */
package jp.co.cymefen.view.activity

import android.graphics.Rect
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.touch
import jp.co.cymefen.view.adapter.recyclerview.BadgeAllListAdapter
import jp.co.cymefen.view.adapter.recyclerview.FriendReferralAdapter
import jp.co.cymefen.view.adapter.recyclerview.LandmarkSearchViewAdapter
import jp.co.cymefen.view.adapter.recyclerview.NotificationListAdapter
import jp.co.cymefen.view.customview.RidgeSearchEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The referral, landmark search, notification (each tab its own type) and badge lists lay out a row for each item that the server holds. */
@RunWith(RobolectricTestRunner::class)
class ScreenListsShowRowsTest {
    @get:Rule
    val server = ApiServerRule()
    /**
     * The Robolectric application, used only as the context for the launch intents.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        ScreenSteps.signIn(server = server)
    }

    /**
     * Passes when every name is among the row texts, whatever their order and whatever other rows
     * exist. On failure the message is the whole list of texts, so the report shows what the rows
     * did hold.
     */
    private fun assertShows(list: RecyclerView, vararg names: String) {
        val texts = list.laidOutRowTexts()
        assertTrue(texts.toString(), names.all { it in texts })
    }

    @Test
    fun theReferralScreenShowsTheIncentives() {
        // Only the referrer incentive titles are asserted below; the referee title is not looked
        // for.
        server.put("/v3/my/referral_code", """{"referral_code": {"code": "AB12", "url": "https://hikingapp.example/r/AB12", "referee_count": 2}}""")
        server.put("/v3/my/referral", """{"referral": null}""")
        server.put("/v3/referral_incentives", """{"referrer_incentives": [{"title": "Walk more"}, {"title": "Map points"}], "referee_incentives": [{"title": "Welcome gift"}]}""")
        val activity = Robolectric.buildActivity(FriendReferralActivity::class.java, FriendReferralActivity.createIntent(context)).setup().get()
        idleLists()

        assertShows(activity.window.decorView.listWith(FriendReferralAdapter::class.java), "Walk more", "Map points")
    }

    @Test
    fun theLandmarkSearchShowsTheSummitsFound() {
        // Suggestions come back empty, so the two summits can reach the list only through the
        // search path.
        server.put("/v3/summits/suggest", """{"summits": []}""")
        server.put("/v3/summits/search", """{"summits": [{"id": 1, "name": "Mt. Kita", "prefectures": []}, {"id": 2, "name": "Mt. Aino", "prefectures": []}]}""")
        val intent = LandmarkSearchActivity.createIntent(context, from = "test")
        val activity = Robolectric.buildActivity(LandmarkSearchActivity::class.java, intent).setup().get()
        idleLists()

        val edit = activity.findViewById<RidgeSearchEditText>(ViewIds.searchEdit).getRawEditText()
        // The field must have been laid out with a size before it is focused and typed into.
        assertTrue(edit.width > 0 && edit.height > 0)
        edit.requestFocus()
        edit.setText("Mt.")
        idleLists()
        // The search is sent as the keyboard's search key would send it, after the typed text has
        // settled.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleLists()

        assertShows(activity.window.decorView.listWith(LandmarkSearchViewAdapter::class.java), "Mt. Kita", "Mt. Aino")
    }

    @Test
    fun eachNotificationTabShowsTheNotificationsOfItsType() {
        server.put("/v3/notification_banners", """{"notification_banners": []}""")
        server.put("/v3/my/notifications/1", """{"notification": {"id": 1, "title": "Trail closed", "type": "notice"}}""")
        server.put("/v3/my/notifications/2", """{"notification": {"id": 2, "title": "New badge", "type": "news"}}""")
        // visible() attaches the window, which getGlobalVisibleRect needs in order to report which
        // tab's list is on screen.
        val activity = Robolectric.buildActivity(NotificationActivity::class.java, NotificationActivity.createIntent(context)).setup().visible().get()
        // More than one NotificationListAdapter list can exist at once, so shown() settles the
        // lists and takes the first one with a visible rect. It returns that list's row texts.
        fun shown(): List<String> {
            idleLists()
            return activity.window.decorView.all().filterIsInstance<RecyclerView>()
                .first { it.adapter is NotificationListAdapter && it.getGlobalVisibleRect(Rect()) }.laidOutRowTexts()
        }

        // The first tab must hold the notice only: [true, false] means the notice title is shown
        // and the news title is not.
        assertEquals(listOf(true, false), shown().let { listOf("Trail closed" in it, "New badge" in it) })
        // The news tab is found anywhere in the window by its label text and touched.
        activity.window.decorView.all().first { it is TextView && it.text.toString() == "notification_tab_news" }.touch()
        // After the switch the visible list must hold only the news item: [false, true].
        assertEquals(listOf(false, true), shown().let { listOf("Trail closed" in it, "New badge" in it) })
    }

    @Test
    fun theBadgeCollectionShowsAllBadges() {
        server.put("/v3/badges", """{"badges": [{"id": 1, "name": "Summit Seeker"}, {"id": 2, "name": "Ridge Walker"}]}""")
        // Opened on the ALL tab, whose list is found below by BadgeAllListAdapter.
        val intent = BadgeCollectionActivity.createIntent(context, BadgeCollectionActivity.TabPosition.ALL)
        val activity = Robolectric.buildActivity(BadgeCollectionActivity::class.java, intent).setup().get()
        idleLists()

        assertShows(activity.window.decorView.listWith(BadgeAllListAdapter::class.java), "Summit Seeker", "Ridge Walker")
    }
}
