/*
 * Shows Have items in a recycler list with a check icon on each row, and keeps a caller-owned list
 * of selected Haves in step with taps. addAll fills or resets the rows. Each bind sets a click
 * handler that adds the Have to the selected list or removes it, then flips that row's icon.
 * Selection is matched by id, not by instance, so an equal-id Have from another load still shows
 * as checked.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.domain.entity.Have
import jp.co.cymefen.presentation.viewholder.GearViewHolder

/**
 * The selected list is changed in place, so the caller sees every toggle through its own
 * reference.
 */
class CheckableHavesAdapter(
    private val selectedItems: ArrayList<Have>,
) : RecyclerView.Adapter<GearViewHolder>(), IPagingAdapter<Have> {
    private val items = ArrayList<Have>()

    private fun isChecked(have: Have): Boolean {
        return selectedItems.any { it.id == have.id }
    }

    /**
     * Removes only the first entry with the same id; the loop returns right after removeAt, so the
     * shifted indices are never read.
     */
    private fun removeFromSelected(have: Have) {
        if (selectedItems.isEmpty()) return
        for (i in selectedItems.indices) {
            if (selectedItems[i].id == have.id) {
                selectedItems.removeAt(i)
                return
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<Have>?, clear: Boolean) {
        if (clear) {
            this.items.clear()
        }
        // With clear set and an empty or null list, items are emptied and a notify is still sent, so
        // the view drops the old rows.
        if (!list.isNullOrEmpty()) {
            this.items.addAll(list)
            notifyDataSetChanged()
        } else if (clear) {
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: GearViewHolder, position: Int) {
        val have = items[position]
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

    override fun getItemCount(): Int = items.size
}
