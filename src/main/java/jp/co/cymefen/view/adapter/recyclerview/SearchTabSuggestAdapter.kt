/*
 * Flattens the search suggestions and search history into one row list for a RecyclerView.
 * Assigning either list rebuilds that row list and redraws everything. Each row is a Content
 * tagged with a ViewType. The tag's ordinal is the RecyclerView view-type int, so
 * onCreateViewHolder picks the holder class from it and onBindViewHolder renders by the tag. Both
 * header types share one holder class and both item types share another. currentLocation is read
 * only when a row binds, so setting it alone does not redraw rows that are already shown.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.location.Location
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.view.viewholder.SearchEmptyViewHolder
import jp.co.cymefen.view.viewholder.SearchHeadViewHolder
import jp.co.cymefen.view.viewholder.SearchItemViewHolder
import app.res.ResourceIds

class SearchTabSuggestAdapter(
    private val onHistoryClearClicked: () -> Unit,
    private val onSuggestClicked: (Suggestion) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows in display order; resetData is the only place that fills it, and getItemCount,
     * getItemViewType and onBindViewHolder all index into it.
     */
    private val contents = ArrayList<Content>()

    /**
     * Only the setter calls resetData, so the rows change only when a new list is assigned, not
     * when the old list is changed in place.
     */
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

    /**
     * getItemViewType returns the ordinal and onCreateViewHolder maps it back through entries, so
     * both directions use the same declaration order.
     */
    enum class ViewType {
        EMPTY,
        SUGGESTION_HEAD,
        SUGGESTION_ITEM,
        HISTORY_HEAD,
        HISTORY_ITEM,
    }

    /**
     * Header and empty rows carry no suggestion; item rows are built with the secondary
     * constructor.
     */
    class Content(
        val viewType: ViewType,
    ) {
        var suggestion: Suggestion? = null

        constructor(viewType: ViewType, suggestion: Suggestion) : this(viewType) {
            this.suggestion = suggestion
        }
    }

    /**
     * Example: 2 suggestions and 1 history give SUGGESTION_HEAD, 2 SUGGESTION_ITEM, HISTORY_HEAD,
     * HISTORY_ITEM, which is 5 rows. A section's header appears only when that section has
     * entries. Both lists empty give a single EMPTY row, so the count is never zero.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun resetData() {
        contents.clear()
        if (suggestions.isEmpty() && histories.isEmpty()) {
            contents.add(Content(ViewType.EMPTY))
        } else {
            if (suggestions.isNotEmpty()) {
                contents.add(
                    Content(
                        ViewType.SUGGESTION_HEAD
                    )
                )
                for (suggestion in suggestions) {
                    contents.add(
                        Content(
                            ViewType.SUGGESTION_ITEM,
                            suggestion
                        )
                    )
                }
            }

            // 履歴
            if (histories.isNotEmpty()) {
                contents.add(
                    Content(
                        ViewType.HISTORY_HEAD
                    )
                )
                for (suggestion in histories) {
                    contents.add(
                        Content(
                            ViewType.HISTORY_ITEM,
                            suggestion
                        )
                    )
                }
            }
        }
        // A full refresh is used because the row count and the row types can all change at once.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return this.contents.size
    }

    override fun getItemViewType(position: Int): Int {
        val content = contents[position]
        return content.viewType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val content = contents[position]
        when (content.viewType) {
            ViewType.EMPTY -> return

            ViewType.SUGGESTION_HEAD -> {
                (holder as SearchHeadViewHolder).render(ResourceIds.search_suggestion_header)
                return
            }

            ViewType.HISTORY_HEAD -> {
                (holder as SearchHeadViewHolder).render(ResourceIds.search_history_header) {
                    onHistoryClearClicked.invoke()
                }
                return
            }

            ViewType.SUGGESTION_ITEM,
            ViewType.HISTORY_ITEM,
            -> {
                // An item row without a suggestion is left unbound.
                val suggestion = content.suggestion ?: return
                (holder as SearchItemViewHolder).render(suggestion, currentLocation) {
                    onSuggestClicked.invoke(suggestion)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (ViewType.entries[viewType]) {
            ViewType.EMPTY -> {
                return SearchEmptyViewHolder(parent)
            }

            ViewType.SUGGESTION_HEAD,
            ViewType.HISTORY_HEAD,
            -> {
                return SearchHeadViewHolder(parent)
            }

            ViewType.SUGGESTION_ITEM,
            ViewType.HISTORY_ITEM,
            -> {
                return SearchItemViewHolder(parent)
            }
        }
    }
}
