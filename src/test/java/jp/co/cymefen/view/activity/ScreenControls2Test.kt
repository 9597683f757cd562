/*
 * Checks, against the server that ServerTest provides, that controls and lists on the badge,
 * public-type, home toolbar, memo category and report screens are laid out with a size. It also
 * checks that touching them does what each screen wires up. Most tests build their activity inside
 * use, so the controller is closed when the block ends. Results are read back from server gets,
 * view visibility or the shadows' started intents. host is a plain Activity used as the context
 * for createIntent.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.Toolbar
import app.res.ViewIds
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.request.ReportPost
import jp.co.cymefen.domain.entity.ReportCategory
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.scrolledIntoView
import jp.co.cymefen.view.activity.ScreenSteps.touch
import jp.co.cymefen.view.adapter.recyclerview.BadgeAllListAdapter
import jp.co.cymefen.view.customview.coarchmark.CoachMarkParentView
import jp.co.cymefen.view.fragment.HomeTabFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Screens whose controls or lists had no size, used as the program opens them: the control or
 * list laid out with a size, and a finger's tap on it runs what the screen gives it.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenControls2Test : ServerTest() {
    /**
     * lazy builds the host on first use inside a test body, after signIn has run, and only in
     * tests that reference it.
     */
    private val host by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Before
    fun signIn() {
        ScreenSteps.signIn(server = server)
    }

    @Test
    fun aBadgeTappedInTheListTakesAProfileSlotAndSaveIsOffered() {
        server.put("/my/appeal_badges", """{"badges": []}""")
        server.put("/v3/badges", """{"badges": []}""")
        // In this first pass no badges are held, so save must be disabled before anything is
        // picked.
        Robolectric.buildActivity(ProfileBadgeEditActivity::class.java, ProfileBadgeEditActivity.createIntent(host)).use { controller ->
            val empty = controller.setup().get()
            idleLists()
            assertFalse(empty.findViewById<View>(ViewIds.saveButton).isEnabled)
        }
        server.put("/v3/badges", """{"badges": [{"id": 21, "name": "Fuji"}, {"id": 22, "name": "Kita"}]}""")
        Robolectric.buildActivity(ProfileBadgeEditActivity::class.java, ProfileBadgeEditActivity.createIntent(host)).use { controller ->
            val activity = controller.setup().get()
            idleLists()
            val list = activity.window.decorView.listWith(BadgeAllListAdapter::class.java)
            // The measured size goes into the failure message, so a zero-height list reports its
            // width and height.
            assertTrue("list ${list.width}x${list.height}", list.height > 0)

            // This touches the row two before the end of the adapter, for example position 1 when
            // itemCount is 3, after scrolling it into view.
            list.laidOutRow(list.adapter!!.itemCount - 2).scrolledIntoView().touch()

            // A badge taken into the first profile slot shows that slot's remove button and
            // enables save.
            assertEquals(View.VISIBLE, activity.findViewById<View>(ViewIds.firstProfileBadgeRemoveButton).visibility)
            assertTrue(activity.findViewById<View>(ViewIds.saveButton).isEnabled)
        }
    }

    @Test
    fun thePublicTypeRowOfTheActivityEditorPicksPublic() {
        server.put("/v3/activities/12", """{"activity": {"id": 12, "title": "Kita-dake", "public_type": "private"}}""")
        Robolectric.buildActivity(ActivityEditActivity::class.java, ActivityEditActivity.createIntent(host, 12)).use { controller ->
            val activity = controller.setup().get()
            await { true }
            // The actions row must have been measured with a height before its tertiary button is
            // touched.
            assertTrue(activity.findViewById<View>(ViewIds.place_detail_actions_layout).height > 0)

            activity.findViewById<View>(ViewIds.place_detail_tertiary_button).touch()
            // The public-type editor is started for a result, so its intent comes from the
            // for-result queue and is then used to build that screen directly.
            val intent = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(EditPublicTypeActivity::class.java.name, intent.component!!.className)
            Robolectric.buildActivity(EditPublicTypeActivity::class.java, intent).use { editController ->
                val edit = editController.setup().get()
                await { true }
                // The second card's mark is shown when the editor opens; picking the third card
                // moves the mark and hides the second.
                assertEquals(View.VISIBLE, edit.findViewById<View>(ViewIds.cardGridImageSecond).visibility)

                edit.findViewById<View>(ViewIds.cardGridCardThird).scrolledIntoView().touch()

                assertEquals(View.VISIBLE, edit.findViewById<View>(ViewIds.cardGridImageThird).visibility)
                assertEquals(View.GONE, edit.findViewById<View>(ViewIds.cardGridImageSecond).visibility)
                edit.findViewById<View>(ViewIds.cardGridCardFirst).scrolledIntoView().touch()
                assertEquals(View.VISIBLE, edit.findViewById<View>(ViewIds.edit_list_layout).visibility)
                // A user with no lists is offered a list to make and no list to change to.
                assertTrue(edit.findViewById<View>(ViewIds.edit_cancel_button).isShown)
                assertFalse(edit.findViewById<View>(ViewIds.edit_save_button).isShown)
            }
        }
    }

    @Test
    fun theHomeToolbarShowsItsActionsAndCrossSearchLaysOutTheLandmarkSearch() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        ScreenSteps.idle()
        val toolbar = home.supportFragmentManager.fragments.filterIsInstance<HomeTabFragment>().single()
            .requireView().all().filterIsInstance<Toolbar>().first { it.menu.findItem(ViewIds.cross_search) != null }
        // The map is keyed by menu item id. getValue throws if an action has no view of its own in
        // the toolbar, as when it is folded into the overflow.
        val actions = toolbar.all().filterIsInstance<ActionMenuItemView>().associateBy { it.itemData.itemId }
        actions.getValue(ViewIds.notification).touch()
        assertEquals(NotificationActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        actions.getValue(ViewIds.cross_search).touch()
        val search = ScreenSteps.next(CrossSearchActivity::class.java)
        idleLists()
        assertTrue(search.findViewById<View>(ViewIds.chips_pager_tabs).width > 0)
        val landmarkSearch = search.window.decorView.all().first { it.id == ViewIds.button1 && it.isShown }
        assertTrue(landmarkSearch.width > 0 && landmarkSearch.height > 0)
        // A first visit's coach mark lies over the page and takes every tap until its two steps are read: next, back, next, close.
        fun markButton(id: Int) = search.window.decorView.all().single { it.id == id && it.isShown }
        listOf(ViewIds.btnNext, ViewIds.btnBack, ViewIds.btnNext, ViewIds.btnNext).forEach { markButton(it).touch() }
        // No CoachMarkParentView left in the tree means the mark closed after the four touches.
        assertTrue(search.window.decorView.all().none { it is CoachMarkParentView })
        // This drains the application's started intents before the landmark touch, so the assert
        // below reads that touch's intent.
        while (shadowOf(app).nextStartedActivity != null) continue
        landmarkSearch.touch()
        assertEquals(LandmarkSearchActivity::class.java.name, shadowOf(search).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPhotosMemoCategoryIsPickedByItsPanel() {
        val intent = MemoCategorySelectActivity.createIntent(app, Image(id = 3L), 9L)
        Robolectric.buildActivity(MemoCategorySelectActivity::class.java, intent).use { controller ->
            val select = controller.setup().get()
            // mapOf keeps insertion order, so the left panel is checked first. Each panel must
            // start the sub-category list with a memo carrying that category.
            mapOf(ViewIds.leftPanel to "caution", ViewIds.rightPanel to "review_and_tweet").forEach { (panel, category) ->
                select.findViewById<View>(panel).touch()
                val memo = ScreenSteps.next(MemoSubCategoryListActivity::class.java).intent.getSerializableExtra("memo") as Memo
                assertEquals(category, memo.category)
            }
        }
    }

    @Test
    fun anEmptyReportIsNotSent() {
        val intent = ReportActivity.createIntent(app, ReportPost.TYPE_MEMO, 9L, ReportCategory(4, "Abuse", ""))
        Robolectric.buildActivity(ReportActivity::class.java, intent).use { controller ->
            val report = controller.setup().get()
            val send = report.findViewById<View>(ViewIds.searchActionButton)

            send.touch()
            assertFalse(report.isFinishing)
            // Nothing was posted, so the report collection still holds an empty array after the
            // first touch.
            assertTrue(server.get("/v3/reports").contains("[]"))

            report.findViewById<EditText>(ViewIds.searchField).setText("An advert")
            send.touch()
            // The test waits until the screen finishes before reading the server, which must then
            // hold the typed text.
            await { report.isFinishing }
            assertTrue(server.get("/v3/reports").contains("An advert"))
        }
    }
}
