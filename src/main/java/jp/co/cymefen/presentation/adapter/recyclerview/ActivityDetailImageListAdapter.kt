/*
 * Shows an activity's detail as a list whose first row is the description and whose remaining rows
 * are one per image. Setting activity redraws everything, and a single Callback receives URL,
 * image and domo events from the holders. The update and point-status methods change the Image
 * objects inside activity in place and then refresh only the matching row. Image index i is always
 * at adapter position i + 1.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import i6.PointEvent
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.presentation.view.DomoBalloonView
import jp.co.cymefen.presentation.viewholder.ActivityDescriptionViewHolder
import jp.co.cymefen.presentation.viewholder.ActivityImageViewHolder

class ActivityDetailImageListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_ACTIVITY_DESCRIPTION = 0
        private const val VIEW_TYPE_ACTIVITY_IMAGE = 1
    }

    interface Callback {
        fun isDomoEnabled(): Boolean
        fun onDescriptionUrlClick(url: String)
        fun onImageClick(position: Int)
        fun onImageDomoClick(image: Image, button: MaterialButton, balloon: DomoBalloonView, text: TextView)
        fun onImageDomoLongClick(image: Image, button: MaterialButton, text: TextView)
        fun onImageDomoCancelClick(image: Image, button: MaterialButton, text: TextView, prevDomoCount: Int)
        fun onImageDomoCountClick(image: Image)
    }

    /**
     * Any assignment, even the same object, triggers a full notifyDataSetChanged.
     */
    var activity: Activity? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var callback: Callback? = null

    override fun getItemCount(): Int {
        val activity = activity ?: return 0
        // A null activity gives 0 rows, null images give 1 (description only), and three images
        // give 4.
        return 1 + (activity.images?.size ?: 0)
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) VIEW_TYPE_ACTIVITY_DESCRIPTION else VIEW_TYPE_ACTIVITY_IMAGE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // For the description row this is -1 and is not used.
        val imagePosition = position - 1 // description は先頭にあるのでずらす

        when (getItemViewType(position)) {
            VIEW_TYPE_ACTIVITY_DESCRIPTION -> {
                holder as ActivityDescriptionViewHolder
                holder.render(activity?.description) {
                    callback?.onDescriptionUrlClick(it)
                }
            }

            VIEW_TYPE_ACTIVITY_IMAGE -> {
                // If the holder is not an ActivityImageViewHolder, nothing is bound.
                if (holder is ActivityImageViewHolder) {
                    holder.render(
                        image = activity!!.images!![imagePosition],
                        isDomoEnabled = callback?.isDomoEnabled() ?: false,
                        position = imagePosition,
                        size = activity!!.images!!.size,
                        timeZone = activity?.timeZone,
                        onDescriptionUrlClick = {
                            callback?.onDescriptionUrlClick(it)
                        }
                    )
                    // Listeners are set again on each bind, so each one captures the imagePosition
                    // of the current bind.
                    holder.setOnImageItemClick {
                        callback?.onImageClick(imagePosition)
                    }
                    holder.setOnImageDomoClick { image, button, balloon, text ->
                        callback?.onImageDomoClick(image, button, balloon, text)
                    }
                    holder.setOnImageDomoLongClick { image, button, text ->
                        callback?.onImageDomoLongClick(image, button, text)
                    }
                    holder.setOnImageDomoCancelClick { image, button, text, prevDomoCount ->
                        callback?.onImageDomoCancelClick(image, button, text, prevDomoCount)
                    }
                    holder.setOnImageDomoCountClick { image ->
                        callback?.onImageDomoCountClick(image)
                    }
                }
            }

            else -> {
                // getItemViewType only returns 0 or 1, so this branch is reached only if that
                // mapping changes.
                throw IllegalStateException("This view type ${getItemViewType(position)} is not defined.")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ACTIVITY_DESCRIPTION -> {
                ActivityDescriptionViewHolder(parent)
            }

            VIEW_TYPE_ACTIVITY_IMAGE -> {
                ActivityImageViewHolder(parent)
            }

            else -> {
                throw IllegalStateException("This view type $viewType is not defined.")
            }
        }
    }

    fun revertDomoUiToBefore(imageId: Long, keepDomo: Boolean) {
        // Returns when activity or images is null; indexOfFirst gives -1 when no image has this
        // id.
        val index = activity?.images?.indexOfFirst { it.id == imageId } ?: return
        if (index == -1) return
        // When keepDomo is true, the image keeps its current point status and the row is not
        // redrawn.
        if (keepDomo) return

        val image = activity?.images!![index]
        image.restorePointProvidedStatus()
        // The + 1 skips the description row, so image 0 is row 1.
        notifyItemChanged(index + 1)
    }

    fun turnOnPointProvidedStatus(event: PointEvent) {
        // The return inside this inline forEachIndexed leaves the whole method, so only the first
        // matching image is changed.
        activity?.images?.forEachIndexed { index, image ->
            if (event.matches(image)) {
                // The old flag is read first so the row is redrawn only when the status actually
                // turns on; pointProvidedBefore is set either way.
                val pointProvided = image.isPointProvided
                image.pointProvidedBefore = true
                image.turnOnPointProvidedStatus()
                if (!pointProvided) notifyItemChanged(index + 1) // description があるので、それ以上に
                return
            }
        }
    }

    fun update(newImage: Image) {
        // The image is replaced by id in the images list, and an unknown id changes nothing.
        val index = activity?.images?.indexOfFirst { it.id == newImage.id } ?: return
        if (index != -1) {
            activity?.images?.set(index, newImage)
            notifyItemChanged(index + 1) // description があるので、それ以上に
        }
    }
}
