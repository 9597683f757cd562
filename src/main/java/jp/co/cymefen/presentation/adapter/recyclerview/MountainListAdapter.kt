/*
 * Lists Mountain entries with a single row type, and passes the tapped mountain to the
 * onMountainClick lambda given at construction.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.presentation.viewholder.MountainViewHolder

class MountainListAdapter(
    private val onMountainClick: (Mountain) -> Unit
) : ListAdapter<Mountain, MountainViewHolder>(object : DiffUtil.ItemCallback<Mountain>() {
    override fun areContentsTheSame(oldItem: Mountain, newItem: Mountain) =
        oldItem == newItem

    /**
     * Rows are matched by id, and their contents by full equality, so an edited mountain with the
     * same id is rebound in place.
     */
    override fun areItemsTheSame(oldItem: Mountain, newItem: Mountain): Boolean {
        return oldItem.id == newItem.id
    }
}) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MountainViewHolder {
        return MountainViewHolder(parent)
    }

    override fun onBindViewHolder(holder: MountainViewHolder, position: Int) {
        val mountain = currentList[position]
        // The lambda captures this position's mountain, so a recycled holder reports the mountain
        // it was last bound to.
        holder.render(mountain) { onMountainClick(mountain) }
    }

    fun update(mountains: List<Mountain>) {
        // ListAdapter diffs against the previous list off the main thread before applying it.
        submitList(mountains)
    }
}
