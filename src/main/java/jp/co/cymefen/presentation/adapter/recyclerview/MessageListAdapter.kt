/*
 * Renders Conversation rows with ListItemMessageBinding layouts and keeps its own list, which
 * addAll appends to or replaces before redrawing every row. Binding a row wires its click to
 * callback with that conversation. It also shows the unread badge and the latest message's body
 * and time. Finally it shows the other user's icon and avatar, plus a label built from a string
 * resource and that user's id.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.K_2
import N5.N_2
import W5.t_2
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import jp.co.cymefen.databinding.ListItemMessageBinding
import jp.co.cymefen.domain.entity.Conversation

class MessageListAdapter(
    private val context: Context,
    private val callback: (Conversation) -> Unit
) : RecyclerView.Adapter<BindingHolder<ViewDataBinding>>(), IPagingAdapter<Conversation> {
    private val conversations = ArrayList<Conversation>()

    override fun onBindViewHolder(holder: BindingHolder<ViewDataBinding>, position: Int) {
        val conv = conversations[position]
        val binding = holder.binding as ListItemMessageBinding

        binding.itemLayout.setOnClickListener { callback(conv) }

        if (conv.unreadMessageCount > 0) {
            binding.unreadBadge.visibility = View.VISIBLE
        } else {
            binding.unreadBadge.visibility = View.GONE
        }

        // With no latest message, both texts are blanked so that a reused row does not keep the
        // previous conversation's text.
        if (conv.latestMessage != null) {
            binding.bodyText.text = conv.latestMessage.body
            // The time text is set only when updatedAt is positive.
            if (conv.latestMessage.updatedAt > 0) {
                binding.updatedAtText.text = t_2.m(conv.latestMessage.updatedAt)
            }
        } else {
            binding.bodyText.text = ""
            binding.updatedAtText.text = ""
        }

        val toUser = conv.toUser
        val userAvatar = binding.toUserAvatar
        // The icon and avatar views get toUser even when it is null; only the name label depends
        // on a user being present.
        binding.toUserIcon.setUser(toUser)
        userAvatar.setUser(toUser)
        if (toUser != null) {
            // For example, a resource text of "User" and an id of 42 give "User: 42", formatted
            // with the default locale.
            binding.userNameText.text = String.format(Locale.getDefault(), "%s: %d", context.getString(N_2.On), toUser.id)
            binding.userNameText.visibility = View.VISIBLE
        } else {
            binding.userNameText.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ViewDataBinding> {
        return BindingHolder(parent, K_2.t5)
    }

    override fun addAll(list: List<Conversation>?, clear: Boolean) {
        if (clear) {
            conversations.clear()
        }
        if (list != null) {
            this.conversations.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return conversations.size
    }
}
