/*
 * Shows an editable list of Have entries in GearViewHolder rows, each with a remove action. Adding
 * entries through add and removing them through the row action change the passed-in list directly,
 * and each change is followed by a matching item notification.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Have
import jp.co.cymefen.view.viewholder.GearViewHolder

class HaveEditAdapter(val haves: ArrayList<Have>) : RecyclerView.Adapter<GearViewHolder>() {

    override fun onBindViewHolder(holder: GearViewHolder, position: Int) {
        val have = haves[position]
        // The index is looked up again when the click happens, because earlier removals shift
        // positions. If the item is already gone, indexOf returns -1 and the click is ignored.
        holder.renderAsRemovableItem(have) {
            val index = haves.indexOf(have)
            if (index < 0) return@renderAsRemovableItem
            haves.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GearViewHolder {
        return GearViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return haves.size
    }

    /**
     * Entries whose id is already in the list are dropped; new ones are appended and announced at
     * the last index.
     */
    fun add(have: Have) {
        haves.forEach { alreadyAdded ->
            if (have.id == alreadyAdded.id) return
        }
        haves.add(have)
        notifyItemInserted(haves.size - 1)
    }
}
