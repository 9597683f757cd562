/*
 * Renders a card styled as a radio option, with its icon, icon tint and border colour following
 * isRadioChecked. The constructor inflates the content, applies the shape and zero elevation, and
 * reads the title and subtitle from XML attributes. The campaign label is toggled separately.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import app.res.BadgeProgressStyleable
import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIdsQuaternary
import com.google.android.material.shape.ShapeAppearanceModel
import app.ui.binding.CardItemBinding6

class RadioBoxView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    MaterialCardView(context, attrs, defStyleAttr) {

    private var binding: CardItemBinding6
    /**
     * The initial false is set without the setter, so the unchecked look is not applied until the
     * first assignment.
     */
    var isRadioChecked = false
    set(value) {
        field = value
        val iconRes = if (value) {
            DrawableIds.radioChecked
        } else {
            DrawableIds.radioUnchecked
        }
        val colorRes = if (value) {
            ColorRes.radioBoxChecked
        } else {
            ColorRes.radioBoxUnchecked
        }
        val color = ContextCompat.getColor(context, colorRes)
        binding.iconView.setImageResource(iconRes)
        binding.iconView.setColorFilter(color)
        // The colour goes to the stroke of the inflated root as well as to this card's own stroke.
        binding.root.strokeColor = color
        strokeColor = color
    }

    init {
        binding = CardItemBinding6.inflate(LayoutInflater.from(context), this, true)

        ShapeAppearanceModel
            .builder(context, ResourceIdsQuaternary.radioBoxShapeAppearance, 0)
            .build()
            .let {
                shapeAppearanceModel = it
            }

        cardElevation = 0f

        attrs?.let {
            with(context.obtainStyledAttributes(it, BadgeProgressStyleable.RadioBoxView)) {
                // A missing attribute gives empty text, and the typed array is recycled after
                // reading.
                binding.valueText.text = getText(BadgeProgressStyleable.RadioBoxView_title) ?: ""
                binding.subtitleText.text = getText(BadgeProgressStyleable.RadioBoxView_subtitle) ?: ""
                recycle()
            }
        }
    }

    fun switchCampaignText(campaignApplied: Boolean) {
        binding.titleText.isVisible = campaignApplied
    }
}
