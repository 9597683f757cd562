/*
 * Holds a paged list of support projects and binds each to a SupportViewHolder whose tap hands
 * that project to onClickItem. addAll appends a page or replaces everything and redraws all rows.
 * update swaps one changed project in place and redraws only its row.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.view.viewholder.SupportViewHolder

class SupportListAdapter(private val onClickItem: (supportProject: SupportProject) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<SupportProject> {
    private var contents = arrayListOf<SupportProject>()

    /**
     * Replacing with a null list empties the adapter. Appending a null list keeps the items and
     * only redraws.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<SupportProject>?, shouldReplaceAll: Boolean) {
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
        val item = contents[position]
        (holder as SupportViewHolder).render(item) { onClickItem(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SupportViewHolder(parent)

    /**
     * Matches on id and replaces the first match. For example, with ids [3, 7, 9], a project with
     * id 7 replaces position 1. An empty list or an unknown id changes nothing and sends no
     * notification.
     */
    fun update(supportProject: SupportProject) {
        if (contents.isNotEmpty()) {
            val position = contents.indexOfFirst { it.id == supportProject.id }
            if (position == -1) {
                return
            }
            contents[position] = supportProject
            notifyItemChanged(position)
        }
    }
}
