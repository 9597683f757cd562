/*
 * Checks that rows and header buttons on notification, map, profile, message, memo, store-search,
 * landmark-search and other-track screens open their targets when touched through the window. Each
 * test first puts API responses or stores data, opens its screen with the open helper and touches
 * a row found by adapter class and text. It then checks the started screen with ScreenSteps.next,
 * an intent in the started-activity queue, a stored preference or a view model's map event. A test
 * that taps several buttons checks each one's screen before the next tap.
 */
package jp.co.cymefen.view.activity

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.res.ViewIds
import app.viewmodel.SearchViewModel
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.MemoRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.OtherActivityUseCase
import jp.co.cymefen.view.activity.ScreenSteps.next
import jp.co.cymefen.view.activity.ScreenSteps.scrolledIntoView
import jp.co.cymefen.view.activity.ScreenSteps.touch
import jp.co.cymefen.view.adapter.recyclerview.LandmarkSearchBottomSheetAdapter
import jp.co.cymefen.view.adapter.recyclerview.LandmarkSearchViewAdapter
import jp.co.cymefen.view.adapter.recyclerview.MapInfoAdapter
import jp.co.cymefen.view.adapter.recyclerview.MessageListAdapter
import jp.co.cymefen.view.adapter.recyclerview.NotificationListAdapter
import jp.co.cymefen.view.adapter.recyclerview.OtherTrackListAdapter
import jp.co.cymefen.view.adapter.recyclerview.StoreSearchAdapter
import jp.co.cymefen.view.customview.RidgeSearchEditText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A finger's tap on a row (or a row's button) of these lists, dispatched through the window, opens what the row's holder opens. */
@RunWith(RobolectricTestRunner::class)
class RowTapTargetsMzTest {
    @get:Rule
    val server = ApiServerRule()

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        ScreenSteps.signIn(server = server)
    }

    /**
     * visible() attaches the activity's window before the lists are idled, so views are laid out
     * and shown for window-dispatched touches; the type parameter hands each test back its own
     * screen class.
     */
    private fun <T : android.app.Activity> open(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().visible().get().also { idleLists() }

    @Test
    fun aNotificationOpensWhatItLinksTo() {
        server.put("/v3/notification_banners", """{"notification_banners": []}""")
        server.put("/v3/users/7", """{"user": {"id": 7, "name": "Aoi"}}""")
        // The notification's launch url names user id 7, the same id answered at /v3/users/7
        // above.
        server.put("/v3/my/notifications/31", """{"notification": {"id": 31, "title": "Aoi followed you", "app_launch_url": "trailapp://user_open?id=7", "clicked": false, "type": "notice"}}""")
        val notifications = open(NotificationActivity::class.java, NotificationActivity.createIntent(app))

        notifications.window.decorView.listWith(NotificationListAdapter::class.java).laidOutRowWithText("Aoi followed you").touch()
        // The opened profile carries a User in its "user" extra, and its name must match the user
        // answered for id 7.
        assertEquals("Aoi", (next(UserDetailActivity::class.java).intent.getSerializableExtra("user") as User).name)
    }

    @Test
    fun aMapDetailsCourseAndMountainOpenTheirDetails() {
        server.put("/v3/maps/3/model_courses", """{"model_courses": [{"id": 11, "name": "Ridge loop"}]}""")
        server.put("/v3/maps/3/mountains", """{"mountains": [{"id": 21, "name": "Mt. Kita"}]}""")
        // The map is built directly with id 3, matching the course and mountain paths put above,
        // and a model course count of one.
        val detail = open(MapDetailActivity::class.java, MapDetailActivity.createIntent(app, Map(id = 3L, name = "Kai mountains", modelCourseCount = 1)))
        val list = detail.window.decorView.listWith(MapInfoAdapter::class.java)

        list.laidOutRowWithText("Ridge loop").touch()
        next(ModelCourseDetailActivity::class.java)
        list.laidOutRowWithText("Mt. Kita").touch()
        // A mountain row leads to another map detail screen, not to a separate mountain screen.
        next(MapDetailActivity::class.java)
    }

    @Test
    fun theProfileHeaderOpensFollowsFollowersStatisticsDomoAndAnotherUsersClimbs() {
        val mine = open(UserDetailActivity::class.java, UserDetailActivity.createIntent(app, User(id = 5L, name = "Kaito")))
        // Each header view is scrolled into view before its touch, and each touch is checked
        // against its own started screen before the next one.
        mine.findViewById<View>(ViewIds.followLayout).scrolledIntoView().touch()
        next(UserListActivity::class.java)
        mine.findViewById<View>(ViewIds.followerLayout).scrolledIntoView().touch()
        next(UserListActivity::class.java)
        mine.findViewById<View>(ViewIds.dashboardLayout).scrolledIntoView().touch()
        next(DashboardActivity::class.java)
        mine.findViewById<View>(ViewIds.domoLayout).scrolledIntoView().touch()
        next(DomoDashboardActivity::class.java)

        // The other user's response is put before that profile is built, so it loads with a summit
        // count of 4.
        server.put("/v3/users/7", """{"user": {"id": 7, "name": "Aoi", "summit_count": 4}}""")
        val theirs = open(UserDetailActivity::class.java, UserDetailActivity.createIntent(app, User(id = 7L, name = "Aoi")))
        theirs.findViewById<View>(ViewIds.climbedMountainLayout).scrolledIntoView().touch()
        next(ClimbedMountainListActivity::class.java)
    }

    @Test
    fun aConversationFromMyPagesMessagesOpensItsMessages() {
        // One conversation with one unread message is given; its latest message's body is the text
        // by which the row is found.
        server.put("/v3/my/conversations/9", """{"conversation": {"id": 9, "unread_message_count": 1, "user": {"id": 5, "name": "Kaito"}, "to_user": {"id": 7, "name": "Aoi"}, "latest_message": {"id": 1, "body": "See you at the hut", "updated_at": 1700000000}}}""")
        val mine = open(UserDetailActivity::class.java, UserDetailActivity.createIntent(app, User(id = 5L, name = "Kaito")))
        mine.findViewById<View>(ViewIds.messageListButton).touch()
        val messages = next(MessageListActivity::class.java).also { idleLists() }

        messages.window.decorView.listWith(MessageListAdapter::class.java).laidOutRowWithText("See you at the hut").touch()
        next(MessageDetailActivity::class.java)
    }

    @Test
    fun aMemosMapShareAndLikesButtonsOpenTheirScreens() {
        // A memo is posted through the repository against the test server before the list opens;
        // runBlocking holds the test until the post returns.
        runBlocking { MemoRepository(server.retrofit(rx = true), server.retrofit(rx = false)).postMemo(Memo(memo = "Icy steps above the hut", coord = listOf(138.7, 35.3))) }
        val memos = open(MemoListActivity::class.java, MemoListActivity.createIntentForUsersMemoList(app, 5L))

        memos.findViewById<View>(ViewIds.memo_map_button).touch()
        next(MemoMapActivity::class.java)
        memos.findViewById<View>(ViewIds.memo_share_button).touch()
        // Share starts a chooser rather than an app screen, so its action is read from the
        // shadow's started-activity queue.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity?.action)
        memos.findViewById<View>(ViewIds.memo_like_count_text).touch()
        next(UserListActivity::class.java)
    }

    @Test
    fun aStoreSearchKeywordOpensItsSearch() {
        server.put("/api/featured_search_keywords", """{"keywords": [{"keyword": "tent", "path": "/tent"}]}""")
        server.put("/api/products/categories", """{"categories": [{"name": "Boots", "image_url": "", "url": "https://store.example/boots"}]}""")
        val search = open(StoreSearchActivity::class.java, StoreSearchActivity.createIntent(app))

        search.window.decorView.listWith(StoreSearchAdapter::class.java).laidOutRowWithText("tent").touch()
        next(WebViewActivity::class.java)
    }

    @Test
    fun theLandmarkSearchsSuggestionsShowTogetherAndOneTappedIsKeptAndChosenFromItsSheet() {
        server.put("/v3/summits/suggest", """{"summits": [{"id": 21, "name": "Mt. Kita", "prefectures": []}, {"id": 22, "name": "Mt. Aino", "prefectures": []}]}""")
        server.put("/v3/landmarks/22", """{"landmark": {"id": 22, "name": "Mt. Aino", "coord": [138.2, 35.6]}}""")
        val search = open(LandmarkSearchActivity::class.java, LandmarkSearchActivity.createIntent(app, from = "test"))
        val edit = search.findViewById<RidgeSearchEditText>(ViewIds.searchEdit).getRawEditText()
        edit.requestFocus()
        edit.setText("Mt.")
        idleLists()

        val list = search.window.decorView.listWith(LandmarkSearchViewAdapter::class.java)
        // Every adapter position must have a view holder, so all suggestions are laid out
        // together; on failure the message shows how many children the list had.
        assertTrue("rows laid out: ${list.childCount}", (0 until list.adapter!!.itemCount).all { list.findViewHolderForAdapterPosition(it) != null })
        list.laidOutRowWithText("Mt. Aino").touch()
        // The tapped suggestion is saved as the only search history entry.
        assertEquals(listOf("Mt. Aino"), PreferenceRepository(app).getLandmarkSearchHistories().map { it.text })

        // The landmark is held in its sheet, in a row across the window, which brings the map to it.
        val held = search.findViewById<View>(ViewIds.landmarkSheet).listWith(LandmarkSearchBottomSheetAdapter::class.java).laidOutRowWithText("Mt. Aino")
        assertEquals(search.window.decorView.width, held.width)
        held.touch()
        // The landmark's coord is given as [138.2, 35.6], and the expected camera event takes the
        // same numbers in reverse order, 35.6 then 138.2.
        assertEquals(SearchViewModel.MapEvent.MoveCameraPos(35.6, 138.2), ViewModelProvider(search)[SearchViewModel::class.java].getMapEvent().value)
    }

    @Test
    fun aTrackTappedInOtherTracksIsShown() {
        // An activity with id 7 and one point is saved locally through the use case, so the track
        // list has a row before its screen opens.
        runBlocking { OtherActivityUseCase(PreferenceRepository(app), LocalDbRepository(app)).saveOtherActivity(Activity(id = 7L, title = "Ridge walk"), listOf(Point(coord = listOf(139.1, 35.1)))) }
        val settings = open(LogSettingsActivity::class.java, LogSettingsActivity.createIntent(app, visibleHeatmapLayer = false))
        // On this screen, the view with id termsItem is what opens the other-track list.
        settings.findViewById<View>(ViewIds.termsItem).touch()
        val tracks = next(OtherTrackListActivity::class.java).also { idleLists() }

        tracks.window.decorView.listWith(OtherTrackListAdapter::class.java).laidOutRowWithText("Ridge walk").touch()
        // Tapping the row stores its activity id, 7, as the chosen other track.
        assertEquals(7L, PreferenceRepository(app).getOtherTrack())
    }
}
