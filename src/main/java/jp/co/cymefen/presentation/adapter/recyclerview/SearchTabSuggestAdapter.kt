/*
 * Builds a flat row list from two lists, suggestions and histories, each shown under its own head
 * row, or one EMPTY row when both are empty. Assigning either property rebuilds every row through
 * resetData and refreshes the whole list. Suggestion and history items share a holder class and
 * the same click callback; only the history head gets the clear-history action.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.location.Location
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.presentation.viewholder.SearchEmptyViewHolder
import jp.co.cymefen.presentation.viewholder.SearchHeadViewHolder
import jp.co.cymefen.presentation.viewholder.SearchItemViewHolder

class SearchTabSuggestAdapter(
    private val onHistoryClearClicked: () -> Unit,
    private val onSuggestClicked: (Suggestion) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val contents = arrayListOf<Content>()
    /**
     * Read at bind time only; assigning it does not rebind visible rows.
     */
    var currentLocation: Location? = null

    enum class ViewType {
        EMPTY,
        SUGGESTION_HEAD,
        SUGGESTION_ITEM,
        HISTORY_HEAD,
        HISTORY_ITEM,
    }

    class Content(
        val viewType: ViewType,
        var suggestion: Suggestion? = null,
    )

    /**
     * Each assignment rebuilds all rows, so setting both lists in turn builds them twice.
     */
    var suggestions: List<Suggestion> = arrayListOf()
        set(value) {
            field = value
            resetData()
        }
    var histories: List<Suggestion> = arrayListOf()
        set(value) {
            field = value
            resetData()
        }

    @SuppressLint("NotifyDataSetChanged")
    private fun resetData() {
        contents.clear()
        when {
            (suggestions.isEmpty() && histories.isEmpty()) -> {
                contents.add(Content(ViewType.EMPTY))
            }
            else -> {
                // 入力候補
                if (suggestions.isNotEmpty()) {
                    contents.add(Content(ViewType.SUGGESTION_HEAD))
                    suggestions.forEach { contents.add(Content(ViewType.SUGGESTION_ITEM, it)) }
                }
                // 履歴
                if (histories.isNotEmpty()) {
                    contents.add(Content(ViewType.HISTORY_HEAD))
                    histories.forEach { contents.add(Content(ViewType.HISTORY_ITEM, it)) }
                }
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = contents.size

    /**
     * onCreateViewHolder maps the ordinal back through values(), so both follow the enum's order.
     */
    override fun getItemViewType(position: Int) = contents[position].viewType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.values()[viewType]) {
            ViewType.EMPTY -> SearchEmptyViewHolder(parent)
            ViewType.SUGGESTION_HEAD -> SearchHeadViewHolder(parent)
            ViewType.SUGGESTION_ITEM -> SearchItemViewHolder(parent)
            ViewType.HISTORY_HEAD -> SearchHeadViewHolder(parent)
            ViewType.HISTORY_ITEM -> SearchItemViewHolder(parent)
        }
    }

    @Suppress("NAME_SHADOWING")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val content = contents[position]
        when (content.viewType) {
            ViewType.EMPTY -> {
                // NOP
            }
            ViewType.SUGGESTION_HEAD -> {
                holder as SearchHeadViewHolder
                holder.render(R.string.suggest_head)
            }
            ViewType.SUGGESTION_ITEM -> {
                holder as SearchItemViewHolder
                // An item row without a suggestion is left unbound.
                val suggestion = content.suggestion ?: return
                holder.render(suggestion, currentLocation) { onSuggestClicked(suggestion) }
            }
            ViewType.HISTORY_HEAD -> {
                holder as SearchHeadViewHolder
                // Only the history head gets a click action, which asks the caller to clear the
                // history.
                holder.render(R.string.suggestion_head_recent) { onHistoryClearClicked() }
            }
            ViewType.HISTORY_ITEM -> {
                holder as SearchItemViewHolder
                // History items bind like suggestion items and report clicks through the same
                // callback.
                val suggestion = content.suggestion ?: return
                holder.render(suggestion, currentLocation) { onSuggestClicked(suggestion) }
            }
        }
    }
}
