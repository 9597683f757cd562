/*
 * Builds a settings-style row from an inflated layout with a title, a detail label, a leading
 * icon, a badge icon, a suffix icon, a chevron and an optional clear button, all set from XML
 * attributes in init or later through setters. Icon setters hide their view when given null or 0,
 * so a missing resource never leaves an empty slot showing. Clicks do not go through the normal
 * View click path: setOnClickListener only stores the listener, and dispatchTouchEvent calls it
 * when a touch ends inside the row. The row is not clicked when the touch lands on the clear
 * button.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.res.BadgeProgressStyleable
import res.ColorIds
import app.res.DrawableIds
import res.StringIds
import app.ui.binding.AvatarItemBinding2
import app.view.setBottomPaddingDp
import app.view.setTopPaddingDp
import jp.co.cymefen.util.DisplayHelper

class DetailItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Attached to this view at inflation, so every child used below exists before init runs.
     */
    private val binding = AvatarItemBinding2.inflate(LayoutInflater.from(context), this, true)
    /**
     * Called only from dispatchTouchEvent, never registered with the framework.
     */
    private var listener: OnClickListener? = null

    /**
     * Init runs only for XML inflation; code-created rows keep the layout defaults until setters
     * are called.
     */
    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, BadgeProgressStyleable.DetailItemView)
            // A missing text attribute becomes an empty title rather than null.
            val titleText = (typedArray.getText(BadgeProgressStyleable.DetailItemView_text) ?: "").toString()
            setText(titleText)
            val detailTextHighlighted =
                typedArray.getBoolean(BadgeProgressStyleable.DetailItemView_detailTextHighlighted, true)
            val detailText = (typedArray.getText(BadgeProgressStyleable.DetailItemView_detailText) ?: "").toString()
            setDetailText(detailText, detailTextHighlighted)
            val iconIsVisible = typedArray.getBoolean(BadgeProgressStyleable.DetailItemView_subIconVisible, false)
            // Runs before setSubIcon below, which decides the final state: with subIconVisible
            // true but no subIcon resource, setSubIcon(0) leaves the badge GONE.
            visibleOrGoneSubIcon(iconIsVisible)
            val touchable = typedArray.getBoolean(BadgeProgressStyleable.DetailItemView_touchable, true)
            setBackgroundTouchable(touchable)
            val showRightChevron = typedArray.getBoolean(BadgeProgressStyleable.DetailItemView_chevronVisible, false)

            binding.arrowIcon.visibility = if (showRightChevron) VISIBLE else GONE
            val backgroundResId = typedArray.getResourceId(BadgeProgressStyleable.DetailItemView_background, 0)
            if (backgroundResId != 0) setBackgroundResource(backgroundResId)

            setIcon(typedArray.getResourceId(BadgeProgressStyleable.DetailItemView_icon, 0))
            setSuffixIcon(typedArray.getResourceId(BadgeProgressStyleable.DetailItemView_suffixIcon, 0))
            setSubIcon(typedArray.getResourceId(BadgeProgressStyleable.DetailItemView_subIcon, 0))
            // Recycled only after all attributes are read.
            typedArray.recycle()
        }
    }

    /**
     * Uses the default description text.
     */
    fun setCheckedSuffixIcon(checked: Boolean) {
        setCheckedSuffixIcon(checked, StringIds.checkedSuffixDefaultText)
    }

    /**
     * The suffix icon is always shown, but the description text appears only while unchecked, e.g.
     * checked=false shows the unchecked drawable plus the text.
     */
    fun setCheckedSuffixIcon(checked: Boolean, descriptionRes: Int) {
        val drawableId = if (checked) DrawableIds.checkedSuffixIcon else DrawableIds.uncheckedSuffixIcon
        binding.checkIcon.setImageResource(drawableId)
        binding.checkIcon.visibility = View.VISIBLE
        binding.nameText.setText(descriptionRes)
        binding.nameText.isVisible = !checked
    }

    /**
     * Always sets one of two colors, so it replaces any color set earlier by the colorRes
     * overloads.
     */
    fun setDetailText(detailText: String, highlighted: Boolean = true) {
        binding.labelText.text = detailText
        val color =
            if (highlighted) {
                ContextCompat.getColor(context, ColorIds.detailTextHighlighted)
            } else {
                ContextCompat.getColor(context, ColorIds.detailTextNormal)
            }
        binding.labelText.setTextColor(color)
    }

    /**
     * A null resId clears the label to an empty string.
     */
    fun setDetailText(@StringRes resId: Int?, highlighted: Boolean = true) {
        val text = resId?.let { context.getString(it) }.orEmpty()
        setDetailText(text, highlighted)
    }

    fun setDetailText(@StringRes resId: Int?, @ColorRes colorRes: Int?, bold: Boolean = false) {
        val text = resId?.let { context.getString(it) }.orEmpty()
        setDetailText(text, colorRes, bold)
    }

    /**
     * A null colorRes keeps the current color, but the typeface is always reset, so bold=false
     * removes earlier bold styling.
     */
    fun setDetailText(text: String, @ColorRes colorRes: Int?, bold: Boolean = false) {
        binding.labelText.text = text
        colorRes?.let {
            @ColorInt val color = ContextCompat.getColor(context, it)
            binding.labelText.setTextColor(color)
        }
        binding.labelText.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /**
     * Applies the theme's selectableItemBackground to the inner action layout; resolving with
     * resolveRefs true yields a drawable resource id usable by setBackgroundResource. When not
     * touchable, the background is removed and the layout stops taking clicks and focus.
     */
    private fun setBackgroundTouchable(touchable: Boolean) {
        if (touchable) {
            val outValue = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            binding.actionLayout.setBackgroundResource(outValue.resourceId)
            binding.actionLayout.isClickable = true
            binding.actionLayout.isFocusable = true
        } else {
            binding.actionLayout.setBackgroundResource(0)
            binding.actionLayout.isClickable = false
            binding.actionLayout.isFocusable = false
        }
    }

    /**
     * Tints the leading icon and the title text with the same color so both switch state together.
     */
    fun setEditable(edit: Boolean) {
        if (edit) {
            binding.avatarImage.setColorFilter(ContextCompat.getColor(context, ColorIds.editableTint))
            binding.subtitleText.setTextColor(ContextCompat.getColor(context, ColorIds.editableTint))
        } else {
            binding.avatarImage.setColorFilter(ContextCompat.getColor(context, ColorIds.nonEditableTint))
            binding.subtitleText.setTextColor(ContextCompat.getColor(context, ColorIds.nonEditableTint))
        }
    }

    fun setIcon(@DrawableRes iconResId: Int?) {
        if (iconResId == null || iconResId == 0) {
            binding.avatarImage.visibility = View.GONE
            return
        }

        binding.avatarImage.visibility = View.VISIBLE
        binding.avatarImage.setImageResource(iconResId)
    }

    // The click is delivered from dispatchTouchEvent instead of the default click handling
    override fun setOnClickListener(listener: OnClickListener?) {
        this.listener = listener
    }

    /**
     * Same dp value for top and bottom; horizontal padding is untouched.
     */
    fun setPaddingVerticalDp(paddingDp: Int) {
        binding.actionLayout.setTopPaddingDp(paddingDp)
        binding.actionLayout.setBottomPaddingDp(paddingDp)
    }

    fun setSubIcon(iconResId: Int?) {
        if (iconResId == null || iconResId == 0) {
            binding.badgeIcon.visibility = View.GONE
            return
        }

        binding.badgeIcon.setImageResource(iconResId)
        binding.badgeIcon.visibility = View.VISIBLE
    }

    private fun setSuffixIcon(iconResId: Int?) {
        if (iconResId == null || iconResId == 0) {
            binding.checkIcon.visibility = View.GONE
            return
        }

        binding.checkIcon.setImageResource(iconResId)
        binding.checkIcon.visibility = View.VISIBLE
    }

    fun setText(text: String) {
        binding.subtitleText.text = text
    }

    /**
     * Replaces any listener set earlier on the clear button.
     */
    fun showClearImageView(listener: OnClickListener?) {
        binding.iconView.visibility = View.VISIBLE
        binding.iconView.setOnClickListener(listener)
    }

    fun visibleOrGoneChevronIcon(iconVisible: Boolean) {
        binding.arrowIcon.visibility = if (iconVisible) View.VISIBLE else View.GONE
    }

    /**
     * The listener is set even when hiding, so calling with only showClear=false clears the old
     * listener.
     */
    fun visibleOrGoneClearImageView(showClear: Boolean, listener: OnClickListener? = null) {
        binding.iconView.visibility = if (showClear) View.VISIBLE else View.GONE
        binding.iconView.setOnClickListener(listener)
    }

    fun visibleOrGoneSubIcon(iconVisible: Boolean) {
        binding.badgeIcon.visibility = if (iconVisible) View.VISIBLE else View.GONE
    }

    fun hideClearImageView() {
        binding.iconView.visibility = View.GONE
        binding.iconView.setOnClickListener(null)
    }

    fun getDetailTextView(): TextView {
        return binding.labelText
    }

    /**
     * The listener fires when the row is enabled, DisplayHelper.isTouchUpInsideView accepts the
     * event for this row, and the touch is not on the clear button. super.dispatchTouchEvent still
     * runs afterwards, so children such as the clear button get the event too.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // A touch on the visible clear button does not count as a click on the item
        val tapOutsideAvatarImage = if (binding.iconView.visibility != View.GONE) {
            !DisplayHelper.isTouchInsideView(binding.iconView, ev)
        } else {
            true
        }
        if (isEnabled && tapOutsideAvatarImage && DisplayHelper.isTouchUpInsideView(this, ev)) {
            listener?.onClick(this)
        }
        return super.dispatchTouchEvent(ev)
    }
}
