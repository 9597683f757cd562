/*
 * Provides a LinearLayout row with a label and an icon button inflated from ButtonRowBinding. XML
 * attributes set the initial label text and icon. setIsNeonGreenActive switches the label colour
 * and the button's active state together, and clicks are taken on the inflated root.
 */
package jp.co.cymefen.view.customview

import app.res.BadgeProgressStyleable
import app.res.ColorRes
import app.ui.binding.ButtonRowBinding
import extension.setActive
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat

class RidgeNeonGreenLabelButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ButtonRowBinding.inflate(LayoutInflater.from(context), this, true)

    fun setIsNeonGreenActive(isActive: Boolean) {
        binding.label.setTextColor(ContextCompat.getColor(context,
            if (isActive) ColorRes.neonGreenActiveLabel else ColorRes.neonGreenInactiveLabel)
        )

        binding.button.setActive(isActive)
    }

    /**
     * The listener goes to the inflated root child rather than to this layout, so taps anywhere on
     * the row reach it.
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        binding.root.setOnClickListener(onClickListener)
    }

    /**
     * An empty or missing text attribute keeps the layout's default label, and an icon id of 0
     * means the attribute is absent, so the default icon stays. The attributes are recycled once
     * read.
     */
    init {
        context.obtainStyledAttributes(attrs, BadgeProgressStyleable.neonGreenLabelButton).also { styledAttrs ->
            val labelText = styledAttrs.getText(BadgeProgressStyleable.neonGreenLabelButtonText)
            if (labelText?.isNotEmpty() == true) {
                binding.label.text = labelText.toString()
            }

            val buttonDrawableId = styledAttrs.getResourceId(BadgeProgressStyleable.neonGreenLabelButtonIcon, 0)
            if (buttonDrawableId != 0) {
                binding.button.icon = ContextCompat.getDrawable(context, buttonDrawableId)
            }
        }.recycle()
    }
}
