/*
 * Pages maps into a single-view-type list backed by the ArrayList the caller passes in, so the
 * caller and the adapter share and mutate the same list. addAll appends to or replaces that list
 * and refreshes every row. The disabled flag and the click handler are read at bind time.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.view.viewholder.MapViewHolder

class MapListAdapter(private val maps: ArrayList<Map>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Map> {
    private var isNonStructuredMapDisabled = false
    private var onMapClick: ((Map) -> Unit)? = null

    /**
     * No notify is sent when there is no list and clearFirst is false.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<Map>?, clearFirst: Boolean) {
        if (clearFirst) {
            maps.clear()
        }

        if (list != null) {
            maps.addAll(list)
        }

        if (clearFirst || list != null) {
            notifyDataSetChanged()
        }
    }

    /**
     * Empties the list without notifying, so the RecyclerView keeps showing stale rows until a
     * later notify.
     */
    fun clear() {
        maps.clear()
    }

    override fun getItemCount(): Int {
        return maps.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MapViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With a null click handler, taps do nothing.
        val map = maps[position]
        (holder as MapViewHolder).render(map, isNonStructuredMapDisabled) { onMapClick?.invoke(map) }
    }

    fun setNonStructuredMapDisabled(isNonStructuredMapDisabled: Boolean) {
        // No notify is sent, so rows already bound keep their old state until they are rebound.
        this.isNonStructuredMapDisabled = isNonStructuredMapDisabled
    }

    fun setOnMapClick(onMapClick: ((Map) -> Unit)?) {
        this.onMapClick = onMapClick
    }
}
