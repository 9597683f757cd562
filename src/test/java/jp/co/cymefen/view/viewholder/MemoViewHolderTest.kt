/*
 * Tests MemoViewHolder as MemoListAdapter creates and binds it. The bind helper adds one memo,
 * creates a holder for view type 0, binds position 0 and returns its ListItemMemoBinding. Every
 * tap goes to a Callback that appends a label to taps, so a test can compare the click order with
 * the labels. Only the viewer id and three adapter flags vary between tests.
 */
package jp.co.cymefen.view.viewholder

import android.view.View
import android.widget.FrameLayout
import jp.co.cymefen.databinding.ListItemMemoBinding
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.MemoReview
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.adapter.recyclerview.MemoListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The memo lists' rows, as MemoListAdapter binds them: what a row shows and where its taps go. */
@RunWith(RobolectricTestRunner::class)
class MemoViewHolderTest {
    private val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
    /**
     * JUnit makes a new instance for each test, so taps starts empty in every test.
     */
    private val taps = mutableListOf<String>()

    private val callback = object : MemoViewHolder.Callback {
        override fun onClickUser(user: User) { taps += "user ${user.id}" }
        override fun onClickDelete(memo: Memo) { taps += "delete" }
        override fun onClickLike(memo: Memo) { taps += "like ${memo.id}" }
        override fun onClickLikeUserList(memo: Memo) { taps += "likers" }
        override fun onClickDislike(memo: Memo) { taps += "dislike" }
        override fun onClickEdit(memo: Memo) { taps += "edit" }
        override fun onClickReport(memo: Memo) { taps += "report" }
        override fun onClickImage(memo: Memo, position: Int) { taps += "image $position" }
        override fun onShareClick(memo: Memo) { taps += "share" }
        override fun onShareUrlClick(memo: Memo) { taps += "link" }
        override fun onClickVisibleSetting(memo: Memo) { taps += "visibility" }
        override fun onClickMap(memo: Memo) { taps += "map" }
    }

    private val hiker = User(id = 7, name = "Aki")
    /**
     * The memo's author is user 7. It has a like review from the current user, three likes and two
     * images.
     */
    private val memo = Memo(
        id = 11, user = hiker, category = "caution", subCategory = "nature", likeCount = 3, dislikeCount = 1,
        memo = "Slippery rocks", currentUserReview = MemoReview(true),
        images = listOf(Image(id = 1, thumbUrl = "https://img.example/1"), Image(id = 2, thumbUrl = "https://img.example/2")),
    )

    private fun bind(adapter: MemoListAdapter): ListItemMemoBinding {
        adapter.addAll(listOf(memo), true)
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(holder, 0)
        // onCreateViewHolder returns the adapter's base holder type, so the cast reaches
        // MemoViewHolder's binding.
        return (holder as MemoViewHolder).binding
    }

    /**
     * The second and fifth boolean constructor arguments are always false here.
     */
    private fun adapter(localUserId: Long, hideFooter: Boolean = false, showMap: Boolean = false, hideMyMenu: Boolean = false) =
        MemoListAdapter(localUserId, hideFooter, false, showMap, false, hideMyMenu, callback)

    @Test
    fun aRowShowsTheMemoAndHandsEachTapToTheCallback() {
        // Viewer 1 is not the author 7, and showMap makes the map button visible, while the
        // visibility setting button is expected to be GONE.
        val row = bind(adapter(localUserId = 1, showMap = true))

        assertEquals("Aki", row.userNameText.text.toString())
        assertEquals("Slippery rocks", row.memoText.text.toString())
        assertEquals("3", row.likeButton.text.toString())
        // MemoReview(true) is expected to select the like button and leave the dislike button
        // unselected.
        assertTrue(row.likeButton.isSelected)
        assertFalse(row.dislikeButton.isSelected)
        assertEquals(2, row.imagesLayout.childCount)
        assertEquals(View.VISIBLE, row.mapButton.visibility)
        assertEquals(View.GONE, row.visibleSettingButton.visibility)

        row.userLayout.performClick()
        row.likeButton.performClick()
        row.dislikeButton.performClick()
        row.likeCountText.performClick()
        // Clicking the second image view reports position 1.
        row.imagesLayout.getChildAt(1).performClick()
        row.shareButton.performClick()
        row.shareUrlButton.performClick()
        row.mapButton.performClick()
        assertEquals(listOf("user 7", "like 11", "dislike", "likers", "image 1", "share", "link", "map"), taps)
    }

    @Test
    fun theOwnMemosMenuIsLeftOutWhereTheListHidesItAndTheFooterWhereTheListHidesIt() {
        // For viewer 1, who is not the author, the menu stays visible even with hideMyMenu. For
        // author 7 it is hidden only when hideMyMenu is set.
        assertEquals(View.VISIBLE, bind(adapter(localUserId = 1, hideMyMenu = true)).menuButton.visibility)
        assertEquals(View.VISIBLE, bind(adapter(localUserId = 7)).menuButton.visibility)
        assertEquals(View.GONE, bind(adapter(localUserId = 7, hideMyMenu = true)).menuButton.visibility)
        assertEquals(View.GONE, bind(adapter(localUserId = 7, hideFooter = true)).footerLayout.visibility)
    }
}
