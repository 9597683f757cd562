/*
 * Shows a paged list of summits and maps behind the IPagingAdapter contract, plus a progress row.
 * clear(), which the constructor also runs, resets the rows to a single progress row. addAll
 * replaces all rows when notify is true and otherwise appends after the existing rows. Both
 * methods refresh the whole list with notifyDataSetChanged.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.location.Location
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.presentation.viewholder.MapViewHolder
import jp.co.cymefen.presentation.viewholder.MountainViewHolder
import jp.co.cymefen.presentation.viewholder.ProgressViewHolder

class SearchTabResultAdapter(
    private val onSummitRendered: (Summit) -> Unit,
    private val onMapRendered: (Map) -> Unit,
    private val onSummitClicked: (Summit) -> Unit,
    private val onMapClicked: (Map) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Any> {

    private val contents: ArrayList<Content> = arrayListOf()

    /**
     * Read only at bind time, so changing it does not redraw rows already bound.
     */
    var location: Location? = null

    companion object {
        enum class ViewType {
            SUMMIT,
            MAP,
            PROGRESS,
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<Any?>?, notify: Boolean) {
        if (notify) {
            contents.clear()
        }
        // A null list adds nothing, and elements that are neither Summit nor Map, nulls included,
        // are skipped.
        list?.forEach {
            when (it) {
                is Summit -> contents.add(Content(ViewType.SUMMIT, summit = it))
                is Map -> contents.add(Content(ViewType.MAP, map = it))
            }
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        contents.clear()
        contents.add(Content(ViewType.PROGRESS))
        notifyDataSetChanged()
    }

    class Content(
        val viewType: ViewType,
        val map: Map? = null,
        val summit: Summit? = null,
    )

    /**
     * This block runs after the contents initializer above because Kotlin runs initializers in
     * textual order; placed earlier, clear() would touch a null list.
     */
    init {
        clear()
    }

    override fun getItemCount() = contents.size

    override fun getItemViewType(position: Int): Int {
        val content = contents[position]
        return content.viewType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.values()[viewType]) {
            ViewType.SUMMIT -> MountainViewHolder(parent)
            ViewType.MAP -> MapViewHolder(parent)
            ViewType.PROGRESS -> ProgressViewHolder(parent)
        }
    }

    @Suppress("NAME_SHADOWING")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val content = contents[position]
        when (content.viewType) {
            ViewType.SUMMIT -> {
                val summit = content.summit ?: return
                // This fires on every bind, so a recycled row that is rebound reports the same
                // summit again.
                onSummitRendered(summit)
                (holder as MountainViewHolder).render(summit, location) { onSummitClicked(summit) }
            }
            ViewType.MAP -> {
                val map = content.map ?: return
                // Like the summit case, this fires on each bind of the row.
                onMapRendered(map)
                (holder as MapViewHolder).render(map) { onMapClicked(map) }
            }
            ViewType.PROGRESS -> {
            }
        }
    }
}
