/*
 * Builds the downloaded-map screen as a flat list of typed rows and draws each row with a matching
 * view holder. addAll rebuilds the whole list from a page of maps. It adds a header first and an
 * optional deleted-maps notice. Then it adds either an empty placeholder or an optional caption,
 * one row per map and, for non-premium users, a closing banner. Each row's ViewType ordinal serves
 * as its RecyclerView view type, which onCreateViewHolder maps back to a holder. updateMap,
 * updateMapDownloadProgress and the notice's close action then change single rows in place.
 * hasLocation and isSavedMapDeletedOnLaunch are read only inside addAll, so they must be set
 * before it runs.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.domain.entity.FunctionCapacity
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.util.MapTileCache
import jp.co.cymefen.view.viewholder.DownloadedMapCaptionViewHolder
import jp.co.cymefen.view.viewholder.DownloadedMapEmptyViewHolder
import jp.co.cymefen.view.viewholder.DownloadedMapHeaderViewHolder
import jp.co.cymefen.view.viewholder.DownloadedMapPremiumBannerViewHolder
import jp.co.cymefen.view.viewholder.DownloadedMapSavedMapDeletedNotificationViewHolder
import jp.co.cymefen.view.viewholder.DownloadedMapViewHolder

import event.DownloadProgressEvent

class DownloadedMapListAdapter(
    private val context: Context,
    var isPremium: Boolean,
    private val callback: Callback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Any?> {

    interface Callback {
        fun onClickSearchMap()
        fun onClickDownloadedMapHistory()
        fun onClickCloseSavedMapDeletedNotification()
        fun onClickHelpPage()
        fun onClickMap(map: Map)
        fun onLongClickMap(map: Map)
        fun onClickCreatePlan(map: Map)
        fun onClickClimbMap(map: Map)
        fun onClickUpdateMap(map: Map)
        fun onPremiumBannerClick()
    }

    /**
     * Read each time the header or banner binds; while it is null, both rows show a count of 0.
     */
    var functionCapacity: FunctionCapacity? = null
    var hasLocation = false
    var isSavedMapDeletedOnLaunch = false
    var mapSaveLimitMessage: String? = null

    enum class ViewType {
        Empty,
        Header,
        SavedMapDeletedNotification,
        Caption,
        Map,
        PremiumBanner
    }

    sealed class Item(val viewType: ViewType) {
        data object Empty : Item(ViewType.Empty)
        data object Header : Item(ViewType.Header)
        data object SavedMapDeletedNotification : Item(ViewType.SavedMapDeletedNotification)
        data object Caption : Item(ViewType.Caption)
        /**
         * hasWearTile holds the MapTileCache result taken when the row was built; updateMap
         * refreshes it for one row.
         */
        data class Map(val map: jp.co.cymefen.domain.entity.Map, val hasWearTile: Boolean) : Item(ViewType.Map)
        data object PremiumBanner : Item(ViewType.PremiumBanner)
    }

    private val items = mutableListOf<Item>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The Int comes from getItemViewType as an ordinal, so indexing entries turns it back into
        // the enum value.
        return when (ViewType.entries[viewType]) {
            ViewType.Empty -> DownloadedMapEmptyViewHolder(parent)
            ViewType.Header -> DownloadedMapHeaderViewHolder(parent)
            ViewType.SavedMapDeletedNotification -> DownloadedMapSavedMapDeletedNotificationViewHolder(parent)
            ViewType.Caption -> DownloadedMapCaptionViewHolder(parent)
            ViewType.Map -> DownloadedMapViewHolder(parent)
            ViewType.PremiumBanner -> DownloadedMapPremiumBannerViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (item) {
            is Item.Empty -> {
                (holder as DownloadedMapEmptyViewHolder).render(
                    onClick = { callback.onClickSearchMap() }
                )
            }
            is Item.Header -> {
                // The remaining count is recomputed from the map rows now in the list each time
                // the header binds, so it only changes when the header is rebound.
                val mapItems = items.filterIsInstance<Item.Map>()
                val count = functionCapacity?.getRemainingMapSaveCount(mapItems.map { it.map.id }, isPremium) ?: 0
                (holder as DownloadedMapHeaderViewHolder).render(
                    remainingMapSaveCount = count,
                    mapSaveLimitMessage = mapSaveLimitMessage,
                    onClick = { callback.onClickDownloadedMapHistory() }
                )
            }
            is Item.SavedMapDeletedNotification -> {
                (holder as DownloadedMapSavedMapDeletedNotificationViewHolder).render(
                    onClick = {
                        callback.onClickCloseSavedMapDeletedNotification()
                        removeSafely(ViewType.SavedMapDeletedNotification)
                    },
                    onHelpPageClick = { callback.onClickHelpPage() }
                )
            }
            is Item.Caption -> {}
            is Item.Map -> {
                val map = item.map
                (holder as DownloadedMapViewHolder).render(
                    map = map,
                    isDeprecated = isPremium,
                    updateDisabled = item.hasWearTile,
                    onClickMap = { callback.onClickMap(map) },
                    onLongClickMap = { callback.onLongClickMap(map) },
                    onClickCreatePlan = { callback.onClickCreatePlan(map) },
                    onClickClimb = { callback.onClickClimbMap(map) },
                    onClickUpdateMap = { callback.onClickUpdateMap(map) }
                )
            }
            is Item.PremiumBanner -> {
                val maxCount = functionCapacity?.maxCountOfMapSave ?: 0
                (holder as DownloadedMapPremiumBannerViewHolder).render(
                    remainingCount = maxCount,
                    onClick = { callback.onPremiumBannerClick() }
                )
            }
        }
    }

    /**
     * A single Int payload on a map row only refreshes its downloading text instead of redrawing
     * the whole row. Any other payload, or none, falls through to the full two-argument bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty() && payloads.first() is Int && holder is DownloadedMapViewHolder) {
            holder.updateDownloadingText(payloads.first() as Int)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType.ordinal
    }

    override fun addAll(oldItems: List<*>?, isRefresh: Boolean) {
        // With a null list, a refresh just empties the rows. Otherwise the rows are rebuilt from
        // scratch whatever isRefresh says, so each call replaces the rows rather than appending to
        // them.
        if (isRefresh) items.clear()
        if (oldItems == null) return

        items.clear()
        items.add(Item.Header)

        if (isSavedMapDeletedOnLaunch) {
            items.add(Item.SavedMapDeletedNotification)
        }

        // Example: two maps with hasLocation true and isPremium false give Header, Caption, Map,
        // Map, PremiumBanner. An empty list gives Header, then Empty, with no caption or banner.
        if (oldItems.isEmpty()) {
            items.add(Item.Empty)
        } else {
            if (hasLocation) {
                items.add(Item.Caption)
            }
            // Every element is cast to Map, so a list holding anything else throws
            // ClassCastException here.
            val maps = oldItems.map { it as jp.co.cymefen.domain.entity.Map }
            items.addAll(maps.map { Item.Map(map = it, hasWearTile = MapTileCache.hasTilesForMap(context, it)) })
            if (!isPremium) {
                items.add(Item.PremiumBanner)
            }
        }
        this.notifyDataSetChanged()
    }

    fun updateMap(mapId: Long) {
        // indexOfFirst gives -1 when no row matches, and getOrNull(-1) is null, so an unknown id
        // returns without any change.
        val position = items.indexOfFirst { it is Item.Map && it.map.id == mapId }
        val item = items.getOrNull(position) as? Item.Map ?: return
        // Item.Map is immutable, so the row is swapped for a copy that carries the re-checked tile
        // state.
        items[position] = item.copy(hasWearTile = MapTileCache.hasTilesForMap(context, item.map))
        notifyItemChanged(position)
    }

    fun updateMapDownloadProgress(downloadEvent: DownloadProgressEvent) {
        // Events with no info or no map are ignored. The progress value is sent as the payload
        // that the three-argument onBindViewHolder checks for.
        val downloadMapId = downloadEvent.info?.map?.id ?: return
        val updateIndex = items.indexOfFirst {
            it is Item.Map && downloadMapId == it.map.id
        }
        if (updateIndex >= 0) {
            notifyItemChanged(updateIndex, downloadEvent.progress)
        }
    }

    private fun removeSafely(viewType: ViewType) {
        val indexes = mutableListOf<Int>()
        val iterator = items.iterator()
        // withIndex counts every element it visits, so the recorded indexes are positions from
        // before any removal.
        for ((index, value) in iterator.withIndex()) {
            if (value.viewType == viewType) {
                iterator.remove()
                indexes.add(index)
            }
        }
        if (indexes.isNotEmpty()) {
            // The removed rows are reported as one range starting at the first match; for the
            // single notice row, that is one removal at its position.
            notifyItemRangeRemoved(indexes.first(), indexes.size)
        }
    }
}
