/*
 * A banner made of a background, an image, a text line and a close button, inflated from a layout.
 * Text and an image resource can come from XML attributes at construction. They can also be set
 * later, along with a remote image loaded through Picasso and click listeners for the close button
 * and the background.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import app.res.BadgeProgressStyleable
import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIdsPrimary
import app.res.ViewIds

class NotificationBannerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val bgView: View
    private val imageView: ImageView
    private val textView: TextView
    private val closeImageView: ImageView

    init {
        inflate(context, ResourceIdsPrimary.notificationBanner, this)
        bgView = findViewById(ViewIds.notificationBannerBackground)
        imageView = findViewById(ViewIds.notificationBannerImage)
        textView = findViewById(ViewIds.notificationBannerText)
        closeImageView = findViewById(ViewIds.notificationBannerClose)
        if (attributeSet != null) {
            // Text is applied only when it is non-empty, while the image attribute is always
            // applied, with 0 when it is absent.
            val typedArray = context.obtainStyledAttributes(attributeSet, BadgeProgressStyleable.notificationBanner)

            val text = typedArray.getText(BadgeProgressStyleable.notificationBannerText)
            if (!text.isNullOrEmpty()) {
                setText(text.toString())
            }

            setImageResource(typedArray.getResourceId(BadgeProgressStyleable.notificationBannerImage, 0))

            // Recycling comes after every read from the typed array.
            typedArray.recycle()
        }
    }

    fun setText(@StringRes resId: Int) {
        setText(context.getString(resId))
    }

    fun setText(text: String) {
        textView.text = text
    }

    /**
     * A null listener hides the close button. A non-null listener makes it visible and forwards
     * its clicks.
     */
    fun setCloseButtonOnClickListener(listener: OnClickListener?) {
        if (listener != null) {
            closeImageView.visibility = VISIBLE
            closeImageView.setOnClickListener { listener.onClick(it) }
        } else {
            closeImageView.visibility = GONE
        }
    }

    fun setImageResource(@DrawableRes id: Int) {
        imageView.setImageResource(id)
    }

    /**
     * While loading, the image shows the placeholder colour, and if the load fails it shows the
     * banner placeholder. A null or empty url sets that placeholder directly without a request.
     */
    fun setImageUrl(url: String?) {
        if (!url.isNullOrEmpty()) {
            val picasso = Picasso.get()
                .load(url)
                .placeholder(ColorRes.imagePlaceholder)
                .error(DrawableIds.bannerPlaceholder)
            picasso
                .into(imageView)
        } else {
            imageView.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.bannerPlaceholder))
        }
    }

    /**
     * Clicks go to the background view, not the banner itself. A null listener still installs a
     * wrapper that does nothing.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        findViewById<View>(ViewIds.notificationBannerBackground).setOnClickListener { listener?.onClick(it) }
    }
}
