/*
 * Shows a deletable list of maps, with a check-all row at position 0 and one selectable row per
 * map after it. The adapter works on the caller's ArrayList directly, so toggles, clear and addAll
 * change that same list, and the callback gets it back on every selection change. The check-all
 * flag is kept in step with each map's isSelected.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.presentation.viewholder.CheckAllViewHolder
import jp.co.cymefen.presentation.viewholder.MapEditViewHolder

class DownloadedMapListDeleteAdapter(
    private val maps: ArrayList<Map>,
    private val callback: Callback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Map> {
    interface Callback {
        fun onCheckStateChanged(maps: ArrayList<Map>)
    }

    private var isCheckAll: Boolean = false

    init {
        // Runs during construction, so every passed-in map is deselected and the callback fires
        // before the adapter is attached.
        setCheckAll(false)
    }

    enum class ViewType {
        ViewMap,
        ViewCheckAll,
    }

    override fun addAll(list: List<Map>?, clear: Boolean) {
        if (clear) {
            maps.clear()
        }
        if (list != null) {
            maps.addAll(list)
            notifyDataSetChanged()
        }
    }

    /**
     * Empties the list and resets the flag without notifying the RecyclerView.
     */
    fun clear() {
        isCheckAll = false
        maps.clear()
    }

    private fun changeCheckAllStateIfNeeded() {
        // An empty list counts as all selected, because all returns true when there are no
        // elements.
        isCheckAll = maps.all { it.isSelected }
        notifyItemChanged(0)
    }

    /**
     * Applies one selected state to every map, then redraws all rows.
     */
    private fun setCheckAll(isCheckAll: Boolean) {
        this.isCheckAll = isCheckAll
        maps.forEach {
            it.isSelected = this.isCheckAll
        }
        callback.onCheckStateChanged(maps)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The extra row is the check-all row, so a list of three maps shows four rows.
        return maps.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return (if (position == 0) ViewType.ViewCheckAll else ViewType.ViewMap).ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (ViewType.values()[getItemViewType(position)]) {
            ViewType.ViewCheckAll -> (holder as CheckAllViewHolder).render(isCheckAll, View.OnClickListener { setCheckAll(!isCheckAll) })
            ViewType.ViewMap -> {
                // The offset of 1 skips the check-all row at position 0.
                val map = maps[position - 1]
                return (holder as MapEditViewHolder).render(
                    map,
                    View.OnClickListener {
                        map.isSelected = !map.isSelected
                        callback.onCheckStateChanged(maps)
                        // Checking the last unselected map turns check-all on, and unchecking any
                        // map turns it off.
                        changeCheckAllStateIfNeeded()
                        notifyItemChanged(position)
                    },
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.values()[viewType]) {
            ViewType.ViewCheckAll -> CheckAllViewHolder(parent)
            ViewType.ViewMap -> MapEditViewHolder(parent)
        }
    }
}
