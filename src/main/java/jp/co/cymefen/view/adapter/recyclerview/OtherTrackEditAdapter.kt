/*
 * Presents a checkable list of other users' tracks with an optional "select all" row at position
 * 0. reload builds the rows from database records and looks up each record's map name in
 * LocalDbRepository. All rows start unchecked. Check state lives in the mutable isChecked of each
 * OtherTrackItem. Row clicks and the select-all row change that state and then report the current
 * checked count through Callback.updateFooter. checkedItemIds exposes the remote ids of the
 * checked tracks to the caller.
 */
package jp.co.cymefen.view.adapter.recyclerview

import app.db2.DbOtherActivity

import app.view.ImageLoader

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.R
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.databinding.ListItemOtherTrackBinding
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DrawableUtils
import jp.co.cymefen.view.viewholder.CheckAllViewHolder

class OtherTrackEditAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * When this is null, check changes still happen but no count is reported.
     */
    var callback: Callback? = null

    interface Callback {
        fun updateFooter(checkedItemCount: Int)
    }

    /**
     * Each subtype carries its view type, so getItemViewType just reads it from the row.
     */
    sealed class Item(val viewType: Int) {
        data object SelectAll : Item(VIEW_TYPE_SELECT_ALL)

        class OtherTrackItem(
            val title: String,
            val mapName: String,
            val userName: String,
            val remoteId: Long,
            val date: String,
            val imageUrl: String,
            var isChecked: Boolean
        ) : Item(VIEW_TYPE_OTHER_TRACK)
    }

    companion object {
        private const val VIEW_TYPE_SELECT_ALL = 0
        private const val VIEW_TYPE_OTHER_TRACK = 1
    }

    /**
     * Both drawables are tinted once on first use and shared by every row.
     */
    private val checkedDrawable: Drawable by lazy { DrawableUtils.getTintedDrawable(context, R.drawable.checked_icon, R.color.checked) }
    private val uncheckedDrawable: Drawable by lazy { DrawableUtils.getTintedDrawable(context, R.drawable.unchecked_icon, R.color.unchecked) }

    private val items = mutableListOf<Item>()

    private fun checkAllItem() {
        items.forEach {
            if (it is Item.OtherTrackItem)
                it.isChecked = true
        }
    }

    /**
     * Counts only track rows, so the select-all row never adds to the total.
     */
    private val checkedItemCount: Int
        get() {
            if (items.isEmpty())
                return 0
            return items.count {
                if (it is Item.OtherTrackItem)
                    return@count it.isChecked
                return@count false
            }
        }

    private fun getDrawable(checked: Boolean): Drawable {
        return if (checked) checkedDrawable else uncheckedDrawable
    }

    /**
     * True when no track row is unchecked. This also holds when there are no track rows at all.
     */
    private val isCheckedAllItem: Boolean
        get(){
            return !items.any {
                if (it is Item.OtherTrackItem)
                    return@any !it.isChecked
                return@any false
            }
        }

    private fun uncheckAllItem() {
        items.forEach {
            if (it is Item.OtherTrackItem)
                it.isChecked = false
        }
    }

    private fun updateFooter() {
        callback?.updateFooter(checkedItemCount)
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    val checkedItemIds: List<Long>
        get() {
            return items
                .filterIsInstance<Item.OtherTrackItem>()
                .filter { it.isChecked }
                .map { it.remoteId }
        }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The select-all row's lambda reads isCheckedAllItem at tap time. If every track is
        // checked it clears them all, otherwise it checks them all. It then redraws every row and
        // reports the new count.
        when(val item = items[position]) {
            is Item.OtherTrackItem ->
                (holder as OtherTrackViewHolder).render(position, item)
            is Item.SelectAll ->
                (holder as CheckAllViewHolder).render(isCheckedAllItem) {
                    if (isCheckedAllItem)
                        uncheckAllItem()
                    else
                        checkAllItem()
                    notifyDataSetChanged()
                    updateFooter()
                }
        }
    }

    /**
     * Only the two view types declared in the companion object are valid. Any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            VIEW_TYPE_SELECT_ALL -> CheckAllViewHolder(parent)
            VIEW_TYPE_OTHER_TRACK -> OtherTrackViewHolder(parent)
            else -> throw RuntimeException("Unknown viewType: $viewType")
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun reload(dbOtherActivityList: List<DbOtherActivity>, localDbRepo: LocalDbRepository) {
        items.clear()
        if (dbOtherActivityList.isEmpty()) {
            notifyDataSetChanged()
            return
        }

        // the first row toggles all tracks at once
        items.add(Item.SelectAll)

        dbOtherActivityList.forEach {
            // A null mapId is looked up as 0. A missing map yields an empty name, and the row then
            // hides the map label.
            val dbMap = localDbRepo.getDbMap(it.mapId ?: 0)
            // Null fields from the record fall back to an empty string or 0, so the view always
            // gets non-null values.
            items.add(
                Item.OtherTrackItem(
                    title = it.title ?: "",
                    mapName = dbMap?.name ?: "",
                    userName = it.userName ?: "",
                    remoteId = it.remoteId ?: 0,
                    date = DateTextFormatter.formatDate(it.createdAt ?: 0),
                    imageUrl = it.userImageUrl ?: "",
                    isChecked = false
                )
            )
        }
        notifyDataSetChanged()
    }

    /**
     * Declared inner so that click handling can reach the adapter's drawables, its notify methods
     * and updateFooter.
     */
    private inner class OtherTrackViewHolder : ViewBindingHolder<ListItemOtherTrackBinding> {
        constructor(viewGroup: ViewGroup) :
                super(
                    viewGroup,
                    R.layout.list_item_other_track,
                    ListItemOtherTrackBinding::bind
                )

        @SuppressLint("SetTextI18n")
        fun render(position: Int, item: Item.OtherTrackItem) {
            with(itemView) {
                binding.detailText.text = item.title
                binding.mapNameText.text = item.mapName
                binding.mapNameText.visibility = if (item.mapName.isNotEmpty()) View.VISIBLE else View.GONE
                binding.titleText.text = "${item.date} by ${item.userName}"
                binding.imageView.let {
                    ImageLoader.loadImage(it, item.imageUrl)
                }
                // The icon is updated directly for instant feedback before the row rebinds. Row 0
                // is also redrawn because its state depends on all the tracks. Example: with 3
                // tracks and 2 checked, tapping the third makes isCheckedAllItem true, row 0
                // rebinds as checked, and the footer receives 3.
                setOnClickListener {
                    item.isChecked = !item.isChecked
                    binding.iconImage.setImageDrawable(getDrawable(item.isChecked))
                    notifyItemChanged(position)
                    // refresh the "select all" row
                    notifyItemChanged(0)
                    updateFooter()
                }
                // Sets the icon on every bind so that recycled views show this item's state rather
                // than the previous one.
                binding.iconImage.setImageDrawable(getDrawable(item.isChecked))
            }
        }
    }
}
