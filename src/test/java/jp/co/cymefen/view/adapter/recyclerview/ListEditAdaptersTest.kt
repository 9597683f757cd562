/*
 * Covers four list adapters that edit their rows: the message list merges submissions and tells
 * the user's own messages from others', and the comment list keeps each comment's replies after
 * it. The gear picker and editor change a shared list of haves, and the downloaded-map list checks
 * maps all at once or one by one. All share one activity and a parent layout for creating holders.
 * awaitDiff and idle let diffs and posted updates finish before the lists are read.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import jp.co.cymefen.domain.entity.Comment
import jp.co.cymefen.domain.entity.CommentReply
import jp.co.cymefen.domain.entity.Have
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Message
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.viewholder.CheckAllViewHolder
import jp.co.cymefen.view.viewholder.GearViewHolder
import jp.co.cymefen.view.viewholder.MapEditViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The lists that merge, pick and remove rows: messages, comments, gear and downloaded maps. */
@RunWith(RobolectricTestRunner::class)
class ListEditAdaptersTest {
    private val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
    /**
     * The parent that each holder is created in. It is never attached.
     */
    private val parent = FrameLayout(activity)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A list diffed against a non-empty one is worked out off the main thread: wait for it. */
    private fun awaitDiff(done: () -> Boolean) {
        // Polls up to 200 times with a 10 ms sleep between polls, about two seconds in all. If the
        // condition never holds it returns without failing, and the assertion that follows reports
        // the failure.
        repeat(200) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun messagesMergeWithoutRepeatsInTimeOrderAndTellOwnFromOthers() {
        val me = User(id = 1)
        val adapter = MessageDetailAdapter(myUserId = 1)
        // The first list goes to an empty adapter, so idle is enough for it to show.
        adapter.submitList(listOf(Message(id = 2, body = "b", createdAt = 20, user = User(id = 9)), Message(id = 1, body = "a", createdAt = 10, user = me)))
        idle()
        // The second list overlaps the first on id 2 and needs a diff, so the test waits for three
        // rows.
        adapter.submitList(listOf(Message(id = 3, body = "c", createdAt = 30, user = me), Message(id = 2, body = "b", createdAt = 20, user = User(id = 9))))
        awaitDiff { adapter.currentList.size == 3 }
        // Times 10, 20 and 30 give ids 1, 2, 3, with id 2 kept only once.
        assertEquals(listOf(1L, 2L, 3L), adapter.currentList.map { it.id })
        // Position 0 is the user's own message and position 1 is another user's, so their view
        // types differ.
        assertTrue(adapter.getItemViewType(0) != adapter.getItemViewType(1))

        val longPresses = mutableListOf<Pair<Long, Boolean>>()
        adapter.callback = object : MessageDetailAdapter.Callback {
            override fun onClickUser(user: User?) {}
            override fun onClickUrl(url: String) {}
            override fun onLongClick(message: Message, isOwnMessage: Boolean) { longPresses += message.id to isOwnMessage }
        }
        for (position in 0..1) {
            // createViewHolder records the view type on the holder, which the bind reads back.
            val holder = adapter.createViewHolder(parent, adapter.getItemViewType(position))
            adapter.onBindViewHolder(holder, position)
            holder.chatBubble.performLongClick()
            // The sender's name is hidden on the user's own message and shown on the others'.
            assertEquals(if (position == 0) View.GONE else View.VISIBLE, holder.userNameText.visibility)
        }
        // Each long press reported its message and whether the message is the user's own.
        assertEquals(listOf(1L to true, 2L to false), longPresses)
        // A null list clears the adapter.
        adapter.submitList(null)
        idle()
        assertEquals(0, adapter.itemCount)
    }

    @Test
    fun commentsListTheirRepliesAfterThemAndAPostedReplyJoinsItsComment() {
        val adapter = CommentAdapter(myUserId = 1, shouldShowReplyComment = true, commentClickListener = object : CommentAdapter.CommentClickListener {
            override fun onClickUser(user: User?) {}
            override fun onClickUrl(url: String) {}
            override fun onClickCreateReply(commentId: Long) {}
            override fun onLongClickReply(reply: CommentReply) {}
            override fun onLongClickComment(comment: Comment) {}
        })
        adapter.setContents(listOf(Comment(id = 10, body = "first", user = User(id = 1), replies = arrayListOf(CommentReply(id = 100, body = "re"))), Comment(id = 20, body = "second")), 1)
        // The newest comment comes first, each comment's replies right after it.
        assertEquals(0, adapter.getCommentPosition(20))
        assertEquals(1, adapter.getCommentPosition(10))
        assertEquals(2, adapter.getReplyPosition(100))
        // The new reply joins comment 20 and pushes comment 10 from position 1 to 2.
        adapter.addOrUpdateCommentReply(20, CommentReply(id = 200, body = "reply", user = User(id = 1)))
        assertEquals(1, adapter.getReplyPosition(200))
        assertEquals(2, adapter.getCommentPosition(10))

        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        assertEquals("second", holder.commentText.text.toString())
        // A reply to a comment that isn't listed adds no row.
        adapter.addOrUpdateCommentReply(99, CommentReply(id = 300, body = "lost"))
        // Two comments and two replies. Reply 300 found no comment 99 to join.
        assertEquals(4, adapter.itemCount)
    }

    @Test
    fun gearPickTogglesTheSelectionAndGearEditAddsOnceAndRemoves() {
        // The picker changes this list in place, so the test reads the selection from it.
        val selected = arrayListOf(Have(id = 2))
        val picker = CheckableHaveListAdapter(selected)
        picker.addAll(listOf(Have(id = 1), Have(id = 2)), true)
        val row = picker.onCreateViewHolder(parent, 0)
        picker.onBindViewHolder(row, 1)
        // Row 1 is Have 2, which is already selected, so its tick is shown.
        assertTrue(row.binding.actionImageView.isShown || row.binding.actionImageView.visibility == View.VISIBLE)
        row.binding.root.performClick()
        // Tapping a selected row removes it from the selection.
        assertTrue(selected.isEmpty())
        picker.onBindViewHolder(row, 0)
        row.binding.root.performClick()
        // Tapping an unselected row adds it.
        assertEquals(listOf(1L), selected.map { it.id })

        val editor = HaveEditAdapter(arrayListOf(Have(id = 1)))
        // Have 1 is already listed, so adding it again changes nothing.
        editor.add(Have(id = 1))
        editor.add(Have(id = 3))
        assertEquals(listOf(1L, 3L), editor.haves.map { it.id })
        val editRow: GearViewHolder = editor.onCreateViewHolder(parent, 0)
        editor.onBindViewHolder(editRow, 0)
        // The action image on row 0 removes Have 1, leaving only Have 3.
        editRow.binding.actionImageView.performClick()
        assertEquals(listOf(3L), editor.haves.map { it.id })
    }

    @Test
    fun aSecondTapOnARemovedGearRowRemovesNothingMore() {
        val editor = HaveEditAdapter(arrayListOf(Have(id = 1), Have(id = 2)))
        val row = editor.onCreateViewHolder(parent, 0)
        editor.onBindViewHolder(row, 0)
        row.binding.actionImageView.performClick()
        // A second tap on the holder that was bound to the removed row.
        row.binding.actionImageView.performClick()
        // Have 2 is still in the list after the second tap.
        assertEquals(listOf(2L), editor.haves.map { it.id })
    }

    @Test
    fun downloadedMapsDeleteListChecksAllOrEachAndReportsTheMaps() {
        val reports = mutableListOf<List<Boolean>>()
        val maps = arrayListOf(Map(id = 1), Map(id = 2))
        val adapter = DownloadedMapListDeleteAdapter(maps, object : DownloadedMapListDeleteAdapter.Callback {
            override fun onCheckStateChanged(maps: ArrayList<Map>) { reports += maps.map { it.isSelected } }
        })
        // The check-all row plus the two maps.
        assertEquals(3, adapter.itemCount)
        val all = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)) as CheckAllViewHolder
        adapter.onBindViewHolder(all, 0)
        // Checking all selects both maps and reports them.
        all.binding.content.performClick()
        assertEquals(listOf(true, true), reports.last())

