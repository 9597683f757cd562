/*
 * Shows a flat list of comments and their replies in a RecyclerView, one row per comment or reply.
 * toBundles flattens a list of Comment objects into CommentBundle rows. setContents and addAll
 * load those rows, and addOrUpdateComment and addOrUpdateCommentReply patch the rows in place.
 * getItemViewType, onCreateViewHolder and onBindViewHolder then choose a layout and fill it from
 * each row. Each comment row is followed by its reply rows. Only the last row of a thread may show
 * the reply button, and the update methods keep that rule.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.H_2
import N5.J_2
import N5.K_2

import W5.B0_2
import W5.t_2

import android.annotation.SuppressLint
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.r_2

import d6.N_2

import jp.co.cymefen.domain.entity.Comment
import jp.co.cymefen.domain.entity.CommentReply
import jp.co.cymefen.domain.entity.Stamp
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.view.RidgeUserAvatarView

/**
 * Events go out through commentClickListener. myUserId decides ownership only for rows added by
 * the addOrUpdate methods, while toBundles uses the userId it is given.
 */
class CommentAdapter(
    private val myUserId: Long,
    private val shouldShowReplyComment: Boolean,
    private val commentClickListener: CommentClickListener
) : RecyclerView.h_2<CommentAdapter.ViewHolder>() {

    /**
     * Read when a row is bound, so changing it affects only rows bound afterwards.
     */
    var shouldShowReplyButton = false

    /**
     * Each constructor sets exactly one of comment or reply, and the other stays null; rendering
     * and view types branch on which one is set.
     */
    private class CommentBundle {
        var comment: Comment? = null
        var reply: CommentReply? = null
        val isMySelf: Boolean
        /**
         * True when this row is the last of its thread and may show the reply button; the reply
         * methods clear it on rows that stop being last.
         */
        var needReplayLayout: Boolean

        constructor(comment: Comment, isMySelf: Boolean, needReplayLayout: Boolean) {
            this.comment = comment
            this.isMySelf = isMySelf
            this.needReplayLayout = needReplayLayout
        }

        constructor(reply: CommentReply, isMySelf: Boolean, needReplayLayout: Boolean) {
            this.reply = reply
            this.isMySelf = isMySelf
            this.needReplayLayout = needReplayLayout
        }

        /**
         * Always false for reply rows, so searches by comment id skip replies.
         */
        fun isSameComment(commentId: Long): Boolean {
            return comment != null && commentId == comment!!.id
        }
    }

    /**
     * Ordered as displayed: each comment row comes first, followed by its reply rows.
     */
    private var contents = ArrayList<CommentBundle>()

    interface CommentClickListener {
        fun onClickUrl(url: String)
        fun onLongClickComment(comment: Comment)
        fun onClickCreateReply(commentId: Long)
        fun onLongClickReply(reply: CommentReply)
        fun onClickUser(user: User?)
    }

    companion object {
        private const val VIEW_TYPE_OTHERS_COMMENT = 0
        private const val VIEW_TYPE_OTHERS_COMMENT_REPLY = 1
        private const val VIEW_TYPE_MY_COMMENT = 2
        private const val VIEW_TYPE_MY_COMMENT_REPLY = 3
    }

    class Event {
        var comment: Comment? = null
            private set
        var reply: CommentReply? = null
            private set
        val event: Int

        constructor(comment: Comment?, event: Int) {
            this.comment = comment
            this.event = event
        }

        constructor(reply: CommentReply?, event: Int) {
            this.reply = reply
            this.event = event
        }

        /**
         * Any Event with a null comment, including one built from a null reply, reports
         * TYPE_REPLY.
         */
        fun getType(): Int {
            return if (comment != null) {
                TYPE_COMMENT
            } else {
                TYPE_REPLY
            }
        }

        companion object {
            const val TYPE_COMMENT = 0
            const val TYPE_REPLY = 1
        }
    }

    /**
     * Gives four types from two flags: mine or others, crossed with comment or reply.
     */
    override fun getItemViewType(position: Int): Int {
        val bundle = contents[position]
        return if (bundle.isMySelf) {
            if (bundle.comment != null) VIEW_TYPE_MY_COMMENT else VIEW_TYPE_MY_COMMENT_REPLY
        } else {
            if (bundle.comment != null) VIEW_TYPE_OTHERS_COMMENT else VIEW_TYPE_OTHERS_COMMENT_REPLY
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Only the reply-or-not part of the view type picks the layout; whether the row is mine
        // shows up only as the bubble background set at bind time.
        val layoutResId = when (viewType) {
            VIEW_TYPE_OTHERS_COMMENT_REPLY,
            VIEW_TYPE_MY_COMMENT_REPLY -> K_2.Z3
            else -> K_2.Y3
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bundle = contents[position]
        val comment = bundle.comment
        val reply = bundle.reply

        if (comment != null) {
            bindComment(holder, comment, bundle.isMySelf, bundle.needReplayLayout)
        } else if (reply != null) {
            bindCommentReply(holder, reply, bundle.isMySelf, bundle.needReplayLayout)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.D_2(itemView) {
        val userImageView: RidgeUserAvatarView = itemView.findViewById(J_2.Ew)
        val userNameText: TextView = itemView.findViewById(J_2.Fw)
        val timeText: TextView = itemView.findViewById(J_2.Ru)
        val chatBubble: LinearLayout = itemView.findViewById(J_2.G3)
        val commentText: TextView = itemView.findViewById(J_2.E4)
        val commentImage: ImageView = itemView.findViewById(J_2.D4)
        val replyLayout: LinearLayout = itemView.findViewById(J_2.eo)
        val replyText: TextView = itemView.findViewById(J_2.fo)
    }

    override fun getItemCount(): Int = contents.size

    private fun bindComment(holder: ViewHolder, comment: Comment, isMySelf: Boolean, needReplyLayout: Boolean) {
        holder.chatBubble.setBackgroundResource(if (isMySelf) H_2.m else H_2.n)
        holder.userImageView.setUser(comment.user)
        holder.userImageView.setOnClickListener {
            commentClickListener.onClickUser(comment.user)
        }
        N_2.i(holder.userNameText, comment.user)
        holder.timeText.text = t_2.o(comment.createdAt)

        bindCommentText(holder, comment.body)
        bindStamp(holder, comment.stamp)

        // The button appears only when the row is last in its thread and both adapter-level
        // switches are on. The click listener is attached only in this branch.
        if (needReplyLayout && shouldShowReplyComment && shouldShowReplyButton) {
            holder.replyLayout.visibility = View.VISIBLE
            holder.replyText.setOnClickListener {
                commentClickListener.onClickCreateReply(comment.id)
            }
        } else {
            holder.replyLayout.visibility = View.GONE
        }

        holder.chatBubble.setOnLongClickListener {
            commentClickListener.onLongClickComment(comment)
            true
        }

        // The body text gets the same long-press as the bubble only when there is text to show.
        if (!comment.body.isNullOrEmpty()) {
            holder.commentText.setOnLongClickListener {
                commentClickListener.onLongClickComment(comment)
                true
            }
        }
    }

    private fun bindCommentReply(holder: ViewHolder, reply: CommentReply, isMySelf: Boolean, needReplyLayout: Boolean) {
        holder.chatBubble.setBackgroundResource(if (isMySelf) H_2.m else H_2.n)
        holder.userImageView.setUser(reply.user)
        holder.userImageView.setOnClickListener {
            commentClickListener.onClickUser(reply.user)
        }
        N_2.i(holder.userNameText, reply.user)
        holder.timeText.text = t_2.o(reply.createdAt)

        bindCommentText(holder, reply.body)
        bindStamp(holder, reply.stamp)

        if (needReplyLayout && shouldShowReplyComment && shouldShowReplyButton) {
            holder.replyLayout.visibility = View.VISIBLE
            holder.replyText.setOnClickListener {
                // Uses the parent comment id that toBundles or addOrUpdateCommentReply stored on
                // the reply.
                commentClickListener.onClickCreateReply(reply.commentId)
            }
        } else {
            holder.replyLayout.visibility = View.GONE
        }

        holder.chatBubble.setOnLongClickListener {
            commentClickListener.onLongClickReply(reply)
            true
        }

        if (!reply.body.isNullOrEmpty()) {
            holder.commentText.setOnLongClickListener {
                commentClickListener.onLongClickReply(reply)
                true
            }
        }
    }

    private fun bindCommentText(holder: ViewHolder, body: String?) {
        if (!body.isNullOrEmpty()) {
            // Link clicks inside the body are passed to onClickUrl; the LinkMovementMethod set
            // next is what lets the text view react to those link taps.
            holder.commentText.text = B0_2.b(holder.itemView.context, body, { url ->
                commentClickListener.onClickUrl(url)
            })
            holder.commentText.movementMethod = LinkMovementMethod.getInstance()
            holder.commentText.visibility = View.VISIBLE
        } else {
            holder.commentText.visibility = View.GONE
        }
    }

    private fun bindStamp(holder: ViewHolder, stamp: Stamp?) {
        // Rows without a stamp image hide the image view, so a recycled holder does not keep a
        // previous row's stamp.
        if (stamp?.image != null) {
            holder.commentImage.visibility = View.VISIBLE
            r_2.i().n(stamp.image.url).e(H_2.H3).j(holder.commentImage)
        } else {
            holder.commentImage.visibility = View.GONE
        }
    }

    /**
     * Returns an empty list for null or empty input.
     */
    private fun toBundles(entries: List<Comment>?, userId: Long): ArrayList<CommentBundle> {
        val bundles = ArrayList<CommentBundle>()
        if (entries.isNullOrEmpty()) {
            return bundles
        }
        for (e in entries) {
            // A comment is the last row of its thread only when it has no replies.
            val needReplyLayout = e.replies == null || e.replies!!.isEmpty()
            val isMySelf = e.user != null && e.user!!.id == userId
            // Inserting at 0 reverses comment order: for input [A, B] the result begins with B,
            // then A.
            bundles.add(0, CommentBundle(e, isMySelf, needReplyLayout))

            val replies = e.replies
            if (!shouldShowReplyComment || replies.isNullOrEmpty()) {
                continue
            }
            for (i in replies.indices) {
                // Each reply is inserted at index 1, right after its comment, so the replies come
                // out reversed. For A with replies r1, r2 the rows become A, r2, r1, and r1 (i ==
                // 0) ends up last and carries the reply button.
                val needReply = i == 0
                val isMySelfReply = replies[i].user != null && replies[i].user!!.id == userId
                // Writes the parent id into each reply object.
                replies[i].commentId = e.id
                bundles.add(1, CommentBundle(replies[i], isMySelfReply, needReply))
            }
        }
        return bundles
    }

    /**
     * New rows go in front of the existing ones, and only the inserted range is announced; nothing
     * happens when the input yields no rows.
     */
    fun addAll(entries: List<Comment>?, userId: Long) {
        val newContents = toBundles(entries, userId)
        val size = newContents.size
        if (size == 0) return
        contents.addAll(0, newContents)
        notifyItemRangeInserted(0, size)
    }

    /**
     * A match keeps the row's existing isMySelf and needReplayLayout and swaps only the Comment
     * object; otherwise the comment is appended as a new thread with no replies.
     */
    fun addOrUpdateComment(comment: Comment) {
        val isMine = comment.user != null && comment.user!!.id == myUserId

        // find and update comment
        for (i in contents.indices) {
            val bundle = contents[i]
            if (bundle.isSameComment(comment.id)) {
                bundle.comment = comment
                notifyItemChanged(i)
                return
            }
        }
        contents.add(CommentBundle(comment, isMine, true))
        notifyItemInserted(contents.size - 1)
    }

    fun addOrUpdateCommentReply(commentId: Long, reply: CommentReply) {
        val isMine = reply.user != null && reply.user!!.id == myUserId
        // Set before the empty check, so the reply object is changed even if nothing is added.
        reply.commentId = commentId

        if (contents.isEmpty()) return

        var commentFound = false
        var commentPosition = -1
        // Counts the comment row plus each reply row passed so far. These are the rows whose reply
        // button must be refreshed.
        var updateSize = 1

        for (i in contents.indices) {
            val bundle = contents[i]
            if (bundle.isSameComment(commentId)) {
                commentFound = true
                commentPosition = i
                // Once a reply follows it, the comment is no longer last in its thread.
                bundle.needReplayLayout = false
            } else if (commentFound) {
                // A non-reply row marks the start of the next thread. Example: comment at 3 with
                // replies at 4 and 5 and the next comment at 6: updateSize reaches 3, rows 3 to 5
                // are refreshed, and the new reply is inserted at 6.
                if (bundle.reply == null) {
                    notifyItemRangeChanged(commentPosition, updateSize)
                    contents.add(i, CommentBundle(reply, isMine, true))
                    notifyItemInserted(i)
                    return
                }
                // An existing reply with the same id is replaced in place. The range covers the
                // comment, the replies before it, and the matched row.
                if (bundle.reply!!.id == reply.id) {
                    bundle.reply = reply
                    notifyItemRangeChanged(commentPosition, updateSize + 1)
                    return
                }
                updateSize++
                bundle.needReplayLayout = false
            }
        }

        // An unknown comment id leaves the list unchanged.
        if (!commentFound) return

        // The thread ran to the end of the list, so the new reply is appended as the last row.
        notifyItemRangeChanged(commentPosition, updateSize)
        contents.add(CommentBundle(reply, isMine, true))
        notifyItemInserted(contents.size - 1)
    }

    fun clear() {
        contents.clear()
    }

    /**
     * Linear scan over comment rows only; returns -1 when absent or when the list is empty.
     */
    fun getCommentPosition(commentId: Long): Int {
        if (contents.isEmpty()) {
            return -1
        }
        for (i in contents.indices) {
            if (contents[i].comment != null && contents[i].comment!!.id == commentId) {
                return i
            }
        }
        return -1
    }

    /**
     * Linear scan over reply rows only, matching the reply id rather than the parent comment id;
     * returns -1 when absent.
     */
    fun getReplyPosition(replyId: Long): Int {
        if (contents.isEmpty()) {
            return -1
        }
        for (i in contents.indices) {
            if (contents[i].reply != null && contents[i].reply!!.id == replyId) {
                return i
            }
        }
        return -1
    }

    /**
     * Every position may change, so the whole list is reported as changed, and the lint warning
     * about that call is suppressed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setContents(entries: List<Comment>?, userId: Long) {
        contents = toBundles(entries, userId)
        notifyDataSetChanged()
    }
}
