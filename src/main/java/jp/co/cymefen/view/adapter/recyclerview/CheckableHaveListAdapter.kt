/*
 * Shows Have items as checkable gear rows and toggles each tapped item in the caller's
 * selectedItems list. The list is changed in place, so the caller sees the current selection
 * without a callback. Items are matched by id, and addAll appends pages, or replaces them when
 * clear is set.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Have
import jp.co.cymefen.view.viewholder.GearViewHolder

class CheckableHaveListAdapter(
    private val selectedItems: ArrayList<Have>
) : RecyclerView.Adapter<GearViewHolder>(), IPagingAdapter<Have> {

    private val items = ArrayList<Have>()

    /**
     * Matching by id means another Have instance with the same id, for example from a later page,
     * still shows as checked.
     */
    private fun isChecked(have: Have): Boolean {
        return selectedItems.firstOrNull {have.id == it.id} != null
    }

    /**
     * Removes only the first entry whose id matches.
     */
    private fun removeFromSelected(have: Have) {
        if (selectedItems.isEmpty()) return

        (0 until selectedItems.size).forEach {
            if (selectedItems[it].id != have.id) return@forEach

            selectedItems.removeAt(it)
            // Returning right after removeAt stops the loop before it visits indexes that the
            // removal has shifted.
            return
        }
    }

    override fun onBindViewHolder(holder: GearViewHolder, position: Int) {
        val have = items[position]
        // The click lambda checks isChecked again at tap time instead of reusing the bind-time
        // value, so repeated taps alternate between adding and removing.
        holder.renderAsCheckableItem(have, isChecked(have)) {
            if (isChecked(have)) {
                removeFromSelected(have)
                holder.setActionIconVisibility(false)
            } else {
                selectedItems.add(have)
                holder.setActionIconVisibility(true)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GearViewHolder {
        return GearViewHolder(parent)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<Have>?, clear: Boolean) {
        if (clear) {
            items.clear()
            notifyDataSetChanged()
        }
        list?.let {
            // An empty page appends nothing; a clear above has already refreshed the view.
            if (it.isNotEmpty()) {
                items.addAll(it)
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount() = items.size
}
