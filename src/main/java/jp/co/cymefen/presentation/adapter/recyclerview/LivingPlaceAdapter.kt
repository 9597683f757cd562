/*
 * Shows a selectable list of prefectures grouped by region, topped by a single header row that
 * reflects the current choice and offers a location button. Countries passed to addAll are
 * flattened into a private Item list. Each item's viewType decides which holder onCreateViewHolder
 * builds and how onBindViewHolder fills it. The selection lives in selectedPrefecture and is
 * compared by id. select moves it, refreshes the old row and the header, and reports the change
 * through Callback.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Country
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.presentation.viewholder.LivingPlaceContentHeadViewHolder
import jp.co.cymefen.presentation.viewholder.LivingPlaceHeadViewHolder
import jp.co.cymefen.presentation.viewholder.SelectionViewHolder

class LivingPlaceAdapter(private val callback: Callback) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    IPagingAdapter<Country> {

    /**
     * Implemented by the owner; onSelectedItemChanged fires from select after the affected rows
     * have been asked to rebind.
     */
    interface Callback {
        fun onClickLocationButton()
        fun onSelectedItemChanged(prefecture: Prefecture?)
    }

    /**
     * Setting this directly does not notify the list; select is the path that refreshes rows and
     * calls back.
     */
    var selectedPrefecture: Prefecture? = null

    private val items = arrayListOf<Item>()

    /**
     * Row model where title is filled only for list headers and prefecture only for list content,
     * which the !! in onBindViewHolder relies on. The no-argument form is the main header.
     */
    private data class Item(
        val viewType: ViewType = ViewType.VIEW_TYPE_MAIN_HEADER,
        val title: String? = null,
        val prefecture: Prefecture? = null,
    ) {
        constructor(title: String) : this(ViewType.VIEW_TYPE_LIST_HEADER, title = title)
        constructor(prefecture: Prefecture) : this(ViewType.VIEW_TYPE_LIST_CONTENT, prefecture = prefecture)

        enum class ViewType {
            VIEW_TYPE_MAIN_HEADER,
            VIEW_TYPE_LIST_HEADER,
            VIEW_TYPE_LIST_CONTENT,
        }
    }

    /**
     * Linear scan matching on id that skips header rows, whose prefecture is null. It returns the
     * first matching index, or -1 when the prefecture is not in the list.
     */
    private fun getItemPosition(prefecture: Prefecture): Int {
        items.forEachIndexed { index, item ->
            val itemPrefecture = item.prefecture ?: return@forEachIndexed
            if (itemPrefecture.id == prefecture.id) {
                return index
            }
        }
        return -1
    }

    /**
     * False for a null argument or when nothing is selected; otherwise it compares ids, so a
     * different instance with the same id counts as selected.
     */
    private fun isSelected(prefecture: Prefecture?): Boolean {
        prefecture ?: return false

        val selectedPrefecture = this.selectedPrefecture ?: return false
        return selectedPrefecture.id == prefecture.id
    }

    /**
     * Builds one main header, then for each region its name header followed by its prefectures.
     * For example, one country with two regions of three prefectures each gives 1 + 2 × (1 + 3) =
     * 9 items.
     */
    private fun List<Country>.toItems(): List<Item> {
        return listOf(Item()) + flatMap { country ->
            country.regions.flatMap { region ->
                listOf(Item(region.name)) + region.prefectures.map { prefecture ->
                    Item(prefecture)
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<Country>?, refresh: Boolean) {
        // A null list leaves items and the view untouched.
        list ?: return
        // When refresh is set, the old items are cleared before the new ones are added.
        if (refresh) items.clear()
        items.addAll(list.toItems())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The enum ordinal is the view type; onCreateViewHolder turns it back through entries.
        return items[position].viewType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (item.viewType) {
            Item.ViewType.VIEW_TYPE_MAIN_HEADER -> {
                holder as LivingPlaceHeadViewHolder
                // The header shows selectedPrefecture, which is why select rebinds position 0.
                holder.locationLayout.setOnClickListener {
                    callback.onClickLocationButton()
                }
                holder.setPrefecture(selectedPrefecture)
            }

            Item.ViewType.VIEW_TYPE_LIST_HEADER -> {
                holder as LivingPlaceContentHeadViewHolder
                holder.setText(item.title!!)
            }

            Item.ViewType.VIEW_TYPE_LIST_CONTENT -> {
                holder as SelectionViewHolder
                holder.setMaterialDialogPadding()
                val prefecture = item.prefecture!!
                holder.setText(prefecture.name)
                holder.setSelected(isSelected(item.prefecture))
                // Captures this row's prefecture. On a new selection the row marks itself
                // directly, while select rebinds the previously selected row.
                holder.itemView.setOnClickListener {
                    if (select(prefecture)) {
                        holder.setSelected(isSelected(prefecture))
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getOrNull sends an unknown view type to the else branch, which throws, instead of
        // failing on an index.
        return when (Item.ViewType.entries.getOrNull(viewType)) {
            Item.ViewType.VIEW_TYPE_MAIN_HEADER -> {
                LivingPlaceHeadViewHolder(parent)
            }

            Item.ViewType.VIEW_TYPE_LIST_HEADER -> {
                LivingPlaceContentHeadViewHolder(parent)
            }

            Item.ViewType.VIEW_TYPE_LIST_CONTENT -> {
                SelectionViewHolder(parent, false)
            }

            else -> {
                throw IllegalStateException("wrong view type")
            }
        }
    }

    /**
     * Returns true only when the selection actually changed, which tells the caller to redraw the
     * tapped row.
     */
    fun select(prefecture: Prefecture): Boolean {
        // すでに選択中であれば何もしない
        if (isSelected(prefecture)) return false

        // The old position is looked up before selectedPrefecture is replaced, since afterwards
        // the old prefecture can no longer be found.
        val prevSelectedPosition = selectedPrefecture?.let { getItemPosition(it) } ?: -1

        // Assigned before the notifications so that both rebinding rows read the new selection.
        selectedPrefecture = prefecture

        // 選択解除のアニメーション
        if (prevSelectedPosition != -1) {
            notifyItemChanged(prevSelectedPosition)
        }

        // 位置情報の更新
        notifyItemChanged(0)

        callback.onSelectedItemChanged(selectedPrefecture)

        return true
    }

}
