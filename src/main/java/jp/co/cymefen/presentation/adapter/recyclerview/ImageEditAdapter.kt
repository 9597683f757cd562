/*
 * Displays editable image cells, each showing a thumbnail, a caption or placeholder text and a
 * private marker, and reports taps through Callback.onClickImage. The images live in contents.
 * setImages replaces them all at once, and drag gestures reorder them in place.
 * attachItemTouchHelper wires the drag handling to a RecyclerView, and dragging only works after
 * it has been called. A drag runs ItemTouchHelper.onMove, then onItemMove, which shifts the item
 * by adjacent swaps, notifies each step and finally calls Callback.onMoveItem so the owner can
 * read the new order from contents.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.F_2
import N5.H_2
import N5.J_2
import N5.K_2
import N5.N_2
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.r_2
import java.util.Collections
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.presentation.model.PhotoGridParamsCreator

class ImageEditAdapter(
    private val context: Context,
    private val callback: Callback,
) : RecyclerView.Adapter<ImageEditAdapter.ImageViewHolder>() {

    interface Callback {
        fun onClickImage(image: Image)
        fun onMoveItem()
    }

    /**
     * Holds the cell's views. onItemSelected turns itemView's background light gray while the row
     * is dragged, and onItemClear sets it back to transparent.
     */
    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root: View = itemView.findViewById(J_2.Eo)
        val imageView: ImageView = itemView.findViewById(J_2.gd)
        val privateImageView: ImageView = itemView.findViewById(J_2.Om)
        val commentTextView: TextView = itemView.findViewById(J_2.F4)

        fun onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY)
        }

        fun onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Backing list for getItemCount and binding. Drag moves reorder it in place, so by the time
     * Callback.onMoveItem runs it already holds the order the user sees.
     */
    var contents: ArrayList<Image> = arrayListOf()
    private val photoThreeGridParamsCreator = PhotoGridParamsCreator(context)

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val image = contents[position]
        // Layout params depend only on the adapter position, not on the image being shown.
        val params = photoThreeGridParamsCreator.getParams(position)

        params.apply(holder.itemView, holder.root, false)
        r_2.i().n(image.thumbSquareUrl).m(F_2.c0).e(H_2.H3).f().a().j(holder.imageView)

        // Null and empty captions both show the placeholder string in the F_2.C color. Any other
        // caption is shown as-is in the F_2.l0 color.
        if (image.caption.isNullOrEmpty()) {
            holder.commentTextView.text = context.getString(N_2.qo)
            holder.commentTextView.setTextColor(ContextCompat.getColor(context, F_2.C))
        } else {
            holder.commentTextView.text = image.caption
            holder.commentTextView.setTextColor(ContextCompat.getColor(context, F_2.l0))
        }

        holder.privateImageView.visibility = if (image.isPrivate) View.VISIBLE else View.GONE

        // The listener captures the bound Image object rather than a position, so a tap reports
        // the image this holder was bound with.
        holder.itemView.setOnClickListener { callback.onClickImage(image) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(
            LayoutInflater.from(parent.context).inflate(K_2.V4, parent, false)
        )
    }

    /**
     * Moves the item at fromPosition to toPosition by one-step swaps, so every item in between
     * shifts by one. Moving from 1 to 3 swaps (1,2) then (2,3): the dragged item ends at 3, and
     * the items formerly at 2 and 3 end at 1 and 2. Moving from 3 to 1 swaps (3,2) then (2,1).
     * Equal positions change nothing but still call onMoveItem. Returning true tells
     * ItemTouchHelper the move was accepted.
     */
    private fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                swap(i, i + 1)
                // Each step is notified as its own one-slot move, so the RecyclerView stays in
                // step with contents after every swap.
                notifyItemMoved(i, i + 1)
            }
        } else if (toPosition + 1 <= fromPosition) {
            for (i in fromPosition downTo toPosition + 1) {
                swap(i, i - 1)
                notifyItemMoved(i, i - 1)
            }
        }

        callback.onMoveItem()
        return true
    }

    private fun swap(index1: Int, index2: Int) {
        Collections.swap(contents, index1, index2)
    }

    fun attachItemTouchHelper(recyclerView: RecyclerView?) {
        ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                // Highlights the held row when a drag begins. The idle call at the end of the drag
                // is left to clearView.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    if (viewHolder is ImageViewHolder) viewHolder.onItemSelected()
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // Restores the transparent background once the user's interaction with the row is
                // over.
                if (viewHolder is ImageViewHolder) viewHolder.onItemClear()
            }

            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END
                // Drag only; no swipe directions
                return ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags)
            }

            override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // Uses the absolute positions of both holders. The swaps in onItemMove keep
                // contents aligned with these positions.
                return onItemMove(source.absoluteAdapterPosition, target.absoluteAdapterPosition)
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
        }).attachToRecyclerView(recyclerView)
    }

    override fun getItemCount(): Int = contents.size

    /**
     * Keeps the given list itself rather than a copy, so later drags reorder the caller's list.
     * Null becomes a new empty list. No diff is computed, so every row is redrawn.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setImages(images: ArrayList<Image>?) {
        contents = images ?: arrayListOf()
        notifyDataSetChanged()
    }
}
