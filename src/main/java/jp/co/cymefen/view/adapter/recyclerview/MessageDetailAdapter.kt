/*
 * Shows chat messages in a list, using one layout for messages whose author id equals myUserId and
 * another for everyone else. Each submitted list is merged with the list already shown,
 * deduplicated by id and sorted by createdAt before DiffUtil compares it. Binding styles each row
 * by its view type and reports taps, link clicks and long presses to the optional Callback. When
 * callback is null, these events are dropped.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Message
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.ClickableLinkHelper
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.customview.RidgeUserAvatarView
import jp.co.cymefen.util.DensityUtils
import app.view.bindUserName

class MessageDetailAdapter(
    private val myUserId: Long
) : ListAdapter<Message, MessageDetailAdapter.ViewHolder>(object : DiffUtil.ItemCallback<Message>() {
    /**
     * Rows match by message id, so a changed message with the same id is updated in place rather
     * than removed and re-added.
     */
    override fun areItemsTheSame(oldItem: Message, newItem: Message): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Uses Message's equals, so the row is rebound only when that comparison reports a difference.
     */
    override fun areContentsTheSame(oldItem: Message, newItem: Message): Boolean {
        return oldItem == newItem
    }
}) {
    companion object {
        /**
         * View types returned by getItemViewType; onCreateViewHolder maps them to the "me" and
         * "other" layouts.
         */
        private const val ME = 0
        private const val OTHER = 1
    }

    var callback: Callback? = null

    // Goes through the two-argument overload so both entry points apply the same merge.
    override fun submitList(list: List<Message>?) {
        submitList(list, null)
    }

    // Incoming messages come first in the concatenation, so distinctBy keeps their version. For
    // example, current [A(id 1), B(id 2)] plus incoming [B'(id 2), C(id 3)] gives [B', C, A, B],
    // then [B', C, A], then sorted [A, B', C]. An empty list leaves the current items unchanged.
    override fun submitList(messages: List<Message>?, commitCallback: Runnable?) {

        // Null clears the list. This is the only way items are ever removed.
        if (messages == null) {
            super.submitList(null, commitCallback)
            return
        }

        // 重複を省くため、現在のリストと結合する
        (messages + currentList)
            .distinctBy { it.id }.sortedBy { it.createdAt }.let {
                // The merged list is built from the current list before it is replaced.
                super.submitList(it, commitCallback)
            }
    }

    override fun getItemViewType(position: Int): Int {
        // A message with a null user is treated as someone else's.
        return if (currentList[position].user?.id == myUserId) ME else OTHER
    }

    class ViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val userImageView: RidgeUserAvatarView = itemView.findViewById(R.id.userImageView)
        val userNameText: TextView = itemView.findViewById(R.id.userNameText)
        val timeText: TextView = itemView.findViewById(R.id.timeText)
        val chatBubble: LinearLayout = itemView.findViewById(R.id.chatBubble)
        val commentText: TextView = itemView.findViewById(R.id.commentText)
        val commentImage: ImageView = itemView.findViewById(R.id.commentImage)
        val replyLayout: LinearLayout = itemView.findViewById(R.id.replyLayout)
        val replyText: TextView = itemView.findViewById(R.id.replyText)
    }

    // Holders are recycled, so the image and reply views are hidden again on every bind. The check
    // skips the assignment when a view is already gone.
    private fun goneUnusedViews(holder: ViewHolder) {
        // 未使用のView
        if (holder.commentImage.visibility != View.GONE) holder.commentImage.visibility = View.GONE
        if (holder.replyLayout.visibility != View.GONE) holder.replyLayout.visibility = View.GONE
        if (holder.replyText.visibility != View.GONE) holder.replyText.visibility = View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutId = if (viewType == ME) R.layout.layout_message_me else R.layout.layout_message_other
        return ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val message = currentList[position]
        goneUnusedViews(holder)

        when (holder.itemViewType) {
            ME -> {
                holder.userImageView.visibility = View.GONE
                holder.userNameText.visibility = View.GONE

                holder.chatBubble.setBackgroundResource(R.drawable.chat_bubble_me)

                // Own messages get 8 dp of right padding on the time, and the OTHER branch resets
                // it to zero.
                holder.timeText.setPadding(0, 0, DensityUtils.dpToPx(8), 0)

                holder.chatBubble.setOnLongClickListener {
                    callback?.onLongClick(message, true)
                    // Returning false leaves the long press unconsumed.
                    false
                }

                holder.commentText.setOnLongClickListener {
                    callback?.onLongClick(message, true)
                    false
                }
            }
            OTHER -> {
                holder.userImageView.visibility = View.VISIBLE
                holder.userNameText.visibility = View.VISIBLE

                holder.chatBubble.setBackgroundResource(R.drawable.chat_bubble_other)

                holder.timeText.setPadding(0, 0, 0, 0)

                // The user may be null and is passed to bindUserName, setUser and onClickUser as
                // is.
                val user = message.user
                holder.userNameText.bindUserName(user)
                holder.userImageView.setUser(user)
                holder.userImageView.setOnClickListener { callback?.onClickUser(user) }

                holder.chatBubble.setOnLongClickListener {
                    callback?.onLongClick(message, false)
                    false
                }

                holder.commentText.setOnLongClickListener {
                    callback?.onLongClick(message, false)
                    false
                }
            }
        }

        holder.timeText.text = DateTextFormatter.formatDateTime(message.createdAt)

        // Link spans call back with the clicked URL.
        holder.commentText.text = ClickableLinkHelper.setAutoLinkText(holder.rootView.context, message.body) { url -> callback?.onClickUrl(url) }
        // Without this movement method, the link spans from setAutoLinkText would not respond to taps.
        holder.commentText.movementMethod = LinkMovementMethod.getInstance()
    }

    // For onLongClick, isOwnMessage is true only for rows bound as ME.
    interface Callback {
        fun onClickUser(user: User?)
        fun onClickUrl(url: String)
        fun onLongClick(message: Message, isOwnMessage: Boolean)
    }

}
