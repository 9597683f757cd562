/*
 * Shows a single-choice list of other users' tracks, led by an unselected row, and keeps the
 * choice in checkedId, where 0 means that row. addAll turns repository records into Item entries.
 * The view holders draw each row as checked or unchecked, and on a tap they update checkedId,
 * redraw the old and new rows and report the new id through Callback. A long click asks for
 * deletion, and remove then drops that row.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.F_2
import N5.H_2
import N5.K_2

import Q5.s_2

import R5.Na
import R5.Tc

import W5.n0_2
import W5.t_2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import d6.h

import jp.co.cymefen.data.repository.LocalDbRepository

class OtherTrackListAdapter(
    private val context: Context,
    private var checkedId: Long,
    private val callback: Callback,
) : RecyclerView.h_2<RecyclerView.D_2>() {

    interface Callback {
        fun onItemClick(remoteId: Long)
        fun onDeleteClick(remoteId: Long)
    }

    companion object {
        private const val VIEW_TYPE_UNSELECTED = 0
        private const val VIEW_TYPE_OTHER_TRACK = 1
    }

    private val items = ArrayList<Item>()

    /**
     * Created on first access and then shared by every row.
     */
    private val checkedDrawable: Drawable by lazy {
        n0_2.a.g(context, H_2.P0, F_2.c)
    }

    private val uncheckedDrawable: Drawable by lazy {
        n0_2.a.g(context, H_2.O0, F_2.d)
    }

    /**
     * Returns the position of the currently chosen row so it can be redrawn; checkedId 0, or an id
     * no longer in items, maps to position 0. Example: [Unselected, track 5, track 7] with
     * checkedId 7 gives 2.
     */
    private fun getCheckedItemPosition(): Int {
        if (checkedId == 0L) return 0

        val pos = items.indexOfFirst { it is Item.OtherTrackItem && it.remoteId == checkedId }
        return if (pos >= 0) pos else 0
    }

    private fun getDrawable(remoteId: Long): Drawable {
        return if (checkedId == remoteId) checkedDrawable else uncheckedDrawable
    }

    /**
     * viewType is fixed per subclass, so getItemViewType and onCreateViewHolder agree on which
     * holder each entry needs.
     */
    sealed class Item(val viewType: Int) {
        data object Unselected : Item(VIEW_TYPE_UNSELECTED)
        data class OtherTrackItem(
            val title: String,
            val mapName: String,
            val userName: String,
            val remoteId: Long,
            val date: String,
            val imageUrl: String
        ) : Item(VIEW_TYPE_OTHER_TRACK)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addAll(dbOtherActivityList: List<s_2>, localDbRepo: LocalDbRepository) {
        // The unselected row is added only when tracks follow it, so an empty list yields no rows.
        if (dbOtherActivityList.isNotEmpty()) {
            items.add(Item.Unselected)
        }

        dbOtherActivityList.forEach { dbOtherActivity ->
            val dbMap = localDbRepo.getDbMap(dbOtherActivity.i() ?: 0)
            items.add(
                Item.OtherTrackItem(
                    title = dbOtherActivity.n() ?: "",
                    mapName = dbMap?.m() ?: "",
                    userName = dbOtherActivity.r() ?: "",
                    remoteId = dbOtherActivity.l() ?: 0,
                    date = t_2.a.m(dbOtherActivity.c() ?: 0L),
                    imageUrl = dbOtherActivity.q() ?: "",
                )
            )
        }

        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.D_2, position: Int) {
        val item = items[position]
        // The casts hold only while each sealed subclass stays paired with the viewType that
        // onCreateViewHolder maps to its holder.
        when {
            item is Item.Unselected -> {
                (holder as UnselectedViewHolder).render(position)
            }
            item is Item.OtherTrackItem -> {
                (holder as OtherTrackViewHolder).render(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.D_2 {
        return when (viewType) {
            VIEW_TYPE_UNSELECTED -> UnselectedViewHolder(parent)
            VIEW_TYPE_OTHER_TRACK -> OtherTrackViewHolder(parent)
            else -> throw RuntimeException("Unknown viewType: $viewType")
        }
    }

    private inner class UnselectedViewHolder(parent: ViewGroup) : BindingHolder<Tc>(parent, K_2.c7) {

        fun render(position: Int) {
            // checkedId 0 means no track is chosen, so this row shows as checked.
            val drawable = if (checkedId == 0L) checkedDrawable else uncheckedDrawable
            binding.B.setImageDrawable(drawable)
            // A tap redraws the previous choice and this row, then reports 0 as the id.
            binding.C.setOnClickListener {
                val oldPosition = getCheckedItemPosition()
                checkedId = 0
                binding.B.setImageDrawable(checkedDrawable)
                notifyItemChanged(oldPosition)
                notifyItemChanged(position)
                callback.onItemClick(checkedId)
            }
        }
    }

    private inner class OtherTrackViewHolder(parent: ViewGroup) : BindingHolder<Na>(parent, K_2.I5) {

        @SuppressLint("SetTextI18n")
        fun render(item: Item.OtherTrackItem) {
            binding.B.setImageDrawable(getDrawable(item.remoteId))
            binding.I.text = item.title
            binding.H.text = item.mapName
            binding.H.visibility = if (item.mapName.isNotEmpty()) View.VISIBLE else View.GONE
            binding.D.text = item.date + " by " + item.userName
            binding.F.h(item.imageUrl)
            binding.C.setOnClickListener {
                // Tapping the row that is already chosen does nothing, so the callback fires only
                // on a change.
                if (checkedId == item.remoteId) return@setOnClickListener
                val oldPosition = getCheckedItemPosition()
                checkedId = item.remoteId
                binding.B.setImageDrawable(getDrawable(item.remoteId))
                // Example: with [Unselected, track 5, track 7] and 7 chosen, tapping 5 redraws
                // position 2, then position 1, which is found by data-class equality.
                notifyItemChanged(oldPosition)
                notifyItemChanged(items.indexOf(item))
                callback.onItemClick(checkedId)
            }
            // Returning true consumes the long click, so the click listener does not also run.
            binding.C.setOnLongClickListener {
                callback.onDeleteClick(item.remoteId)
                true
            }
        }
    }

    fun remove(remoteId: Long) {
        val item = items.find { it is Item.OtherTrackItem && it.remoteId == remoteId }
        if (item != null) {
            val index = items.indexOf(item)
            items.removeAt(index)
            notifyItemRemoved(index)
            // Once the last track is gone, only the unselected row remains, so it is removed too
            // and the list becomes empty.
            if (items.size == 1 && items[0] is Item.Unselected) {
                items.removeAt(0)
                notifyItemRemoved(0)
            }
            // If the removed track was chosen, the choice falls back to the unselected row, which
            // is redrawn if it still exists.
            if (checkedId == remoteId) {
                checkedId = 0
                if (items.isNotEmpty()) notifyItemChanged(0)
            }
        }
    }
}
