/*
 * A row with a checkbox icon, a title and an optional subtitle, configured from XML and driven by
 * the checked property. Setting checked swaps the icon and its tint. init applies the attributes
 * when the view is inflated from a layout. Clicks bypass the usual path: the stored listener is
 * called from dispatchTouchEvent whenever DisplayHelper.isTouchInsideView accepts the event, and
 * the event still goes on to the children.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.view.setBottomPaddingDp
import app.view.setTopPaddingDp
import jp.co.cymefen.util.DisplayHelper
import app.res.BadgeProgressStyleable
import app.res.ColorRes
import app.res.DrawableIds
import app.ui.binding.ItemBadgeBinding

class CheckboxDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    private val binding =
        ItemBadgeBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Kept here instead of being handed to View, so the framework's own click handling never sees
     * it.
     */
    private var listener: OnClickListener? = null

    private fun setSecondaryText(text: CharSequence?) {
        binding.subtitleText.text = text

        // Null and empty text both hide the subtitle.
        binding.subtitleText.visibility = if (!text.isNullOrEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * The icon only changes when a value is assigned, so a view built without attrs keeps the
     * layout's icon until checked is set.
     */
    var checked = false
        set(value) {
            field = value
            val drawable = if (checked) {
                DrawableIds.checkbox_checked
            } else {
                DrawableIds.checkbox_unchecked
            }
            val color = if (checked) {
                ColorRes.checkbox_checked
            } else {
                ColorRes.checkbox_unchecked
            }
            binding.iconImage.setImageResource(drawable)
            binding.iconImage.setColorFilter(ContextCompat.getColor(context, color))
        }

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, BadgeProgressStyleable.CheckboxDetailView)
            setPrimaryText(ta.getText(BadgeProgressStyleable.CheckboxDetailView_primaryText))
            setSecondaryText(ta.getText(BadgeProgressStyleable.CheckboxDetailView_secondaryText))
            checked = ta.getBoolean(BadgeProgressStyleable.CheckboxDetailView_checked, false)
            ta.recycle()
        }
    }

    fun setPaddingVerticalDp(paddingDp: Int) {
        binding.contentLayout.setTopPaddingDp(paddingDp)
        binding.contentLayout.setBottomPaddingDp(paddingDp)
    }

    fun setPrimaryText(text: CharSequence?) {
        binding.titleText.text = text
    }

    fun setPrimaryTextLines(number: Int) {
        // setLines fixes both the minimum and the maximum line count; the maxLines assignment then
        // replaces that maximum.
        binding.titleText.setLines(number)
        binding.titleText.maxLines = -1
    }

    fun setPrimaryTextMaxLines(number: Int) {
        // setLines(0) clears the fixed line count left by setPrimaryTextLines, so the title
        // shrinks to its text, up to number lines.
        binding.titleText.setLines(0)
        binding.titleText.maxLines = number
    }

    override fun setOnClickListener(l: OnClickListener?) {
        listener = l
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // This runs for every event of a gesture, not once per tap. A press delivering down, two
        // moves and up calls the listener four times while the touch stays accepted.
        if (DisplayHelper.isTouchInsideView(this, ev)) {
            listener?.onClick(this)
        }
        // The children still receive the event after the listener has run.
        return super.dispatchTouchEvent(ev)
    }
}
