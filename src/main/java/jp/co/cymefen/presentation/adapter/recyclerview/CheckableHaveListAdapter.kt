/*
 * Lists Have items for paged loading and lets the user tick them, keeping the ticks in the
 * selectedItems list passed in by the caller. Each tap changes that list in place, so the caller
 * reads the selection from its own reference. Checks compare by id, so a different instance with
 * the same id counts as selected.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.domain.entity.Have
import jp.co.cymefen.presentation.viewholder.GearViewHolder

class CheckableHaveListAdapter(
    private val selectedItems: ArrayList<Have>,
) : RecyclerView.Adapter<GearViewHolder>(), IPagingAdapter<Have> {
    private var items = arrayListOf<Have>()

    private fun isChecked(have: Have): Boolean {
        return selectedItems.any { it.id == have.id }
    }

    /**
     * Only the first entry with a matching id is removed; later entries with the same id stay.
     */
    private fun removeFromSelected(have: Have) {
        if (selectedItems.isEmpty()) return

        for (i in 0 until selectedItems.size) {
            if (selectedItems[i].id == have.id) {
                selectedItems.removeAt(i)
                break
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GearViewHolder {
        return GearViewHolder(parent)
    }

    override fun onBindViewHolder(holder: GearViewHolder, position: Int) {
        val have = items[position]
        // The click lambda checks selection again at tap time instead of using the value from
        // binding, so repeated taps toggle. Only this holder's icon is updated, with no notify.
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

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<Have>?, isFirstPage: Boolean) {
        // The first page clears the list before the empty check, so an empty first page leaves the
        // list empty. Clearing notifies so the shown rows match the list.
        if (isFirstPage) {
            items.clear()
            notifyDataSetChanged()
        }

        if (list.isNullOrEmpty()) return

        items.addAll(list)
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return items.size
    }
}
