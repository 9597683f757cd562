package jp.co.cymefen.view.activity

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIds
import app.res.ViewIds
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import java.text.DateFormatSymbols
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.ActivityType
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.ActivitySearchParameter
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.child
import jp.co.cymefen.view.activity.ScreenSteps.scrolledIntoView
import jp.co.cymefen.view.activity.ScreenSteps.touch
import jp.co.cymefen.view.adapter.recyclerview.ActivityDetailAdapter
import jp.co.cymefen.view.adapter.recyclerview.ActivityListAdapter
import jp.co.cymefen.view.adapter.recyclerview.TimelineAdapter
import jp.co.cymefen.view.customview.ActivityChartAndPhotoView
import jp.co.cymefen.view.customview.SwitchItemView
import jp.co.cymefen.view.customview.TextTab
import jp.co.cymefen.view.model.CrossSearchMode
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
import org.robolectric.shadows.ShadowDialog

/** The activity lists and the timeline lay out a row for each activity that the server holds; the detail lays out its chart, and shows no bookmark of another activity as its own. */
@RunWith(RobolectricTestRunner::class)
class ActivityListsShowRowsTest {
    /**
     * Each test puts JSON at API paths on this server before opening a screen, and the screens'
     * requests are answered from those paths.
     */
    @get:Rule
    val server = ApiServerRule()
    /**
     * The application serves as the context for building the intents that open each screen.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        // Sign-in goes through the same server, so it must run before any screen is built.
        ScreenSteps.signIn(server = server)
    }

    /**
     * Two activities, ids 11 and 12, both owned by userId, so one body can answer the own list,
     * another user's list and the bookmark list.
     */
    private fun activities(userId: Long) = """{"activities": [
        {"id": 11, "title": "Mt. Kita", "user": {"id": $userId}}, {"id": 12, "title": "Mt. Aino", "user": {"id": $userId}}]}"""

    /**
     * Passing the row texts as the assertion message shows what was actually laid out when a title
     * is missing.
     */
    private fun assertShowsBoth(list: RecyclerView) {
        val texts = list.laidOutRowTexts()
        assertTrue(texts.toString(), "Mt. Kita" in texts && "Mt. Aino" in texts)
    }

    @Test
    fun myActivitiesShowTheirRows() {
        // The list is opened for user 5, the id that owns the bookmarks and follows in the other
        // tests.
        server.put("/v3/my/activities", activities(5))
        val activity = Robolectric.buildActivity(MyActivityListActivity::class.java, MyActivityListActivity.createIntent(context, 5L)).setup().get()
        idleLists()

        assertShowsBoth(activity.window.decorView.listWith(ActivityListAdapter::class.java))
    }

    @Test
    fun anotherUsersActivitiesShowTheirRows() {
        server.put("/v3/users/8/activities", activities(8))
        // This screen is used only as a started activity from which to build the other user's list
        // intent.
        val host = Robolectric.buildActivity(BatteryInfoActivity::class.java, BatteryInfoActivity.createIntent(context)).setup().get()
        val intent = ActivityListActivity.createIntentForOtherUserActivities(host, User(id = 8L, name = "Ren"))
        val activity = Robolectric.buildActivity(ActivityListActivity::class.java, intent).setup().get()
        idleLists()

        assertShowsBoth(activity.window.decorView.listWith(ActivityListAdapter::class.java))
    }

    @Test
    fun bookmarkedActivitiesShowInTheirTab() {
        server.put("/v3/my/bookmarks/activities", activities(8))
        val activity = Robolectric.buildActivity(BookmarkActivity::class.java, BookmarkActivity.createIntent(context)).setup().get()
        idleLists()

        // The tab is found by a descendant TextView carrying the activity tab's title, so the
        // match follows the text rather than the tab's position.
        val tab = activity.window.decorView.all().filterIsInstance<TextTab>()
            .first { tab -> tab.all().any { (it as? android.widget.TextView)?.text == activity.getString(ResourceIds.activityTabTitle) } }
        // A tab with no size would not be laid out, so clicking it would not be a touch a user
        // could make.
        assertTrue(tab.width > 0 && tab.height > 0)
        tab.performClick()
        // Selecting the tab can start a new load, so the lists are idled again before reading
        // rows.
        idleLists()

        assertShowsBoth(activity.window.decorView.listWith(ActivityListAdapter::class.java))
    }

