/*
 * Shows a checkable list of tracks headed by a select-all row, and reports how many tracks are
 * checked. The adapter's items list is the only state; reload fills it from stored activity
 * records, and the row holders flip each item's isChecked flag in place. Every toggle, whether
 * from one row or from select-all, ends in updateFooter, so a callback set before the user
 * interacts receives each new count. getCheckedItemIds reads the same flags, so it reflects every
 * click made since the last reload.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.F_2
import N5.H_2
import N5.K_2

import Q5.s_2

import R5.Na

import W5.n0_2
import W5.t_2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.presentation.viewholder.CheckAllViewHolder

class OtherTrackEditAdapter(private val context: Context): RecyclerView.h_2<RecyclerView.D_2>() {

    /**
     * Each subclass carries its view type, so getItemViewType reads it straight from the item and
     * onCreateViewHolder picks the matching holder.
     */
    sealed class Item(val viewType: Int) {

        data object SelectAll: Item(VIEW_TYPE_SELECT_ALL)

        /**
         * isChecked is mutable because it is the selection state itself. Clicks flip it, and
         * reload rebuilds every item unchecked.
         */
        class OtherTrackItem(
            val title: String,
            val mapName: String,
            val userName: String,
            val remoteId: Long,
            val date: String,
            val imageUrl: String,
            var isChecked: Boolean
            ): Item(VIEW_TYPE_OTHER_TRACK)
    }

    interface Callback {
        fun updateFooter(checkedCount: Int)
    }
    /**
     * While this is null, count changes are simply not reported.
     */
    var callback: Callback? = null

    /**
     * Lazy, so the drawable is loaded on first use and then shared by every row.
     */
    private val checkedDrawable: Drawable by lazy {
        n0_2.a.g(context, H_2.m0, F_2.c)
    }
    private val uncheckedDrawable: Drawable by lazy {
        n0_2.a.g(context, H_2.O0, F_2.d)
    }

    private val items = arrayListOf<Item>()

    /**
     * The select-all row counts as checked so it cannot block the result; on an empty list, all
     * returns true.
     */
    private fun isCheckedAllItem(): Boolean {
        return items.all { item ->
            if (item is Item.OtherTrackItem) {
                item.isChecked
            } else {
                true
            }
        }
    }

    private fun checkAllItem() {
        items.forEach {
            if (it is Item.OtherTrackItem) {
                it.isChecked = true
            }
        }
    }

    private fun uncheckAllItem() {
        items.forEach {
            if (it is Item.OtherTrackItem) {
                it.isChecked = false
            }
        }
    }

    private fun updateFooter() {
        callback?.updateFooter(getCheckedItemCount())
    }

    /**
     * Example: with three tracks, two of them checked, the result is 2. The select-all row never
     * adds to the count.
     */
    private fun getCheckedItemCount(): Int {
        return items.count { item ->
            if (item is Item.OtherTrackItem) {
                item.isChecked
            } else {
                false
            }
        }
    }

    private fun getDrawable(isChecked: Boolean): Drawable {
        return if (isChecked) checkedDrawable else uncheckedDrawable
    }

    /**
     * Select-all and unchecked rows map to null and are then dropped. Ids keep list order and are
     * not deduplicated.
     */
    fun getCheckedItemIds(): List<Long> {
        return items.map { item ->
            if (item is Item.OtherTrackItem) {
                if (item.isChecked) {
                    item.remoteId
                } else {
                    null
                }
            } else {
                null
            }
        }.filterNotNull()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.D_2, position: Int) {
        when (val item = items[position]) {
            is Item.SelectAll -> {
                (holder as CheckAllViewHolder).render(isCheckedAllItem(), View.OnClickListener {
                    // If every track is already checked, a click clears them all. If even one is
                    // unchecked, the click checks them all.
                    if (isCheckedAllItem()) {
                        uncheckAllItem()
                    } else {
                        checkAllItem()
                    }
                    // Redraws every row's icon and the select-all state together.
                    notifyDataSetChanged()
                    updateFooter()
                })
            }
            is Item.OtherTrackItem -> {
                (holder as OtherTrackViewHolder).render(position, item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.D_2 {
        return when (viewType) {
            VIEW_TYPE_SELECT_ALL -> {
                CheckAllViewHolder(parent)
            }
            VIEW_TYPE_OTHER_TRACK -> {
                OtherTrackViewHolder(parent)
            }
            else -> {
                // Only the two companion constants come from Item, so any other view type is
                // rejected.
                throw RuntimeException("Unknown viewType: $viewType")
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun reload(dbOtherActivityList: List<s_2>, localDbRepo: LocalDbRepository) {
        items.clear()

        // With no tracks, the list stays empty and no select-all row is shown. The list is still
        // notified on this path, so rows from an earlier load are removed from the screen.
        if (dbOtherActivityList.isEmpty()) {
            notifyDataSetChanged()
            return
        }

        // The select-all row always sits at position 0, which the row click relies on when it
        // refreshes position 0.
        items.add(Item.SelectAll)

        dbOtherActivityList.forEach { dbOtherActivity ->
            val dbMap = localDbRepo.getDbMap(dbOtherActivity.i() ?: 0L)
            val title = dbOtherActivity.n() ?: ""
            val mapName = dbMap?.m() ?: ""
            val userName = dbOtherActivity.r() ?: ""
            // Null values fall back to 0L or an empty string, so each item is built without nulls.
            val remoteId = dbOtherActivity.l() ?: 0L
            val unixtime = dbOtherActivity.c() ?: 0L
            val date = t_2.m(unixtime)
            val imageUrl = dbOtherActivity.q() ?: ""
            items.add(Item.OtherTrackItem(title, mapName, userName, remoteId, date, imageUrl, false))
        }
        notifyDataSetChanged()
    }

    private inner class OtherTrackViewHolder(parent: ViewGroup): BindingHolder<Na>(parent, K_2.I5) {
        @SuppressLint("SetTextI18n")
        fun render(position: Int, item: Item.OtherTrackItem) {
            with(binding) {
                I.text = item.title
                H.text = item.mapName
                // GONE, rather than INVISIBLE, so an empty map name takes no space in the row.
                H.visibility = if (item.mapName.isNotEmpty()) View.VISIBLE else View.GONE
                D.text = "${item.date} by ${item.userName}"
                d6.s_2.h(F, item.imageUrl)
                // The listener captures this bind's item and position.
                itemView.setOnClickListener {
                    item.isChecked = !item.isChecked
                    // Sets the icon at once, then notifies, so the row shows its new state without
                    // waiting for a rebind.
                    B.setImageDrawable(getDrawable(item.isChecked))
                    notifyItemChanged(position)
                    // Refresh the select-all row
                    notifyItemChanged(0)
                    updateFooter()
                }
                // Runs on every bind, so a recycled holder shows the flag of the item now bound to
                // it.
                B.setImageDrawable(getDrawable(item.isChecked))
            }
        }
    }

    companion object {
        /**
         * The two values must differ, because they alone decide which holder is created.
         */
        private const val VIEW_TYPE_SELECT_ALL = 0
        private const val VIEW_TYPE_OTHER_TRACK = 1
    }
}
