/*
 * Shows a pageable list of support projects and lets a single project be refreshed in place.
 * addAll replaces or extends contents and redraws everything, while update swaps one matching
 * entry and redraws only that row. A tap passes the bound project to onClickItem.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.presentation.viewholder.SupportViewHolder

class SupportListAdapter(private val onClickItem: (SupportProject) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Any> {
    private var contents: ArrayList<SupportProject> = arrayListOf()

    @Suppress("UNCHECKED_CAST")
    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<*>?, clear: Boolean) {
        // With clear=true a fresh list starts from this page. With false the page is appended
        // after those already loaded. A null list still triggers a full redraw.
        if (clear) contents.clear()
        if (list != null) this.contents.addAll(list as Collection<SupportProject>)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val content = contents[position]
        (holder as SupportViewHolder).render(content) {
            // Captures the object bound at this time. After update, the row is rebound and
            // captures the new object.
            onClickItem(content)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SupportViewHolder(parent)
    }

    /**
     * Matches by id rather than equality, so the refreshed copy replaces the first entry with the
     * same id. For example, if id 7 sits at index 3, that slot gets the new object and only row 3
     * is rebound. Empty contents or an unknown id changes nothing.
     */
    fun update(supportProject: SupportProject) {
        if (contents.isEmpty()) return
        val index = contents.indexOfFirst { it.id == supportProject.id }
        if (index == -1) return
        contents[index] = supportProject
        notifyItemChanged(index)
    }
}