    @Test
    fun anActivityNotBookmarkedOpensUnbookmarkedBesideAnotherThatIs() {
        server.put("/v3/activities/11", """{"activity": {"id": 11, "title": "Mt. Kita", "user": {"id": 8}}}""")
        // Bookmark 1 points at activity 12, not at the opened activity 11, and its footer button
        // must stay unselected.
        server.put("/v3/my/bookmarks/1", """{"bookmark": {"id": 1, "resource_type": "activity", "resource_id": 12, "user": {"id": 5}}}""")
        val intent = ActivityDetailActivity.createIntent(context, Activity(id = 11, title = "Mt. Kita"))
        val activity = Robolectric.buildActivity(ActivityDetailActivity::class.java, intent).setup().get()
        idleLists()

        assertFalse(activity.findViewById<View>(ViewIds.footerView).findViewById<View>(ViewIds.domo_primary_button).isSelected)
    }

    @Test
    fun theTimelineShowsTheFeedsActivities() {
        server.put("/v3/my/feeds/incomings", """{"feeds": [
            {"id": 1, "feedable_type": "Activity", "activity": {"id": 11, "title": "Mt. Kita", "user": {"id": 7}}},
            {"id": 2, "feedable_type": "Activity", "activity": {"id": 12, "title": "Mt. Aino", "user": {"id": 8}}}]}""")
        // An empty recommended-users body gives that request an answer, so only the feed rows are
        // checked.
        server.put("/v3/my/feeds/recommended_users", """{"users": []}""")
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idleLists()

        assertShowsBoth(activity.window.decorView.listWith(TimelineAdapter::class.java))
    }

    @Test
    fun theDetailLaysOutItsChart() {
        // has_points is true and the track, model course, daily sections and bookmarks are all
        // answered, so the detail has every response it asks for.
        server.put("/v3/activities/11", """{"activity": {"id": 11, "title": "Mt. Kita", "has_points": true, "checkpoints": [], "user": {"id": 8}}}""")
        server.put("/v3/activities/11/regularized_track", """{"activity_regularized_track": {"id": 1, "points": [
            {"coord": [138.70, 35.30], "altitude": 1000, "pass_at": 100}, {"coord": [138.71, 35.31], "altitude": 1200, "pass_at": 200}]}}""")
        server.put("/v3/activities/11/model_course", """{"model_course": {"id": 3}}""")
        server.put("/v3/activities/11/daily_sections", """{"activity_daily_sections": []}""")
        server.put("/v3/my/bookmarks", """{"bookmarks": []}""")
        val intent = ActivityDetailActivity.createIntent(context, Activity(id = 11, title = "Mt. Kita"))
        val activity = Robolectric.buildActivity(ActivityDetailActivity::class.java, intent).setup().get()
        idleLists()

        val list = activity.window.decorView.listWith(ActivityDetailAdapter::class.java)
        // The chart row's index comes from the adapter itself, so the test does not depend on how
        // many rows come before it.
        val chartRow = list.laidOutRow((list.adapter as ActivityDetailAdapter).getChartViewHolderPosition())
        val chart = chartRow.all().filterIsInstance<ActivityChartAndPhotoView>().single()
        assertTrue(chart.width > 0 && chart.height > 0)
        // The chart's tabs that show (distance and time among them) show their names.
        val tabs = listOf(ViewIds.chartLabelOne, ViewIds.chartLabelTwo, ViewIds.chartLabelThree, ViewIds.chartLabelFour).map { chart.child(it) as TextView }
        // The second and fourth tabs must show; each shown tab must have a non-blank name and a
        // width.
        assertTrue(tabs[1].isShown && tabs[3].isShown && tabs.filter { it.isShown }.all { it.text.isNotBlank() && it.width > 0 })
    }

