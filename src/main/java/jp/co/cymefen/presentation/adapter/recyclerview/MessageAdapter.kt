/*
 * Binds conversations to data-bound message rows and calls back with the conversation when a row
 * is tapped. Each row shows an unread dot, the latest message with its formatted date, the other
 * user's icon in two places and a user-id line. Most views are set on every bind because holders
 * are recycled.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemMessageBinding
import jp.co.cymefen.domain.entity.Conversation
import java.util.Locale

class MessageAdapter(private val context: Context, private val callback: (Conversation) -> Unit): RecyclerView.Adapter<BindingHolder<ViewDataBinding>>(), IPagingAdapter<Any> {
    private val conversations = mutableListOf<Conversation>()

    override fun addAll(list: List<Any>?, clear: Boolean) {
        if (clear) conversations.clear()
        list?.let {
            // This cast is unchecked, so a non-Conversation element fails only when its row is
            // bound.
            conversations.addAll(list as List<Conversation>)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BindingHolder<ViewDataBinding>, position: Int) {
        val conversation = conversations[position]
        // The cast holds because onCreateViewHolder always creates the holder from
        // list_item_message.
        val binding = holder.binding as ListItemMessageBinding
        with(binding) {
            callback.let { f -> clContainer.setOnClickListener { f(conversation) } }
            // Unread marker
            if (conversation.unreadMessageCount > 0) vDot.visibility = View.VISIBLE else vDot.visibility = View.GONE
            // Latest message
            val message = conversation.latestMessage
            if (message != null) {
                val body = message.body
                tvMessageContent.text = body
                val updatedAt = message.updatedAt
                // Only a positive timestamp is formatted.
                if (updatedAt > 0) tvMessageDate.text = DateUtil.formatMessageDate(updatedAt)
            } else {
                tvMessageContent.text = ""
                tvMessageDate.text = ""
            }
            // Both icon views receive the same user, which may be null.
            val otherUser = conversation.toUser
            ivMessageUserIcon.setUser(otherUser)
            ivJournalUserIcon.setUser(otherUser)
            if (otherUser != null) {
                // Formats the label, a colon and the id in the default locale; for id 42 the text
                // ends with ": 42".
                tvUserName.text = String.format(Locale.getDefault(), "%s: %d", context.getString(R.string.user_id), otherUser.id)
                tvUserName.visibility = View.VISIBLE
            } else {
                tvUserName.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(p: ViewGroup, viewType: Int) = BindingHolder<ViewDataBinding>(p, R.layout.list_item_message)

    override fun getItemCount() = conversations.size
}
