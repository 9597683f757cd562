/*
 * A row with an icon, a label, an action button and a tips badge, configured from XML attributes.
 * init reads the title, icon, button text and showTips from the styled attributes, then recycles
 * the array. A view built in code with no attrs keeps the layout's defaults. Click listeners set
 * on the view go to the action button, and the badge has its own listener.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import app.view.setIconOrNone
import app.res.BadgeProgressStyleable
import app.ui.binding.ItemActionBinding

class ButtonItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RelativeLayout(context, attrs, defStyle) {

    /**
     * attachToParent true adds the inflated layout directly as a child of this RelativeLayout.
     */
    private val binding = ItemActionBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, BadgeProgressStyleable.ButtonItemView)
            binding.label.text = ta.getText(BadgeProgressStyleable.ButtonItemView_title) ?: ""
            val iconDrawableId = ta.getResourceId(BadgeProgressStyleable.ButtonItemView_icon, 0)
            // A resource id of 0 means the icon attribute is absent, so the layout's own icon
            // stays.
            if (iconDrawableId != 0) {
                binding.icon.setImageResource(iconDrawableId)
            }
            binding.actionButton.text = ta.getText(BadgeProgressStyleable.ButtonItemView_buttonText) ?: ""
            // The badge is hidden unless showTips is set to true.
            binding.badge.visibility = if (ta.getBoolean(BadgeProgressStyleable.ButtonItemView_showTips, false)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            ta.recycle()
        }
    }

    fun setButtonIcon(@DrawableRes iconResId: Int?) {
        // A null id is passed on as 0.
        binding.actionButton.setIconOrNone(iconResId ?: 0)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Overridden so that only the action button reacts; taps elsewhere on the row never reach
        // this listener.
        binding.actionButton.setOnClickListener(l)
    }

    fun setOnTipsClickListener(onClick: (View) -> Unit) {
        binding.badge.setOnClickListener { onClick(it) }
    }
}
