/*
 * Robolectric tests of following, unfollowing and blocking user 7 ("Aoi"), driven through real
 * screens against a rule-held stub API server. Each test signs in, seeds user 7 and sometimes
 * activities and a journal, and may follow through UserRepository before any screen opens. Touches
 * go through ScreenSteps helpers, and confirmation dialogs are accepted through their positive
 * button. Results are checked both on screen, as button labels and list row texts, and on the
 * server, through the follows of user 5 and the blocks list.
 */
package jp.co.cymefen.view.activity

import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import app.viewmodel.awaitMain
import com.google.android.material.button.MaterialButton
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.UserRepository
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.child
import jp.co.cymefen.view.activity.ScreenSteps.idle
import jp.co.cymefen.view.activity.ScreenSteps.next
import jp.co.cymefen.view.activity.ScreenSteps.scrolledIntoView
import jp.co.cymefen.view.activity.ScreenSteps.shownTexts
import jp.co.cymefen.view.activity.ScreenSteps.touch
import jp.co.cymefen.view.adapter.recyclerview.TimelineAdapter
import jp.co.cymefen.view.adapter.recyclerview.UserListAdapter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Following a user from their page, then unfollowing them, by a finger's touches on the header's button below the avatar:
 *  the button follows the server's answer; the followed user's public activities and journals show on the home timeline. */
@RunWith(RobolectricTestRunner::class)
class FollowTest {
    @get:Rule
    val server = ApiServerRule()

