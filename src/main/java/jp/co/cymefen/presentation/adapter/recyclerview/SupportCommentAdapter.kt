/*
 * Shows a pageable list of support project comments, one SupportCommentViewHolder per comment.
 * addAll either replaces or extends contents and then redraws the whole list. Tapping a comment's
 * user hands that User to onUserClick.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.domain.entity.SupportProjectComment
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.viewholder.SupportCommentViewHolder

class SupportCommentAdapter(private val onUserClick: (User) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Any> {
    private var contents: ArrayList<SupportProjectComment> = arrayListOf()

    @Suppress("UNCHECKED_CAST")
    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<*>?, clear: Boolean) {
        // With clear=true the new page replaces the old list. With false it is appended, so page
        // two follows page one. A null list with clear=true empties the adapter.
        if (clear) contents.clear()
        // The cast is unchecked, so the elements are assumed to be SupportProjectComment. A wrong
        // element type fails only when its row is bound.
        if (list != null) this.contents.addAll(list as Collection<SupportProjectComment>)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val content = contents[position]
        (holder as SupportCommentViewHolder).render(content) {
            onUserClick(content.user)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SupportCommentViewHolder(parent)
    }
}
