/*
 * Exercises the home screen's store tab, its store search, the timeline's comment screen and the
 * referral screen in Robolectric, each fed by paths put on the test API server. Tests reach rows
 * by adapter class and shown text, scroll them into view and touch them through the window. They
 * then read the next started screen's intent extras, a field's text, a title's text or a shown
 * bottom sheet. The home() helper writes a tooltip timestamp before building HomeActivity and
 * idles its lists, so tests that start from home build it through that helper.
 */
package jp.co.cymefen.view.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.res.ResourceIds
import app.res.ViewIds
import app.ui.listitem.StoreListItem
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.child
import jp.co.cymefen.view.activity.ScreenSteps.scrolledIntoView
import jp.co.cymefen.view.activity.ScreenSteps.touch
import jp.co.cymefen.view.adapter.recyclerview.CommentAdapter
import jp.co.cymefen.view.adapter.recyclerview.FriendReferralAdapter
import jp.co.cymefen.view.adapter.recyclerview.StoreAdapter
import jp.co.cymefen.view.adapter.recyclerview.StoreSearchAdapter
import jp.co.cymefen.view.adapter.recyclerview.TimelineAdapter
import jp.co.cymefen.view.customview.RidgeSearchEditText
import jp.co.cymefen.view.customview.TextTab
import jp.co.cymefen.view.fragment.dialog.InfoBottomSheetDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import res.R