    @Test
    fun myActivitiesFilterAndTheCrossSearchShowOnlyTheActivitiesThatMatch() {
        ScreenSteps.startPicasso()
        // Type 23 is named Hiking and type 22 Walking; the filter's type dialog lists these names.
        server.put("/v3/activity_types", """{"activity_types": [{"id": 23, "name": "Hiking"}, {"id": 22, "name": "Walking"}]}""")
        server.put("/v3/mountains/9", """{"mountain": {"id": 9, "name": "Kita-dake", "landmark": {"id": 100}}}""")
        // User 5 bookmarks mountain 9, whose landmark 100 is the default checkpoint landmark of
        // every held activity.
        server.put("/v3/my/bookmarks/1", """{"bookmark": {"id": 1, "resource_type": "mountain", "resource_id": 9, "user": {"id": 5}}}""")
        server.put("/v3/users/8", """{"user": {"id": 8, "name": "Ren"}}""")
        // User 5 follows user 8, so user 8's activities can come up in the followed-users search.
        server.put("/v3/users/5/follows/8", """{"user": {"id": 8, "name": "Ren"}}""")
        // Every held title, so filtered() can drop row texts that are not activity titles.
        val titles = mutableListOf<String>()
        // Each held activity passes every filter unless one argument is changed. start_at is 08:00
        // on the given day in the default time zone, in epoch seconds; for example, "2025-02-10"
        // falls outside a January filter, while the default "2025-01-10" falls inside it.
        fun hold(id: Int, title: String, user: Int = 5, day: String = "2025-01-10", type: Int = 23, public: String = "public", landmark: Int = 100, map: Int = 3) =
            titles.add(title).also { server.put("/v3/activities/$id", """{"activity": {"id": $id, "title": "$title", "user": {"id": $user}, "activity_type": {"id": $type}, "public_type": "$public",
                "start_at": ${java.time.LocalDate.parse(day).atTime(8, 0).atZone(java.time.ZoneId.systemDefault()).toEpochSecond()},
                "checkpoints": [{"landmark": {"id": $landmark}}], "map": {"id": $map}}}""") }
        // Kaito's: one that every filter keeps, and one that each filter alone drops; Ren's, whom Kaito follows, on the map picked and on another.
        hold(1, "Kita-dake"); hold(2, "In February", day = "2025-02-10"); hold(3, "A walk", type = 22); hold(4, "A year before", day = "2024-01-10")
        // Activity 5 is away from the bookmarked landmark and activity 6 is private. Activities 7
        // and 8 belong to user 8, on map 3 and map 4.
        hold(5, "Another peak", landmark = 101); hold(6, "Kept private", public = "private"); hold(7, "Ren on Yatsugatake", user = 8); hold(8, "Ren elsewhere", user = 8, map = 4)
        // Opens the filter from the given list screen, applies set to it, submits it, hands its
        // result back to the list, and returns the held titles that the list then lays out, in row
        // order.
        fun filtered(list: android.app.Activity, set: ActivityFilterActivity.() -> Unit): List<String> {
            // The filter's coach mark, shown to a new user over the list, is closed first.
            list.window.decorView.all().firstOrNull { it.id == ViewIds.btnNext && it.isShown }?.touch()
            // Touching the shown button2 is what makes the list start the filter for a result.
            list.window.decorView.all().first { it.id == ViewIds.button2 && it.isShown }.touch()
            // The intent the list started carries its current search, so the filter opens with it.
            val asked = shadowOf(list).nextStartedActivityForResult.intent
            val filter = Robolectric.buildActivity(ActivityFilterActivity::class.java, asked).setup().get().apply(set)
            // Touching titleText, which the next test shows to be the search button, sets the
            // filter's result and closes it.
            filter.findViewById<View>(ViewIds.titleText).touch()
            // Robolectric does not deliver results between built activities, so the filter's
            // result code and intent are fed to the list by hand.
            shadowOf(list).receiveResult(asked, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
            idleLists()
            // Keeping only held titles drops headers and other row texts, while keeping the order
            // of the rows.
            return list.window.decorView.listWith(ActivityListAdapter::class.java).laidOutRowTexts().filter { it in titles }
        }
        // Touches the row to open its MaterialDialog, taps each item by its exact text, then
        // confirms; an item that is not shown fails with NoSuchElementException.
        fun ActivityFilterActivity.choose(row: Int, vararg items: String) {
            findViewById<View>(row).scrolledIntoView().touch()
            val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
            items.forEach { item -> dialog.window!!.decorView.all().filterIsInstance<TextView>().first { it.text == item }.touch() }
            dialog.getActionButton(WhichButton.POSITIVE).touch()
        }
        // Takes a 1-based month. DatePickerDialog months start at 0, so pick(row, 2025, 1, 1) sets
        // updateDate(2025, 0, 1).
        fun ActivityFilterActivity.pick(row: Int, year: Int, month: Int, day: Int) {
            findViewById<View>(row).scrolledIntoView().touch()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(year, month - 1, day) }.getButton(DialogInterface.BUTTON_POSITIVE).touch()
        }

        val mine = Robolectric.buildActivity(MyActivityListActivity::class.java, MyActivityListActivity.createIntent(context, 5L)).setup().get()
        idleLists()
        // Only activity 1 survives. Activity 2 is in February, 3 is Walking, 4 is in 2024, 5 is
        // off landmark 100 and 6 is private, while 7 and 8 belong to user 8, not to user 5's list.
        // The two switches must be on for 5 and 6 to drop.
        assertEquals(listOf("Kita-dake"), filtered(mine) {
            // months[0] is January's name in the default locale, the same text the month dialog
            // shows.
            choose(ViewIds.accountItem, DateFormatSymbols().months[0])
            choose(ViewIds.aboutItem, "Hiking")
            pick(ViewIds.languageItem, 2025, 1, 1)
            // Together with the previous pick, this bounds the range to all of 2025, which
            // excludes activity 4.
            pick(ViewIds.unitItem, 2025, 12, 31)
            listOf(ViewIds.notificationSwitch, ViewIds.vibrationSwitch).forEach { findViewById<View>(it).scrolledIntoView().touch() }
        })

        // The cross search with a map picked among the suggestions, following the users followed.
        val intent = CrossSearchActivity.createIntent(context, CrossSearchMode.ACTIVITY.position, "", Suggestion(3, "Yatsugatake", Suggestion.TYPE_MAP))
        val search = Robolectric.buildActivity(CrossSearchActivity::class.java, intent).setup().get()
        idleLists()
        // With the switch on, only user 8's activity on map 3 remains; activity 8 on map 4 and
        // user 5's own activities drop out.
        assertEquals(listOf("Ren on Yatsugatake"), filtered(search) { findViewById<View>(ViewIds.soundSwitch).scrolledIntoView().touch() })
    }

