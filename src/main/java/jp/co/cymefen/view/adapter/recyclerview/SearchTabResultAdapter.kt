/*
 * Pages mixed summit and map results into a list through addAll, which either appends or, when
 * isForceSet is true, replaces the rows. Every change redraws the whole list. Construction and
 * clear() both leave a single progress row. Each bind reports its item through onSummitRendered or
 * onMapRendered before rendering it with a click callback.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.location.Location
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.view.viewholder.MapViewHolder
import jp.co.cymefen.view.viewholder.MountainViewHolder
import jp.co.cymefen.view.viewholder.ProgressViewHolder

class SearchTabResultAdapter(private val onSummitRendered: (Summit) -> Unit, private val onMapRendered: (Map) -> Unit, private val onSummitClicked: (Summit) -> Unit, private val onMapClicked: (Map) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Any> {
    private val contents = ArrayList<Content>()

    /**
     * Passed to summit rows when they bind. Assigning it does not redraw anything by itself.
     */
    var location: Location? = null

    init {
        clear()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(contents: List<Any>?, isForceSet: Boolean) {
        // Without isForceSet, every existing row, including the progress row left by clear(),
        // stays in place and the new items are appended after it.
        if (isForceSet) {
            this.contents.clear()
        }
        // A null list adds nothing but still redraws. Elements that are neither Summit nor Map are
        // skipped silently.
        contents?.forEach {
            if (it is Summit) {
                this.contents.add(Content(ViewType.SUMMIT, summit = it))
            }
            if (it is Map) {
                this.contents.add(Content(ViewType.MAP, map = it))
            }
        }

        this.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        this.contents.clear()
        this.contents.add(Content(ViewType.PROGRESS))
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int = contents.size

    override fun getItemViewType(position: Int): Int = contents[position].viewType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.entries[viewType]) {
            ViewType.SUMMIT -> MountainViewHolder(parent)
            ViewType.MAP -> MapViewHolder(parent)
            ViewType.PROGRESS -> ProgressViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val content = contents[position]

        when (content.viewType) {
            ViewType.SUMMIT -> {
                val summit = content.summit ?: return
                // This runs on every bind, so a row that scrolls back into view reports its summit
                // again.
                onSummitRendered(summit)
                (holder as MountainViewHolder).render(summit, location) {
                    onSummitClicked(summit)
                }
            }
            ViewType.MAP -> {
                // A MAP row without a map returns before reporting or rendering.
                val map = content.map ?: return
                onMapRendered(map)
                (holder as MapViewHolder).render(map) {
                    onMapClicked(map)
                }
            }
            ViewType.PROGRESS -> {}
        }
    }

    companion object {
        enum class ViewType {
            SUMMIT,
            MAP,
            PROGRESS,
        }
    }

    /**
     * map is filled only for MAP rows, summit only for SUMMIT rows, and neither for PROGRESS.
     */
    class Content(val viewType: ViewType, val map: Map? = null, val summit: Summit? = null)
}
