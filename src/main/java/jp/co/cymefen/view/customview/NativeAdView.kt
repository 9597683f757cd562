/*
 * Card view for one native ad that inflates its layout once and keeps the title, body, image and
 * icon-container views, which render then fills from an ADGNativeAd. Text views are hidden when
 * their text is empty. The main image is sized to the ad's aspect ratio and loaded with Picasso. A
 * fresh information icon view is placed in the container.
 */
package jp.co.cymefen.view.customview

import res.ColorIds
import res.Drawables
import res.Ids
import res.LayoutIds

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.socdm.d.adgeneration.nativead.ADGInformationIconView
import com.socdm.d.adgeneration.nativead.ADGNativeAd
import com.squareup.picasso.Picasso

import app.view.expandTouchArea

class NativeAdView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleTextView: TextView
    private val bodyTextView: TextView
    private val mainImageView: ImageView
    private val informationIconLayout: FrameLayout

    init {
        View.inflate(context, LayoutIds.A3, this)

        titleTextView = findViewById(Ids.qp)
        bodyTextView = findViewById(Ids.np)
        mainImageView = findViewById(Ids.pp)
        informationIconLayout = findViewById(Ids.op)
    }

    fun render(ad: ADGNativeAd) {
        // Cleared first so that rendering again, such as into a reused card, does not stack a
        // second icon view.
        informationIconLayout.removeAllViews()

        // A missing title object and null or empty text both yield an empty string, which hides
        // the view.
        val title = if (ad.title != null && !ad.title.text.isNullOrEmpty()) ad.title.text else ""
        titleTextView.text = title
        titleTextView.visibility = if (title != null && title.isNotEmpty()) View.VISIBLE else View.GONE

        val body = if (ad.desc != null && !ad.desc.value.isNullOrEmpty()) ad.desc.value else ""
        bodyTextView.text = body
        bodyTextView.visibility = if (body.isNotEmpty()) View.VISIBLE else View.GONE

        // With no main image, the image view keeps whatever it showed before. With one, an image
        // of 1200 by 628 sets the ratio "1200:628".
        if (ad.mainImage != null) {
            val layoutParams = mainImageView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = "${ad.mainImage.width}:${ad.mainImage.height}"
            Picasso.get()
                    .load(ad.mainImage.url)
                    .placeholder(ColorIds.g0)
                    .error(Drawables.T3)
                    .into(mainImageView)
        }

        val informationIconView = ADGInformationIconView(context, ad)
        informationIconLayout.setPadding(0, 0, 0, 0)
        informationIconLayout.addView(informationIconView)
        informationIconLayout.expandTouchArea(10)

        // Called last, after every child view is set, with this view passed in.
        ad.setClickEvent(context, this, null)
    }
}
