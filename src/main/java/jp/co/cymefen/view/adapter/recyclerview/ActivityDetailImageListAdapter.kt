/*
 * Shows an activity as one description row followed by one row per image, with row index equal to
 * image index plus one. Setting the activity reloads every row. Image rows forward their clicks
 * and domo actions to an optional Callback, which also decides whether domo is enabled. update,
 * revertDomoUiToBefore and turnOnPointProvidedStatus find an image by id or content, change it in
 * place in the activity's image list, and refresh only that row.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import cymefen.wrapper.PointProvidedEvent
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.view.customview.DomoBalloonView
import jp.co.cymefen.view.viewholder.ActivityDescriptionViewHolder
import jp.co.cymefen.view.viewholder.ActivityImageViewHolder

class ActivityDetailImageListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Any new activity, including null, triggers a full refresh instead of a diff.
     */
    var activity: Activity? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var callback: Callback? = null

    /**
     * A null activity gives zero rows. Otherwise there is one description row plus one per image,
     * so 3 images give 4 rows, and null images give 1 row.
     */
    override fun getItemCount(): Int {
        if (activity == null) return 0
        return 1 + (activity?.images?.size ?: 0)
    }

    override fun getItemViewType(position: Int): Int {
        // Only the first row is the description, and every later row is an image.
        return if (position == 0) {
            VIEW_TYPE_ACTIVITY_DESCRIPTION
        } else {
            VIEW_TYPE_ACTIVITY_IMAGE
        }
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
                (holder as ActivityDescriptionViewHolder).render(activity?.description) {
                    callback?.onDescriptionUrlClick(it)
                }
            }
            VIEW_TYPE_ACTIVITY_IMAGE -> {
                if (holder is ActivityImageViewHolder) {
                    // Row 0 is the description, so row 3 shows image 2 of the list.
                    val imageIndex = position - 1
                    // The activity's time zone is passed to the image row for its display.
                    val tz = activity?.getTimeZone()
                    // The row receives its image, whether domo is enabled (false when no callback
                    // is set), its index and the total image count.
                    holder.render(
                        activity?.images!![imageIndex],
                        callback?.isDomoEnabled() ?: false,
                        imageIndex,
                        activity?.images!!.size,
                        tz
                    ) {
                        callback?.onDescriptionUrlClick(it)
                    }

                    holder.onImageItemClick = {
                        callback?.onImageClick(imageIndex)
                    }

                    holder.onImageDomoClick = { image, button, balloon, text ->
                        callback?.onImageDomoClick(image, button, balloon, text)
                    }

                    holder.onImageDomoLongClick = { image, button, text ->
                        callback?.onImageDomoLongClick(image, button, text)
                    }

                    holder.onImageDomoCancelClick = { image, button, text, position ->
                        callback?.onImageDomoCancelClick(image, button, text, position)
                    }

                    holder.onImageDomoCountClick = { image ->
                        callback?.onImageDomoCountClick(image)
                    }
                }
            }
            else -> throw IllegalStateException("This view type ${getItemViewType(position)} is not defined.")
        }
    }

    fun update(newImage: Image) {
        activity?.images?.let { images ->
            images.indexOfFirst { it.id == newImage.id }.takeIf { it != -1 }?.let { index ->
                images[index] = newImage
                // The image at list index i is drawn at row i + 1, because the description holds
                // row 0.
                notifyItemChanged(index + 1)
            }
        }
    }

    /**
     * An id not found changes nothing. When skip is true, the method returns after the match
     * without restoring status or refreshing.
     */
    fun revertDomoUiToBefore(id: Long, skip: Boolean) {
        activity?.images?.let { images ->
            images.indexOfFirst { it.id == id }.takeIf { it != -1 }?.let { index ->
                if (skip) return
                images[index].restorePointProvidedStatus()
                notifyItemChanged(index + 1)
            }
        }
    }

    fun turnOnPointProvidedStatus(event: PointProvidedEvent) {
        // Only the first image that matches the event is changed, and the loop returns right after
        // it.
        activity?.images?.forEachIndexed { index, image ->
            if (event.isSameContent(image)) {
                val beforeProvided = image.isPointProvided
                // This flag is set on the match even when the image was already provided.
                image.isPointProvidedBefore = true
                image.turnOnPointProvidedStatus()
                // The row is refreshed only when the status went from off to on, so an image that
                // was already provided is not redrawn.
                if (!beforeProvided) {
                    notifyItemChanged(index + 1)
                }
                return
            }
        }
    }

    /**
     * Receives every user action from the rows. When it is null, actions are ignored and domo
     * counts as disabled.
     */
    interface Callback {
        fun onDescriptionUrlClick(url: String)

        fun onImageClick(position: Int)

        fun onImageDomoClick(image: Image, button: MaterialButton, balloon: DomoBalloonView, text: TextView)

        fun onImageDomoLongClick(image: Image, button: MaterialButton, text: TextView)

        fun onImageDomoCancelClick(
            image: Image,
            button: MaterialButton,
            text: TextView,
            position: Int
        )

        fun onImageDomoCountClick(
            image: Image
        )

        fun isDomoEnabled(): Boolean
    }

    /**
     * Values returned by getItemViewType. Any other value makes creation and binding throw
     * IllegalStateException.
     */
    companion object {
        private const val VIEW_TYPE_ACTIVITY_DESCRIPTION = 0
        private const val VIEW_TYPE_ACTIVITY_IMAGE = 1
    }
}
