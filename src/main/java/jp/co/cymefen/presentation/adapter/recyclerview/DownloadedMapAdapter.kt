/*
 * Shows the downloaded-map screen as one RecyclerView list with several kinds of rows. addAll
 * stores the maps, and resetDataSet rebuilds the row list from them. The row list is a header, an
 * optional deleted-map notice, and then either an empty row or an optional caption, the map rows
 * and, for non-premium users, a banner. Each row kind reaches RecyclerView as its enum ordinal and
 * is turned back with fromInt. Row taps go to Callback. Download progress comes in through
 * updateMapDownloadProgress as an Int payload, which the payload overload of onBindViewHolder
 * applies without a full rebind.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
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

class DownloadedMapAdapter(
    var isPremium: Boolean,
    private val callback: Callback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Map> {

    interface Callback {
        fun onClickMap(map: Map)

        fun onLongClickMap(map: Map)

        fun onClickCreatePlan(map: Map)

        fun onClickClimbMap(map: Map)

        fun onClickDownloadedMapHistory()

        fun onClickSearchMap()

        fun onClickCloseSavedMapDeletedNotification()
    }

    /**
     * RecyclerView gets the ordinal as the view type, so the order of these entries defines the
     * ints that fromInt maps back.
     */
    enum class ViewType {
        EMPTY,
        HEADER,
        SAVED_MAP_DELETED_NOTIFICATION,
        CAPTION,
        MAP,
        PREMIUM_BANNER,
        ;

        companion object {
            /**
             * An int outside 0..5 throws an index exception here.
             */
            fun fromInt(index: Int) = values()[index]
        }
    }

    /**
     * When null, the header and the banner both show 0.
     */
    var functionCapacity: FunctionCapacity? = null
    /**
     * Read only inside resetDataSet, so changing it or hasLocation has no effect until the next
     * addAll.
     */
    var isSavedMapDeletedOnLaunch = false
    var hasLocation = false

    /**
     * map is set only for MAP rows; all other kinds leave it null.
     */
    class Content(val viewType: ViewType, val map: Map? = null)
    /**
     * Rows as RecyclerView sees them, derived from maps; positions index into this list.
     */
    private val contents = mutableListOf<Content>()
    private val maps = mutableListOf<Map>()

    /**
     * Removes every row of the given kind and reports them as one range that starts at the first
     * removed position. For example, a notice at position 1 gives notifyItemRangeRemoved(1, 1).
     */
    private fun removeSafely(viewType: ViewType) {
        val indexes = mutableListOf<Int>()
        val iterator = contents.iterator()
        /**
         * withIndex counts the elements iterated, so index is the position before any removal.
         */
        for ((index, content) in iterator.withIndex()) {
            if (content.viewType == viewType) {
                iterator.remove()
                indexes.add(index)
            }
        }

        if (indexes.isNotEmpty()) {
            notifyItemRangeRemoved(indexes.first(), indexes.size)
        }
    }

    /**
     * Example: not premium, hasLocation true, notice on, two maps gives HEADER, NOTICE, CAPTION,
     * MAP, MAP, PREMIUM_BANNER, six rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun resetDataSet() {
        contents.clear()
        contents.add(Content(ViewType.HEADER))
        if (isSavedMapDeletedOnLaunch) {
            contents.add(Content(ViewType.SAVED_MAP_DELETED_NOTIFICATION))
        }

        // With no maps, neither the caption nor the banner is added.
        if (maps.isEmpty()) {
            contents.add(Content(ViewType.EMPTY))
        } else {
            if (hasLocation) {
                contents.add(Content(ViewType.CAPTION))
            }
            maps.forEach { map ->
                contents.add(Content(ViewType.MAP, map))
            }
            if (!isPremium) {
                contents.add(Content(ViewType.PREMIUM_BANNER))
            }
        }

        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return contents[position].viewType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.fromInt(viewType)) {
            ViewType.EMPTY -> DownloadedMapEmptyViewHolder(parent)
            ViewType.HEADER -> DownloadedMapHeaderViewHolder(parent)
            ViewType.SAVED_MAP_DELETED_NOTIFICATION -> DownloadedMapSavedMapDeletedNotificationViewHolder(parent)
            ViewType.CAPTION -> DownloadedMapCaptionViewHolder(parent)
            ViewType.MAP -> DownloadedMapViewHolder(parent)
            ViewType.PREMIUM_BANNER -> DownloadedMapPremiumBannerViewHolder(parent)
        }
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (contents[position].viewType) {
            ViewType.EMPTY -> {
                (holder as DownloadedMapEmptyViewHolder).render {
                    callback.onClickSearchMap()
                }
            }

            ViewType.HEADER -> {
                // Capacity is computed from the ids of all stored maps and the premium flag.
                val remainingSaveCount = functionCapacity?.getRemainingMapSaveCount(
                    maps.map { it.id },
                    isPremium,
                ) ?: 0
                (holder as DownloadedMapHeaderViewHolder).render(remainingSaveCount) {
                    callback.onClickDownloadedMapHistory()
                }
            }

            ViewType.SAVED_MAP_DELETED_NOTIFICATION -> {
                (holder as DownloadedMapSavedMapDeletedNotificationViewHolder).render {
                    callback.onClickCloseSavedMapDeletedNotification()
                    // Runs after the callback and drops the notice from contents so the list
                    // animates its removal.
                    removeSafely(ViewType.SAVED_MAP_DELETED_NOTIFICATION)
                }
            }

            ViewType.MAP -> {
                // ignore nullable
                val map = contents[position].map ?: return
                (holder as DownloadedMapViewHolder).render(
                    map, isPremium,
                    { callback.onClickMap(map) },
                    { callback.onLongClickMap(map) },
                    { callback.onClickCreatePlan(map) },
                    { callback.onClickClimbMap(map) },
                )
            }

            ViewType.PREMIUM_BANNER -> {
                // The banner shows the maximum save count, or 0 without capacity data.
                val remainingSaveCount = functionCapacity?.maxCountOfMapSave ?: 0
                (holder as DownloadedMapPremiumBannerViewHolder).render(remainingSaveCount)
            }

            ViewType.CAPTION -> {
                // nothing
            }
        }
    }

    /**
     * An Int first payload on a map row updates only the progress text; anything else falls
     * through to super, which does a full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // consume payloads
        if (payloads.isNotEmpty() && payloads.first() is Int && holder is DownloadedMapViewHolder) {
            val progress = payloads.first() as Int
            holder.updateDownloadingText(progress)
            return
        }

        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * With replace, the old maps go first. A null list skips the rebuild, even when replace has
     * just cleared maps.
     */
    override fun addAll(list: List<Map>?, replace: Boolean) {
        if (replace) {
            maps.clear()
        }

        list?.let {
            maps.addAll(it)
            resetDataSet()
        }
    }

    /**
     * Finds the MAP row whose map id matches the event. Its progress travels as a payload to the
     * partial bind above. Events without a map id, or without a matching row, are ignored.
     */
    fun updateMapDownloadProgress(event: MapDownloadEvent) {
        // check map
        val mapId = event.info?.map?.id ?: return

        val position = contents.indexOfFirst {
            (it.viewType == ViewType.MAP) && (it.map?.id == mapId)
        }
        if (position >= 0) {
            notifyItemChanged(position, event.progress)
        }
    }
}