/** The store page's last row and its search, the timeline's comment entry with a comment's reply, and the referral list, tapped through the window. */
@RunWith(RobolectricTestRunner::class)
class RowTapTargets4Test {
    @get:Rule
    val server = ApiServerRule()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        ScreenSteps.signIn(server = server)
    }

    /** The home screen of a user who has already seen today's premium page, which the home tab otherwise opens first. */
    private fun home(): HomeActivity {
        ToolTipPreferences(app).recordTimestamp("key_premium_popup_for_free_user")
        // idleLists runs before the screen is returned, so callers can look up rows at once.
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { idleLists() }
    }

    @Test
    fun theStorePagesLastRowAndItsSearchAreUsedAboveTheBottomNavigation() {
        server.put("/api/tab_sections", """{"sections": [{"index": 0, "type": "product_category", "content": {"title": "Gear", "categories": [
            {"name": "Boots", "image_url": "file:///boots.png", "url": "https://shop.example/boots"}, {"name": "Tents", "image_url": "file:///tents.png", "url": "https://shop.example/tents"},
            {"name": "Packs", "image_url": "file:///packs.png", "url": "https://shop.example/packs"}], "item_utm_params": {}}},
            {"index": 1, "type": "collection", "content": {"title": "New", "item_utm_params": {}, "products": [{"id": 1, "title": "Down jacket", "url": "https://shop.example/jacket"}]}}]}""")
        // joinToString builds eight keywords, "tent 1" through "tent 8", each with path /tentN;
        // the search part of the test later taps the last one, "tent 8", after scrolling it into
        // view.
        server.put("/api/featured_search_keywords", """{"keywords": [${(1..8).joinToString { "{\"keyword\": \"tent $it\", \"path\": \"/tent$it\"}" }}]}""")
        val home = home()
        home.findViewById<View>(ViewIds.homeTabRecommend).touch()
        // A frame drawn, as the device draws one before a finger comes down: the tab strip's scroll ends on it.
        home.window.decorView.draw(Canvas(Bitmap.createBitmap(home.window.decorView.width, home.window.decorView.height, Bitmap.Config.ARGB_8888)))
        val storeTitle = home.getString(ResourceIds.recommendStoreTitle)
        // The store tab is picked by its localized title rather than by position, and single fails
        // if no TextTab, or more than one, shows that title.
        home.window.decorView.all().filterIsInstance<TextTab>().single { it.textView.text == storeTitle }.touch()
        idleLists()

        val list = home.window.decorView.listWith(StoreAdapter::class.java)
        // "Packs", the third category, opens a web view; its row is scrolled into view before its
        // container is touched.
        list.laidOutRowWithText("Packs").scrolledIntoView().child(ViewIds.container).touch()
        ScreenSteps.next(WebViewActivity::class.java)
        // The last row, a product, by its name: the cart and favourites buttons lie over the list's bottom padding, not above it.
        list.laidOutRowWithText("Down jacket").scrolledIntoView().all().first { it is TextView && it.text == "Down jacket" }.touch()
        // The product's url from the collection response is passed on as the web view's "url"
        // extra.
        assertEquals("https://shop.example/jacket", ScreenSteps.next(WebViewActivity::class.java).intent.getStringExtra("url"))
        // The search row is found by its item type in the adapter's current list, not by text;
        // indexOfFirst gives -1 if the list holds no such item.
        val position = (list.adapter as StoreAdapter).currentList.indexOfFirst { it is StoreListItem.StoreSearchViewItem }
        list.laidOutRow(position).scrolledIntoView().child(ViewIds.container).touch()
        val search = ScreenSteps.next(StoreSearchActivity::class.java)

        // The last featured keyword opens its search; a keyword typed in the field opens one, for the whole keyword, on the search key.
        search.window.decorView.listWith(StoreSearchAdapter::class.java).laidOutRowWithText("tent 8").scrolledIntoView().touch()
        ScreenSteps.next(WebViewActivity::class.java)
        val field = search.findViewById<RidgeSearchEditText>(ViewIds.searchEdit).getRawEditText()
        field.touch()
        assertTrue(field.hasFocus())
        "stove".forEach { field.append(it.toString()) }
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(ScreenSteps.next(WebViewActivity::class.java).intent.getStringExtra("url")!!.endsWith("&q=stove"))
        // No further screen waits in the application's started-activity queue, so the search
        // action opened a single web view.
        assertNull(shadowOf(app).nextStartedActivity)
        // The clear button, beside the field, empties it.
        search.findViewById<View>(ViewIds.searchEdit).child(ViewIds.clearButton).touch()
        assertEquals("", field.text.toString())
        // The close icon closes the search.
        search.findViewById<View>(ViewIds.searchIcon).touch()
        assertTrue(search.isFinishing)
    }

    @Test
    fun aTimelineRowsCommentEntryOpensTheCommentsWhereACommentsReplyOpensTheReplyInput() {
        // One activity JSON is shared by the feed and the activity endpoint, so both screens see
        // the same title, comment count and allow_comment flag.
        val activity = """{"id": 11, "title": "Mt. Kita", "allow_comment": true, "comment_count": 1, "user": {"id": 7, "name": "Ren"}}"""
        server.put("/v3/my/feeds/incomings", """{"feeds": [{"id": 1, "feedable_type": "Activity", "activity": $activity}]}""")
        server.put("/v3/my/feeds/recommended_users", """{"users": []}""")
        server.put("/v3/activities/11", """{"activity": $activity}""")
        server.put("/v3/activities/11/comments", """{"comments": [{"id": 21, "body": "Great view", "user": {"id": 7, "name": "Ren"}, "replies": []}]}""")
        val home = home()

        home.window.decorView.listWith(TimelineAdapter::class.java).laidOutRowWithText("Mt. Kita").child(ViewIds.image_frame_frame).scrolledIntoView().touch()
        // The comment screen's lists are idled before its rows and title are read.
        val comments = ScreenSteps.next(ReactionCommentActivity::class.java).also { idleLists() }
        val editTitle = comments.findViewById<TextView>(ViewIds.editTitle)
        // Before any reply is chosen, the input's title shows the comment-create text.
        assertEquals(comments.getString(R.string.comment_create_title), editTitle.text)

        comments.window.decorView.listWith(CommentAdapter::class.java).laidOutRowWithText("Great view").child(ViewIds.replyText).touch()
        // Tapping the comment's replyText switches that same title view to the reply-create text,
        // and isShown confirms it is on screen.
        assertEquals(comments.getString(R.string.reply_create_title), editTitle.text)
        assertTrue(editTitle.isShown)
    }

    @Test
    fun theReferralListShowsItsIncentiveTitleAndAnIncentiveOpensItsDetail() {
        server.put("/v3/my/referral_code", """{"referral_code": {"code": "KAITO5", "url": "https://example.com/r/KAITO5", "referee_count": 1}}""")
        server.put("/v3/my/referral", """{"referral": null}""")
        // One referrer incentive and no referee incentives are given, so "A free map" is the only
        // incentive row.
        server.put("/v3/referral_incentives", """{"referrer_incentives": [{"title": "A free map", "description": "For each friend", "detail": "One map a friend"}], "referee_incentives": []}""")
        val screen = Robolectric.buildActivity(FriendReferralActivity::class.java, FriendReferralActivity.createIntent(app, "mypage")).setup().get()
        idleLists()

        val list = screen.window.decorView.listWith(FriendReferralAdapter::class.java)
        // The header's code-input and share buttons show their words.
        val words = listOf(ResourceIds.incentiveTitle, ResourceIds.friendReferralCodeInputTitle, ResourceIds.share).map { screen.getString(it) }
        // The laid-out row texts must hold all three header words from resources plus the
        // incentive's title.
        assertTrue(list.laidOutRowTexts().containsAll(words + "A free map"))
        list.laidOutRowWithText("A free map").child(ViewIds.detailTextView).touch()

        // single requires exactly one InfoBottomSheetDialogFragment among the screen's fragments
        // after the detail tap.
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<InfoBottomSheetDialogFragment>().single()
        // The sheet shows the incentive's detail text, not its description.
        assertTrue(sheet.requireView().all().any { it is TextView && it.isShown && it.text == "One map a friend" })
    }
}
