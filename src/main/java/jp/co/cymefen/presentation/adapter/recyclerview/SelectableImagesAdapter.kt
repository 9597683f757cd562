/*
 * Shows gallery images as checkable tiles in a RecyclerView and keeps each image's selection in
 * its own isSelected flag. Every change of selection, whether from a single tap or the bulk select
 * and clear calls, first asks the listener through canAddImage whether one more image may be added
 * when selecting, then flips the flag, redraws that tile and reports the image through
 * onSelectedImage. Tiles load through one Picasso instance shared by all adapters and are
 * requested at a width derived from the span count.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import W5.E0_2

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import jp.co.cymefen.domain.entity.GalleryImage
import jp.co.cymefen.presentation.model.PhotoGridParamsCreator
import jp.co.cymefen.presentation.viewholder.ImageTileViewHolder

class SelectableImagesAdapter(
    context: Context,
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_PICTURE = 2
        const val DEFAULT_SPAN_SIZE = 3
        private var picassoInstance: Picasso? = null

        /**
         * Takes the lock on every call, so at most one loader is built even when adapters are
         * created on several threads.
         */
        private fun obtainPicasso(context: Context): Picasso = synchronized(this) {
            picassoInstance ?: Picasso.Builder(context.applicationContext)
                .listener { _, _, e -> u7.a_2.a.d(e) }
                .build()
                .also { picassoInstance = it }
        }
    }

    interface Listener {
        fun onClickImage(image: GalleryImage)
        fun canAddImage(addingImageCount: Int): Boolean
        fun onSelectedImage(image: GalleryImage)
    }

    private val picasso = obtainPicasso(context)

    private val photoGridParamsCreator = PhotoGridParamsCreator(context)
    /**
     * Width per tile: the x value from E0_2.a.e(context) divided by 3, so an x of 1080 gives 360
     * px.
     */
    private val imageSizePx: Int =
        E0_2.a.e(context).x / DEFAULT_SPAN_SIZE

    private val galleryImages = arrayListOf<GalleryImage>()

    private fun selectImage(position: Int) {
        val galleryImage = galleryImages[position]

        // Only adding a selection is checked against the listener; clearing one is always allowed.
        if (!galleryImage.isSelected && !listener.canAddImage(1)) {
            return
        }

        galleryImage.isSelected = !galleryImage.isSelected
        notifyItemChanged(position)

        // Called after the flag flips, so the listener sees the new state on the same object.
        listener.onSelectedImage(galleryImage)
    }

    override fun getItemCount(): Int {
        return galleryImages.size
    }

    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_PICTURE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val galleryImage = galleryImages[position]
        (holder as ImageTileViewHolder).renderAsCheckable(
            image = galleryImage,
            position = position,
            photoGridParamsCreator = photoGridParamsCreator,
            picasso = picasso,
            requestedWidth = imageSizePx,
            onClickLarge = {
                listener.onClickImage(galleryImage)
            },
            onCheckedChanged = {
                selectImage(position)
            }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImageTileViewHolder(parent)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setup(list: ArrayList<GalleryImage>?) {
        galleryImages.clear()
        // Null and empty input both leave the list empty.
        if (!list.isNullOrEmpty()) galleryImages.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Skips images already selected and stops at the first one the listener refuses: with five
     * unselected images and room for two, only the first two become selected.
     */
    fun selectAllImages() {
        for (index in galleryImages.indices) {
            val image = galleryImages[index]
            if (image.isSelected) {
                continue
            }

            if (!image.isSelected && !listener.canAddImage(1)) {
                break
            }

            image.isSelected = true

            notifyItemChanged(index)
            listener.onSelectedImage(image)
        }
    }

    /**
     * Reports each cleared image to the listener, one call per image.
     */
    fun unSelectAllImages() {
        for (index in galleryImages.indices) {
            val image = galleryImages[index]
            if (!image.isSelected) {
                continue
            }

            image.isSelected = false

            notifyItemChanged(index)
            listener.onSelectedImage(image)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addAll(images: ArrayList<GalleryImage>) {
        // Appends to the current images instead of replacing them.
        galleryImages.addAll(images)
        notifyDataSetChanged()
    }

    /**
     * An empty list counts as all selected.
     */
    fun isAllImagesSelected() = galleryImages.all { it.isSelected }
}
