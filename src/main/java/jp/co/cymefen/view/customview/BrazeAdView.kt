/*
 * Shows one Braze content card as a native ad, with a title, a body and an image in an inflated
 * layout. render is called for each card. It logs an impression at once, fills the views from
 * CardHelper and rewires the container click. A tap then logs a click and passes the card's url to
 * the caller.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import braze.CardHelper
import com.braze.models.cards.Card
import com.squareup.picasso.Picasso
import app.view.setCornerRadius
import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIdsPrimary
import app.res.ViewIds

class BrazeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {
    private val nativeAdViewContainer: LinearLayout
    private val titleTextView: TextView
    private val bodyTextView: TextView
    private val mainImageView: ImageView

    init {
        inflate(context, ResourceIdsPrimary.view_braze_ad, this)
        nativeAdViewContainer = findViewById(ViewIds.braze_ad_container)
        titleTextView = findViewById(ViewIds.braze_ad_title)
        bodyTextView = findViewById(ViewIds.braze_ad_body)
        mainImageView = findViewById(ViewIds.braze_ad_image)
    }

    fun render(card: Card, onClick: (url: String) -> Unit) {
        // Runs on every render call, so binding the same card again logs another impression.
        card.logImpression()

        titleTextView.text = CardHelper.getTitle(card)
        // The title and the body are hidden when CardHelper returns empty text, so they take no
        // space.
        titleTextView.visibility = if (titleTextView.text.isNotEmpty()) {
            VISIBLE
        } else {
            GONE
        }
        bodyTextView.text = CardHelper.getDescription(card)
        bodyTextView.visibility = if (bodyTextView.text.isNotEmpty()) {
            VISIBLE
        } else {
            GONE
        }

        val imageUrl = CardHelper.getImageUrl(card)
        // With an empty url no load starts, and the image view keeps whatever drawable it already
        // held.
        if (imageUrl.isNotEmpty()) {
            // Picasso shows the placeholder color while loading and the error drawable if the load
            // fails.
            Picasso.get()
                .load(imageUrl)
                .placeholder(ColorRes.braze_ad_placeholder)
                .error(DrawableIds.braze_ad_error)
                .into(mainImageView)
        }

        mainImageView.setCornerRadius(16)
        // Setting the listener on each render replaces the previous one, so taps always refer to
        // the most recently rendered card.
        nativeAdViewContainer.setOnClickListener {
            card.logClick()
            onClick.invoke(CardHelper.getUrl(card))
        }
    }
}
