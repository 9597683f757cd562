package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemMessageBinding
import jp.co.cymefen.domain.entity.Conversation
import jp.co.cymefen.util.DateTextFormatter
import java.util.Locale

class MessageListAdapter(
    private val context: Context,
    private val callback: (Conversation) -> Unit
) : RecyclerView.Adapter<ViewBindingHolder<ViewBinding>>(), IPagingAdapter<Conversation> {

    private val conversations = ArrayList<Conversation>()

    override fun getItemCount(): Int {
        return conversations.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder<ViewBinding> {
        return ViewBindingHolder(parent, R.layout.list_item_message, ListItemMessageBinding::bind)
    }

    override fun onBindViewHolder(holder: ViewBindingHolder<ViewBinding>, position: Int) {
        val conversation = conversations[position]
        (holder.binding as ListItemMessageBinding).run {

            contentLayout.setOnClickListener {
                callback(conversation)
            }

            // INVISIBLE keeps the header's space, so rows line up whether or not they have unread
            // messages.
            if (conversation.unreadMessageCount > 0L) {
                headerView.visibility = View.VISIBLE
            } else {
                headerView.visibility = View.INVISIBLE
            }

            if (conversation.latestMessage != null) {
                titleText.text = conversation.latestMessage?.body
                // The date is written only when updatedAt is positive.
                if (conversation.latestMessage!!.updatedAt > 0) {
                    subtitleText.text = DateTextFormatter.formatDate(conversation.latestMessage!!.updatedAt)
                }
            } else {
                titleText.text = ""
                subtitleText.text = ""
            }

            val toUser = conversation.toUser
            nameView.setUserWithBadge(toUser)
            avatarView.setUser(toUser)
            toUser?.let {
                // Shows the localized label, then the user id, for example "label: 123". The
                // default locale controls how the digits are formatted.
                dateText.text = String.format(Locale.getDefault(), "%s: %d", context.getString(R.string.view_user_card_user_id), it.id)
                dateText.visibility = View.VISIBLE
            } ?: run {
                dateText.visibility = View.GONE
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(newLine: List<Conversation>?, isRefresh: Boolean) {
        if (isRefresh) {
            conversations.clear()
        }
        newLine?.let { conversations.addAll(it) }
        notifyDataSetChanged()
    }

}
