/*
 * Shows a selectable list of prefectures grouped by region, headed by a row that shows the current
 * choice. addAll flattens each batch of countries into rows and appends them. Selection is held in
 * selectedPrefecture and changed only through select, which redraws the previously selected row
 * and the header at position 0 and then reports the new choice to the callback. Rows are matched
 * to prefectures by id, not by object identity.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Country
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.view.viewholder.LivingPlaceContentHeadViewHolder
import jp.co.cymefen.view.viewholder.LivingPlaceHeadViewHolder
import jp.co.cymefen.view.viewholder.SelectionViewHolder

class LivingPlaceAdapter(private val callback: Callback) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Country> {

    /**
     * Implemented by the screen: one call for a tap on the header's location area, one after each
     * change of selection.
     */
    interface Callback {
        fun onClickLocationButton()
        fun onSelectedItemChanged(prefecture: Prefecture?)
    }

    // region Items
    private data class Item(
        val viewType: ViewType = ViewType.VIEW_TYPE_MAIN_HEADER,
        val title: String? = null,
        val prefecture: Prefecture? = null
    ) {
        enum class ViewType {
            VIEW_TYPE_MAIN_HEADER, VIEW_TYPE_LIST_HEADER, VIEW_TYPE_LIST_CONTENT
        }

        /**
         * A list header carries a title and no prefecture; onBindViewHolder relies on this when it
         * applies !! to title.
         */
        constructor(title: String) : this(ViewType.VIEW_TYPE_LIST_HEADER, title, null)
        /**
         * A content row carries a prefecture and no title; its bind applies !! to prefecture.
         */
        constructor(prefecture: Prefecture) : this(ViewType.VIEW_TYPE_LIST_CONTENT, null, prefecture)
    }

    private val items = ArrayList<Item>()

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(contents: List<Country>?, hasNext: Boolean) {
        // A null batch changes nothing and sends no notification.
        if (contents == null) return

        items.addAll(toItems(contents))
        notifyDataSetChanged()
    }

    private fun toItems(list: List<Country>): List<Item> {
        // Each batch begins with a header row of its own. One country with two regions of 2 and 3
        // prefectures gives 1 + (1 + 2) + (1 + 3) = 8 rows.
        return listOf(Item()) +
        list.flatMap { country ->
            country.regions.flatMap { region ->
                listOf(Item(region.name)) + region.prefectures.map { Item(it) }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any number outside the enum's range fails here with IllegalStateException rather than an
        // index error.
        val viewTypeEnum = Item.ViewType.entries.getOrNull(viewType) ?: throw IllegalStateException("wrong view type")
        return when(viewTypeEnum) {
            Item.ViewType.VIEW_TYPE_MAIN_HEADER -> LivingPlaceHeadViewHolder(parent)
            Item.ViewType.VIEW_TYPE_LIST_HEADER -> LivingPlaceContentHeadViewHolder(parent)
            Item.ViewType.VIEW_TYPE_LIST_CONTENT -> SelectionViewHolder(parent, false)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = items[position]

        when(data.viewType) {
            Item.ViewType.VIEW_TYPE_MAIN_HEADER -> {
                val headerHolder = (holder as LivingPlaceHeadViewHolder)
                // The listener is set again on every bind, so a recycled holder always calls this
                // adapter's callback.
                headerHolder.locationLayout.setOnClickListener { callback.onClickLocationButton() }
                headerHolder.setPrefecture(selectedPrefecture)
            }
            Item.ViewType.VIEW_TYPE_LIST_HEADER -> {
                val headerHolder = (holder as LivingPlaceContentHeadViewHolder)
                headerHolder.setText(data.title!!)
            }
            Item.ViewType.VIEW_TYPE_LIST_CONTENT -> {
                val contentHolder = (holder as SelectionViewHolder).apply { setMaterialDialogPadding() }
                val prefecture = data.prefecture!!
                contentHolder.setText(prefecture.name)
                // A row's selected state is taken from selectedPrefecture at bind time, so a
                // redraw from select brings it up to date.
                contentHolder.setSelected(isSelected(data.prefecture))
                contentHolder.itemView.setOnClickListener {
                    // select returns false when this prefecture is already chosen, so a second tap
                    // on the same row does nothing.
                    val selected = select(prefecture)
                    if (selected) {
                        contentHolder.setSelected(isSelected(data.prefecture))
                    }
                }
            }
        }
    }
    // endregion

    // region Utils
    var selectedPrefecture: Prefecture? = null

    fun select(prefecture: Prefecture): Boolean {
        if (isSelected(prefecture)) return false

        // -1 when nothing was selected or the old prefecture has no row, for example when it was
        // set before any items were added.
        val previousPosition = selectedPrefecture?.let { getItemPosition(it) } ?: -1
        selectedPrefecture = prefecture
        if (previousPosition != -1) {
            notifyItemChanged(previousPosition)
        }
        // Position 0 is redrawn because the main header there shows the selected prefecture.
        notifyItemChanged(0)
        callback.onSelectedItemChanged(selectedPrefecture)
        return true
    }

    /**
     * Linear scan returning the first row whose prefecture id matches; header rows have no
     * prefecture and are skipped.
     */
    private fun getItemPosition(prefecture: Prefecture): Int {
        items.forEachIndexed { index, item ->
            item.prefecture?.run {
                if (id == prefecture.id) {
                    return index
                }
            }
        }
        return -1
    }

    /**
     * A null prefecture is never selected, and when nothing is selected every prefecture is
     * reported as not selected.
     */
    private fun isSelected(prefecture: Prefecture?): Boolean {
        if (prefecture == null) return false

        val selected = selectedPrefecture
        return selected != null && selected.id == prefecture.id
    }
    // endregion
}
