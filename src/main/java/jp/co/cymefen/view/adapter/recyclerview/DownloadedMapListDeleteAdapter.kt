/*
 * Backs a screen for choosing downloaded maps to delete. Row 0 is a select-all toggle, and each
 * later row shows one map from the shared list, offset by one. Selection is stored in each Map's
 * isSelected flag in the caller's list, which this adapter changes and sends back through
 * Callback.onCheckStateChanged. Toggling one map recomputes the select-all state, while toggling
 * select-all sets every map to match it.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.view.viewholder.CheckAllViewHolder
import jp.co.cymefen.view.viewholder.MapEditViewHolder

class DownloadedMapListDeleteAdapter(
    private val maps: ArrayList<Map>,
    private val callback: Callback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Any?> {

    interface Callback {
        fun onCheckStateChanged(maps: ArrayList<Map>)
    }

    enum class ViewType {
        ViewMap,
        ViewCheckAll
    }

    /**
     * Set directly by the toggle, and recomputed by changeCheckAllStateIfNeeded to be true only
     * when no map is left unselected.
     */
    private var isCheckAll = false

    init {
        // Starting unchecked clears any isSelected flags already set on the passed maps and
        // reports that state at once.
        setCheckAll(false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.entries[viewType]) {
            ViewType.ViewCheckAll -> CheckAllViewHolder(parent)
            ViewType.ViewMap -> MapEditViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = ViewType.entries[getItemViewType(position)]
        when (viewType) {
            ViewType.ViewCheckAll -> {
                val viewHolder = holder as CheckAllViewHolder
                viewHolder.render(isCheckAll) {
                    setCheckAll(!isCheckAll)
                }
            }
            ViewType.ViewMap -> {
                // Position 0 is the select-all row, so map rows are shifted by one: position 3
                // shows maps[2].
                val map = maps[position - 1]
                val viewHolder = holder as MapEditViewHolder
                viewHolder.render(map, View.OnClickListener {
                    map.isSelected = !map.isSelected
                    callback.onCheckStateChanged(maps)

                    changeCheckAllStateIfNeeded()
                    notifyItemChanged(position)
                })
            }
        }
    }

    private fun changeCheckAllStateIfNeeded() {
        // none is true on an empty list, so with no maps the select-all row shows as checked.
        val activeAll = maps.none { !it.isSelected }
        isCheckAll = activeAll
        notifyItemChanged(0)
    }

    private fun setCheckAll(isCheckAll: Boolean) {
        this.isCheckAll = isCheckAll
        maps.forEach { it.isSelected = isCheckAll }
        callback.onCheckStateChanged(maps)
        notifyDataSetChanged()
    }

    override fun addAll(oldItems: List<*>?, isRefresh: Boolean) {
        if (isRefresh) maps.clear()
        if (oldItems == null) return

        @Suppress("UNCHECKED_CAST")
        maps.addAll(oldItems as Collection<Map>)
        changeCheckAllStateIfNeeded()
        callback.onCheckStateChanged(maps)
        notifyDataSetChanged()
    }

    fun clear() {
        isCheckAll = false
        maps.clear()
    }

    override fun getItemCount(): Int {
        // One extra row for the select-all toggle, so even an empty map list shows one row.
        return 1 + maps.size
    }

    override fun getItemViewType(position: Int): Int {
        val viewType = if (position == 0) ViewType.ViewCheckAll else ViewType.ViewMap
        return viewType.ordinal
    }
}
