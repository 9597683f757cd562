/*
 * Builds a horizontal carousel of support projects with spacer cells before, between and after
 * them, so N projects become 2N+1 items. update wraps the projects in sealed Item values and
 * submits them to ListAdapter, which diffs them by equality. View types are ViewType ordinals, and
 * onCreateViewHolder decodes them through ViewType.entries, so both sides depend on the enum
 * order.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.view.setTestContentDescription
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.view.viewholder.HorizontalSpaceViewHolder
import jp.co.cymefen.view.viewholder.SupportProjectCarouselItemViewHolder

class SupportProjectCarouselAdapter(
    private val onClick: (SupportProject) -> Unit,
) : ListAdapter<SupportProjectCarouselAdapter.Item, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<SupportProjectCarouselAdapter.Item>() {
    /**
     * Items match only when fully equal, so a changed project is diffed as a removal plus an
     * insertion, not an in-place update.
     */
    override fun areItemsTheSame(oldItem: SupportProjectCarouselAdapter.Item, newItem: SupportProjectCarouselAdapter.Item): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: SupportProjectCarouselAdapter.Item, newItem: SupportProjectCarouselAdapter.Item): Boolean {
        return oldItem == newItem
    }
}) {
    enum class ViewType {
        Space,
        SupportProject,
    }
    override fun getItemViewType(position: Int): Int {
        // Space maps to 0 and SupportProject maps to 1.
        return currentList[position].viewType.ordinal
    }
    sealed class Item(
        val viewType: ViewType,
    ) {
        data class Space(val widthDp: Int = 16) : Item(ViewType.Space)

        data class SupportProject(
            val index: Int,
            val supportProject: jp.co.cymefen.domain.entity.SupportProject,
        ) : Item(ViewType.SupportProject)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.entries[viewType]) {
            ViewType.Space -> HorizontalSpaceViewHolder(parent)
            ViewType.SupportProject -> SupportProjectCarouselItemViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        when (item) {
            is Item.Space -> {
                val vh = holder as HorizontalSpaceViewHolder
                vh.render(item.widthDp)
            }
            is Item.SupportProject -> {
                val vh = holder as SupportProjectCarouselItemViewHolder
                vh.render(item.supportProject, onClick)
                // Tags the cell with its index in the input list, so the first project gets
                // home_support_project_cell_0 although its adapter position is 1.
                holder.itemView.setTestContentDescription("home_support_project_cell_${item.index}")
            }
        }
    }

    // For two projects this yields Space, P0, Space, P1, Space, and each spacer has the default 16
    // width.
    fun update(supportProjects: List<SupportProject>) {
        val items = mutableListOf<Item>()
        supportProjects.forEachIndexed { index, supportProject ->
            items.add(Item.Space())
            items.add(Item.SupportProject(index = index , supportProject = supportProject))
        }
        items.add(Item.Space())
        submitList(items)
    }
}
