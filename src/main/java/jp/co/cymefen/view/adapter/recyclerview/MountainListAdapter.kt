/*
 * Shows Mountain entries in a RecyclerView, with ListAdapter diffing each submitted list against
 * the shown one so only changed rows are rebound. Rows count as the same when their ids match and
 * are redrawn when the whole Mountain differs by equality. Each bound row forwards taps to the
 * constructor's callback with its own Mountain.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.view.viewholder.MountainViewHolder

class MountainListAdapter(private val onMountainClick: (Mountain) -> Unit) :
    ListAdapter<Mountain, MountainViewHolder>(object :
        DiffUtil.ItemCallback<Mountain>() {
        override fun areItemsTheSame(
            oldItem: Mountain,
            newItem: Mountain,
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: Mountain,
            newItem: Mountain,
        ): Boolean {
            return oldItem == newItem
        }
    }) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): MountainViewHolder {
        return MountainViewHolder(parent)
    }

    override fun onBindViewHolder(
        holder: MountainViewHolder,
        position: Int,
    ) {
        val mountain = currentList[position]

        holder.render(mountain, onClick = {
            onMountainClick(mountain)
        })
    }

    // submitList diffs asynchronously, so currentList and the rows change only after the diff
    // completes; passing the same list instance again is ignored.
    fun update(mountains: List<Mountain>) {
        submitList(mountains)
    }
}
