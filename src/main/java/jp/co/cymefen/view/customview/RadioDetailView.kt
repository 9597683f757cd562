/*
 * A radio-style row inflated from ItemBadgeBinding, with a title, an optional subtitle and an icon
 * whose image and tint follow a checked flag. XML attributes, if given, set both texts and the
 * starting checked state during init. Clicks do not go through the normal View click path:
 * setOnClickListener only stores the listener, and dispatchTouchEvent calls it when
 * DisplayHelper.isTouchUpInsideView returns true for an event. getChecked reads the flag that
 * setChecked keeps in step with the icon.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.ui.binding.ItemBadgeBinding
import jp.co.cymefen.util.DisplayHelper
import app.res.BadgeProgressStyleable
import app.res.ColorRes
import app.res.DrawableIds
import app.view.setBottomPaddingDp
import app.view.setLeftPaddingDp
import app.view.setRightPaddingDp
import app.view.setTopPaddingDp

class RadioDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Changed only by setChecked, so the flag and the icon always match.
     */
    private var checked: Boolean = false

    private val binding: ItemBadgeBinding
    /**
     * Held here rather than passed to super, so View's own click handling never calls it; while it
     * is null, taps do nothing.
     */
    private var listener: OnClickListener? = null

    init {
        binding = ItemBadgeBinding.inflate(LayoutInflater.from(context), this, true)
        // Takes the finger's down, so the lift that dispatchTouchEvent reports reaches this view.
        isClickable = true
        if (attrs != null) {
            // The TypedArray must be recycled after use, which happens once all three values are
            // read.
            val ta = context.obtainStyledAttributes(attrs, BadgeProgressStyleable.radioDetailView)
            setPrimaryText(ta.getText(BadgeProgressStyleable.radioDetailViewPrimaryText))
            setSecondaryText(ta.getText(BadgeProgressStyleable.radioDetailViewSecondaryText))
            // Runs even when the attribute is missing, because of the false default, so the
            // unchecked icon and tint are set from the start.
            setChecked(ta.getBoolean(BadgeProgressStyleable.radioDetailViewChecked, false))
            ta.recycle()
        }
    }

    // Taps anywhere on the view are reported to the stored click listener.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (DisplayHelper.isTouchUpInsideView(this, ev)) {
            listener?.onClick(this)
        }
        // The listener fires before super sees the event, and children still receive the event
        // through super.
        return super.dispatchTouchEvent(ev)
    }

    fun getChecked(): Boolean = checked

    /**
     * When disabled, the title and subtitle both take the same inactive color.
     */
    fun setActiveTextColor(enable: Boolean) {
        val titleColor = if (enable) ColorRes.activePrimaryText else ColorRes.inactiveText
        val subTitleColor = if (enable) ColorRes.activeSecondaryText else ColorRes.inactiveText
        binding.titleText.setTextColor(ContextCompat.getColor(context, titleColor))
        binding.subtitleText.setTextColor(ContextCompat.getColor(context, subTitleColor))
    }

    /**
     * Does not compare with the old value or call the listener; it resets the icon on every call.
     */
    fun setChecked(checked: Boolean) {
        this.checked = checked

        val iconRes = if (checked) DrawableIds.radioChecked else DrawableIds.radioUnchecked
        val iconColor = if (checked) ColorRes.checkedIcon else ColorRes.uncheckedIcon

        binding.iconImage.setImageResource(iconRes)
        binding.iconImage.setColorFilter(ContextCompat.getColor(context, iconColor))
    }

    override fun setOnClickListener(l: OnClickListener?) {
        listener = l
    }

    fun setPaddingHorizontalDp(leftAndRightInDp: Int) {
        binding.contentLayout.setLeftPaddingDp(leftAndRightInDp)
        binding.contentLayout.setRightPaddingDp(leftAndRightInDp)
    }

    fun setPaddingVerticalDp(topAndBottomInDp: Int) {
        binding.contentLayout.setTopPaddingDp(topAndBottomInDp)
        binding.contentLayout.setBottomPaddingDp(topAndBottomInDp)
    }

    fun setPrimaryText(text: CharSequence?) {
        binding.titleText.text = text
    }

    fun setPrimaryTextMaxLines(maxLines: Int) {
        binding.titleText.let {
            // setLines(0) sets both the minimum and maximum lines to 0, and setMaxLines then
            // raises only the maximum, so any earlier fixed line count stops forcing a height.
            it.setLines(0)
            it.setMaxLines(maxLines)
        }
    }

    fun setPrimaryTextStyle(styleRes: Int) {
        binding.titleText.setTextAppearance(styleRes)
    }

    fun setSecondaryText(text: CharSequence?) {
        binding.subtitleText.run {
            this.text = text
            // A null or empty subtitle is GONE, so it takes no space and the title stands alone.
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    fun setSecondaryTextColor(colorRes: Int) {
        binding.subtitleText.setTextColor(ContextCompat.getColor(context, colorRes))
    }
}
