/*
 * Shows one activity as a list: position 0 is its description and each later position is one
 * image, so image i sits at position i + 1. Setting activity redraws the whole list, while update,
 * turnOnPointProvidedStatus and revertDomoUiToBefore change one image in place and refresh only
 * its row. Row clicks are forwarded to callback; while callback is null they are dropped and domo
 * is treated as disabled.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.presentation.view.DomoBalloonView
import jp.co.cymefen.presentation.viewholder.ActivityDescriptionViewHolder
import jp.co.cymefen.presentation.viewholder.ActivityImageViewHolder
import jd.ImageFilter

class ActivityDetailMoreAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Callback {
        val isDomoEnabled: Boolean
        fun onDescriptionUrlClick(url: String)
        fun onImageClick(index: Int)
        fun onImageDomoCancelClick(image: Image, imageView: MaterialButton, countView: TextView, positon: Int)
        fun onImageDomoClick(image: Image, imageView: MaterialButton, balloonView: DomoBalloonView, countView: TextView)
        fun onImageDomoCountClick(image: Image)
        fun onImageDomoLongClick(image: Image, imageView: MaterialButton, countView: TextView)
    }

    companion object {
        private const val VIEW_TYPE_ACTIVITY_DESCRIPTION = 0
        private const val VIEW_TYPE_ACTIVITY_IMAGE = 1
    }

    /**
     * A null activity gives an empty list.
     */
    var activity: Activity? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var callback: Callback? = null

    /**
     * Example: with three images, positions 1, 2 and 3 are image rows for images 0, 1 and 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> VIEW_TYPE_ACTIVITY_DESCRIPTION
            else -> VIEW_TYPE_ACTIVITY_IMAGE
        }
    }

    /**
     * Example: three images give 4 rows. Null images give 1 row, the description alone, so image
     * rows are never bound in that case.
     */
    override fun getItemCount(): Int {
        activity?.let {
            return 1 + (activity?.images?.size ?: 0)
        }
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ACTIVITY_DESCRIPTION -> ActivityDescriptionViewHolder(parent)
            VIEW_TYPE_ACTIVITY_IMAGE -> ActivityImageViewHolder(parent)
            else -> throw IllegalStateException("This view type $viewType is not defined.")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_ACTIVITY_DESCRIPTION -> {
                (holder as ActivityDescriptionViewHolder).render(activity?.description) { url ->
                    callback?.onDescriptionUrlClick(url)
                }
            }
            VIEW_TYPE_ACTIVITY_IMAGE -> {
                (holder as? ActivityImageViewHolder)?.let { view ->
                    val imageIndex = position - 1
                    // The image index is position minus one. The non-null assertion on images
                    // holds because getItemCount creates image rows only when images is non-null.
                    view.render(
                        activity?.images!![imageIndex],
                        callback?.isDomoEnabled ?: false,
                        imageIndex,
                        activity?.images!!.size,
                        activity?.timeZone
                    ) { url ->
                        callback?.onDescriptionUrlClick(url)
                    }
                    // The handlers are reassigned on every bind, so a recycled holder reports its
                    // current row's imageIndex instead of the one it was first bound to.
                    view.onImageItemClick = { _ ->
                        callback?.onImageClick(imageIndex)
                    }
                    view.onImageDomoClick = { image, imageView, balloonView, countView ->
                        callback?.onImageDomoClick(image, imageView, balloonView, countView)
                    }
                    view.onImageDomoLongClick = { image, imageView, countView ->
                        callback?.onImageDomoLongClick(image, imageView, countView)
                    }
                    // This position comes from the view holder and shadows the adapter position.
                    view.onImageDomoCancelClick = { image, imageView, countView, position ->
                        callback?.onImageDomoCancelClick(image, imageView, countView, position)
                    }
                    view.onImageDomoCountClick = { image ->
                        callback?.onImageDomoCountClick(image)
                    }
                }
            }
            else -> throw IllegalStateException("This view type " + getItemViewType(position) + " is not defined.")
        }
    }

    /**
     * Matches images by id, and an unknown id changes nothing. The row to refresh is index + 1
     * because the description takes row 0.
     */
    fun update(newImage: Image) {
        val index = activity?.images?.indexOfFirst { it.id == newImage.id }
        index?.let {
            if (it == -1) return
            activity?.images?.set(it, newImage)
            notifyItemChanged(it + 1)
        }
    }

    /**
     * Only the first image the filter matches is changed, then the method returns. Its row is
     * redrawn only if it was not point-provided before, since otherwise nothing visible changes.
     */
    fun turnOnPointProvidedStatus(event: ImageFilter) {
        activity?.images?.forEachIndexed { index, image ->
            if (event.matches(image)) {
                val imageBefore = image.isPointProvided
                image.setPointProvidedBefore(true)
                image.turnOnPointProvidedStatus()
                if (!imageBefore) {
                    notifyItemChanged(index + 1)
                }
                return
            }
        }
    }

    /**
     * Nothing changes when the id is not found or when before is true. Otherwise
     * restorePointProvidedStatus is applied and the image's row (index + 1) is redrawn.
     */
    fun revertDomoUiToBefore(imageId: Long, before: Boolean) {
        activity?.images?.run {
            val imageIndex = this.indexOfFirst { it.id == imageId }
            if (imageIndex == -1) return

            if (before) return

            this[imageIndex].restorePointProvidedStatus()
            notifyItemChanged(imageIndex + 1)
        }
    }

}
