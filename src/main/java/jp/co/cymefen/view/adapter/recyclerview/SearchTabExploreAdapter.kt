/*
 * Drives an explore list with a header row that always stays at position 0. Below the header it
 * shows exactly one of these: a progress row, one row per summit, an empty row or an error row.
 * Each public setter first drops every non-header row, then appends the new rows and notifies only
 * that range. Location and municipality updates change fields and refresh just the header with a
 * payload, so its holder updates in place. Choosing a type in the header stores it in
 * currentExploreType and then calls onReloadClicked.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.location.Location
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIds
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.view.model.ExploreType
import jp.co.cymefen.view.model.LocationZoom
import jp.co.cymefen.view.viewholder.EmptyOrErrorViewHolder
import jp.co.cymefen.view.viewholder.ExploreHeaderViewHolder
import jp.co.cymefen.view.viewholder.ExploreItemViewHolder
import jp.co.cymefen.view.viewholder.ProgressViewHolder

class SearchTabExploreAdapter(showAll: Boolean, private val onHeaderTitleClicked: () -> Unit, private val onReloadClicked: () -> Unit, private val onSummitClicked: (Summit) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These four fields feed the header on full binds and on payload updates. They change only
     * through the update methods below.
     */
    private var currentLocation: Location? = null
    private var screenLocationZoom: LocationZoom? = null
    private var exploreResultLocationZoom: LocationZoom? = null
    private var exploreResultMunicipalityName: String = ""
    /**
     * Fixed at construction from showAll. It must not be empty, because first() below throws on an
     * empty list.
     */
    private val exploreTypeList: List<ExploreType> = ExploreType.getTypes(showAll)
    private val contents = ArrayList<Content>()

    var currentExploreType: ExploreType = exploreTypeList.first()
        private set

    /**
     * The list opens in a loading state, with the header followed by a progress row.
     */
    init {
        contents.add(Content(ViewType.HEADER))
        contents.add(Content(ViewType.PROGRESS))
    }

    /**
     * Non-header rows are only ever appended after the header at index 0, so the removed indices
     * form one unbroken run starting at 1, and a single range notification covers them. For
     * example, [HEADER, SUMMIT, SUMMIT] removes indices 1 and 2 and notifies the range (1, 2).
     */
    private fun removeSafelyExceptHeader() {
        val removePositions = ArrayList<Int>()
        // Remove through the iterator so the loop stays valid; indices are the original positions
        val iterator = contents.iterator()
        iterator.withIndex().forEach {
            val (i, content) = it
            if (content.viewType != ViewType.HEADER) {
                iterator.remove()
                removePositions.add(i)
            }
        }

        // When only the header is present, nothing was removed and nothing is notified.
        if (removePositions.size > 0) {
            this.notifyItemRangeRemoved(removePositions.first(), removePositions.size)
        }
    }

    override fun getItemCount(): Int = contents.size

    override fun getItemViewType(position: Int): Int = contents[position].viewType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : RecyclerView.ViewHolder {
        return when (ViewType.entries[viewType]) {
            ViewType.HEADER -> ExploreHeaderViewHolder(parent)
            ViewType.SUMMIT -> ExploreItemViewHolder(parent)
            ViewType.PROGRESS -> ProgressViewHolder(parent)
            ViewType.ERROR -> EmptyOrErrorViewHolder(parent)
            // ERROR and EMPTY share one holder class; the bind step sets the texts that tell them
            // apart.
            ViewType.EMPTY -> EmptyOrErrorViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val content = contents[position]
        when (content.viewType) {
            ViewType.HEADER -> {
                (holder as ExploreHeaderViewHolder).render(currentLocation, screenLocationZoom, exploreResultLocationZoom, exploreResultMunicipalityName, exploreTypeList, currentExploreType, onHeaderTitleClicked, onReloadClicked) {
                    // The choice is stored before the reload call, so currentExploreType already
                    // holds it when onReloadClicked runs.
                    currentExploreType = it
                    onReloadClicked()
                }
            }
            ViewType.SUMMIT -> {
                // A SUMMIT row without a summit binds nothing, so a recycled holder keeps its
                // previous content. A stored position of 0 marks the first summit for its holder.
                val summit = content.summit ?: return
                (holder as ExploreItemViewHolder).render(summit, content.position == 0, currentLocation, onSummitClicked)
            }
            ViewType.PROGRESS -> {}
            // The retry button reuses onReloadClicked, and the stored throwable, which may be
            // null, is passed to render.
            ViewType.ERROR -> {
                (holder as EmptyOrErrorViewHolder).run {
                    this.setEmptyTexts(ResourceIds.exploreErrorText, 0)
                    this.setButton(ResourceIds.reloadText, {
                        onReloadClicked()
                    })
                    render(content.throwable)
                }
            }
            ViewType.EMPTY -> {
                (holder as EmptyOrErrorViewHolder).run {
                    setEmptyTexts(holder.parent.context.getString(ResourceIds.exploreEmptyTitle), ResourceIds.exploreEmptyText)
                    render(null)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the location payload on the header takes the in-place update path. Any other
        // payload, or any other holder, falls back through super to the full two-argument bind.
        if (payloads.firstOrNull() == PAYLOAD_UPDATE_LOCATION && holder is ExploreHeaderViewHolder) {
            holder.updateLocations(currentExploreType, currentLocation, screenLocationZoom, exploreResultLocationZoom, exploreResultMunicipalityName)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Once the other rows are cleared, contents.size is 1, so the progress row lands at index 1.
     * The header is also refreshed through the payload path.
     */
    fun setLoading() {
        removeSafelyExceptHeader()
        val start = contents.size
        contents.add(Content(ViewType.PROGRESS))
        this.notifyItemRangeInserted(start, 1)
        this.notifyItemChanged(0, PAYLOAD_UPDATE_LOCATION)
    }

    /**
     * An empty summit list adds a single EMPTY row instead. Each summit keeps its index, so the
     * first row can be told apart at bind.
     */
    fun setSummits(summits: List<Summit>) {
        removeSafelyExceptHeader()
        val start = contents.size
        if (summits.isNotEmpty()) {
            summits.withIndex().forEach {
                contents.add(Content(ViewType.SUMMIT, summit = it.value, position = it.index))
            }
            this.notifyItemRangeInserted(start, summits.size)
        } else {
            contents.add(Content(ViewType.EMPTY))
            this.notifyItemRangeInserted(start, 1)
        }
    }

    /**
     * e may be null; the ERROR row is shown either way.
     */
    fun setThrowable(e: Throwable?) {
        removeSafelyExceptHeader()
        val start = contents.size
        contents.add(Content(ViewType.ERROR, throwable = e))
        this.notifyItemRangeInserted(start, 1)
    }

    /**
     * Only the header is refreshed. Summit rows already on screen keep the location they were
     * bound with until they are rebound.
     */
    fun updateLocations(currentLocation: Location?, screenLocationZoom: LocationZoom?, exploreResultLocationZoom: LocationZoom?) {
        this.currentLocation = currentLocation
        this.screenLocationZoom = screenLocationZoom
        this.exploreResultLocationZoom = exploreResultLocationZoom
        this.notifyItemChanged(0, PAYLOAD_UPDATE_LOCATION)
    }

    fun updateExploreType(exploreType: ExploreType) {
        currentExploreType = exploreType
        // No payload is given, so the header gets a full bind with the new type instead of the
        // location-only update.
        this.notifyItemChanged(0)
    }

    fun updateExploreResultMunicipalityName(name: String) {
        this.exploreResultMunicipalityName = name
        this.notifyItemChanged(0, PAYLOAD_UPDATE_LOCATION)
    }

    companion object {
        /**
         * onBindViewHolder compares the first payload with this key by equality.
         */
        private const val PAYLOAD_UPDATE_LOCATION = "payload_update_location"
    }

    enum class ViewType {
        HEADER,
        SUMMIT,
        PROGRESS,
        ERROR,
        EMPTY,
    }

    /**
     * summit and position are filled only for SUMMIT rows, and throwable only for ERROR rows.
     */
    class Content(val viewType: ViewType, var summit: Summit? = null, var position: Int? = null, var throwable: Throwable? = null)
}
