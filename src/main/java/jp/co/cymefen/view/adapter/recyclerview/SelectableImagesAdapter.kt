/*
 * Shows gallery images as a grid of checkable tiles and keeps each image's selection on the
 * GalleryImage objects themselves through isSelected. setup replaces the list and addAll appends
 * to it, and both redraw every row. Tapping a tile's image goes straight to the listener, while
 * tapping its check runs selectImage. Every change of selection, single or bulk, refreshes that
 * row and reports the image to the listener, which also decides through canAddImage whether
 * another image may be selected.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.GalleryImage
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.view.model.PhotoGridParamsCreator
import jp.co.cymefen.view.viewholder.ImageTileViewHolder

class SelectableImagesAdapter(context: Context, private val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val galleryImages = mutableListOf<GalleryImage>()
    private val picasso = GalleryPicasso.get(context)
    private val photoGridParamsCreator = PhotoGridParamsCreator(context)
    /**
     * Tile edge in pixels is the display width split across the default span, so a 1080-pixel-wide
     * display gives 360.
     */
    private val imageSizePx = DisplayHelper.getDisplaySize(context).x / DEFAULT_SPAN_SIZE

    @SuppressLint("NotifyDataSetChanged")
    fun setup(list: ArrayList<GalleryImage>?) {
        galleryImages.clear()
        // A null or empty list leaves the adapter empty rather than failing.
        if (!list.isNullOrEmpty()) {
            galleryImages.addAll(list)
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addAll(images: ArrayList<GalleryImage>) {
        galleryImages.addAll(images)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ImageTileViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The click lambdas capture this image and this position as they are at bind time.
        val image = galleryImages[position]
        (holder as ImageTileViewHolder).renderAsCheckable(image,
            position,
            photoGridParamsCreator,
            picasso,
            imageSizePx,
            { listener.onClickImage(image) },
            { selectImage(position) },
        )
    }

    override fun getItemCount() = galleryImages.size

    override fun getItemViewType(position: Int) = VIEW_TYPE_PICTURE

    fun unSelectAllImages() {
        galleryImages.forEachIndexed { index, image ->
            if (image.isSelected) {
                image.isSelected = false
                notifyItemChanged(index)
                listener.onSelectedImage(image)
            }
        }
    }

    /**
     * Unselected images are checked with the listener one at a time, and the unlabelled return
     * leaves the whole method at the first refusal, so every later image stays unselected; for
     * example, five free images with room for two selects only the first two.
     */
    fun selectAllImages() {
        galleryImages.forEachIndexed { index, image ->
            if (image.isSelected) return@forEachIndexed

            if (!image.isSelected && !listener.canAddImage(1)) return
            image.isSelected = true
            notifyItemChanged(index)
            listener.onSelectedImage(image)
        }
    }

    private fun selectImage(position: Int) {
        val image = galleryImages[position]

        // Only turning a selection on needs the listener's permission, so deselecting is always
        // allowed.
        if (!image.isSelected && !listener.canAddImage(1)) return

        image.isSelected = !image.isSelected

        notifyItemChanged(position)

        listener.onSelectedImage(image)
    }

    /**
     * An empty list counts as all selected.
     */
    fun isAllImagesSelected() = galleryImages.isEmpty() || galleryImages.all { it.isSelected }

    interface Listener {
        fun canAddImage(count: Int): Boolean
        fun onSelectedImage(image: GalleryImage)
        fun onClickImage(image: GalleryImage)
    }

    companion object {
        private const val VIEW_TYPE_PICTURE = 2
        const val DEFAULT_SPAN_SIZE = 3
    }
}
