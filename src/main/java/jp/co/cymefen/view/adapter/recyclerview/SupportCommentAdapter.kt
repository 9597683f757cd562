/*
 * Keeps a paged list of support comments for a RecyclerView and binds each one to a
 * SupportCommentViewHolder. Each row gets a tap callback that passes the comment's user to
 * onUserClick. Every addAll call redraws the whole list.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.SupportProjectComment
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.viewholder.SupportCommentViewHolder

class SupportCommentAdapter(private val onUserClick: (user: User) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<SupportProjectComment> {
    private var contents = arrayListOf<SupportProjectComment>()

    /**
     * If shouldReplaceAll is true, the old comments are dropped first, so a null list leaves the
     * adapter empty. If it is false, a null list keeps the current items and only triggers a
     * refresh.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<SupportProjectComment>?, shouldReplaceAll: Boolean) {
        if (shouldReplaceAll) {
            contents.clear()
        }
        if (list != null) {
            contents.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = contents.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The tap does nothing when the comment has no user. The cast relies on onCreateViewHolder
        // always building a SupportCommentViewHolder.
        val comment = contents[position]
        (holder as SupportCommentViewHolder).render(comment) { comment.user?.let(onUserClick) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SupportCommentViewHolder(parent)
}
