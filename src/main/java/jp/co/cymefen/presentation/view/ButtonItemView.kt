/*
 * Row view with an icon, text, supplement text and an optional tips control, configured from XML
 * attributes. Clicks go to child views rather than to the row itself.
 */
package jp.co.cymefen.presentation.view

import N5.K_2
import N5.P_2
import R5.nd
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil

class ButtonItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    private val binding: nd = DataBindingUtil.inflate(LayoutInflater.from(context), K_2.o7, this, true)

    init {
        // Without attributes, the layout's own defaults are kept.
        if (attrs != null) {
            val typeArray = context.obtainStyledAttributes(attrs, P_2.a)
            // Missing text and supplement become empty strings. A missing icon reads as 0 and
            // leaves the layout's image unchanged.
            val text = typeArray.getText(P_2.c) ?: ""
            binding.tText.text = text
            val icon = typeArray.getResourceId(P_2.b, 0)
            if (icon != 0) {
                binding.ivIcon.setImageResource(icon)
            }
            val supplement = typeArray.getText(P_2.d) ?: ""
            binding.tSupplement.text = supplement
            // The tips view stays hidden unless its boolean attribute is true.
            binding.tips.visibility = if (typeArray.getBoolean(P_2.e, false)) View.VISIBLE else View.GONE
            // The TypedArray must be recycled once all values are read.
            typeArray.recycle()
        }
    }

    /**
     * Only the supplement text responds, so taps elsewhere on the row don't reach l.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        binding.tSupplement.setOnClickListener(l)
    }

    fun setOnTipsClickListener(onClick: (View) -> Unit) {
        binding.tips.setOnClickListener { onClick.invoke(it) }
    }
}
