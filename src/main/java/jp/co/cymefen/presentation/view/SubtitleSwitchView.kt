/*
 * Builds a row with a main text, an optional sub text and a switch, inflated through data binding
 * and filled from XML attributes in init. Checked state, enabled state and check-change callbacks
 * are forwarded to the inner switch. Taps on the row go to a stored listener that
 * dispatchTouchEvent fires when a touch is released inside the view's bounds.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import jp.co.cymefen.R
import jp.co.cymefen.ViewStyleables
import jp.co.cymefen.databinding.ViewSubtitleSwitchBinding
import jp.co.cymefen.util.ViewUtils

@Suppress("unused")
class SubtitleSwitchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: ViewSubtitleSwitchBinding
    private var listener: OnClickListener? = null

    init {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.view_subtitle_switch, this, true)
        // No default style attribute or resource is given, so only the values in attrs and the
        // theme are used.
        val styledAttributes =
            context.theme.obtainStyledAttributes(attrs, ViewStyleables.SubtitleSwitchView, 0, 0)
        // Index 0 is the main text and 1 the sub text, and a missing value keeps the layout's
        // text.
        styledAttributes.getText(0)
            ?.let { binding.viewSubtextSwitchMainText.text = it }
        styledAttributes.getText(1)
            ?.let { binding.viewSubtextSwitchSubText.text = it }
        styledAttributes.recycle()
    }

    /**
     * super is always called, so the switch and other children still get the touch after the row
     * listener runs.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (listener != null && event.actionMasked == MotionEvent.ACTION_UP &&
            ViewUtils.isTouchInside(this, event)
        ) {
            listener?.onClick(this)
        }
        return super.dispatchTouchEvent(event)
    }

    fun setChecked(checked: Boolean) {
        // A change in state also calls any listener set through setOnCheckedChangeListener,
        // because CompoundButton reports every state change.
        binding.viewSubtextSwitchSwitch.isChecked = checked
    }

    @Suppress("SameParameterValue")
    override fun setEnabled(enabled: Boolean) {
        binding.viewSubtextSwitchSwitch.isEnabled = enabled
        isClickable = !enabled
        isFocusable = !enabled
        invalidate()
        requestLayout()
    }

    /**
     * The listener is attached to the inner switch, not to the row.
     */
    fun setOnCheckedChangeListener(l: CompoundButton.OnCheckedChangeListener) {
        binding.viewSubtextSwitchSwitch.setOnCheckedChangeListener(l)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // Whether the row is clickable follows whether a listener is set, so passing null clears
        // both.
        isClickable = (listener != null)
        this.listener = listener
    }

    /**
     * When the value is null or empty the sub text is hidden with GONE and its old text stays.
     */
    fun setSubText(subText: String?) {
        if (subText != null && subText.isNotEmpty()) {
            binding.viewSubtextSwitchSubText.visibility = View.VISIBLE
            binding.viewSubtextSwitchSubText.text = subText
        } else {
            binding.viewSubtextSwitchSubText.visibility = View.GONE
        }
        // The visibility change can alter the row's height, so a new layout is requested along
        // with the redraw.
        invalidate()
        requestLayout()
    }
}
