/*
 * Shows chat messages in a RecyclerView, picking one of two row layouts by whether the message's
 * user id equals myUserId. getItemViewType chooses ME or OTHER, and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder styles the row for its side, fills the time and body, and
 * sends user taps, link taps and long presses to the optional callback. submitList merges each new
 * list into the shown one, so batches of messages add up rather than replace each other.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.H_2
import N5.J_2
import N5.K_2

import W5.B0_2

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

import d6.N_2
import d6.t_2

import jp.co.cymefen.domain.entity.Message
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.view.RidgeUserAvatarView

class ChatAdapter(
    private val myUserId: Long,
) : ListAdapter<Message, ChatAdapter.ViewHolder>(object : DiffUtil.ItemCallback<Message>() {
    /**
     * Rows count as the same message when their ids match, and DiffUtil then calls
     * areContentsTheSame to decide whether to rebind the row.
     */
    override fun areItemsTheSame(oldItem: Message, newItem: Message): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Any difference by == rebinds the row, for example an edited body that keeps the same id.
     */
    override fun areContentsTheSame(oldItem: Message, newItem: Message): Boolean {
        return oldItem == newItem
    }
}) {
    companion object {
        private const val ME = 0
        private const val OTHER = 1
    }

    // Optional listener; while it is null, taps and long presses do nothing.
    var callback: Callback? = null
    
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Holders are recycled, so the image and reply views are hidden first, and nothing in this
        // bind shows them again.
        goneUnusedViews(holder)
        
        when (holder.itemViewType) {
            ME -> {
                holder.userImageView.visibility = View.GONE
                holder.userNameText.visibility = View.GONE
                holder.chatBubble.setBackgroundResource(H_2.l)
                holder.timeText.setPadding(0, 0, t_2.b(8), 0)

                // Returning false leaves the long press unconsumed; the bubble and the text both
                // report it with me = true.
                holder.chatBubble.setOnLongClickListener { callback?.onLongClick(item, true); false }
                holder.commentText.setOnLongClickListener { callback?.onLongClick(item, true); false }
            }
            else -> {
                holder.userImageView.visibility = View.VISIBLE
                holder.userNameText.visibility = View.VISIBLE
                holder.chatBubble.setBackgroundResource(H_2.n)
                holder.timeText.setPadding(0, 0, 0, 0)

                // The user may be null, and it is passed as is to the name view, the avatar and
                // onClickUser.
                val user = item.user
                N_2.i(holder.userNameText, user)
                holder.userImageView.setUser(user)
                holder.userImageView.setOnClickListener { callback?.onClickUser(user) }

                holder.chatBubble.setOnLongClickListener { callback?.onLongClick(item, false); false }
                holder.commentText.setOnLongClickListener { callback?.onLongClick(item, false); false }
            }
        }

        holder.timeText.text = W5.t_2.o(item.createdAt)
        // The body is built with a handler that forwards each tapped url to the callback; the
        // LinkMovementMethod set next is what lets those links receive taps.
        holder.commentText.text = B0_2.b(holder.rootView.context, item.body, { url ->
            callback?.onClickUrl(url)
        })
        holder.commentText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val resId = when (viewType) {
            // The literal 0 matches ME, so own messages get R3 and every other type gets S3.
            0 -> K_2.R3
            else -> K_2.S3
        }
        return ViewHolder(LayoutInflater.from(parent.context).inflate(resId, parent, false))
    }

    override fun submitList(list: MutableList<Message>?) {
        submitList(list, null)
    }

    // Example: shown [1@t1, 2@t2], incoming [2'@t2, 3@t3]. The concatenation is [2', 3, 1, 2],
    // distinctBy keeps 2' so the new copy wins, and sorting gives [1, 2', 3].
    override fun submitList(list: MutableList<Message>?, commitCallback: Runnable?) {
        // A null list clears the adapter, since there is nothing to merge.
        if (list == null) {
            super.submitList(null, commitCallback)
            return
        }

        // Merge with the shown messages, keep the first of each id and order by creation time
        super.submitList((list + currentList).distinctBy { it.id }.sortedBy { it.createdAt }, commitCallback)
    }

    private fun goneUnusedViews(holder: ViewHolder) {
        // Each view is changed only when it is not already GONE.
        if (holder.commentImage.visibility != View.GONE) holder.commentImage.visibility = View.GONE
        if (holder.replyLayout.visibility != View.GONE) holder.replyLayout.visibility = View.GONE
        if (holder.replyText.visibility != View.GONE) holder.replyText.visibility = View.GONE
    }

    override fun getItemViewType(position: Int): Int {
        // A message with no user has a null id, which never equals myUserId, so it shows as OTHER.
        return if (getItem(position).user?.id == myUserId) ME else OTHER
    }

    class ViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val userImageView: RidgeUserAvatarView = itemView.findViewById(J_2.Ew)
        val userNameText: TextView = itemView.findViewById(J_2.Fw)
        val timeText: TextView = itemView.findViewById(J_2.Ru)
        val chatBubble: LinearLayout = itemView.findViewById(J_2.G3)
        val commentText: TextView = itemView.findViewById(J_2.E4)
        val commentImage: ImageView = itemView.findViewById(J_2.D4)
        val replyLayout: LinearLayout = itemView.findViewById(J_2.eo)
        val replyText: TextView = itemView.findViewById(J_2.fo)
    }

    interface Callback {
        fun onClickUser(user: User?)
        fun onClickUrl(url: String)
        fun onLongClick(message: Message, me: Boolean)
    }
}
