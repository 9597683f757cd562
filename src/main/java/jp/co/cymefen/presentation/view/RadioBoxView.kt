/*
 * Card-style radio option built on a MaterialCardView: inflates its layout, sets a shape style and
 * zero elevation, and fills the main and sub text from XML attributes. Each assignment to
 * isRadioChecked redraws the radio image, its tint and the card stroke.
 */
package jp.co.cymefen.presentation.view

import N5.R
import R5.RadioBoxBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.ShapeAppearanceModel

class RadioBoxView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MaterialCardView(context, attrs, defStyleAttr) {
    /**
     * Property initializers run in declaration order before init, so the init block can already
     * use binding.
     */
    private val binding: RadioBoxBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.f8,
        this,
        true
    )

    init {
        shapeAppearanceModel = ShapeAppearanceModel.builder(context, R.style.e, 0).build()
        cardElevation = 0.0f

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.R)
            
            // A missing attribute yields null, which becomes an empty string.
            binding.mainText.text = typedArray.getText(R.styleable.S) ?: ""
            binding.subText.text = typedArray.getText(R.styleable.T) ?: ""
            
            typedArray.recycle()
        }
    }

    /**
     * The default false never runs the setter, so the icon and stroke keep their layout defaults
     * until the first assignment.
     */
    var isRadioChecked: Boolean = false
        set(value) {
            field = value

            val image = if (field) {
                R.drawable.p0
            } else {
                R.drawable.o0
            }

            val color = if (field) {
                R.color.c
            } else {
                R.color.d
            }

            val colorId = ContextCompat.getColor(context, color)
            binding.radio.setImageResource(image)
            binding.radio.setColorFilter(colorId)
            strokeColor = colorId
        }
}
