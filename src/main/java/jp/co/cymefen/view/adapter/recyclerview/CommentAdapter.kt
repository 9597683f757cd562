/*
 * Feeds a RecyclerView a flat list of comments, each directly followed by its replies, held in one
 * private list of bundles. setContents and addAll turn comment lists into bundles through
 * toBundles, and addOrUpdateComment and addOrUpdateCommentReply patch that list in place with
 * fine-grained change notifications. getItemViewType picks one of four types from authorship and
 * from whether a row is a reply, and onCreateViewHolder maps those types to two layouts.
 * onBindViewHolder sends each bundle to bindComment or bindCommentReply, which forward avatar
 * taps, URL taps, reply requests and long presses to the CommentClickListener.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import jp.co.cymefen.domain.entity.Comment
import jp.co.cymefen.domain.entity.CommentReply
import jp.co.cymefen.domain.entity.Stamp
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.customview.RidgeUserAvatarView
import app.res.DrawableIds
import res.LayoutIds
import app.res.ViewIds
import app.view.bindUserName

/**
 * myUserId decides authorship only for rows added through addOrUpdateComment and
 * addOrUpdateCommentReply. shouldShowReplyComment decides whether toBundles emits reply rows at
 * all, and it also gates the reply button.
 */
class CommentAdapter(
    private val myUserId: Long,
    private val shouldShowReplyComment: Boolean,
    private val commentClickListener: CommentClickListener
) : RecyclerView.Adapter<CommentAdapter.ViewHolder>() {

    /**
     * Read only while a row is bound, so changing it affects only rows bound afterwards.
     */
    var shouldShowReplyButton = false

    /**
     * Order invariant: each comment bundle is immediately followed by its reply bundles.
     * addOrUpdateCommentReply relies on this and treats the first non-reply row after the target
     * comment as the end of its group.
     */
    private var contents: ArrayList<CommentBundle> = ArrayList()

    /**
     * Holds either a comment or a reply, depending on the constructor used. needReplayLayout marks
     * the row that hosts the reply button: a comment with no replies, or the bottom reply of a
     * group.
     */
    private class CommentBundle {
        val isMySelf: Boolean
        var needReplayLayout: Boolean
        var comment: Comment? = null
        var reply: CommentReply? = null

        constructor(comment: Comment?, isMySelf: Boolean, needReplayLayout: Boolean) {
            this.comment = comment
            this.isMySelf = isMySelf
            this.needReplayLayout = needReplayLayout
        }

        constructor(reply: CommentReply?, isMySelf: Boolean, needReplayLayout: Boolean) {
            this.reply = reply
            this.isMySelf = isMySelf
            this.needReplayLayout = needReplayLayout
        }

        // Reply bundles never match, because their comment field stays null.
        fun isSameComment(commentId: Long): Boolean {
            return comment != null && commentId == comment?.id
        }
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
         * Derived only from which field is set, so an Event built with a null comment reports
         * TYPE_REPLY.
         */
        val type: Int
            get() = if (comment != null) TYPE_COMMENT else TYPE_REPLY

        companion object {
            const val TYPE_COMMENT = 0
            const val TYPE_REPLY = 1
        }
    }

    /**
     * Both layouts chosen in onCreateViewHolder must contain every one of these ids, since each
     * holder looks all of them up.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val userImageView: RidgeUserAvatarView = itemView.findViewById(ViewIds.userImage)
        val userNameText: TextView = itemView.findViewById(ViewIds.userName)
        val timeText: TextView = itemView.findViewById(ViewIds.timeText)
        val chatBubble: LinearLayout = itemView.findViewById(ViewIds.chatBubble)
        val commentText: TextView = itemView.findViewById(ViewIds.commentText)
        val commentImage: ImageView = itemView.findViewById(ViewIds.commentImage)
        val replyLayout: LinearLayout = itemView.findViewById(ViewIds.replyLayout)
        val replyText: TextView = itemView.findViewById(ViewIds.replyText)
    }

    /**
     * Linear scan that returns the index of the first reply bundle with this id, or NO_POSITION
     * when no bundle matches.
     */
    fun getReplyPosition(replyId: Long): Int {
        if (contents.isEmpty()) {
            return RecyclerView.NO_POSITION
        }
        val size = contents.size
        for (position in 0 until size) {
            val content = contents[position]
            if (content.reply != null && content.reply?.id == replyId) {
                return position
            }
        }
        return RecyclerView.NO_POSITION
    }

    /**
     * Same scan as getReplyPosition, but it only considers comment bundles.
     */
    fun getCommentPosition(commentId: Long): Int {
        if (contents.isEmpty()) {
            return RecyclerView.NO_POSITION
        }
        val size = contents.size
        for (position in 0 until size) {
            val content = contents[position]
            if (content.comment != null && content.comment?.id == commentId) {
                return position
            }
        }
        return RecyclerView.NO_POSITION
    }

    interface CommentClickListener {
        fun onClickUser(user: User?)
        fun onClickUrl(url: String)
        fun onClickCreateReply(commentId: Long)
        fun onLongClickReply(reply: CommentReply)
        fun onLongClickComment(comment: Comment)
    }

    /**
     * A bundle holding neither a comment nor a reply leaves the holder as it was.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bundle = contents[position]
        val comment = bundle.comment
        val reply = bundle.reply
        when {
            comment != null -> bindComment(holder, comment, bundle.isMySelf, bundle.needReplayLayout)
            reply != null -> bindCommentReply(holder, reply, bundle.isMySelf, bundle.needReplayLayout)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setContents(comments: List<Comment>?, userId: Long) {
        contents = toBundles(comments, userId)
        notifyDataSetChanged()
    }

    /**
     * Prepends the new bundles at the top in the same reversed order that toBundles produces. A
     * null or empty list changes nothing and sends no notification.
     */
    fun addAll(comments: List<Comment>?, userId: Long) {
        val bundles = toBundles(comments, userId)
        val size = bundles.size
        if (size == 0) {
            return
        }
        contents.addAll(0, bundles)
        notifyItemRangeInserted(0, size)
    }

    /**
     * When the id is found, only the entity is swapped; isMySelf and needReplayLayout keep their
     * old values. An unknown comment is appended at the end with the reply-button flag set.
     */
    fun addOrUpdateComment(comment: Comment) {
        val isMySelf = comment.user?.id == myUserId
        val size = contents.size
        for (position in 0 until size) {
            val content = contents[position]
            if (content.isSameComment(comment.id)) {
                content.comment = comment
                notifyItemChanged(position)
                return
            }
        }
        contents.add(CommentBundle(comment, isMySelf, true))
        notifyItemInserted(contents.size - 1)
    }

    /**
     * Example: with rows [C, r1, r2, D] and a new reply r3 to C, the scan clears the flags on C,
     * r1 and r2 and counts 3 rows. It then reaches D, notifies range (0, 3) and inserts r3 at
     * index 3, giving [C, r1, r2, r3, D].
     */
    fun addOrUpdateCommentReply(commentId: Long, postedReply: CommentReply) {
        val isMySelf = postedReply.user?.id == myUserId
        if (contents.isEmpty()) {
            return
        }
        val replySize = contents.size
        // Starts at 1 for the comment row itself and grows with each reply passed, so the notified
        // range covers every row whose flag was cleared.
        var changedCount = 1
        var isTargetComment = false
        var targetCommentPosition = RecyclerView.NO_POSITION
        // The new reply goes right after the last reply of the target comment
        for (position in 0 until replySize) {
            val content = contents[position]
            when {
                content.isSameComment(commentId) -> {
                    // The new reply takes over the reply button from the comment.
                    content.needReplayLayout = false
                    isTargetComment = true
                    targetCommentPosition = position
                }
                isTargetComment -> {
                    // The next comment has been reached, so the group ends here and the new reply
                    // is inserted at this index.
                    if (content.reply == null) {
                        notifyItemRangeChanged(targetCommentPosition, changedCount)
                        contents.add(position, CommentBundle(postedReply, isMySelf, true))
                        notifyItemInserted(position)
                        return
                    }
                    content.reply?.let { reply ->
                        if (reply.id == postedReply.id) {
                            content.reply = postedReply
                            notifyItemRangeChanged(targetCommentPosition, changedCount + 1)
                            return
                        }
                    }
                    changedCount++
                    content.needReplayLayout = false
                }
            }
        }
        // A comment id that is not in the list is ignored.
        if (!isTargetComment) return

        // The target group was the last one in the list, so the reply is appended at the very end.
        notifyItemRangeChanged(targetCommentPosition, changedCount)
        contents.add(CommentBundle(postedReply, isMySelf, true))
        notifyItemInserted(contents.size - 1)
    }

    fun clear() {
        contents.clear()
    }

    /**
     * Example: comments [A, B], where B has replies [x, y], become [B, y, x, A]. Here x and A
     * carry needReplayLayout = true.
     */
    private fun toBundles(comments: List<Comment>?, myUserId: Long): ArrayList<CommentBundle> {
        val bundles = ArrayList<CommentBundle>()
        if (comments.isNullOrEmpty()) {
            return bundles
        }
        val bodySize = comments.size
        for (bodyIndex in 0 until bodySize) {
            val comment = comments[bodyIndex]
            // Computed from the replies even when shouldShowReplyComment is false. Binding still
            // hides the button in that case, because it checks the same flag.
            val needReplayLayout = comment.replies.isNullOrEmpty()
            // Inserting at index 0 reverses the order of the comments.
            bundles.add(0, CommentBundle(comment, comment.user?.id == myUserId, needReplayLayout))
            val replies = comment.replies
            if (!shouldShowReplyComment || replies.isNullOrEmpty()) {
                continue
            }
            val replySize = replies.size
            for (replyIndex in 0 until replySize) {
                // Each reply is inserted at index 1, just below its comment, which reverses the
                // replies. The reply with index 0 therefore lands at the bottom of the group and
                // is the one given the button.
                val isFirst = replyIndex == 0
                bundles.add(
                    1, CommentBundle(
                        replies[replyIndex].apply {
                            // Writes the parent id into the reply entity itself. bindCommentReply
                            // later passes this id to onClickCreateReply.
                            commentId = comment.id
                        },
                        replies[replyIndex].user?.id == myUserId,
                        isFirst
                    )
                )
            }
        }
        return bundles
    }

    /**
     * Each setter runs on every bind, so a recycled holder loses the visibility and listeners of
     * its previous row. The one exception is the text long-press listener, which is only set when
     * there is text.
     */
    private fun bindComment(holder: ViewHolder, comment: Comment, isMySelf: Boolean, needReplayLayout: Boolean) {
        holder.chatBubble.setBackgroundResource(if (isMySelf) DrawableIds.chatBubbleMine else DrawableIds.chatBubbleOthers)
        holder.userImageView.setUser(comment.user)
        holder.userImageView.setOnClickListener { commentClickListener.onClickUser(comment.user) }

        holder.userNameText.bindUserName(comment.user)

        holder.timeText.text = DateTextFormatter.formatDateTime(comment.createdAt)
        bindCommentText(holder, comment.body)
        bindStamp(holder, comment.stamp)
        // The button shows only when this row carries the flag and both adapter-level switches are
        // on.
        if (needReplayLayout && shouldShowReplyComment && shouldShowReplyButton) {
            holder.replyLayout.visibility = View.VISIBLE
            holder.replyText.setOnClickListener { commentClickListener.onClickCreateReply(comment.id) }
        } else {
            holder.replyLayout.visibility = View.GONE
        }
        // Long-pressing the bubble or the text reports the same comment.
        holder.chatBubble.setOnLongClickListener {
            commentClickListener.onLongClickComment(comment)
            return@setOnLongClickListener true
        }
        // When the body is empty, the text view is hidden by bindCommentText, so no text listener
        // is attached.
        if (!comment.body.isNullOrEmpty()) {
            holder.commentText.setOnLongClickListener {
                commentClickListener.onLongClickComment(comment)
                return@setOnLongClickListener true
            }
        }
    }

    /**
     * Mirrors bindComment but reports the reply on long press. The reply button passes
     * reply.commentId, so a new reply is attached to the parent comment.
     */
    private fun bindCommentReply(holder: ViewHolder, reply: CommentReply, isMySelf: Boolean, needReplayLayout: Boolean) {
        holder.chatBubble.setBackgroundResource(if (isMySelf) DrawableIds.chatBubbleMine else DrawableIds.chatBubbleOthers)
        holder.userImageView.setUser(reply.user)
        holder.userImageView.setOnClickListener { commentClickListener.onClickUser(reply.user) }
        holder.userNameText.bindUserName(reply.user)
        holder.timeText.text = DateTextFormatter.formatDateTime(reply.createdAt)
        bindCommentText(holder, reply.body)
        bindStamp(holder, reply.stamp)
        if (needReplayLayout && shouldShowReplyComment && shouldShowReplyButton) {
            holder.replyLayout.visibility = View.VISIBLE
            holder.replyText.setOnClickListener { commentClickListener.onClickCreateReply(reply.commentId) }
        } else {
            holder.replyLayout.visibility = View.GONE
        }
        holder.chatBubble.setOnLongClickListener {
            commentClickListener.onLongClickReply(reply)
            return@setOnLongClickListener true
        }
        if (!reply.body.isNullOrEmpty()) {
            holder.commentText.setOnLongClickListener {
                commentClickListener.onLongClickReply(reply)
                return@setOnLongClickListener true
            }
        }
    }

    /**
     * Null and empty bodies both hide the text view. Otherwise, setAutoLinkText builds text whose
     * links call onClickUrl.
     */
    private fun bindCommentText(holder: ViewHolder, body: String?) {
        if (body.isNullOrEmpty()) {
            holder.commentText.visibility = android.view.View.GONE
        } else {
            holder.commentText.text = jp.co.cymefen.util.ClickableLinkHelper.setAutoLinkText(holder.itemView.context, body) { url ->
                commentClickListener.onClickUrl(url)
            }
            // Without LinkMovementMethod the spans from setAutoLinkText would draw but not respond to
            // taps.
            holder.commentText.movementMethod = android.text.method.LinkMovementMethod.getInstance()
            holder.commentText.visibility = android.view.View.VISIBLE
        }
    }

    /**
     * Shows the stamp image only when the stamp has one, and falls back to the stampFallback
     * drawable if loading fails. Any other case hides the image view.
     */
    private fun bindStamp(holder: ViewHolder, stamp: Stamp?) {
        when {
            stamp?.image != null -> {
                holder.commentImage.visibility = android.view.View.VISIBLE
                // The !! is needed because the null check above cannot smart-cast the image
                // property.
                Picasso.get().load(stamp.image!!.url)
                    .error(DrawableIds.stampFallback)
                    .into(holder.commentImage)
            }
            else -> holder.commentImage.visibility = android.view.View.GONE
        }
    }

    /**
     * Counts comment rows and reply rows alike.
     */
    override fun getItemCount(): Int {
        return contents.size
    }

    /**
     * Both reply types inflate the reply layout, and all other types inflate the comment layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = when (viewType) {
            VIEW_TYPE_OTHERS_COMMENT_REPLY, VIEW_TYPE_MY_COMMENT_REPLY -> LayoutIds.commentReplyItem
            else -> LayoutIds.commentListItem
        }
        val view: View = LayoutInflater.from(parent.context)
            .inflate(layout, parent, false)
        return ViewHolder(view)
    }

    /**
     * A row is treated as a reply whenever its comment is null; authorship then splits each kind
     * into two types.
     */
    override fun getItemViewType(position: Int): Int {
        val bundle = contents[position]
        return when {
            bundle.isMySelf -> if (bundle.comment == null) VIEW_TYPE_MY_COMMENT_REPLY else VIEW_TYPE_MY_COMMENT
            else -> if (bundle.comment == null) VIEW_TYPE_OTHERS_COMMENT_REPLY else VIEW_TYPE_OTHERS_COMMENT
        }
    }

    /**
     * Four distinct values, so RecyclerView pools holders separately for mine and others' comments
     * and replies.
     */
    companion object {
        private const val VIEW_TYPE_OTHERS_COMMENT = 0
        private const val VIEW_TYPE_OTHERS_COMMENT_REPLY = 1
        private const val VIEW_TYPE_MY_COMMENT = 2
        private const val VIEW_TYPE_MY_COMMENT_REPLY = 3
    }
}
