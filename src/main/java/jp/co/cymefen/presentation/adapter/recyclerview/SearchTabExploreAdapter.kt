/*
 * Drives a RecyclerView whose position 0 is a header row that is added once in init and never
 * removed. The rows after it show one state at a time: a progress row, a list of summits, an empty
 * row or an error row. setLoading, setSummits and setThrowable each clear every non-header row
 * through removeSafelyExceptHeader, then append the new rows and notify the inserted range.
 * Location, zoom, municipality name and explore type live in fields that only the header reads,
 * and updating them notifies position 0.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.location.Location
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.presentation.model.ExploreType
import jp.co.cymefen.presentation.model.LocationZoom
import jp.co.cymefen.presentation.viewholder.EmptyOrErrorViewHolder
import jp.co.cymefen.presentation.viewholder.ExploreHeaderViewHolder
import jp.co.cymefen.presentation.viewholder.ExploreItemViewHolder
import jp.co.cymefen.presentation.viewholder.ProgressViewHolder

class SearchTabExploreAdapter(
    isFullList: Boolean,
    private val onHeaderTitleClicked: () -> Unit,
    private val onReloadClicked: () -> Unit,
    private val onSummitClicked: (Summit) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The first entry becomes the initial currentExploreType, so getTypes must return a non-empty
     * list or first() throws during construction.
     */
    private val exploreTypeList = ExploreType.getTypes(isFullList)

    private var exploreResultLocationZoom: LocationZoom? = null
    private var exploreResultMunicipalityName: String = ""
    /**
     * Changed by updateExploreType and also by the header's selection callback in
     * onBindViewHolder, which stores the pick without notifying.
     */
    var currentExploreType: ExploreType = exploreTypeList.first()
        private set

    private var screenLocationZoom: LocationZoom? = null
    private var currentLocation: Location? = null
    private val contents: ArrayList<Content> = arrayListOf()

    enum class ViewType {
        HEADER,
        SUMMIT,
        PROGRESS,
        ERROR,
        EMPTY,
    }

    /**
     * position is the index within the list passed to setSummits, not the adapter position; the
     * summit at index 0 is rendered as the first item. throwable is set only for ERROR rows.
     */
    class Content(
        val viewType: ViewType,
        var summit: Summit? = null,
        var position: Int? = null,
        var throwable: Throwable? = null,
    )

    /**
     * The adapter starts as header plus progress, so loading shows before any setter is called.
     */
    init {
        contents.add(Content(ViewType.HEADER))
        contents.add(Content(ViewType.PROGRESS))
    }

    fun setLoading() {
        removeSafelyExceptHeader()
        // After the removal only the header remains, so sizeBefore is 1 and the progress row is
        // inserted at position 1.
        val sizeBefore = contents.size
        contents.add(Content(ViewType.PROGRESS))
        notifyItemRangeInserted(sizeBefore, 1)
        // The header is refreshed with the payload, so onBindViewHolder with payloads takes the
        // partial updateLocations path.
        notifyItemChanged(0, PAYLOAD_UPDATE_LOCATION)
    }

    fun setSummits(summits: List<Summit>) {
        removeSafelyExceptHeader()
        val sizeBefore = contents.size
        if (summits.isNotEmpty()) {
            // Example: with three summits, the rows are added at adapter positions 1 to 3 with
            // indexes 0 to 2, and notifyItemRangeInserted(1, 3) follows.
            summits.forEachIndexed { index, summit -> contents.add(Content(ViewType.SUMMIT, summit, index)) }
            notifyItemRangeInserted(sizeBefore, summits.size)
        } else {
            // An empty result still yields one row below the header, so the list never shows only
            // the header.
            contents.add(Content(ViewType.EMPTY))
            notifyItemRangeInserted(sizeBefore, 1)
        }
    }

    fun setThrowable(throwable: Throwable?) {
        removeSafelyExceptHeader()
        val sizeBefore = contents.size
        contents.add(Content(ViewType.ERROR, throwable = throwable))
        notifyItemRangeInserted(sizeBefore, 1)
    }

    fun updateExploreResultMunicipalityName(name: String) {
        exploreResultMunicipalityName = name
        notifyItemChanged(0, PAYLOAD_UPDATE_LOCATION)
    }

    fun updateExploreType(exploreType: ExploreType) {
        currentExploreType = exploreType
        // No payload is passed here, so the header gets a full render with the new type.
        notifyItemChanged(0)
    }

    fun updateLocations(
        currentLocation: Location?,
        screenLocationZoom: LocationZoom?,
        exploreResultLocationZoom: LocationZoom?,
    ) {
        this.currentLocation = currentLocation
        this.screenLocationZoom = screenLocationZoom
        this.exploreResultLocationZoom = exploreResultLocationZoom
        notifyItemChanged(0, PAYLOAD_UPDATE_LOCATION)
    }

    /**
     * Rows are removed through the iterator so that the list is not changed under a for-each,
     * which would throw ConcurrentModificationException. withIndex counts elements as they are
     * visited, so the recorded indexes are the original positions. A single range notification is
     * enough because the header sits at 0 and the removed rows run contiguously from 1. Example:
     * [HEADER, SUMMIT, SUMMIT] gives removedPositions [1, 2] and notifyItemRangeRemoved(1, 2).
     */
    private fun removeSafelyExceptHeader() {
        val removedPositions = arrayListOf<Int>()
        val iterator = contents.iterator()
        iterator.withIndex().forEach { (index, content) ->
            if (content.viewType != ViewType.HEADER) {
                iterator.remove()
                removedPositions.add(index)
            }
        }
        if (removedPositions.size > 0) {
            val positionStart = removedPositions.first()
            val itemCount = removedPositions.size
            notifyItemRangeRemoved(positionStart, itemCount)
        }
    }

    override fun getItemCount() = contents.size

    /**
     * The enum ordinal is the view type, and onCreateViewHolder indexes values() with it, so both
     * stay paired by the enum's order.
     */
    override fun getItemViewType(position: Int) = contents[position].viewType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.values()[viewType]) {
            ViewType.HEADER -> ExploreHeaderViewHolder(parent)
            ViewType.SUMMIT -> ExploreItemViewHolder(parent)
            ViewType.PROGRESS -> ProgressViewHolder(parent)
            // ERROR and EMPTY share one holder class; only their binding differs.
            ViewType.ERROR -> EmptyOrErrorViewHolder(parent)
            ViewType.EMPTY -> EmptyOrErrorViewHolder(parent)
        }
    }

    @Suppress("NAME_SHADOWING")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val content = contents[position]
        when (content.viewType) {
            ViewType.HEADER -> {
                holder as ExploreHeaderViewHolder
                holder.render(
                    currentLocation,
                    screenLocationZoom,
                    exploreResultLocationZoom,
                    exploreResultMunicipalityName,
                    exploreTypeList,
                    currentExploreType,
                    onHeaderTitleClicked,
                    onReloadClicked,
                ) {
                    // The new type is stored and a reload is requested, but the header is not
                    // notified here.
                    currentExploreType = it
                    onReloadClicked()
                }
            }
            ViewType.SUMMIT -> {
                holder as ExploreItemViewHolder
                // A summit row without a summit is left unbound.
                val summit = content.summit ?: return
                holder.render(summit, content.position == 0, currentLocation, onSummitClicked)
            }
            ViewType.PROGRESS -> {
            }
            ViewType.ERROR -> {
                holder as EmptyOrErrorViewHolder
                holder.setTexts(R.string.error_message, 0)
                holder.setButton(R.string.retry) { onReloadClicked() }
                holder.render(content.throwable)
            }
            ViewType.EMPTY -> {
                holder as EmptyOrErrorViewHolder
                val message = holder.parent.context.getString(R.string.explore_no_summit_list_message)
                holder.setTexts(message, R.string.try_study_of_other_people)
                holder.render(null)
            }
        }
    }

    @Suppress("NAME_SHADOWING")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is checked. A location payload on the header runs a partial
        // update; anything else, including an empty payload list, goes to super, which calls the
        // full two-argument bind.
        val payload = payloads.firstOrNull()
        if (payload == PAYLOAD_UPDATE_LOCATION && holder is ExploreHeaderViewHolder) {
            holder.updateLocations(
                currentExploreType,
                currentLocation,
                screenLocationZoom,
                exploreResultLocationZoom,
                exploreResultMunicipalityName,
            )
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    companion object {
        private const val PAYLOAD_UPDATE_LOCATION = "payload_update_location"
    }
}
