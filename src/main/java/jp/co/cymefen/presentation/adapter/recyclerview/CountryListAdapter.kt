/*
 * Shows regions as header rows, each followed by its prefectures as selectable rows, and tracks
 * which prefectures the user has picked. getItems flattens countries into a single row list, and
 * onBindViewHolder wires each prefecture row's click to select. select updates selectedItems and
 * may return another row to redraw. A limit of 1 makes the list single-choice: picking a new row
 * replaces the old pick. A larger limit toggles rows on and off up to that count.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.N_2

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import d6.h_2

import jp.co.cymefen.domain.entity.Country
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.presentation.viewholder.SelectionHeadViewHolder
import jp.co.cymefen.presentation.viewholder.SelectionViewHolder

class CountryListAdapter(
    private val context: Context,
    selected: List<Prefecture>?,
    private val limit: Int
) : RecyclerView.h_2<RecyclerView.D_2>() {
    enum class ViewType {
        Header, Content
    }

    /**
     * Each row carries its ViewType, and that type's ordinal is what getItemViewType reports, so
     * onCreateViewHolder can map the number back to a holder.
     */
    private sealed class Item {
        abstract val viewType: ViewType

        data class Header(
            override val viewType: ViewType = ViewType.Header,
            val title: String
        ) : Item()

        data class Content(
            override val viewType: ViewType = ViewType.Content,
            val prefecture: Prefecture
        ) : Item()
    }

    private val items: ArrayList<Item>

    /**
     * Every change assigns a new list instead of mutating it. Rows are matched by id, not by
     * object identity.
     */
    var selectedItems = listOf<Prefecture>()

    private fun isSelected(prefecture: Prefecture): Boolean {
        return selectedItems.find { it.id == prefecture.id } != null
    }

    /**
     * Returns the position of the row that lost its selection, or -1 when no other row needs
     * redrawing. Example with limit 1: A is selected and B is tapped, so the result is A's
     * position and selectedItems becomes [B]. Tapping A again changes nothing. With a limit above
     * 1, a tap toggles the row. When the list is already full, h_2.e is called and nothing is
     * added.
     */
    private fun select(prefecture: Prefecture): Int {
        val isSelected = isSelected(prefecture)

        if (limit == 1) {
            var pos = -1

            if (!isSelected) {
                val firstSelectedItem = selectedItems.firstOrNull()
                pos = getItemPosition(firstSelectedItem)
                selectedItems = listOf(prefecture)
            }

            return pos
        }

        if (isSelected) {
            selectedItems = selectedItems.filter { it.id != prefecture.id }
        } else {
            if (selectedItems.size >= limit) {
                h_2.e(context, N_2.Wh)
            } else {
                selectedItems = selectedItems + prefecture
            }
        }

        return -1
    }

    /**
     * Scans the rows linearly and returns -1 when no Content row has a matching id. On -1, the
     * click handler skips notifyItemChanged.
     */
    private fun getItemPosition(prefecture: Prefecture?): Int {
        items.forEachIndexed { index, item ->
            if (item is Item.Content && item.prefecture.id == prefecture?.id) {
                return index
            }
        }

        return -1
    }

    /**
     * Every region contributes one Header followed by its prefectures in order. For example, a
     * region with 3 prefectures adds 4 rows.
     */
    private fun getItems(countries: ArrayList<Country>): ArrayList<Item> {
        val newItems = arrayListOf<Item>()

        countries.forEach { country ->
            country.regions.forEach { region ->
                newItems.add(Item.Header(title = region.name))
                newItems.addAll(region.prefectures.map { Item.Content(prefecture = it) })
            }
        }

        return newItems
    }

    /**
     * Appends to the existing rows without clearing them first.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addAll(countries: ArrayList<Country>) {
        items.addAll(getItems(countries))
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.D_2, position: Int) {
        val item = items[position]

        when (item) {
            is Item.Header -> {
                val viewHolder = holder as SelectionHeadViewHolder
                viewHolder.setText(item.title)
            }
            is Item.Content -> {
                val viewHolder = holder as SelectionViewHolder

                viewHolder.setMaterialDialogPadding()
                viewHolder.setText(item.prefecture.name)
                viewHolder.setSelected(isSelected(item.prefecture))
                // After select, only the previously chosen row is notified. The tapped row's
                // holder is updated directly.
                viewHolder.itemView.setOnClickListener {
                    val pos = select(item.prefecture)

                    if (pos != -1) {
                        notifyItemChanged(pos)
                    }

                    viewHolder.setSelected(isSelected(item.prefecture))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.D_2 {
        // The second parameter receives the view type, which is the ordinal from getItemViewType.
        // So the order of the ViewType enum must stay Header, Content.
        return when (ViewType.values()[position]) {
            ViewType.Header -> {
                SelectionHeadViewHolder(parent)
            }
            ViewType.Content -> {
                // Multiple selection is enabled for every limit except 1.
                SelectionViewHolder(parent, enableMultipleSelection = limit != 1)
            }
        }
    }

    /**
     * items starts empty until addAll is called. A null selection becomes an empty list.
     */
    init {
        this.items = getItems(arrayListOf())
        this.selectedItems = selected ?: listOf()
    }
}
