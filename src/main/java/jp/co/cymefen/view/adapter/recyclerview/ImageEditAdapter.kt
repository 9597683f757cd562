/*
 * Shows a grid of images that can be reordered by dragging. setImages replaces the whole list.
 * Once attachItemTouchHelper has been called, drag events reorder contents through onItemMove with
 * a chain of adjacent swaps and report each move to Callback.onMoveItem. Taps on an image go to
 * Callback.onClickImage.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.view.model.PhotoGridParamsCreator
import jp.co.cymefen.view.viewholder.ImageEditImageViewHolder

class ImageEditAdapter(context: Context, private val callback: Callback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Callback {
        fun onClickImage(image: Image)
        fun onMoveItem()
    }

    companion object {
        const val DEFAULT_SPAN_SIZE = 3
    }

    private enum class ViewType {
        IMAGE;
    }

    /**
     * Public and replaceable; setImages swaps in the caller's list itself, so later moves reorder
     * that same list.
     */
    var contents = ArrayList<Image>()

    private val photoThreeGridParamsCreator = PhotoGridParamsCreator(context)

    /**
     * This must be called for dragging to work; without it the grid only responds to taps.
     */
    fun attachItemTouchHelper(view: RecyclerView) {
        val simpleCallback = object : ItemTouchHelper.Callback() {
            // Only drag flags are built, in all four directions, so swiping is disabled and
            // onSwiped is left empty.
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                return makeFlag(
                    ItemTouchHelper.ACTION_STATE_DRAG,
                    ItemTouchHelper.DOWN or ItemTouchHelper.UP or ItemTouchHelper.START or ItemTouchHelper.END
                )
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // Positions are read at move time, so after earlier moves they match the current
                // order of contents.
                return this@ImageEditAdapter.onItemMove(viewHolder.absoluteAdapterPosition, target.absoluteAdapterPosition)
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            // Runs when a drag ends, letting the holder undo the look that onItemSelected applied.
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                when (viewHolder) {
                    is ImageEditImageViewHolder -> {
                        viewHolder.onItemClear()
                    }
                }
            }

            // onItemSelected is called only for non-idle states; on idle, viewHolder may be null
            // and clearView handles the reset.
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    when (viewHolder) {
                        is ImageEditImageViewHolder -> {
                            viewHolder.onItemSelected()
                        }
                    }
                }
                super.onSelectedChanged(viewHolder, actionState)
            }
        }

        val itemTouchHelper = ItemTouchHelper(simpleCallback)
        itemTouchHelper.attachToRecyclerView(view)
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun getItemViewType(position: Int): Int {
        return ViewType.IMAGE.ordinal
    }

    /**
     * Always returns 1, because IMAGE is the only view type. The DEFAULT_SPAN_SIZE branch cannot
     * be reached.
     */
    fun getSpanSize(position: Int): Int {
        return when (getItemViewType(position)) {
            ViewType.IMAGE.ordinal -> 1
            else -> DEFAULT_SPAN_SIZE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ImageEditImageViewHolder -> {
                // A position outside contents leaves the holder as it was instead of throwing.
                val image = contents.getOrNull(position) ?: return
                holder.render(image, photoThreeGridParamsCreator) {
                    callback.onClickImage(it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.entries[viewType]) {
            ViewType.IMAGE -> {
                ImageEditImageViewHolder(parent)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setImages(list: ArrayList<Image>?) {
        // A null list becomes an empty one, so getItemCount returns 0.
        contents = list ?: ArrayList()
        notifyDataSetChanged()
    }

    /**
     * Moves the item one step at a time. From 0 to 3, swaps (0,1), (1,2) and (2,3) carry the
     * dragged item to index 3 and shift the others back one. A target equal to the size is
     * refused.
     */
    private fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        if (toPosition == contents.size) {
            return false
        }
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                swap(i, i + 1)
                notifyItemMoved(i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                swap(i, i - 1)
                notifyItemMoved(i, i - 1)
            }
        }
        // Reported once per onMove call, which may itself cover several swaps.
        callback.onMoveItem()
        return true
    }

    private fun swap(first: Int, second: Int) {
        Collections.swap(contents, first, second)
    }
}
