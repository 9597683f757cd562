/*
 * Shows Image items as tiles whose delete action drops the image from the displayed list and then
 * tells the listener. DiffUtil matches rows by id and compares their contents with equals. Each
 * bind gives the holder the shared Picasso instance and one PhotoGridParamsCreator, built once
 * from the display size's x minus dpToPx(32).
 */
package jp.co.cymefen.view.adapter.recyclerview

import jp.co.cymefen.util.DensityUtils
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.view.model.PhotoGridParamsCreator
import jp.co.cymefen.view.viewholder.ImageTileViewHolder

class DeletableImageListAdapter(context: Context, private val listener: DeleteImageListener) : ListAdapter<Image, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<Image>() {
        override fun areItemsTheSame(oldItem: Image, newItem: Image): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Image, newItem: Image): Boolean {
            return oldItem == newItem
        }
    }
) {
    private val picasso: Picasso = GalleryPicasso.get(context)
    private val photoThreeGridParamsCreator: PhotoGridParamsCreator = PhotoGridParamsCreator(
        context,
        DisplayHelper.getDisplaySize(context).x - DensityUtils.dpToPx(32)
    )

    // Copies currentList first because the list held by ListAdapter is read-only. remove drops
    // only the first element equal to image, so one duplicate stays. submitList diffs in the
    // background, so the listener may run while the row is still on screen.
    private fun remove(image: Image) {
        val newList: MutableList<Image> = ArrayList(currentList)
        newList.remove(image)
        submitList(newList)
        listener.onDeleteClick(image)
    }

    interface DeleteImageListener {
        fun onImageClick(image: Image)
        fun onDeleteClick(image: Image)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The click lambdas capture this image rather than position, so they still act on the
        // right item after the list shifts.
        val image = currentList[position]
        (holder as ImageTileViewHolder).renderAsDeletable(image, position, photoThreeGridParamsCreator, picasso,
            { listener.onImageClick(image) }) { remove(image) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImageTileViewHolder(parent)
    }

    companion object {
        const val SPAN_SIZE = 3
    }
}
