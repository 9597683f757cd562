/*
 * Shows a list of maps and reports taps through an optional click handler. It works directly on
 * the ArrayList passed to its constructor, so the caller's list and the adapter's contents are the
 * same object. The disabled flag and the click handler are read at bind or tap time. Neither
 * setter nor clear() notifies, so the caller must refresh the view after them.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.presentation.viewholder.MapViewHolder

class MapAdapter(
    private val maps: ArrayList<Map>
) : RecyclerView.Adapter<ViewHolder>(), IPagingAdapter<Any> {
    private var onMapClick: ((Map) -> Unit)? = null
    private var isNonStructuredMapDisabled: Boolean = false

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<Any>?, clear: Boolean) {
        if (clear) maps.clear()
        if (list != null) {
            list.forEach {
                maps.add(it as Map)
            }
        }
        // A null list with clear still refreshes the view, as the data was emptied.
        if (clear || list != null) notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val map = maps[position]
        (holder as MapViewHolder).render(map, isNonStructuredMapDisabled) {
            onMapClick?.invoke(map)
        }
    }

    override fun onCreateViewHolder(p: ViewGroup, viewType: Int): ViewHolder = MapViewHolder(p)

    override fun getItemCount() = maps.size

    fun clear() {
        maps.clear()
    }

    fun setNonStructuredMapDisabled(isNonStructuredMapDisabled: Boolean) {
        this.isNonStructuredMapDisabled = isNonStructuredMapDisabled
    }

    fun setOnMapClick(onMapClick: ((Map) -> Unit)?) {
        this.onMapClick = onMapClick
    }
}