    @Test
    fun myActivitiesFilterNamesTheRowsThatSearchAndClear() {
        val list = Robolectric.buildActivity(MyActivityListActivity::class.java, MyActivityListActivity.createIntent(context, 5L)).setup().get()
        idleLists()
        // The coach mark may or may not be shown, so it is closed only if present.
        list.window.decorView.all().firstOrNull { it.id == ViewIds.btnNext && it.isShown }?.touch()
        list.window.decorView.all().first { it.id == ViewIds.button2 && it.isShown }.touch()
        val filter = Robolectric.buildActivity(ActivityFilterActivity::class.java, shadowOf(list).nextStartedActivityForResult.intent).setup().get()
        // Destructuring relies on the map keeping the order titleText, subtitleText.
        val (search, clear) = listOf(ViewIds.titleText, ViewIds.subtitleText).map { filter.findViewById<TextView>(it) }
        val title = filter.findViewById<Toolbar>(ViewIds.toolbar).title
        // The toolbar title, the search button and the clear button must read the filter label,
        // the search menu text and the literal "clearFilters".
        assertEquals(listOf(ResourceIds.filterLabel, ResourceIds.menu_search).map { context.getString(it) } + "clearFilters", listOf(title, search.text, clear.text).map { it.toString() })
        val bookmarked = filter.findViewById<SwitchItemView>(ViewIds.notificationSwitch).scrolledIntoView().apply { touch() }
        // Touching the switch once turns it on, so the clear below has something to reset.
        assertTrue(bookmarked.isChecked())
        clear.scrolledIntoView().touch()
        assertFalse(bookmarked.isChecked())
        search.scrolledIntoView().touch()
        // Search sets RESULT_OK even after a clear.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(filter).resultCode)
    }

    @Test
    fun aFilteredTypeNoLongerListedIsNotSwappedForTheFirstType() {
        server.put("/v3/activity_types", """{"activity_types": [{"id": 23, "name": "Hiking"}, {"id": 22, "name": "Walking"}]}""")
        // Type 24 is not among the types the server lists, so it cannot be matched to a row in the
        // dialog.
        val asked = ActivitySearchParameter.empty().apply { types = listOf(ActivityType(id = 24, name = "Trail running")) }
        val filter = Robolectric.buildActivity(ActivityFilterActivity::class.java, ActivityFilterActivity.createIntent(context, asked)).setup().get()
        filter.findViewById<View>(ViewIds.aboutItem).scrolledIntoView().touch()
        // Idling lets the type dialog appear before it is confirmed unchanged.
        ScreenSteps.idle()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).touch()
        filter.findViewById<View>(ViewIds.titleText).touch()

        // The result carries the search under the class's simple name.
        val result = shadowOf(filter).resultIntent.getSerializableExtra(ActivitySearchParameter::class.java.simpleName) as ActivitySearchParameter
        // Type 23, the first listed type, must not take the unknown type's place; the message
        // shows the types on failure.
        assertFalse(result.types.toString(), result.types.orEmpty().any { it.id == 23L })
    }
}
