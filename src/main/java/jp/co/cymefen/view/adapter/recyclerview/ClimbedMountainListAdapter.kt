/*
 * Displays a user's climbed summits in a RecyclerView, adding a sort-filter row at the top when
 * the list is the owner's. Items arrive through addAll and are kept in a private list.
 * getItemCount and getItemViewType reserve position 0 for the filter row in owner mode, and
 * onBindViewHolder shifts later positions back by one to find the item. Taps on rows and on the
 * filter row go to the optional onItemClick and onFilterClick callbacks.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.SummitClimb
import jp.co.cymefen.view.viewholder.ClimbedMountainViewHolder
import jp.co.cymefen.view.viewholder.FilterViewHolder
import app.cymefen.core.SummitSortOrder

class ClimbedMountainListAdapter(
    private val isMine: Boolean,
    private var sort: SummitSortOrder?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<SummitClimb> {
    var onFilterClick: (() -> Unit)? = null
    var onItemClick: ((SummitClimb) -> Unit)? = null
    private val items = mutableListOf<SummitClimb>()
    /**
     * Redraws only position 0, where the filter row is. Passing null leaves the filter row with no
     * text.
     */
    fun setFilterText(sort: SummitSortOrder? = SummitSortOrder.DEFAULT) {
        this.sort = sort
        notifyItemChanged(0)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<SummitClimb>?, isClear: Boolean) {
        if (isClear) {
            items.clear()
        }
        if (list != null) {
            items.addAll(list)
        }
        if (isClear || list != null) {
            notifyDataSetChanged()
        }
    }

    // The owner's list shows an extra filter row at position 0 once it has items.
    override fun getItemCount(): Int {
        return if (isMine && (items.size > 0)) items.size + 1 else items.size
    }

    /**
     * In owner mode only position 0 is the filter row. Every other position, and every position
     * for other users, is a summit row.
     */
    override fun getItemViewType(position: Int): Int {
        if (isMine && position == 0) return VIEW_TYPE_FILTER
        return VIEW_TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == VIEW_TYPE_FILTER) {
            val holder = (holder as FilterViewHolder)
            // The property is copied to a local so the null check can smart-cast it, because the
            // property is a var.
            val sort = sort
            val filterText = if (sort != null) holder.itemView.context.getString(sort.titleResId) else null
            holder.setFilterText(filterText)
            holder.setIcon(R.drawable.profile_mountain_btn_sort)
            holder.bind {
                onFilterClick?.invoke()
            }
            return
        }
        val holder = (holder as ClimbedMountainViewHolder)
        // In owner mode the filter row takes position 0, so adapter position 3 maps to items[2].
        val entityPos = if (isMine) position - 1 else position
        val item = items[entityPos]
        // The renderer receives the item's index and the list size along with the owner flag, and
        // its click callback forwards the tapped climb.
        holder.render(item, entityPos, items.size, isMine) {
            onItemClick?.invoke(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_FILTER) {
            return FilterViewHolder(parent)
        }
        return ClimbedMountainViewHolder(parent)
    }

    companion object {
        private const val VIEW_TYPE_FILTER = 0
        private const val VIEW_TYPE_ITEM = 1
    }
}
