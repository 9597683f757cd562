/*
 * Lists Gear entries as checkable single-line rows and tracks which ones are selected. Pages
 * arrive through addAll. The selection comes from setSelectedGears and is toggled by taps. Each
 * tap changes the row's check mark in place and passes the whole selected list to the listener.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Gear
import jp.co.cymefen.view.viewholder.CheckableSingleLineViewHolder

class GearListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Any?> {
    interface OnGearsCheckListener {
        fun onGearsCheck(selectedGears: ArrayList<Gear>)
    }

    private val contents = ArrayList<Gear>()
    /**
     * setSelectedGears replaces this with the caller's list object, so taps then add to and remove
     * from that same list.
     */
    private var selectedGears = ArrayList<Gear>()
    private var listener: OnGearsCheckListener? = null

    override fun getItemCount(): Int {
        // Both branches return contents.size, which is 0 when the list is empty.
        return if (contents.isEmpty()) 0 else contents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CheckableSingleLineViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: Gear = contents.get(position)
        val viewHolder: CheckableSingleLineViewHolder = holder as CheckableSingleLineViewHolder
        // Only the last row hides its divider. For example, with 4 items the divider is hidden at
        // position 3.
        val isLastPosition: Boolean = position + 1 == contents.size
        viewHolder.setText(item.name)
        viewHolder.setCheckMarkVisibility(isSelected(item))
        viewHolder.setDividerVisibility(!isLastPosition)
        // The tap handler captures this item and holder. Selection is checked by id, and the
        // adapter is not notified of the change.
        viewHolder.itemView.setOnClickListener { v: View? ->
            if (isSelected(item)) {
                // 選択済みを解除
                selectedGears.remove(item)
                viewHolder.setCheckMarkVisibility(false)
            } else {
                // 未選択
                selectedGears.add(item)
                viewHolder.setCheckMarkVisibility(true)
            }
            if (listener != null) {
                // The listener receives the live selection list, not a copy.
                listener!!.onGearsCheck(selectedGears)
            }
        }
    }

    private fun isSelected(gear: Gear): Boolean {
        for (selectedGear in selectedGears) {
            // Selection is matched by id, so a different Gear object with the same id counts as
            // selected.
            if (selectedGear.id == gear.id) {
                return true
            }
        }
        return false
    }

    /**
     * isRefresh replaces the list; otherwise the page is appended. A null list adds nothing, and
     * redraws only after a clear.
     */
    override fun addAll(objects: List<Any?>?, isRefresh: Boolean) {
        if (isRefresh) {
            contents.clear()
        }
        if (objects != null) {
            contents.addAll(objects as MutableCollection<out Gear>)
        }
        if (isRefresh || objects != null) {
            notifyDataSetChanged()
        }
    }

    fun setListener(listener: OnGearsCheckListener) {
        this.listener = listener
    }

    fun setSelectedGears(selectedGears: ArrayList<Gear>) {
        this.selectedGears = selectedGears
    }
}
