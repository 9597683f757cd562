/*
 * Lists gears as checkable single-line rows and tracks a multi-selection. Pages arrive through
 * addAll and either replace the list or are appended to it. Selection is decided by comparing gear
 * ids against selectedGears. Each row click toggles that gear's membership, updates its check mark
 * directly without a rebind, and then reports the whole selection to the listener.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.domain.entity.Gear
import jp.co.cymefen.presentation.viewholder.CheckableSingleLineViewHolder

class GearListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    IPagingAdapter<Any> {
    interface OnGearsCheckListener {
        fun onGearsCheck(gears: ArrayList<Gear>)
    }

    private val contents = ArrayList<Gear>()

    private var listener: OnGearsCheckListener? = null
    /**
     * Replaced as a whole by setSelectedGears; clicks then mutate this same instance, and it is
     * what the listener receives.
     */
    private var selectedGears = ArrayList<Gear>()

    /**
     * shouldReset replaces the list; otherwise the page is appended. A null list adds nothing, and
     * redraws only after a clear.
     */
    override fun addAll(list: List<*>?, shouldReset: Boolean) {
        if (shouldReset) {
            contents.clear()
        }
        if (list != null) {
            contents.addAll(list as List<Gear>)
        }
        if (shouldReset || list != null) {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return if (contents.isEmpty()) 0 else contents.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val gear = contents[position]
        val vh = holder as CheckableSingleLineViewHolder

        // The last row hides its divider; with 3 items, position 2 gives isLast true and positions
        // 0 and 1 give false.
        val isLast = position + 1 == contents.size
        vh.setText(gear.name)
        vh.setCheckMarkVisibility(isSelected(gear))
        vh.setDividerVisibility(!isLast)
        vh.itemView.setOnClickListener { v: View? ->
            if (isSelected(gear)) {
                selectedGears.remove(gear)
                vh.setCheckMarkVisibility(false)
            } else {
                selectedGears.add(gear)
                vh.setCheckMarkVisibility(true)
            }
            if (listener != null) {
                listener!!.onGearsCheck(selectedGears)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CheckableSingleLineViewHolder(
            parent
        )
    }

    fun setListener(listener: OnGearsCheckListener) {
        this.listener = listener
    }

    /**
     * Keeps the caller's list rather than a copy, so later clicks change it in place; rows that
     * are already bound show the new selection only after a rebind.
     */
    fun setSelectedGears(selectedGears: ArrayList<Gear>) {
        this.selectedGears = selectedGears
    }

    private fun isSelected(gear: Gear): Boolean {
        for (g in selectedGears) {
            if (g.id == gear.id) {
                return true
            }
        }
        return false
    }
}
