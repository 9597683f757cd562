/*
 * Shows a selectable list of maps under a check-all row at position 0, so map i sits at adapter
 * position i + 1. Selection lives in each Map's isSelected flag. Every toggle, of one row or of
 * all rows, reports the whole list through Callback and keeps isCheckAll in step. The adapter
 * edits the caller's ArrayList in place. Constructing it deselects every map and fires the
 * callback once.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.presentation.viewholder.CheckAllViewHolder
import jp.co.cymefen.presentation.viewholder.MapEditViewHolder

class MapEditAdapter(
    private val maps: ArrayList<Map>,
    private val callback: Callback
): RecyclerView.Adapter<ViewHolder>(), IPagingAdapter<Any> {
    enum class ViewType {
        ViewMap,
        ViewCheckAll
    }
    private var isCheckAll = false

    interface Callback {
        fun onCheckStateChanged(maps: java.util.ArrayList<Map>)
    }

    init { setCheckAll(false) }

    private fun changeCheckAllStateIfNeeded() {
        // An empty list counts as all selected, since 0 equals 0. Only row 0 is refreshed.
        isCheckAll = maps.count { it.isSelected } == maps.size
        notifyItemChanged(0)
    }

    private fun setCheckAll(isCheckAll: Boolean) {
        this.isCheckAll = isCheckAll
        maps.forEach { it.isSelected = this.isCheckAll }
        callback.onCheckStateChanged(maps)
        notifyDataSetChanged()
    }

    override fun addAll(list: List<Any>?, clear: Boolean) {
        if (clear) maps.clear()
        if (list != null) {
            list.forEach {
                maps.add(it as Map)
            }

            // Added maps keep their own isSelected, and that value decides the check-all state.
            changeCheckAllStateIfNeeded()
            callback.onCheckStateChanged(maps)
            notifyDataSetChanged()
        }
    }

    /**
     * Notifies neither the view nor the callback.
     */
    fun clear() {
        isCheckAll = false
        maps.clear()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (ViewType.values()[getItemViewType(position)]) {
            ViewType.ViewMap -> {
                val map = maps[position - 1]
                (holder as MapEditViewHolder).render(map) {
                    map.isSelected = !map.isSelected
                    callback.onCheckStateChanged(maps)
                    changeCheckAllStateIfNeeded()
                    notifyItemChanged(position)
                }
            }
            ViewType.ViewCheckAll -> {
                (holder as CheckAllViewHolder).render(isCheckAll) { setCheckAll(!isCheckAll) }
            }
        }
    }

    override fun onCreateViewHolder(p: ViewGroup, viewType: Int): ViewHolder {
        // getItemViewType returns ViewType ordinals, and values() maps each ordinal back to its
        // entry.
        return when (ViewType.values()[viewType]) {
            ViewType.ViewMap -> MapEditViewHolder(p)
            ViewType.ViewCheckAll -> CheckAllViewHolder(p)
        }
    }

    override fun getItemCount() = maps.size + 1

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) ViewType.ViewCheckAll.ordinal else ViewType.ViewMap.ordinal
    }
}
