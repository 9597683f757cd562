/*
 * Builds a flat row list for a search screen from two suggestion lists, putting a header before
 * each non-empty list and a single empty-state row when both are empty. Assigning either
 * suggestions or histories rebuilds the rows and redraws the whole list. currentLocation is only
 * read when item rows are bound. Row kinds travel through RecyclerView as enum ordinals and are
 * turned back into enum values to pick and fill view holders.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.location.Location
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.presentation.viewholder.SearchEmptyViewHolder
import jp.co.cymefen.presentation.viewholder.SearchHeadViewHolder
import jp.co.cymefen.presentation.viewholder.SearchItemViewHolder
import mc.m0_2

class SearchTabSuggestionAdapter(
    private val onHistoryClearClicked: () -> Unit,
    private val onSuggestClicked: (Suggestion) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows in display order; every position-based callback indexes into this list, so it must only
     * change through resetData.
     */
    private val contents = arrayListOf<Content>()

    var suggestions: List<Suggestion> = ArrayList()
        set(value) {
            field = value
            resetData()
        }

    var histories: List<Suggestion> = ArrayList()
        set(value) {
            field = value
            resetData()
        }

    var currentLocation: Location? = null

    @SuppressLint("NotifyDataSetChanged")
    private fun resetData() {
        contents.clear()

        // Example: 2 suggestions and 1 history give 5 rows (suggestion header, 2 items, history
        // header, 1 item); with both lists empty there is exactly one EMPTY row.
        if (suggestions.isEmpty() && histories.isEmpty()) {
            contents.add(Content(ViewType.EMPTY))
        } else {
            if (suggestions.isNotEmpty()) {
                contents.add(Content(ViewType.SUGGESTION_HEAD))
                suggestions.forEach {
                    contents.add(Content(ViewType.SUGGESTION_ITEM, it))
                }
            }

            if (histories.isNotEmpty()) {
                contents.add(Content(ViewType.HISTORY_HEAD))
                histories.forEach {
                    contents.add(Content(ViewType.HISTORY_ITEM, it))
                }
            }
        }

        // The whole list is redrawn because the row count and kinds can all shift at once.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the ordinal produced by getItemViewType, so values() indexing recovers the
        // same constant; both item kinds share one holder and both headers another.
        return when (ViewType.values()[viewType]) {
            ViewType.EMPTY -> SearchEmptyViewHolder(parent)
            ViewType.SUGGESTION_HEAD, ViewType.HISTORY_HEAD -> SearchHeadViewHolder(parent)
            ViewType.SUGGESTION_ITEM, ViewType.HISTORY_ITEM -> SearchItemViewHolder(parent)
        }
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun getItemViewType(position: Int): Int {
        return contents[position].viewType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val content = contents[position]
        when (content.viewType) {
            ViewType.SUGGESTION_HEAD -> (holder as SearchHeadViewHolder).render(m0_2.rk)
            // Only the history header gets a click callback, which forwards to
            // onHistoryClearClicked.
            ViewType.HISTORY_HEAD -> (holder as SearchHeadViewHolder).render(m0_2.Xi) { onHistoryClearClicked() }
            ViewType.SUGGESTION_ITEM, ViewType.HISTORY_ITEM -> {
                // Item rows are always built with the two-argument Content constructor, so this
                // return only satisfies the nullable field.
                val suggestion = content.suggestion ?: return
                (holder as SearchItemViewHolder).render(suggestion, currentLocation) { onSuggestClicked(suggestion) }
            }
            else -> {}
        }
    }

    enum class ViewType {
        EMPTY,
        SUGGESTION_HEAD,
        SUGGESTION_ITEM,
        HISTORY_HEAD,
        HISTORY_ITEM,
    }

    /**
     * Header and empty rows use the one-argument constructor and leave suggestion null.
     */
    class Content {
        val viewType: ViewType
        var suggestion: Suggestion? = null

        constructor(viewType: ViewType) {
            this.viewType = viewType
        }

        constructor(viewType: ViewType, suggestion: Suggestion) {
            this.viewType = viewType
            this.suggestion = suggestion
        }
    }
}
