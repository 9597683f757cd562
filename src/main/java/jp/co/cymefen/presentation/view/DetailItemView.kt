/*
 * Row view for a labelled detail item: a name, a detail text, optional icons, a suffix check state
 * and an optional clear button. These are configured from XML attributes at inflation or later
 * through setters, where an icon resource id of 0 hides that image. Click handling is custom:
 * setOnClickListener only stores the listener. dispatchTouchEvent calls it when TouchHelper
 * reports a tap that is not on a visible clear icon, then still hands every event on to normal
 * dispatch.
 */
package jp.co.cymefen.presentation.view

import R5.DetailItemBinding
import W5.TouchHelper
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import jp.co.cymefen.R

class DetailItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val binding: DetailItemBinding
    /**
     * Held here instead of in View's own click listener; only dispatchTouchEvent invokes it.
     */
    private var listener: OnClickListener? = null

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_detail_item, this, true)
        // Attributes are read only when the view comes from XML; a view created in code keeps the
        // layout's defaults.
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.DetailItemView)
            setText((a.getText(R.styleable.DetailItemView_text) ?: "").toString())
            // When the attribute is absent it defaults to true, giving the primary black detail
            // text; false gives greyish brown.
            val isDetailTextBlack = a.getBoolean(R.styleable.DetailItemView_textBlack, true)
            setDetailText((a.getText(R.styleable.DetailItemView_detailText) ?: "").toString(), isDetailTextBlack)
            visibleOrGoneSubIcon(a.getBoolean(R.styleable.DetailItemView_visibleSubIcon, false))
            setBackgroundTouchable(a.getBoolean(R.styleable.DetailItemView_backgroundTouchable, true))
            val editable = a.getBoolean(R.styleable.DetailItemView_editable, false)
            binding.chevronImageView.visibility = if (editable) VISIBLE else GONE

            // The item type is a drawable applied as this view's background; 0 leaves the
            // background unchanged.
            val detailItemTypeResId = a.getResourceId(R.styleable.DetailItemView_detailItemType, 0)
            if (detailItemTypeResId != 0) {
                setBackgroundResource(detailItemTypeResId)
            }

            setIcon(a.getResourceId(R.styleable.DetailItemView_itemIcon, 0))
            setSuffixIcon(a.getResourceId(R.styleable.DetailItemView_suffixIcon, 0))
            setSubIcon(a.getResourceId(R.styleable.DetailItemView_subIcon, 0))

            // Must come after every read from the typed array.
            a.recycle()
        }
    }

    fun setCheckedSuffixIcon(checked: Boolean) {
        setCheckedSuffixIcon(checked, R.string.unchecked)
    }

    /**
     * Checked shows the accept icon and hides the suffix text. Unchecked shows the stop icon plus
     * emptyTextRes, which the one-argument overload fills with R.string.unchecked. The suffix
     * image is made visible in both cases.
     */
    fun setCheckedSuffixIcon(checked: Boolean, emptyTextRes: Int) {
        val icon = if (checked) R.drawable.ic_circle_accept else R.drawable.ic_circle_stop
        binding.textSuffixImageView.setImageResource(icon)
        binding.textSuffixImageView.visibility = View.VISIBLE
        binding.textSuffixTextView.setText(emptyTextRes)
        binding.textSuffixTextView.visibility = if (checked) View.GONE else View.VISIBLE
    }

    fun setDetailText(textRes: Int?, isBlackTextColor: Boolean = true) {
        val text = if (textRes == null) "" else context.getString(textRes)
        setDetailText(text, isBlackTextColor)
    }

    fun setDetailText(text: String?, isBlackTextColor: Boolean = true) {
        binding.detailTextView.text = text
        val colorRes = if (isBlackTextColor) R.color.cl_primary_black else R.color.cl_greyish_brown
        val color = ContextCompat.getColor(context, colorRes)
        binding.detailTextView.setTextColor(color)
    }

    fun setDetailText(text: Int?, colorRes: Int?, hasBold: Boolean = false) {
        val value = if (text == null) "" else context.getString(text)
        setDetailText(value, colorRes, hasBold)
    }

    /**
     * A null colorRes keeps the current text color. The typeface is always reset, so hasBold false
     * clears an earlier bold.
     */
    fun setDetailText(text: String?, colorRes: Int?, hasBold: Boolean = false) {
        binding.detailTextView.text = text
        colorRes?.let {
            binding.detailTextView.setTextColor(ContextCompat.getColor(context, it))
        }
        binding.detailTextView.typeface = if (hasBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /**
     * Touchable applies the theme's selectableItemBackground to the inner container and makes it
     * clickable and focusable; otherwise the container's background is removed.
     */
    private fun setBackgroundTouchable(isTouchable: Boolean) {
        if (isTouchable) {
            val outValue = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            binding.container.setBackgroundResource(outValue.resourceId)
            binding.container.isClickable = true
            binding.container.isFocusable = true
        } else {
            binding.container.setBackgroundResource(0)
            binding.container.isClickable = false
            binding.container.isFocusable = false
        }
    }

    private fun setSuffixIcon(resId: Int) {
        if (resId == 0) {
            binding.textSuffixImageView.visibility = GONE
        } else {
            binding.textSuffixImageView.setImageResource(resId)
            binding.textSuffixImageView.visibility = VISIBLE
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The clear icon counts unless it is GONE, so even an INVISIBLE clear icon blocks the row
        // click inside its bounds.
        val isInsideClear = binding.clearImageView.visibility != GONE && TouchHelper.isInside(binding.clearImageView, ev)
        // When disabled, the row listener is skipped, but the event is still dispatched below.
        if (isEnabled && !isInsideClear && TouchHelper.isTap(this, ev)) {
            listener?.onClick(this)
        }
        // Always passed on so children such as the clear icon still receive the touch.
        return super.dispatchTouchEvent(ev)
    }

    fun getDetailTextView(): TextView {
        return binding.detailTextView
    }

    fun hideClearImageView() {
        binding.clearImageView.visibility = GONE
        // The clear icon's listener is dropped along with hiding it.
        binding.clearImageView.setOnClickListener(null)
    }

    /**
     * Tints the icon and the name together: golden yellow when editable, greyish otherwise.
     */
    fun setEditable(isEditable: Boolean) {
        if (isEditable) {
            binding.detailImage.setColorFilter(ContextCompat.getColor(context, R.color.cl_golden_yellow))
            binding.itemName.setTextColor(ContextCompat.getColor(context, R.color.cl_golden_yellow))
        } else {
            binding.detailImage.setColorFilter(ContextCompat.getColor(context, R.color.cl_greyish))
            binding.itemName.setTextColor(ContextCompat.getColor(context, R.color.cl_greyish))
        }
    }

    fun setIcon(resId: Int) {
        if (resId == 0) {
            binding.detailImage.visibility = GONE
        } else {
            binding.detailImage.setImageResource(resId)
            binding.detailImage.visibility = VISIBLE
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // super is not called, so View's own click listener is never set by this override.
        listener = l
    }

    fun setSubIcon(resId: Int) {
        if (resId == 0) {
            binding.detailTextImageView.visibility = GONE
        } else {
            binding.detailTextImageView.setImageResource(resId)
            binding.detailTextImageView.visibility = VISIBLE
        }
    }

    fun setText(text: String?) {
        binding.itemName.text = text
    }

    fun showClearImageView(onClickListener: OnClickListener?) {
        binding.clearImageView.visibility = VISIBLE
        binding.clearImageView.setOnClickListener(onClickListener)
    }

    fun visibleOrGoneSubIcon(visible: Boolean) {
        binding.detailTextImageView.visibility = if (visible) VISIBLE else GONE
    }
}