        val row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2)) as MapEditViewHolder
        adapter.onBindViewHolder(row, 2)
        // Position 2 is the second map. Tapping it unchecks it and reports [true, false].
        row.binding.detailLayout.performClick()
        assertEquals(listOf(true, false), reports.last())
        assertFalse(maps[1].isSelected)
        // Rebound before the second check-all tap.
        adapter.onBindViewHolder(all, 0)
        // Checking all again selects both maps once more.
        all.binding.content.performClick()
        assertEquals(listOf(true, true), reports.last())
        assertTrue((all.binding.title as TextView).text.isNotEmpty())
    }

    @Test
    fun mapsReloadedAfterCheckingAllAreReportedUnchecked() {
        val reports = mutableListOf<List<Boolean>>()
        val adapter = DownloadedMapListDeleteAdapter(arrayListOf(Map(id = 1)), object : DownloadedMapListDeleteAdapter.Callback {
            override fun onCheckStateChanged(maps: ArrayList<Map>) { reports += maps.map { it.isSelected } }
        })
        val all = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)) as CheckAllViewHolder
        adapter.onBindViewHolder(all, 0)
        all.binding.content.performClick()
        assertEquals(listOf(true), reports.last())
        // Reloading with replace set resets the selection. Both maps are reported unchecked,
        // including map 1, which was checked before.
        adapter.addAll(listOf(Map(id = 1), Map(id = 2)), true)
        assertEquals(listOf(false, false), reports.last())
    }
}
