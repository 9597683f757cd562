/*
 * Renders a radio-style single-choice list in a RecyclerView: an optional 'no selection' row
 * followed by one row per DbOtherActivity record. addAll turns records into Content.OtherTrackItem
 * rows, and remove drops a row by remoteId. The choice is held only in checkedId, where 0 stands
 * for the 'no selection' row. Both view holders read checkedId to pick the checked or unchecked
 * drawable and rewrite it on click. A click finds the previously checked row through
 * checkedItemPosition before changing checkedId, redraws the old and new rows, then passes the new
 * id to Callback.onItemClick. A long press on a track row calls onDeleteClick.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fc.DbOtherActivity

import gc.ListItemOtherTrackBinding
import gc.ListItemUnselectedBinding

import jp.co.cymefen.R
import jp.co.cymefen.data.repository.LocalDbRepository

import mc.DateFormatter
import mc.DrawableUtils

import tc.ImageLoader

/**
 * checkedId is the remoteId of the selected track, or 0L when the 'no selection' row is chosen;
 * row clicks change it.
 */
class OtherTrackAdapter(
    private val context: Context,
    private var checkedId: Long,
    private val callback: Callback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes stored in each Content and returned by getItemViewType; onCreateViewHolder
     * throws for any other value.
     */
    companion object {
        private const val VIEW_TYPE_UNSELECTED = 0
        private const val VIEW_TYPE_OTHER_TRACK = 1
    }

    /**
     * Built on first use and shared by all rows; the unchecked variant below uses a different
     * drawable and tint.
     */
    private val checkedDrawable: Drawable by lazy {
        DrawableUtils.getTinted(context, R.drawable.ic_vc_radio_button_checked, R.color.black)
    }
    private val uncheckedDrawable: Drawable by lazy {
        DrawableUtils.getTinted(context, R.drawable.ic_vc_radio_button, R.color.border_primary)
    }

    private val items = ArrayList<Content>()

    /**
     * Index of the checked row, found by a linear scan. Example: items [Unselected, track 5, track
     * 9] with checkedId 9 gives 2. Returns 0 when checkedId is 0 or no track matches, which is the
     * 'no selection' row whenever that row is present.
     */
    private val checkedItemPosition: Int
        get() {
            if (checkedId == 0L) {
                return 0
            }

            var i = 0
            items.forEach {
                if (it is Content.OtherTrackItem && it.remoteId == checkedId) {
                    return i
                }
                i++
            }
            return 0
        }

    @SuppressLint("NotifyDataSetChanged")
    fun addAll(dbOtherActivityList: List<DbOtherActivity>, localDbRepo: LocalDbRepository) {
        // '選択なし' アイテムを追加
        if (dbOtherActivityList.isNotEmpty()) {
            // Appended before this call's tracks; with an empty record list no row is added at
            // all.
            items.add(Content.Unselected())
        }


        // DbOtherActivities => Content.OtherTracks
        items.addAll(dbOtherActivityList.map {
            // Null fields become "" or 0L; a null mapId is looked up as map 0, and a map that is
            // not found leaves mapName empty, which hides the map line when the row is bound.
            Content.OtherTrackItem(
                title = it.title ?: "",
                mapName = localDbRepo.getDbMap(it.mapId ?: 0L)?.name ?: "",
                userName = it.userName ?: "",
                remoteId = it.remoteId ?: 0L,
                date = DateFormatter.format(it.createdAt ?: 0L),
                imageUrl = it.imageUrl ?: ""
            )
        })
        // Items are appended here and never cleared, so the whole list is redrawn.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_UNSELECTED -> UnselectedViewHolder(parent)
            VIEW_TYPE_OTHER_TRACK -> OtherTrackViewHolder(parent)
            else -> throw RuntimeException("Unknown viewType: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item is Content.Unselected) {
            (holder as UnselectedViewHolder).render(position)
        } else if (item is Content.OtherTrackItem) {
            (holder as OtherTrackViewHolder).render(position, item)
        }
    }

    override fun getItemCount() = items.size

    fun remove(remoteId: Long) {
        // Only the first track with this remoteId is removed; an unknown id returns without any
        // change.
        val item = items.firstOrNull { it is Content.OtherTrackItem && it.remoteId == remoteId } ?: return
        val index = items.indexOf(item)
        items.removeAt(index)
        notifyItemRemoved(index)

        // '選択なし' アイテムのみの場合はそのアイテムを削除
        if (items.size == 1 && items[0] is Content.Unselected) {
            // Each removal is notified at the index it had at that moment, so RecyclerView sees
            // two consecutive single-row removals.
            items.removeAt(0)
            notifyItemRemoved(0)
        }
    }

    private fun getDrawable(remoteId: Long): Drawable {
        if (checkedId == remoteId) {
            return checkedDrawable
        } else {
            return uncheckedDrawable
        }
    }

    private inner class UnselectedViewHolder(parent: ViewGroup) : BindingHolder<ListItemUnselectedBinding>(parent, R.layout.list_item_unselected) {
        fun render(position: Int) {
            // This row is checked exactly when checkedId is 0.
            binding.radioImageView.setImageDrawable(if (checkedId == 0L) checkedDrawable else uncheckedDrawable)
            binding.itemLayout.setOnClickListener {
                // The old checked row must be found before checkedId changes, because
                // checkedItemPosition is derived from it; both rows are then rebound to swap their
                // radio icons.
                val p = checkedItemPosition
                checkedId = 0L
                binding.radioImageView.setImageDrawable(checkedDrawable)
                notifyItemChanged(p)
                notifyItemChanged(position)

                // Reports 0 even when this row was already checked, since there is no early return
                // here as there is for track rows.
                callback.onItemClick(checkedId)
            }
        }
    }

    private inner class OtherTrackViewHolder(parent: ViewGroup) : BindingHolder<ListItemOtherTrackBinding>(parent, R.layout.list_item_other_track) {
        @SuppressLint("SetTextI18n")
        fun render(position: Int, item: Content.OtherTrackItem) {
            binding.radioImageView.setImageDrawable(getDrawable(item.remoteId))
            binding.titleText.text = item.title
            binding.mapNameText.text = item.mapName
            // A track without a map name collapses the map line instead of leaving a blank line.
            binding.mapNameText.visibility = if (item.mapName.isNotEmpty()) View.VISIBLE else View.GONE
            binding.dateText.text = "${item.date} by ${item.userName}"
            ImageLoader.load(binding.imageView, item.imageUrl)
            binding.itemLayout.setOnClickListener {
                // Clicking the track that is already checked changes nothing and sends no
                // callback.
                if (checkedId == item.remoteId) return@setOnClickListener

                val p = checkedItemPosition
                checkedId = item.remoteId
                binding.radioImageView.setImageDrawable(getDrawable(item.remoteId))
                notifyItemChanged(p)
                notifyItemChanged(position)

                callback.onItemClick(checkedId)
            }
            // Returning true consumes the long press, so the click listener does not also fire.
            binding.itemLayout.setOnLongClickListener {
                callback.onDeleteClick(item.remoteId)
                return@setOnLongClickListener true
            }
        }
    }

    interface Callback {
        fun onItemClick(remoteId: Long)
        fun onDeleteClick(remoteId: Long)
    }

    /**
     * Each subclass carries its own viewType default, so getItemViewType reads it without a type
     * check.
     */
    sealed class Content(open val viewType: Int) {
        class Unselected(
            override val viewType: Int = VIEW_TYPE_UNSELECTED
        ) : Content(viewType)

        class OtherTrackItem(
            val title: String,
            val mapName: String,
            val userName: String,
            val remoteId: Long,
            val date: String,
            val imageUrl: String,
            override val viewType: Int = VIEW_TYPE_OTHER_TRACK
        ) : Content(viewType)
    }
}
