/*
 * Covers taps on activity-detail, photo-list, badge and timeline rows, plus a photo viewer race
 * between swipes and author loads. holdActivity puts the activity, its regularized track, model
 * course, daily sections and bookmarks for id 11, and the two tests that open that activity call
 * it first. Tests find lists by adapter class and pick rows by item type, contained view id or
 * text. They touch a child through the window and check the started screen with ScreenSteps.next.
 * The badge test also builds its screen twice to see state kept between openings.
 */
package jp.co.cymefen.view.activity

import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.res.ViewIds
import app.ui.listitem.ActivityDisplayItem
import com.squareup.picasso.PicassoProvider
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.child
import jp.co.cymefen.view.activity.ScreenSteps.scrolledIntoView
import jp.co.cymefen.view.activity.ScreenSteps.shownTexts
import jp.co.cymefen.view.activity.ScreenSteps.touch
import jp.co.cymefen.view.adapter.recyclerview.ActivityDetailAdapter
import jp.co.cymefen.view.adapter.recyclerview.ActivityDetailImageListAdapter
import jp.co.cymefen.view.adapter.recyclerview.BadgeAllListAdapter
import jp.co.cymefen.view.adapter.recyclerview.BadgeDetailAdapter
import jp.co.cymefen.view.adapter.recyclerview.TimelineAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A finger's tap on a laid-out row (through the window) reaches the view that its holder gives the click to, and opens what it opens. */
@RunWith(RobolectricTestRunner::class)
class RowTapTargetsTest {
    @get:Rule
    val server = ApiServerRule()
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        ScreenSteps.signIn(server = server)
    }

    private fun holdActivity() {
        // The activity has has_points true and a single image; the track below gives two points
        // whose altitude rises from 1000 to 1200.
        server.put("/v3/activities/11", """{"activity": {"id": 11, "title": "Mt. Kita", "has_points": true, "checkpoints": [], "user": {"id": 8},
            "images": [{"id": 31, "url": "file:///kita.jpg", "medium_url": "file:///kita.jpg"}]}}""")
        server.put("/v3/activities/11/regularized_track", """{"activity_regularized_track": {"id": 1, "points": [
            {"coord": [138.70, 35.30], "altitude": 1000, "pass_at": 100}, {"coord": [138.71, 35.31], "altitude": 1200, "pass_at": 200}]}}""")
        server.put("/v3/activities/11/model_course", """{"model_course": {"id": 3}}""")
        server.put("/v3/activities/11/daily_sections", """{"activity_daily_sections": []}""")
        server.put("/v3/my/bookmarks", """{"bookmarks": []}""")
    }

    @Test
    fun theActivityDetailsMapRowOpensTheMap() {
        holdActivity()
        val intent = ActivityDetailActivity.createIntent(context, Activity(id = 11, title = "Mt. Kita"))
        val activity = Robolectric.buildActivity(ActivityDetailActivity::class.java, intent).setup().get()
        // idleLists lets the adapter fill from the server's answers before the list is searched.
        idleLists()

        val list = activity.window.decorView.listWith(ActivityDetailAdapter::class.java)
        // The map row is located by its item type in the adapter's current list; indexOfFirst
        // gives -1 if the map item is absent.
        val position = (list.adapter as ActivityDetailAdapter).currentList.indexOfFirst { it is ActivityDisplayItem.ActivityMap }
        // The row brought up from under the screen's tall header, which collapses as it comes.
        list.laidOutRow(position).child(ViewIds.actionButton).scrolledIntoView().touch()

        ScreenSteps.next(ActivityDetailMapActivity::class.java)
    }

    @Test
    fun theActivitysPhotoListShowsItsPhotosAndOpensOne() {
        holdActivity()
        val intent = ActivityDetailImageListActivity.createIntent(context, 11, null)
        val activity = Robolectric.buildActivity(ActivityDetailImageListActivity::class.java, intent).setup().get()
        idleLists()

        val list = activity.window.decorView.listWith(ActivityDetailImageListAdapter::class.java)
        // Rows are mapped eagerly, and the first one containing an image_layout view is taken;
        // first throws if none does.
        val row = (0 until list.adapter!!.itemCount).map { list.laidOutRow(it) }.first { row -> row.all().any { it.id == ViewIds.image_layout } }
        // The photo viewer loads through Picasso.get(), which reads its context from the provider that the manifest declares.
        val providers = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers!!
        // The provider is created from the manifest entry whose name is PicassoProvider's class
        // name; single fails unless exactly one entry matches.
        Robolectric.buildContentProvider(PicassoProvider::class.java).create(providers.single { it.name == PicassoProvider::class.java.name })
        row.child(ViewIds.image_layout).touch()

        ScreenSteps.next(ImageViewPagerActivity::class.java)
    }

    /** A photo's footer names its own activity's author when the user swipes on and back before the next photo's author has loaded. */
    @Test
    fun aPhotoSwipedAwayAndBackBeforeTheNextPhotosAuthorLoadsStillNamesItsOwnAuthor() {
        server.put("/v3/activities/11", """{"activity": {"id": 11, "title": "Mt. Kita", "user": {"id": 8, "name": "Aoi"}}}""")
        server.put("/v3/activities/12", """{"activity": {"id": 12, "title": "Mt. Aino", "user": {"id": 9, "name": "Ren"}}}""")
        ScreenSteps.startPicasso()
        val images = listOf(Image(id = 31, url = "file:///kita.jpg", mediumUrl = "file:///kita.jpg", activityId = 11),
            Image(id = 32, url = "file:///aino.jpg", mediumUrl = "file:///aino.jpg", activityId = 12))
        // Each image names its own activity, 11 or 12, whose answered authors differ, and the
        // viewer starts at index 0.
        val intent = ImageViewPagerActivity.createIntentForImagesWithUserFooter(context, images, 0, "mountain_detail")
        val activity = Robolectric.buildActivity(ImageViewPagerActivity::class.java, intent).setup().get()
        ScreenSteps.idle()
        val pager = activity.findViewById<ViewPager>(ViewIds.photo_viewer_pager)

        // Moving to page 1 and back to 0 with no idle in between returns to page 0 while activity
        // 12's author is still loading; the idle afterwards lets both loads finish.
        pager.currentItem = 1
        pager.currentItem = 0
        ScreenSteps.idle()

        // The footer text must name activity 11's author, not the one loaded for page 1.
        assertEquals("image_view_activity_title_with_name Aoi", activity.findViewById<TextView>(ViewIds.photo_viewer_date_text).text.toString())
    }

    @Test
    fun aBadgeCellOfTheCollectionOpensTheBadge() {
        server.put("/v3/badges", """{"badges": [{"id": 1, "name": "Summit Seeker"}, {"id": 2, "name": "Ridge Walker"}]}""")
        // The collection opens on its ALL tab, where the two answered badges are listed.
        val intent = BadgeCollectionActivity.createIntent(context, BadgeCollectionActivity.TabPosition.ALL)
        val activity = Robolectric.buildActivity(BadgeCollectionActivity::class.java, intent).setup().get()
        idleLists()

        activity.window.decorView.listWith(BadgeAllListAdapter::class.java).laidOutRowWithText("Ridge Walker").child(ViewIds.content).touch()

        ScreenSteps.next(BadgeDetailActivity::class.java)
    }

    @Test
    fun aBadgeChallengedShowsAsChallengedWhenOpenedAgain() {
        server.put("/v3/badges/2", """{"badge": {"id": 2, "name": "Ridge Walker", "goals_required": 3}}""")
        // Each call builds a fresh detail screen for badge 2 and idles its lists, so the second
        // call sees only state kept from the first screen's challenge tap.
        fun detail() = Robolectric.buildActivity(BadgeDetailActivity::class.java, BadgeDetailActivity.createIntent(context, Badge(id = 2), "badge_list")).setup().get().also { idleLists() }
        detail().findViewById<View>(ViewIds.challengeButton).touch()

        val again = detail()
        // After the challenge, doChallengingButton shows and the lets-challenge view is gone.
        assertEquals(View.VISIBLE, again.findViewById<View>(ViewIds.doChallengingButton).visibility)
        assertEquals(View.GONE, again.findViewById<View>(ViewIds.letsChallengeBadgeView).visibility)
        // The badge's challengers count the user, and their list, opened from the section's title, shows them.
        val list = again.window.decorView.listWith(BadgeDetailAdapter::class.java)
        list.laidOutRowWithText("challengersCountFormat 1")
        list.laidOutRowWithText("challengersTitle").child(ViewIds.seeMoreButton).touch()
        // The user list started from seeMoreButton must show the challenging user's name among its
        // shown texts.
        assertTrue("Kaito" in ScreenSteps.next(UserListActivity::class.java).window.decorView.shownTexts())
    }

    @Test
    fun aTimelineRowsHeaderOpensTheActivity() {
        server.put("/v3/my/feeds/incomings", """{"feeds": [
            {"id": 1, "feedable_type": "Activity", "activity": {"id": 11, "title": "Mt. Kita", "user": {"id": 7, "name": "Ren"}}}]}""")
        server.put("/v3/my/feeds/recommended_users", """{"users": []}""")
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idleLists()

        // The row header's profileRow, not the title text, takes the touch that opens the
        // activity's detail.
        activity.window.decorView.listWith(TimelineAdapter::class.java).laidOutRowWithText("Mt. Kita").child(ViewIds.profileRow).touch()

        ScreenSteps.next(ActivityDetailActivity::class.java)
    }
}