    /**
     * Application used to build intents and the repositories and preferences that the tests seed
     * directly.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        ScreenSteps.signIn(server = server)
    }

    @Test
    fun aUserIsFollowedThenUnfollowedFromTheirPage() {
        server.put("/v3/users/7", """{"user": {"id": 7, "name": "Aoi"}}""")
        val intent = UserDetailActivity.createIntent(app, User(id = 7L, name = "Aoi"))
        Robolectric.buildActivity(UserDetailActivity::class.java, intent).use { controller ->
            val activity = controller.setup().visible().get()
            var button: MaterialButton? = null
            // awaitMain repeats the block until it returns true; the button is looked up again
            // each time until it exists and has a nonzero width, so the touch lands on a laid out
            // view.
            awaitMain { button = activity.findViewById(ViewIds.actionButton); (button?.width ?: 0) > 0 }
            // Follow and unfollow both go through a confirmation dialog, so each button touch is
            // followed by touching the latest dialog's positive button.
            fun tapAndConfirm() {
                button!!.touch()
                ShadowDialog.getLatestDialog().findViewById<Button>(ViewIds.dialog_scroll_positive_button).touch()
            }
            // The label is captured rather than hard coded, so the test only relies on it changing
            // and then changing back.
            val notFollowing = button!!.text.toString()

            tapAndConfirm()
            // The label changes only once the follow round trip completes, so waiting on it orders
            // the server check after the request.
            awaitMain { button!!.text.toString() != notFollowing }
            val following = button!!.text.toString()
            assertTrue(server.get("/v3/users/5/follows").contains("Aoi"))

            tapAndConfirm()
            awaitMain { button!!.text.toString() != following }
            // Unfollowing must restore exactly the label shown before following.
            assertEquals(notFollowing, button!!.text.toString())
            assertFalse(server.get("/v3/users/5/follows").contains("Aoi"))
        }
    }

    @Test
    fun aFollowedUsersFollowersListShowsTheFollower() {
        server.put("/v3/users/7", """{"user": {"id": 7, "name": "Aoi"}}""")
        // The follow is made straight through the repository; runBlocking waits for the suspend
        // call, so the page opens already in the following state.
        runBlocking { UserRepository(server.retrofit(rx = true), server.retrofit(rx = false)).postFollow(7L) }
        Robolectric.buildActivity(UserDetailActivity::class.java, UserDetailActivity.createIntent(app, User(id = 7L, name = "Aoi"))).use { controller ->
            val page = controller.setup().visible().get()
            idleLists()
            // The follower count row may lie below the fold, so it is scrolled into view before
            // the touch.
            page.findViewById<View>(ViewIds.followerLayout).scrolledIntoView().touch()

            val followers = next(UserListActivity::class.java).also { idleLists() }
            // Only the first shown RecyclerView is taken, so hidden lists in the container are
            // skipped.
            val list = followers.findViewById<View>(ViewIds.fragmentContainer).all().filterIsInstance<RecyclerView>().first { it.isShown }
            assertTrue(list.laidOutRowTexts().contains("Kaito"))
        }
    }

    @Test
    fun aFollowedUsersPublicActivitiesAndJournalShowOnTheHomeTimeline() {
        server.put("/v3/users/7", """{"user": {"id": 7, "name": "Aoi"}}""")
        // Two public activities by user 7 (ids 11 and 12); both titles must reach the timeline.
        listOf(11 to "Mt. Kita", 12 to "Mt. Aino").forEach { (id, title) ->
            server.put("/v3/activities/$id", """{"activity": {"id": $id, "title": "$title", "public_type": "public", "user": {"id": 7, "name": "Aoi"}}}""")
        }
        // A journal by user 7 with an empty image list; its text is the third expected timeline
        // entry.
        server.put("/v3/journals/13", """{"journal": {"id": 13, "text": "Fog on the ridge", "images": [], "user": {"id": 7, "name": "Aoi"}}}""")
        runBlocking { UserRepository(server.retrofit(rx = true), server.retrofit(rx = false)).postFollow(7L) }
        // The premium popup key gets a timestamp before home opens.
        ToolTipPreferences(app).recordTimestamp("key_premium_popup_for_free_user")
        Robolectric.buildActivity(HomeActivity::class.java).use { controller ->
            val home = controller.setup().get()
            idleLists()
            // The list is found by its adapter type; all three texts must appear among its laid
            // out rows, in any order.
            val texts = home.window.decorView.listWith(TimelineAdapter::class.java).laidOutRowTexts()
            assertTrue(texts.toString(), listOf("Mt. Kita", "Mt. Aino", "Fog on the ridge").all { it in texts })
        }
    }

    @Test
    fun aFollowedUserIsUnfollowedFromMyFollowsList() {
        server.put("/v3/users/7", """{"user": {"id": 7, "name": "Aoi"}}""")
        runBlocking { UserRepository(server.retrofit(rx = true), server.retrofit(rx = false)).postFollow(7L) }
        ToolTipPreferences(app).recordTimestamp("key_premium_popup_for_free_user")
        Robolectric.buildActivity(HomeActivity::class.java).use { controller ->
            val home = controller.setup().get()
            // The my page tab is selected first, so the follow count row exists before it is
            // scrolled to.
            home.findViewById<View>(ViewIds.homeTabMypage).touch()
            idleLists()
            home.findViewById<View>(ViewIds.followLayout).scrolledIntoView().touch()

            val follows = next(UserListActivity::class.java).also { idleLists() }
            // In the row that shows "Aoi", the action button unfollows; the dialog below confirms
            // it.
            follows.window.decorView.listWith(UserListAdapter::class.java).laidOutRowWithText("Aoi").child(ViewIds.userProfileActionButtonId).touch()
            ShadowDialog.getLatestDialog().findViewById<Button>(ViewIds.dialog_scroll_positive_button).touch()
            idleLists()
            // Checked after the lists settle, so the unfollow request has reached the server.
            assertFalse(server.get("/v3/users/5/follows").contains("Aoi"))
        }
    }

    @Test
    fun aUserBlockedFromTheirPageIsCountedAndListedAsBlockedThenUnblockedFromTheList() {
        server.put("/v3/users/7", """{"user": {"id": 7, "name": "Aoi"}}""")
        Robolectric.buildActivity(UserDetailActivity::class.java, UserDetailActivity.createIntent(app, User(id = 7L, name = "Aoi"))).use { controller ->
            val page = controller.setup().visible().get()
            var button: MaterialButton? = null
            awaitMain { button = page.findViewById(ViewIds.actionButton); (button?.width ?: 0) > 0 }
            val notBlocked = button!!.text.toString()
            // Blocking goes through the menu action of the toolbar that holds the block item, not
            // a touch; idle lets the confirmation dialog appear.
            page.window.decorView.all().filterIsInstance<Toolbar>().first { it.menu.findItem(ViewIds.block) != null }.menu.performIdentifierAction(ViewIds.block, 0)
            idle()
            ShadowDialog.getLatestDialog().findViewById<Button>(ViewIds.dialog_scroll_positive_button).touch()
            // Blocking changes the header button's label from the one read before.
            assertNotEquals(notBlocked, button!!.text.toString())
        }
        // Opened after the page's controller is closed by use; the blocked-users row must now
        // count 1.
        val settings = Robolectric.buildActivity(SettingsAccountActivity::class.java).setup().visible().get().also { idle() }
        val blockedRow = settings.findViewById<View>(ViewIds.detailThree).scrolledIntoView()
        assertTrue(blockedRow.shownTexts().contains("1"))
        blockedRow.touch()

        val blocked = next(UserListActivity::class.java).also { idleLists() }
        blocked.window.decorView.listWith(UserListAdapter::class.java).laidOutRowWithText("Aoi").child(ViewIds.userProfileActionButtonId).touch()
        ShadowDialog.getLatestDialog().findViewById<Button>(ViewIds.dialog_scroll_positive_button).touch()
        // After the unblock is confirmed, the server's blocks list no longer holds "Aoi".
        assertFalse(server.get("/v3/my/blocks", "t5").contains("Aoi"))
    }
}
