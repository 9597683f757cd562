/*
 * Shows Map entries in a RecyclerView and mutates the list passed in at construction in place.
 * addAll appends a page, or replaces the list, and redraws. Each row is a MapViewHolder that gets
 * the current disabled flag and a click lambda forwarding that row's map to onMapClick.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.presentation.viewholder.MapViewHolder

class MapListAdapter(private val maps: ArrayList<Map>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Map> {
    var onMapClick: ((Map) -> Unit)? = null
    /**
     * This is read when a row is bound, so a change reaches only rows that are bound afterwards.
     */
    var isNonStructuredMapDisabled = false

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<Map>?, clear: Boolean) {
        if (clear) {
            this.maps.clear()
        }

        if (list != null) {
            this.maps.addAll(list)
        }

        // Nothing is redrawn when nothing can have changed: addAll(null, false) leaves the list
        // alone and sends no notification.
        if (clear || list != null) {
            notifyDataSetChanged()
        }
    }

    fun clear() {
        this.maps.clear()
    }

    override fun getItemCount(): Int {
        return maps.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val map = maps[position]
        (holder as MapViewHolder).render(map, isNonStructuredMapDisabled) {
            onMapClick?.invoke(map)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MapViewHolder(parent)
    }
}
