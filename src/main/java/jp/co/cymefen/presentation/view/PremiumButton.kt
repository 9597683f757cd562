/*
 * A flat card-style button whose title and description come from XML attributes. It inflates its
 * layout, takes its corner shape from the theme's mediumComponentShape attribute and sets its
 * elevation to zero.
 */
package jp.co.cymefen.presentation.view

import N5.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.ShapeAppearanceModel

class PremiumButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MaterialCardView(context, attrs, defStyleAttr) {
    init {
        View.inflate(context, R.layout.view_premium_button, this)
        shapeAppearanceModel = ShapeAppearanceModel.builder(context, R.attr.mediumComponentShape, 0).build()
        cardElevation = 0f

        // Views created in code pass null attrs, so their texts keep whatever the layout defines.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PremiumButton)
            // A missing attribute gives null, which becomes an empty string.
            findViewById<TextView>(R.id.titleTextView).text = typedArray.getText(R.styleable.PremiumButton_button_title) ?: ""
            findViewById<TextView>(R.id.descriptionTextView).text = typedArray.getText(R.styleable.PremiumButton_button_description) ?: ""
            // The TypedArray must not be read after recycle.
            typedArray.recycle()
        }
    }
}
