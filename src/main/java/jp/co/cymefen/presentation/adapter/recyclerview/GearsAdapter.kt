/*
 * Lists gears as checkable single-line rows and keeps a set of selected gears that is matched by
 * id. Each tap toggles one gear, updates that row's check mark directly, and passes the whole
 * selection list to the listener. setSelectedGears should be called before rows bind, so the check
 * marks reflect it.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Gear
import jp.co.cymefen.presentation.viewholder.CheckableSingleLineViewHolder

class GearsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Gear> {
    fun interface OnGearsCheckListener {
        fun onGearsCheck(gears: ArrayList<Gear>)
    }

    private val contents = arrayListOf<Gear>()

    /**
     * Replaced by reference in setSelectedGears, so toggles change the caller's list.
     */
    private var selectedGears: ArrayList<Gear> = arrayListOf()

    private var listener: OnGearsCheckListener? = null

    /**
     * Compares ids, not object equality.
     */
    private fun isSelected(gear: Gear): Boolean {
        selectedGears.forEach {
            if (it.id == gear.id) {
                return true
            }
        }
        return false
    }

    override fun addAll(list: List<Gear>?, replace: Boolean) {
        if (replace) {
            contents.clear()
        }
        if (list != null) {
            contents.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = contents.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val content = contents[position]
        val viewHolder = holder as CheckableSingleLineViewHolder
        // The last row hides its divider.
        val isLast = position + 1 == contents.size
        viewHolder.setText(content.name)
        viewHolder.setCheckMarkVisibility(isSelected(content))
        viewHolder.setDividerVisibility(!isLast)
        // Toggling changes only this row's check mark; no notify call is made.
        viewHolder.itemView.setOnClickListener {
            if (isSelected(content)) {
                selectedGears.remove(content)
                viewHolder.setCheckMarkVisibility(false)
            } else {
                selectedGears.add(content)
                viewHolder.setCheckMarkVisibility(true)
            }
            // Passes the adapter's own list instance, not a copy.
            listener?.onGearsCheck(selectedGears)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CheckableSingleLineViewHolder(parent)
    }

    fun setListener(listener: OnGearsCheckListener) {
        this.listener = listener
    }

    fun setSelectedGears(selectedGears: ArrayList<Gear>) {
        this.selectedGears = selectedGears
    }
}
