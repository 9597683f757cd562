/*
 * Shows SummitClimb rows, with a sort filter row on top when isMine is set and there is at least
 * one climb. The filter row shows the current sort through SummitSort.getString and calls
 * onFilterClick, while item rows hand their climb to onItemClick. setFilterText stores the new
 * sort and redraws only row 0, where the filter row sits.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.SummitClimb
import jp.co.cymefen.domain.entity.SummitSort
import jp.co.cymefen.presentation.viewholder.ClimbedMountainViewHolder
import jp.co.cymefen.presentation.viewholder.FilterViewHolder

class ClimbedMountainAdapter(
    private val isMine: Boolean,
    private var sort: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<SummitClimb> {
    var onFilterClick: (() -> Unit)? = null
    var onItemClick: ((climb: SummitClimb) -> Unit)? = null
    private val items = ArrayList<SummitClimb>()

    companion object {
        private val VIEW_TYPE_FILTER = 0
        private val VIEW_TYPE_ITEM = 1
    }

    fun setFilterText(sort: String? = "") {
        this.sort = sort
        notifyItemChanged(0)
    }

    override fun addAll(list: List<SummitClimb>?, clear: Boolean) {
        if (clear) {
            this.items.clear()
        }
        // A null list still applies clear, and the change is notified.
        if (list != null) this.items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (this.getItemViewType(position) == VIEW_TYPE_FILTER) {
            val filterHolder = holder as FilterViewHolder
            // A null sort gives null filter text rather than a looked-up string.
            filterHolder.setFilterText(this.sort?.let { SummitSort.getString(filterHolder.itemView.context, it) })
            filterHolder.setIcon(R.drawable.ic_vc_sort)
            filterHolder.setOnClick { this.onFilterClick?.invoke() }
        } else {
            val itemHolder = holder as ClimbedMountainViewHolder
            // With the filter row in front, positions are shifted by one: with isMine and three
            // climbs the count is 4, and position 2 binds items[1].
            val idx = if (isMine) position - 1 else position
            val climb = this.items[idx]
            itemHolder.render(climb, idx, this.items.size, this.isMine) { climb ->
                this.onItemClick?.invoke(climb)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_FILTER) FilterViewHolder(parent) else ClimbedMountainViewHolder(parent)
    }

    override fun getItemCount(): Int {
        // No filter row is added for an empty list, so an empty list shows no rows at all.
        return if (this.isMine && items.size > 0) this.items.size + 1 else this.items.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (this.isMine && position == 0) VIEW_TYPE_FILTER else VIEW_TYPE_ITEM
    }

}
