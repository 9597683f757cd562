/*
 * Edits a list of haves shown as removable gear rows. It mutates the constructor's list in place,
 * so the caller sees every addition and removal.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.domain.entity.Have
import jp.co.cymefen.presentation.viewholder.GearViewHolder

class HaveEditAdapter(val haves: ArrayList<Have>) : RecyclerView.Adapter<GearViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GearViewHolder {
        return GearViewHolder(parent)
    }

    override fun onBindViewHolder(holder: GearViewHolder, position: Int) {
        val have = haves[position]
        holder.renderAsRemovableItem(have) {
            // Looks up the index when the click happens, because earlier removals shift positions;
            // a negative index means the item is already gone, for example on a second click.
            val index = haves.indexOf(have)
            if (index < 0) {
                return@renderAsRemovableItem
            }
            haves.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun add(have: Have) {
        // Skips any have whose id is already present, so the list never gains two entries with the
        // same id through add.
        for (h in haves) {
            if (have.id == h.id) {
                return
            }
        }
        haves.add(have)
        notifyItemInserted(haves.size - 1)
    }

    override fun getItemCount(): Int {
        return haves.size
    }
}
