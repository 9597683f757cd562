/*
 * Builds a labelled button from an inflated binding, fills its label text and button icon from
 * optional XML attributes, and lets callers switch between an active and an inactive look. Clicks
 * are attached to the binding's root rather than to this layout.
 */
package jp.co.cymefen.presentation.view

import N5.R
import R5.NeonGreenLabelButtonBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import d6.setButtonActive

class RidgeNeonGreenLabelButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: NeonGreenLabelButtonBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = NeonGreenLabelButtonBinding.inflate(inflater, this, true)

        // Missing or empty text and a zero icon id, the default when the attribute is absent,
        // leave the layout's own values in place; the typed array is recycled only after both
        // reads.
        context.obtainStyledAttributes(attrs, R.styleable.RidgeNeonGreenLabelButton).apply {
            getText(R.styleable.RidgeNeonGreenLabelButton_text)?.let {
                if (it.isNotEmpty()) {
                    binding.label.text = it.toString()
                }
            }
            getResourceId(R.styleable.RidgeNeonGreenLabelButton_icon, 0).let {
                if (it != 0) {
                    binding.button.icon = ContextCompat.getDrawable(context, it)
                }
            }
            recycle()
        }
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        binding.root.setOnClickListener(l)
    }

    /**
     * Recolours the label from one of two colour resources and hands the same flag to
     * setButtonActive for the button.
     */
    fun setIsNeonGreenActive(isActive: Boolean) {
        val textColor = if (isActive) R.color.neon_green_active else R.color.neon_green_inactive
        binding.label.setTextColor(ContextCompat.getColor(context, textColor))
        binding.button.setButtonActive(isActive)
    }
}
