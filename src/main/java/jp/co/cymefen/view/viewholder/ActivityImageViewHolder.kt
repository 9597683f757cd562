/*
 * Binds one image entry to its list row: it loads the medium image, sizes the image area for that
 * image, and shows a "position/total" counter, an optional taken date and an optional caption with
 * tappable links. All taps are passed on through the nullable callback properties. Each listener
 * reads its property only when tapped, so the owner can assign callbacks before or after render.
 * render resets every view it touches on each call, so a recycled holder never keeps the previous
 * image's state.
 */
package jp.co.cymefen.view.viewholder

import app.res.ResourceIdsPrimary
import app.res.ViewIds

import app.view.ImageLoader

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.util.ClickableLinkHelper
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.view.customview.DomoBalloonView

class ActivityImageViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(ResourceIdsPrimary.list_item_activity_image, parent, false)) {
    private val imageLayout: View = itemView.findViewById(ViewIds.image_layout)
    private val imageView: AppCompatImageView = itemView.findViewById(ViewIds.image_view)
    private val privateImageView: AppCompatImageView = itemView.findViewById(ViewIds.private_image_view)
    private val countTextView: AppCompatTextView = itemView.findViewById(ViewIds.count_text_view)
    private val dateTextView: AppCompatTextView = itemView.findViewById(ViewIds.date_text_view)
    private val domoButton: MaterialButton = itemView.findViewById(ViewIds.domo_button)
    private val domoCountText: AppCompatTextView = itemView.findViewById(ViewIds.domo_count_text)
    private val domoBalloon: DomoBalloonView = itemView.findViewById(ViewIds.domo_balloon)
    private val captionTextView: AppCompatTextView = itemView.findViewById(ViewIds.caption_text_view)

    /**
     * While a callback is null, the matching tap is ignored; render never assigns these properties
     * itself.
     */
    var onImageItemClick: ((Image) -> Unit)? = null
    var onImageDomoClick: ((image: Image, targetView: MaterialButton, balloon: DomoBalloonView, countTextView: AppCompatTextView) -> Unit)? = null
    var onImageDomoLongClick: ((image: Image, targetView: MaterialButton, countTextView: AppCompatTextView) -> Unit)? = null
    var onImageDomoCountClick: ((image: Image) -> Unit)? = null
    var onImageDomoCancelClick: ((image: Image, targetView: MaterialButton, countTextView: AppCompatTextView, count: Int) -> Unit)? = null

    /**
     * index is zero-based and total is the item count. utcOffset may be null and is passed
     * unchanged to the date formatter.
     */
    fun render(image: Image, isReadOnly: Boolean, index: Int, total: Int, utcOffset: Float?, onClickUrl: (String) -> Unit) {
        ImageLoader.load(imageView, image.mediumUrl)
        val context = itemView.context
        // Layout params are recomputed from each image, so a recycled row takes the new image's
        // size instead of the last one's.
        imageLayout.layoutParams = DisplayHelper.imageLayoutParams(context, imageLayout.layoutParams, image)
        imageLayout.setOnClickListener {
            onImageItemClick?.invoke(image)
        }

        privateImageView.isVisible = image.isPrivate
        // The counter is shown one-based, so index 0 with total 5 displays "1/5".
        countTextView.text = "%d/%d".format(index + 1, total)

        // A takenAt of 0 counts as no date and hides the date view; any other value is formatted
        // with utcOffset.
        if (image.takenAt == 0L) {
            dateTextView.isVisible = false
        } else {
            dateTextView.isVisible = true
            dateTextView.text = DateTextFormatter.formatDateTimeWeekday(image.takenAt, utcOffset)
        }

        val imageCaption = image.caption
        // A null or empty caption hides the caption view, so stale text from a recycled row is
        // never shown.
        if (imageCaption.isNullOrEmpty()) {
            captionTextView.isVisible = false
        } else {
            captionTextView.isVisible = true
            captionTextView.text = ClickableLinkHelper.setAutoLinkText(imageLayout.context, image.caption ?: "") { onClickUrl.invoke(it) }
            // Without LinkMovementMethod, the clickable spans built from the caption would not
            // react to taps.
            captionTextView.movementMethod = LinkMovementMethod.getInstance()
        }

        domoCountText.setOnClickListener {
            onImageDomoCountClick?.invoke(image)
        }
        domoButton.setOnClickListener {
            onImageDomoClick?.invoke(image, domoButton, domoBalloon, domoCountText)
        }
        // Returning true consumes the long press, so the plain click listener does not also fire
        // for the same gesture.
        domoButton.setOnLongClickListener {
            onImageDomoLongClick?.invoke(image, domoButton, domoCountText)
            true
        }
        // The button and count text are drawn from the image's count and point flag. The third
        // flag is the negation of isReadOnly, and the last two are fixed to false here.
        DomoSendManager.renderDomoButtonAndCountText(context, domoButton, domoCountText, image.clapUuCount, image.isPointProvided, !isReadOnly, false, false)
        // The balloon is hidden on every bind and re-anchored to the right of this row's button,
        // so a balloon opened for an earlier item does not stay visible.
        domoBalloon.hide()
        domoBalloon.isAnchorRight = true
        domoBalloon.setTargetPosition(domoButton)
        // The Int that the balloon passes to onClickCancel is forwarded unchanged as the count
        // argument.
        domoBalloon.onClickCancel = {
            onImageDomoCancelClick?.invoke(image, domoButton, domoCountText, it)
        }
    }
}
