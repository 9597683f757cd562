/*
 * Row for one image in an activity's gallery: the picture, a private marker, its position, taken
 * date, caption and a domo button with count text and balloon. render fills every view from the
 * Image and resizes the image container. The click callbacks are mutable fields that listeners
 * read only when tapped, so they can be assigned before or after render. The domo button is drawn
 * through DomoSendManager, and the balloon is hidden and anchored again on every bind.
 */
package jp.co.cymefen.presentation.viewholder

import N5.J_2
import N5.K_2
import W5.B0_2
import W5.E0_2
import W5.t_2
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import d6.s_2
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.presentation.view.DomoBalloonView

class ActivityImageViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(K_2.m3, parent, false)
) {

    private val imageLayout: View = itemView.findViewById(J_2.Fc)
    private val imageView: AppCompatImageView = itemView.findViewById(J_2.Oc)
    private val privateImageView: AppCompatImageView = itemView.findViewById(J_2.Km)
    private val countTextView: AppCompatTextView = itemView.findViewById(J_2.h5)
    private val dateTextView: AppCompatTextView = itemView.findViewById(J_2.Z5)
    private val domoButton: MaterialButton = itemView.findViewById(J_2.Y6)
    private val domoCountText: AppCompatTextView = itemView.findViewById(J_2.a7)
    private val domoBalloon: DomoBalloonView = itemView.findViewById(J_2.X6)
    private val captionTextView: AppCompatTextView = itemView.findViewById(J_2.k3)

    /**
     * Listeners read these fields at click time, so assigning a new callback takes effect without
     * binding again.
     */
    var onImageItemClick: ((Image) -> Unit)? = null
    var onImageDomoCountClick: ((Image) -> Unit)? = null
    /**
     * Called with the image, the button, the balloon and the count text, in that order.
     */
    var onImageDomoClick: ((Image, MaterialButton, Any, Any) -> Unit)? = null
    var onImageDomoLongClick: ((Image, MaterialButton, Any) -> Unit)? = null
    /**
     * Besides the image, button and count text, receives the value the balloon passes to its
     * cancel handler.
     */
    var onImageDomoCancelClick: ((Image, MaterialButton, Any, Any) -> Unit)? = null

    fun render(
        image: Image,
        isMine: Boolean,
        index: Int,
        count: Int,
        latitude: Float?,
        onClickUrl: (url: String) -> Unit
    ) {
        s_2.f(imageView, image)
        // The container's layout params are replaced by E0_2.c, which gets the context, the
        // current params and the image.
        imageLayout.layoutParams = E0_2.c(
            itemView.context,
            imageLayout.layoutParams,
            image
        )
        imageLayout.setOnClickListener { onImageItemClick?.invoke(image) }
        privateImageView.visibility = if (image.isPrivate) View.VISIBLE else View.GONE
        // index is zero-based, so the label is one-based: index 0 of 5 reads "1/5".
        val countText = String.format("%d/%d", index + 1, count)
        countTextView.text = countText

        // A takenAt of 0 counts as no date and hides the field.
        if (image.takenAt == 0L) {
            dateTextView.visibility = View.GONE
        } else {
            dateTextView.visibility = View.VISIBLE
            dateTextView.text = t_2.n(image.takenAt, latitude)
        }

        if (image.caption.isNullOrEmpty()) {
            captionTextView.visibility = View.GONE
        } else {
            captionTextView.visibility = View.VISIBLE
            captionTextView.text = B0_2.b(
                imageLayout.context,
                image.caption ?: "",
                { onClickUrl(it) }
            )
            captionTextView.movementMethod = LinkMovementMethod.getInstance()
        }

        domoCountText.setOnClickListener { onImageDomoCountClick?.invoke(image) }
        domoButton.setOnClickListener {
            onImageDomoClick?.invoke(image, domoButton, domoBalloon, domoCountText)
        }
        domoButton.setOnLongClickListener {
            onImageDomoLongClick?.invoke(image, domoButton, domoCountText)
            // Returning true consumes the long press, so no ordinary click follows it.
            true
        }

        DomoSendManager.renderDomoButtonAndCountText(
            itemView.context,
            domoButton,
            domoCountText,
            image.clapUuCount,
            image.isPointProvided,
            !isMine,
            isDomo = false,
            isLoading = false
        )

        // Hiding on bind keeps a balloon left open by a recycled row from appearing over the new
        // image.
        domoBalloon.hide()
        domoBalloon.setAnchorRight(true)
        domoBalloon.setTargetPosition(domoButton)
        domoBalloon.setOnClickCancel {
            onImageDomoCancelClick?.invoke(image, domoButton, domoCountText, it)
        }
    }
}
