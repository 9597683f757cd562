/*
 * A flat card with small rounded corners whose title and description come from XML attributes. It
 * inflates its layout into itself, applies the corner shape and removes the elevation. It then
 * fills the two text views from the styled attributes, hiding the description when it is empty.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.ShapeAppearanceModel
import res.LayoutIds
import res.StyleIds
import res.StyleableIds
import app.res.ViewIds

class PremiumButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MaterialCardView(context, attrs, defStyleAttr) {
    init {
        inflate(context, LayoutIds.view_premium_button, this)

        shapeAppearanceModel =
            ShapeAppearanceModel.builder(context, StyleIds.ShapeAppearance_App_Corners_CircularExtraSmall, 0)
                .build()
        setCardElevation(0F)

        // Built from code with no attrs, the texts keep whatever the inflated layout defines.
        attrs?.let {
            val a = context.obtainStyledAttributes(it, StyleableIds.PremiumButton)
            val titleText = findViewById<TextView>(ViewIds.premiumTitleText)
            // A missing attribute gives an empty title rather than null.
            titleText.text = a.getText(StyleableIds.PremiumButton_premiumUpTitle) ?: ""
            val descriptionText = a.getText(StyleableIds.PremiumButton_premiumUpDescription) ?: ""
            findViewById<TextView>(ViewIds.premiumDescriptionText).apply {
                text = descriptionText
                // For example, an unset description leaves "" and hides the view, so no empty line
                // takes up space.
                visibility = if (descriptionText.isNotEmpty()) VISIBLE else GONE
            }
            // The TypedArray is recycled only after both texts have been read from it.
            a.recycle()
        }
    }
}
