/*
 * Shows other users' tracks as a single-choice list, with an extra first row that stands for "no
 * track chosen". addAll turns DbOtherActivity records into Item rows, looking up each map name
 * through LocalDbRepository, and each Item's viewType sends it to one of two holder classes.
 * checkedId is the shared selection state, and 0 means the "unselected" row. Holders read
 * checkedId when they bind and change it on click, then notify both the old and new positions so
 * each row rebinds with the right icon. Callback reports clicks and long clicks, and remove drops
 * a row and clears the selection if that row was chosen.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.databinding.ListItemOtherTrackBinding
import jp.co.cymefen.databinding.ListItemUnselectedBinding
import app.db2.DbOtherActivity
import app.view.ImageLoader
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DrawableUtils
import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIdsPrimary

class OtherTrackListAdapter(
    private val context: Context,
    private var checkedId: Long,
    private val callback: Callback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * onItemClick receives the new checkedId, which is 0 for the "unselected" row. onDeleteClick
     * only reports a long click and removes nothing, so the row stays until the caller calls
     * remove.
     */
    interface Callback {
        fun onItemClick(remoteId: Long)
        fun onDeleteClick(remoteId: Long)
    }

    private val items: MutableList<Item> = mutableListOf()
    /**
     * Built on first use and shared by every row, so binding does not re-tint the icon each time.
     */
    private val checkedDrawable: Drawable by lazy {
        DrawableUtils.getTintedDrawable(context, DrawableIds.ic_checked, ColorRes.checked_icon_tint)
    }
    private val uncheckedDrawable: Drawable by lazy {
        DrawableUtils.getTintedDrawable(context, DrawableIds.ic_unchecked, ColorRes.unchecked_icon_tint)
    }

    // Position of the checked track; falls back to the "unselected" row
    private val checkedItemPosition: Int
        get() {
            if (checkedId == 0L) {
                return 0
            }

            // Only track rows are searched. For example, with items [Unselected, A(5), B(9)] and
            // checkedId 9, the result is 2.
            val position = items.indexOfFirst { it is Item.OtherTrackItem && it.remoteId == checkedId }
            if (position >= 0) {
                return position
            }

            return 0
        }

    private fun getDrawable(remoteId: Long): Drawable {
        return if (checkedId == remoteId) checkedDrawable else uncheckedDrawable
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addAll(dbOtherActivityList: List<DbOtherActivity>, localDbRepo: LocalDbRepository) {
        // Rows are appended to any existing items rather than replacing them, and the "unselected"
        // row is added only when this batch is non-empty.
        if (dbOtherActivityList.isNotEmpty()) {
            items.add(Item.Unselected)
        }

        dbOtherActivityList.forEachIndexed { _, dbOtherActivity ->
            val dbMap = localDbRepo.getDbMap(dbOtherActivity.mapId ?: 0)
            items.add(
                Item.OtherTrackItem(
                    title = dbOtherActivity.title ?: "",
                    mapName = dbMap?.name ?: "",
                    userName = dbOtherActivity.userName ?: "",
                    remoteId = dbOtherActivity.remoteId ?: 0L,
                    date = DateTextFormatter.formatDate(dbOtherActivity.createdAt ?: 0L),
                    imageUrl = dbOtherActivity.userImageUrl ?: ""
                )
            )
        }
        // notifyDataSetChanged is used because the whole list may have changed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder casts rely on getItemViewType and onCreateViewHolder pairing each Item's
        // viewType with its holder class.
        when (val item = items[position]) {
            is Item.Unselected -> {
                (holder as UnselectedViewHolder).render(position)
            }
            is Item.OtherTrackItem -> {
                (holder as OtherTrackViewHolder).render(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_UNSELECTED -> {
                UnselectedViewHolder(parent)
            }
            VIEW_TYPE_OTHER_TRACK -> {
                OtherTrackViewHolder(parent)
            }
            else -> {
                // Only the two companion constants are ever produced by getItemViewType.
                throw RuntimeException("Unknown viewType: $viewType")
            }
        }
    }

    /**
     * Removing an id that is not in the list does nothing. Removing the checked track resets
     * checkedId to 0, so the "unselected" row shows as checked.
     */
    fun remove(remoteId: Long) {
        // The first track row with a matching remoteId is taken.
        val item = items.find { it is Item.OtherTrackItem && it.remoteId == remoteId } ?: return

        val position = items.indexOf(item)

        items.removeAt(position)
        notifyItemRemoved(position)
        // Drop the "unselected" row once no track is left
        if (items.count() == 1 && items[0] is Item.Unselected) {
            items.removeAt(0)
            notifyItemRemoved(0)
        }
        // If rows remain, the "unselected" row at index 0 is rebound so it shows the checked icon.
        if (checkedId == remoteId) {
            checkedId = 0L
            if (items.isNotEmpty()) notifyItemChanged(0)
        }
    }

    inner class UnselectedViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemUnselectedBinding>(parent, ResourceIdsPrimary.list_item_unselected, ListItemUnselectedBinding::bind) {
        fun render(position: Int) {
            binding.iconImage.setImageDrawable(if (checkedId == 0L) checkedDrawable else uncheckedDrawable)
            binding.container.setOnClickListener {
                // The old position must be read before checkedId changes, because
                // checkedItemPosition is computed from checkedId.
                val pos = checkedItemPosition
                checkedId = 0L
                // Setting the icon here updates it at once, and the notify calls below rebind the
                // rows as well.
                binding.iconImage.setImageDrawable(checkedDrawable)
                notifyItemChanged(pos)
                notifyItemChanged(position)
                // This always reports 0, because checkedId was just reset.
                callback.onItemClick(checkedId)
            }
        }

    }

    inner class OtherTrackViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemOtherTrackBinding>(parent, ResourceIdsPrimary.list_item_other_track, ListItemOtherTrackBinding::bind) {
        @SuppressLint("SetTextI18n")
        fun render(item: Item.OtherTrackItem) {
            binding.iconImage.setImageDrawable(getDrawable(item.remoteId))
            binding.detailText.text = item.title
            binding.mapNameText.text = item.mapName
            binding.mapNameText.visibility = if (item.mapName.isNotEmpty()) View.VISIBLE else View.GONE
            // For example, the text reads "<date> by <userName>".
            binding.titleText.text = "${item.date} by ${item.userName}"
            ImageLoader.load(binding.imageView, item.imageUrl)
            binding.contentLayout.setOnClickListener {
                // Clicking the track that is already checked changes nothing and fires no
                // callback.
                if (checkedId == item.remoteId) {
                    return@setOnClickListener
                }

                // As in UnselectedViewHolder, the old position is captured first. For example,
                // moving from checkedId 5 at position 1 to a track at position 3 rebinds rows 1
                // and 3.
                val pos = checkedItemPosition
                checkedId = item.remoteId
                binding.iconImage.setImageDrawable(getDrawable(item.remoteId))
                notifyItemChanged(pos)
                // The position comes from data-class equality with the bound item, so the first
                // equal row in items is the one notified.
                notifyItemChanged(items.indexOf(item))
                callback.onItemClick(checkedId)
            }
            binding.contentLayout.setOnLongClickListener {
                // Returning true consumes the long press, so no click is delivered for the same
                // touch.
                callback.onDeleteClick(item.remoteId)
                true
            }
        }
    }

    /**
     * viewType links each row kind to its holder through getItemViewType and onCreateViewHolder.
     */
    sealed class Item(val viewType: Int) {
        data object Unselected : Item(VIEW_TYPE_UNSELECTED)
        data class OtherTrackItem(
            val title: String,
            val mapName: String,
            val userName: String,
            val remoteId: Long,
            val date: String,
            val imageUrl: String,
        ) : Item(VIEW_TYPE_OTHER_TRACK)
    }

    companion object {
        private const val VIEW_TYPE_UNSELECTED = 0
        private const val VIEW_TYPE_OTHER_TRACK = 1
    }
}
