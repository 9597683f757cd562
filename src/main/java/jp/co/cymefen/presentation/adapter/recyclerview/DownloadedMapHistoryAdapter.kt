/*
 * Shows map downloads, each rendered by MapViewHolder with three inputs: whether its map id is in
 * downloadedMapIds, the premium flag, and a click that passes the map to onMapClick. Rows come
 * from addAll, while assigning downloadedMapIds redraws every row so the saved flags follow it.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MapDownload
import jp.co.cymefen.presentation.viewholder.MapViewHolder

class DownloadedMapHistoryAdapter(
    private val isPremium: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Any> {

    var downloadedMapIds: List<Long> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private val mapDownloads = arrayListOf<MapDownload>()

    /**
     * Linear scan, so each bind costs time in proportion to the number of saved ids.
     */
    private fun isAlreadySavedOnDevice(mapId: Long): Boolean {
        downloadedMapIds.forEach {
            if (it == mapId) return true
        }
        return false
    }

    /**
     * Left null, row clicks do nothing.
     */
    var onMapClick: (Map.() -> Unit)? = null

    /**
     * The list is cleared only when hasNext is true, otherwise rows are appended; a null list
     * adds nothing, and refreshes only after a clear.
     */
    override fun addAll(list: List<Any>?, hasNext: Boolean) {
        if (hasNext) {
            this.mapDownloads.clear()
        }
        if (list != null) {
            // The list must hold only MapDownload objects; the cast is unchecked, so another
            // element type fails only when onBindViewHolder reads it.
            @Suppress("UNCHECKED_CAST")
            this.mapDownloads.addAll(list as List<MapDownload>)
        }
        if (hasNext || list != null) {
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MapViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mapDownload = mapDownloads[position]
        (holder as MapViewHolder).render(mapDownload, isAlreadySavedOnDevice(mapDownload.map.id), isPremium) {
            onMapClick?.invoke(mapDownload.map)
        }
    }

    override fun getItemCount() = mapDownloads.size

}
