/*
 * Feeds a horizontal carousel of support projects in which each project card is preceded by a
 * spacer and one trailing spacer closes the row. update builds that interleaved list and
 * ListAdapter diffs it against the current one. getItemViewType turns each item's enum ordinal
 * into a view type, and onCreateViewHolder maps it back to a holder class. Card clicks are passed
 * to the constructor callback.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import d6.setViewName
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.presentation.viewholder.HorizontalSpaceViewHolder
import jp.co.cymefen.presentation.viewholder.SupportProjectCarouselItemViewHolder

class SupportProjectCarouselAdapter(
    private val onClick: (SupportProject) -> Unit,
) : ListAdapter<SupportProjectCarouselAdapter.Item, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<SupportProjectCarouselAdapter.Item>() {
    /**
     * Both checks use the data-class equality of Item, so a spacer matches any spacer of equal
     * width, and a card matches only when both its index and its project are equal.
     */
    override fun areItemsTheSame(oldItem: SupportProjectCarouselAdapter.Item, newItem: SupportProjectCarouselAdapter.Item): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: SupportProjectCarouselAdapter.Item, newItem: SupportProjectCarouselAdapter.Item): Boolean {
        return oldItem == newItem
    }
}) {
    override fun getItemViewType(position: Int): Int {
        return currentList[position].viewType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The ordinal is turned back through values(), so reordering the enum changes the numbers
        // but keeps both sides consistent.
        return when(ViewType.values()[viewType]) {
            ViewType.Space -> {
                HorizontalSpaceViewHolder(parent)
            }
            ViewType.SupportProject -> {
                SupportProjectCarouselItemViewHolder(parent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        when (item) {
            is Item.Space -> {
                (holder as HorizontalSpaceViewHolder).render(item.widthDp)
            }
            is Item.SupportProject -> {
                (holder as SupportProjectCarouselItemViewHolder).render(item.supportProject) {
                    onClick(it)
                }
                // The name uses the project's position in the list given to update, not the
                // adapter position: the second project sits at adapter position 3 but is named
                // with index 1.
                holder.itemView.setViewName("home_support_project_cell_${item.index}")
            }
        }
    }

    // Two projects give Space, P0, Space, P1, Space, which is five items; an empty list still
    // gives one Space.
    fun update(projects: List<SupportProject>) {
        val items = mutableListOf<Item>()
        projects.forEachIndexed { index, project ->
            items.add(Item.Space())
            items.add(Item.SupportProject(index, project))
        }
        items.add(Item.Space())
        submitList(items)
    }

    // Each subclass fixes its viewType, which keeps the casts in onBindViewHolder in line with the
    // holders made in onCreateViewHolder.
    sealed class Item(val viewType: ViewType) {
        data class Space(val widthDp: Int = 16) : Item(ViewType.Space)
        data class SupportProject(val index: Int, val supportProject: jp.co.cymefen.domain.entity.SupportProject): Item(ViewType.SupportProject)
    }

    enum class ViewType {
        Space,
        SupportProject,
    }
}
