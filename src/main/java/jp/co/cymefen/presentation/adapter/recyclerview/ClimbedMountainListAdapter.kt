/*
 * Shows a paged list of SummitClimb entries and, for the owner's list (isMine) with at least one
 * item, a filter header row before them. Pages come in through addAll. The header and the items
 * share one position space, so binding shifts positions down by one when isMine is set. The click
 * lambdas read onFilterClick and onItemClick only when a click happens, so the callbacks can be
 * set or replaced after rows are bound.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.H_2
import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.SummitClimb
import jp.co.cymefen.domain.entity.SummitSort
import jp.co.cymefen.presentation.viewholder.ClimbedMountainViewHolder
import jp.co.cymefen.presentation.viewholder.FilterViewHolder

class ClimbedMountainListAdapter(
    private val isMine: Boolean,
    private var sort: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Any> {

    companion object {
        private const val VIEW_TYPE_FILTER = 0
        private const val VIEW_TYPE_ITEM = 1
    }

    var onFilterClick: (() -> Unit)? = null
    var onItemClick: ((SummitClimb) -> Unit)? = null
    private val items = mutableListOf<SummitClimb>()

    fun setFilterText(sort: String? = "") {
        this.sort = sort
        // Only row 0 is refreshed, because the header sits there in the owner's list.
        notifyItemChanged(0)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<Any>?, isLastPage: Boolean) {
        // When isLastPage is true, the held items are dropped first, so the list then holds only
        // the given page.
        if (isLastPage) items.clear()
        list?.also {
            // The cast is unchecked, so an element that is not a SummitClimb only fails later,
            // when it is read during binding.
            items.addAll(it as List<SummitClimb>)
        }
        // A null list adds nothing, but cleared items are still notified.
        if (isLastPage || list != null) notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The owner's list shows a filter header row before the items
        return if (isMine && items.size > 0) {
            items.size + 1
        } else {
            items.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 can be treated as the header whenever isMine, because getItemCount adds no
        // header row for an empty list, so position 0 is never bound then.
        return if (isMine && position == 0) {
            VIEW_TYPE_FILTER
        } else {
            VIEW_TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == VIEW_TYPE_FILTER) {
            val viewHolder = holder as FilterViewHolder
            viewHolder.setFilterText(sort?.let { SummitSort.getString(holder.itemView.context, it) })
            viewHolder.setIcon(H_2.u2)
            viewHolder.bind { onFilterClick?.invoke() }
        } else {
            val viewHolder = holder as ClimbedMountainViewHolder
            // With isMine, adapter position 3 maps to items[2].
            val summitIndex = if (isMine) position - 1 else position
            val summitClimb = items[summitIndex]
            // Passes the index within items and items.size, not the adapter position.
            viewHolder.render(summitClimb, summitIndex, items.size, isMine) { onItemClick?.invoke(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_FILTER) {
            FilterViewHolder(parent)
        } else {
            ClimbedMountainViewHolder(parent)
        }
    }
}
