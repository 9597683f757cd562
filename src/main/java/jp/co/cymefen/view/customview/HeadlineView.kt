/*
 * A caption banner with an optional button, inflated through EmptyStateBinding. The caption comes
 * from the headline_text attribute or the text property, whose setter writes it to the binding.
 * The button shows only while an onItemClick handler is set, but setDashboardFreeUser also sets
 * its visibility, so whichever call runs last wins. setPaddingTop changes only the top padding and
 * keeps fixed sides and bottom.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.ui.binding.EmptyStateBinding
import jp.co.cymefen.R
import jp.co.cymefen.util.DensityUtils

class HeadlineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The initial "" goes straight to the backing field without the setter, which matters because
     * binding is not built yet at that point.
     */
    var text: String = ""
        set(text) {
            binding.caption.text = text
            field = text
        }
    private val binding = EmptyStateBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Reads onItemClick at click time, so a handler set later still runs and a null handler
        // makes the tap do nothing.
        binding.button.setOnClickListener { onItemClick?.invoke() }
        attrs?.let { setupAttrs(it) }
    }

    /**
     * Its null initializer runs after init and skips the setter, so the button keeps its layout
     * visibility until a handler is first assigned.
     */
    var onItemClick: (() -> Unit)? = null
        set(value) {
            binding.button.visibility = if (value != null) View.VISIBLE else View.GONE
            field = value
        }

    private fun setupAttrs(attrs: AttributeSet) = context.obtainStyledAttributes(attrs, R.styleable.HeadlineView).run {
        val t = getText(R.styleable.HeadlineView_headline_text)
        // A missing or blank attribute leaves the caption as it is.
        if (t.isNullOrBlank().not()) text = t.toString()

        recycle()
    }

    fun setDashboardFreeUser(isFreeUser: Boolean) {
        // A free user gets accent fill with primary text and no button; any other user gets the
        // reverse colors and a visible button, even with no handler.
        val containerColor = if (isFreeUser) {
            ContextCompat.getColor(context, R.color.accent)
        } else {
            ContextCompat.getColor(context, R.color.background_primary)
        }
        val textColor = if (isFreeUser) {
            ContextCompat.getColor(context, R.color.background_primary)
        } else {
            ContextCompat.getColor(context, R.color.accent)
        }
        val buttonVisibility = if (isFreeUser) View.GONE else View.VISIBLE
        binding.container.setBackgroundColor(containerColor)
        binding.caption.setTextColor(textColor)
        binding.button.visibility = buttonVisibility
    }

    fun setPaddingTop(paddingTop: Int) {
        // paddingTop is taken in pixels, while bottom and sides are fixed at 8 dp and 16 dp
        // converted to pixels.
        val paddingBottom = DensityUtils.dpToPx(8)
        val paddingHorizontal = DensityUtils.dpToPx(16)
        binding.container.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom)
    }

}
