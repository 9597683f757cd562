/*
 * Builds and shows the list of downloaded maps as a flat run of typed rows: a header, an optional
 * deleted-maps notice, then either an empty row or an optional caption, the map rows and, for
 * non-premium users, a premium banner. addAll rebuilds that list from the public flags, so
 * hasLocation, isPremium and isSavedMapDeletedOnLaunch must be set before it is called. Row clicks
 * go straight to Callback. updateMap and updateMapDownloadProgress refresh one map row in place,
 * with progress sent as a payload so only the downloading text is redrawn.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import W5.WearTileChecker
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.FunctionCapacity
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MapDownloadEvent
import jp.co.cymefen.presentation.viewholder.DownloadedMapCaptionViewHolder
import jp.co.cymefen.presentation.viewholder.DownloadedMapEmptyViewHolder
import jp.co.cymefen.presentation.viewholder.DownloadedMapHeaderViewHolder
import jp.co.cymefen.presentation.viewholder.DownloadedMapPremiumBannerViewHolder
import jp.co.cymefen.presentation.viewholder.DownloadedMapSavedMapDeletedNotificationViewHolder
import jp.co.cymefen.presentation.viewholder.DownloadedMapViewHolder

class DownloadedMapListAdapter(
    private val context: Context,
    var isPremium: Boolean,
    private val callback: Callback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Map> {
    interface Callback {
        fun onClickSearchMap()
        fun onClickDownloadedMapHistory()
        fun onClickCloseSavedMapDeletedNotification()
        fun onClickMap(map: Map)
        fun onLongClickMap(map: Map)
        fun onClickCreatePlan(map: Map)
        fun onClickClimbMap(map: Map)
        fun onClickUpdateMap(map: Map)
    }

    /**
     * Read by addAll and by header and banner binding, so changes show only after the list is
     * rebuilt or rebound.
     */
    var hasLocation: Boolean = false
    var isSavedMapDeletedOnLaunch: Boolean = false
    var functionCapacity: FunctionCapacity? = null

    private val items = mutableListOf<Item>()

    /**
     * A null list only honours clear, with no notify. Any non-null list rebuilds everything. For
     * example, two maps with hasLocation true, no notice and not premium give Header, Caption,
     * Map, Map and PremiumBanner, which is five rows.
     */
    override fun addAll(list: List<Map>?, clear: Boolean) {
        if (clear) items.clear()
        if (list == null) return

        items.clear()

        items.add(Item.Header)

        if (isSavedMapDeletedOnLaunch) {
            items.add(Item.SavedMapDeletedNotification)
        }

        if (list.isEmpty()) {
            items.add(Item.Empty)
        } else {
            if (hasLocation) {
                items.add(Item.Caption)
            }
            // The wear tile state is looked up once per map here and cached in the item until
            // updateMap refreshes it.
            items.addAll(list.map { m -> Item.Map(m, WearTileChecker.hasWearTile(context, m)) })
            if (!isPremium) {
                items.add(Item.PremiumBanner)
            }
        }

        notifyDataSetChanged()
    }

    /**
     * Removes every row of the given type and reports one range starting at the first removed
     * index. This is correct only when the matches sit next to each other, as the single notice
     * row does.
     */
    private fun removeSafely(type: ViewType) {
        val firstPos = mutableListOf<Int>()
        val iterator = items.iterator()
        // Iterating with withIndex gives the original positions, because removing through the
        // iterator does not shift the indices it reports.
        iterator.withIndex().forEach { (index, item) ->
            if (item.viewType == type) {
                iterator.remove()
                firstPos.add(index)
            }
        }
        if (firstPos.isNotEmpty()) notifyItemRangeRemoved(firstPos.first(), firstPos.size)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The ordinal is turned back into the enum in onCreateViewHolder, so both sides always use
        // the same order.
        return items[position].viewType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.values()[viewType]) {
            ViewType.Empty -> DownloadedMapEmptyViewHolder(parent)
            ViewType.Header -> DownloadedMapHeaderViewHolder(parent)
            ViewType.Map -> DownloadedMapViewHolder(parent)
            ViewType.SavedMapDeletedNotification -> DownloadedMapSavedMapDeletedNotificationViewHolder(parent)
            ViewType.Caption -> DownloadedMapCaptionViewHolder(parent)
            ViewType.PremiumBanner -> DownloadedMapPremiumBannerViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            Item.Empty -> (holder as DownloadedMapEmptyViewHolder).render { callback.onClickSearchMap() }
            Item.Header -> {
                // Only the ids of the map rows are passed. The header count therefore follows the
                // current rows, not the last list given to addAll.
                val currentMapsCount = items.filterIsInstance<Item.Map>().map { it.map.id }
                // Without a functionCapacity the header shows 0 remaining.
                val remainingCount = functionCapacity?.getRemainingMapSaveCount(currentMapsCount, isPremium) ?: 0

                (holder as DownloadedMapHeaderViewHolder).render(remainingCount) { callback.onClickDownloadedMapHistory() }
            }
            Item.SavedMapDeletedNotification -> (holder as DownloadedMapSavedMapDeletedNotificationViewHolder).render {
                callback.onClickCloseSavedMapDeletedNotification()
                // Drops the notice row straight away, so the list does not have to be rebuilt.
                removeSafely(ViewType.SavedMapDeletedNotification)
            }
            Item.Caption -> {}
            is Item.Map -> {
                val (map, hasWearTile) = item
                (holder as DownloadedMapViewHolder).render(
                    map,
                    isPremium,
                    hasWearTile,
                    onClickDownloadedMap = { callback.onClickMap(map) },
                    onLongClickDownloadedMap = { callback.onLongClickMap(map) },
                    onClickCreatePlan = { callback.onClickCreatePlan(map) },
                    onClickClimbMap = { callback.onClickClimbMap(map) },
                    onClickBannerUpdate = { callback.onClickUpdateMap(map) },
                )
            }

            Item.PremiumBanner -> (holder as DownloadedMapPremiumBannerViewHolder).render(functionCapacity?.getMaxCountOfMapSave() ?: 0)
        }
    }

    /**
     * A first payload that is an Int updates only the download text. Any other case falls back to
     * the full bind through super.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isNotEmpty() && payloads.first() is Int && holder is DownloadedMapViewHolder) {
            holder.updateDownloadingText(payloads.first() as Int)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    enum class ViewType {
        Empty,
        Header,
        SavedMapDeletedNotification,
        Caption,
        Map,
        PremiumBanner,
    }

    sealed class Item(val viewType: ViewType) {
        data object Empty: Item(ViewType.Empty)
        data object Header: Item(ViewType.Header)
        data object SavedMapDeletedNotification: Item(ViewType.SavedMapDeletedNotification)
        data object Caption: Item(ViewType.Caption)
        /**
         * Fully qualified, because the nested Map name hides the domain entity inside Item.
         */
        data class Map(val map: jp.co.cymefen.domain.entity.Map, val hasWearTile: Boolean): Item(ViewType.Map)
        data object PremiumBanner: Item(ViewType.PremiumBanner)
    }

    fun updateMap(mapId: Long) {
        // If no row matches, the index is -1, getOrNull returns null and nothing changes.
        val index = items.indexOfFirst { it is Item.Map && it.map.id == mapId }
        (items.getOrNull(index) as? Item.Map)?.let {
            items[index] = it.copy(hasWearTile = WearTileChecker.hasWearTile(context, it.map))
            notifyItemChanged(index)
        }
    }

    fun updateMapDownloadProgress(event: MapDownloadEvent) {
        // Events with no info or map are ignored.
        val mapId = event.info?.map?.id ?: return
        val index = items.indexOfFirst { it is Item.Map && it.map.id == mapId }
        if (index >= 0) {
            // event.progress becomes the payload used by the three-argument onBindViewHolder.
            notifyItemChanged(index, event.progress)
        }
    }
}
