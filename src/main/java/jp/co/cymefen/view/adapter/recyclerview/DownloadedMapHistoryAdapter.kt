/*
 * Lists past map downloads as map rows, marking each map already saved on the device and passing
 * the premium flag through to every row. Download pages come through addAll, while
 * downloadedMapIds is set separately and redraws all rows whenever it is replaced. Tapping a row
 * hands that row's map to onMapClick.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MapDownload
import jp.co.cymefen.view.viewholder.MapViewHolder

class DownloadedMapHistoryAdapter(private val isPremium: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<MapDownload> {

    var onMapClick: ((Map) -> Unit)? = null

    private val mapDownloads: MutableList<MapDownload> = mutableListOf()
    var downloadedMapIds: List<Long> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private fun isAlreadySavedOnDevice(mapId: Long): Boolean {
        // A linear scan run once per bound row, so the cost grows with the number of saved ids.
        return downloadedMapIds.any { it == mapId }
    }

    override fun addAll(list: List<MapDownload>?, reset: Boolean) {
        if (reset) mapDownloads.clear()
        list?.let {
            mapDownloads.addAll(it)
        }
        // The redraw is skipped only for addAll(null, false), the one call that changes nothing.
        if (reset || list != null) notifyDataSetChanged()
    }

    override fun getItemCount() = mapDownloads.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MapViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val download = mapDownloads[position]
        (holder as MapViewHolder).render(
            mapDownload = download,
            isActiveMap = isAlreadySavedOnDevice(download.map.id),
            isPremium = isPremium
        ) {
            // onMapClick is read at tap time, so a listener set after binding still receives taps;
            // while it is null, taps are ignored.
            onMapClick?.invoke(download.map)
        }
    }
}
