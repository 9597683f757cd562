/*
 * Robolectric tests that drive the my-page tab of HomeActivity, and the dashboard, journal editor,
 * journal list and badge picker it leads to, against answers planted in an ApiServerRule server.
 * Each test signs in through ScreenSteps, plants JSON with server.put, builds the activity, then
 * taps or touches views looked up by ViewIds. Where put gets a third argument, it is the same
 * token that the planted user record carries. Values load asynchronously, so the tests poll with
 * awaitMain until a text leaves its empty or "-" placeholder before asserting. Answers are put
 * before the activity that reads them is set up.
 */
package jp.co.cymefen.view.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import app.ui.listitem.MyPageItem
import app.viewmodel.awaitMain
import java.time.Duration
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.JournalRepository
import jp.co.cymefen.data.repository.UserRepository
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.activity.DashboardActivity
import jp.co.cymefen.view.activity.HomeActivity
import jp.co.cymefen.view.activity.JournalEditActivity
import jp.co.cymefen.view.activity.JournalListActivity
import jp.co.cymefen.view.activity.ProfileBadgeEditActivity
import jp.co.cymefen.view.activity.ScreenSteps
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.child
import jp.co.cymefen.view.activity.ScreenSteps.next
import jp.co.cymefen.view.activity.ScreenSteps.scrolledIntoView
import jp.co.cymefen.view.activity.ScreenSteps.tap
import jp.co.cymefen.view.activity.ScreenSteps.touch
import jp.co.cymefen.view.activity.UserDetailActivity
import jp.co.cymefen.view.activity.idleLists
import jp.co.cymefen.view.activity.laidOutRow
import jp.co.cymefen.view.activity.laidOutRowTexts
import jp.co.cymefen.view.activity.listWith
import jp.co.cymefen.view.adapter.recyclerview.BadgeAllListAdapter
import jp.co.cymefen.view.adapter.recyclerview.JournalCarouselAdapter
import jp.co.cymefen.view.adapter.recyclerview.UserDetailAdapter
import jp.co.cymefen.view.customview.chart.MonthlyBarChartView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyPageStatisticsTest {
    /**
     * JUnit makes a new test instance for every test, so each test starts with a fresh server and
     * plants its own answers.
     */
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun myPageShowsTheTotalsThatTheServerHolds() {
        // Signs in ScreenSteps' default user; the totals are planted after sign-in but before
        // HomeActivity is built and loads them.
        ScreenSteps.signIn(server = server)
        server.put("/v3/my/journals", """{"journals": []}""")
        server.put("/v3/my/statistic_total", """{"statistic_total": {"summit_count": 12, "cumulative_up": 12345, "cumulative_activity_day_count": 40}}""")

        Robolectric.buildActivity(HomeActivity::class.java).use { controller ->
            val home = controller.setup().get()
            home.findViewById<View>(ViewIds.homeTabMypage).tap()

            // The text is empty or "-" until the totals arrive, so asserting any earlier would
            // read the placeholder.
            awaitMain { home.findViewById<TextView>(ViewIds.cumulativeUpTextView)?.text?.toString().orEmpty() !in listOf("", "-") }
            // The expected text uses the default locale's grouping, so 12345 is matched in its
            // grouped form, such as "12,345", rather than as a fixed literal.
            assertEquals(String.format("%,d", 12345), home.findViewById<TextView>(ViewIds.cumulativeUpTextView).text.toString())
            assertEquals("40", home.findViewById<TextView>(ViewIds.activityDayCountTextView).text.toString())
        }
    }

    @Test
    fun aPremiumUsersDashboardCountsTheClimbsAndChartsTheActivitiesHeld() {
        // Signs in a user with paymentFuncAvailable set; the next line plants the same id with
        // token "t5", the token that the climb answers are put under.
        ScreenSteps.signIn(User(id = 5L, name = "Kaito", paymentFuncAvailable = true), server)
        server.put("/v3/users/5", """{"user": {"id": 5, "name": "Kaito", "token": "t5", "payment_func_available": true}}""")
        // Two summits with summit counts 1 and 2, and two prefectures with counts 3 and 1; the
        // assertion below expects 2 for each, the number of entries, not the sums 3 and 4.
        server.put("/v3/my/summit_climbs", """{"summits": [{"id": 1, "name": "Fuji", "summit_count": 1}, {"id": 2, "name": "Kita", "summit_count": 2}]}""", "t5")
        server.put("/v3/my/prefecture_climbs", """{"prefecture_climbs": [{"id": 19, "name": "Yamanashi", "count": 3}, {"id": 22, "name": "Shizuoka", "count": 1}]}""", "t5")
        // Climbs in mid June and mid August 2023.
        listOf(1 to 1686830400L, 2 to 1692100800L).forEach { (id, at) ->
            server.put("/v3/activities/$id", """{"activity": {"id": $id, "user": {"id": 5}, "cumulative_up": ${id * 500}, "start_at": $at, "finish_at": ${at + 3600}}}""")
        }

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(ViewIds.homeTabMypage).tap()
        // scrolledIntoView brings the dashboard entry into the visible area before the touch, and
        // next returns the DashboardActivity that the touch starts.
        home.findViewById<View>(ViewIds.dashboardLayout).scrolledIntoView().touch()
        val dashboard = next(DashboardActivity::class.java)
        val totals = dashboard.findViewById<View>(ViewIds.chartTitle18)
        // The pair title reads "-" until the climbs have loaded.
        awaitMain { totals.findViewById<TextView>(ViewIds.pairTitleText).text.toString() != "-" }

        assertEquals(listOf("2", "2"), listOf(ViewIds.pairTitleText, ViewIds.pairSubtitleText).map { totals.findViewById<TextView>(it).text.toString() })
        val ascent = dashboard.findViewById<MonthlyBarChartView>(ViewIds.fourthChart).data.dataSets.single()
        // Activities 1 and 2 were planted with cumulative_up of id * 500, so the three monthly
        // entries are 500, then 0 for the month between them with no activity, then 1000; an empty
        // month is kept at 0 rather than dropped.
        assertEquals(listOf(500f, 0f, 1000f), (0 until ascent.entryCount).map { ascent.getEntryForIndex(it).y })
    }

    @Test
    fun aPremiumUsersDashboardShowsTheChosenYearlyChartsAloneAndNoUpsell() {
        ScreenSteps.signIn(User(id = 5L, name = "Kaito", paymentFuncAvailable = true), server)
        server.put("/v3/users/5", """{"user": {"id": 5, "name": "Kaito", "token": "t5", "payment_func_available": true}}""")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(ViewIds.homeTabMypage).tap()
        home.findViewById<View>(ViewIds.dashboardLayout).scrolledIntoView().touch()
        val dashboard = next(DashboardActivity::class.java)

        // isShown is true only when the view and every ancestor are visible, so it reflects which
        // whole chart sections the chartTitle24 choice leaves on screen.
        dashboard.findViewById<View>(ViewIds.chartTitle24).scrolledIntoView().touch()
        // Of chartTitle3, chartTitle6 and chartTitle23, only chartTitle23 stays shown, and
        // secondaryDetail1 is hidden for this premium user.
        assertEquals(listOf(false, false, true, false), listOf(ViewIds.chartTitle3, ViewIds.chartTitle6, ViewIds.chartTitle23, ViewIds.secondaryDetail1)
            .map { dashboard.findViewById<View>(it).isShown })
    }

    @Test
    fun aNewUsersMyPageCountsNoneOfAnotherUsersClimbs() {
        // User 7 and its summit climbs under token "t7" are planted before sign-in, and
        // ScreenSteps.signIn then signs in its default user, not user 7.
        server.put("/v3/users/7", """{"user": {"id": 7, "name": "Aoi", "token": "t7"}}""")
        server.put("/v3/my/summit_climbs", """{"summits": [{"id": 1, "name": "Fuji", "summit_count": 1}]}""", "t7")
        ScreenSteps.signIn(server = server)

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(ViewIds.homeTabMypage).tap()
        awaitMain { home.findViewById<TextView>(ViewIds.summitCountTextView)?.text?.toString().orEmpty() !in listOf("", "-") }
        // The signed-in user holds none of the climbs kept under "t7", so the count reads 0, not
        // 1.
        assertEquals("0", home.findViewById<TextView>(ViewIds.summitCountTextView).text.toString())
    }

    @Test
    fun aJournalPostedFromTheHomeTabShowsOnTheOpenMyPage() {
        ScreenSteps.signIn(server = server)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Lets pending main-looper work finish so the tabs are ready to take touches.
        ScreenSteps.idle()
        // My page is opened first and home shown again, so the journal is posted while my page has
        // already been opened.
        home.findViewById<View>(ViewIds.homeTabMypage).touch()
        home.findViewById<View>(ViewIds.homeTabHome).touch()
        // Each nextStartedActivity call removes one queued intent; draining the queue leaves only
        // activities started from here on.
        while (shadowOf(home).nextStartedActivity != null) continue

        home.findViewById<View>(ViewIds.floatingButton).touch()
        val edit = ScreenSteps.next(JournalEditActivity::class.java)
        // The journal's text goes into the editor's searchInput field.
        edit.findViewById<TextView>(ViewIds.searchInput).text = "Fog on the ridge"
        edit.findViewById<View>(ViewIds.confirmButton).touch()

        home.findViewById<View>(ViewIds.homeTabMypage).touch()
        // Finds the list run by UserDetailAdapter, then lays its rows out one by one until the
        // first that holds a nested list with a JournalCarouselAdapter.
        val page = home.window.decorView.listWith(UserDetailAdapter::class.java)
        val carousel = (0 until page.adapter!!.itemCount).asSequence().map { page.laidOutRow(it) }
            .first { row -> row.all().any { it is RecyclerView && it.adapter is JournalCarouselAdapter } }
        val texts = carousel.listWith(JournalCarouselAdapter::class.java).laidOutRowTexts()
        assertTrue(texts.contains("Fog on the ridge"))
        // Dated when it was posted.
        assertTrue(texts.toString(), texts.contains(DateTextFormatter.getTimeAgo(home, System.currentTimeMillis() / 1000)))
        // Once a journal exists, no JournalEmptyItem remains among the page's items.
        assertTrue((page.adapter as UserDetailAdapter).currentList.none { it is MyPageItem.JournalEmptyItem })
    }

    @Test
    fun myPageCountsWhatTheUserPostedAndFollowedAndLeadsToTheList() {
        ScreenSteps.signIn(server = server)
        listOf(7 to "Aoi", 8 to "Ren").forEach { (id, name) -> server.put("/v3/users/$id", """{"user": {"id": $id, "name": "$name"}}""") }
        // Posts two journals and follows users 7 and 8 straight through the repositories against
        // the planted server; runBlocking finishes all of this before any screen is built.
        runBlocking {
            val journals = JournalRepository(server.retrofit(rx = false))
            listOf("Ridge at dawn", "Hut at dusk").forEach { journals.postJournal(Journal(text = it)) }
            val users = UserRepository(server.retrofit(rx = true), server.retrofit(rx = false))
            listOf(7L, 8L).forEach { users.postFollow(it) }
        }

        Robolectric.buildActivity(HomeActivity::class.java).use { controller ->
            val home = controller.setup().get()
            home.findViewById<View>(ViewIds.homeTabMypage).tap()

            // Polls until the follow count reads 2, the two follows made above.
            awaitMain { home.findViewById<TextView>(ViewIds.followCountTextView)?.text?.toString() == "2" }
            assertEquals("2", home.findViewById<TextView>(ViewIds.followCountTextView).text.toString())
            val list = home.window.decorView.all().filterIsInstance<RecyclerView>().first { it.adapter is UserDetailAdapter }
            // The journal title row may be off screen, so the list is scrolled to its index and
            // idled before findViewHolderForAdapterPosition can return its holder.
            val title = (list.adapter as UserDetailAdapter).currentList.indexOfFirst { it is MyPageItem.JournalTitleItem }
            list.scrollToPosition(title)
            ScreenSteps.idle()
            val row = list.findViewHolderForAdapterPosition(title)!!.itemView
            // The title row counts the two journals posted above.
            assertEquals("2", (row.child(ViewIds.countTextView) as TextView).text.toString())
            row.child(ViewIds.seeMoreButton).scrolledIntoView().touch()

            // The list waits on its banners, whose time-out the main looper's clock runs.
            val journals = next(JournalListActivity::class.java)
            // Reads the texts anew on each call, so awaitMain sees rows that arrive later.
            fun texts() = journals.window.decorView.all().filterIsInstance<TextView>().map { it.text.toString() }.toList()
            awaitMain(Duration.ofSeconds(1)) { "Hut at dusk" in texts() }
            assertTrue(texts().containsAll(listOf("Ridge at dawn", "Hut at dusk")))
        }
    }

    @Test
    fun theBadgesPickedForTheProfileShowOnMyPage() {
        ScreenSteps.signIn(server = server)
        server.put("/v3/badges", """{"badges": [{"id": 21, "name": "Fuji"}, {"id": 22, "name": "Kita"}]}""")
        // Builds a new UserDetailActivity on each call and returns its badge layout once the lists
        // have idled, so a second call reads what is held after saving.
        fun page() = Robolectric.buildActivity(UserDetailActivity::class.java, UserDetailActivity.createIntent(RuntimeEnvironment.getApplication(), User(id = 5L, name = "Kaito")))
            .setup().visible().get().also { idleLists() }.findViewById<ViewGroup>(ViewIds.profileBadgeLayout)
        val slots = page()
        // A new user's one empty slot opens the picker.
        assertEquals(1, slots.childCount)
        slots.getChildAt(0).scrolledIntoView().touch()
        val edit = next(ProfileBadgeEditActivity::class.java).also { idleLists() }
        val badges = edit.window.decorView.listWith(BadgeAllListAdapter::class.java)
        badges.laidOutRow(badges.adapter!!.itemCount - 2).scrolledIntoView().touch()
        edit.findViewById<View>(ViewIds.saveButton).touch()
        // Saving finishes the editor.
        assertTrue(edit.isFinishing)

        // The page opened again: the badge, then the empty slot.
        assertEquals(2, page().childCount)
    }
}
