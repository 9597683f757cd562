/*
 * A settings row that pairs a title, an optional subtitle and an optional icon with a toggle
 * switch. Tapping the inner root flips the switch when the switch is enabled. Checked-state
 * changes reach callers through the listener setters, which report this row rather than the
 * switch. Click listeners are stored and fired from dispatchTouchEvent instead of the framework's
 * click path.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.ui.binding.SwitchItemBinding
import jp.co.cymefen.util.DisplayHelper
import app.res.BadgeProgressStyleable
import app.view.setLeftPaddingDp
import app.view.setRightPaddingDp

class SwitchItemView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(
    context,
    attr,
    defStyleAttr,
) {
    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(v: SwitchItemView, isChecked: Boolean)
    }

    private val binding = SwitchItemBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: OnClickListener? = null

    init {
        // With a null attribute set the lookups return defaults, so the row starts with no
        // subtitle and no icon.
        val a = context.theme.obtainStyledAttributes(attr, BadgeProgressStyleable.SwitchItemView, 0, 0)

        setText(a.getText(BadgeProgressStyleable.SwitchItemView_text))
        setSubText(a.getText(BadgeProgressStyleable.SwitchItemView_subText))
        setIcon(a.getResourceId(BadgeProgressStyleable.SwitchItemView_icon, 0))

        a.recycle()

        binding.root.setOnClickListener {
            if (binding.toggleSwitch.isEnabled) {
                setChecked(!isChecked())
            }
        }
    }

    fun setOnCheckedChangeListener(l: OnCheckedChangeListener) {
        // Each setter replaces any earlier checked listener on the switch; the listener also fires
        // when setChecked changes the state from code.
        binding.toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            l.onCheckedChanged(this, isChecked)
        }
    }

    fun setOnCheckedChangeListener(l: (v: SwitchItemView, isChecked: Boolean) -> Unit) {
        binding.toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            l.invoke(this, isChecked)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Fires the stored click listener, then still dispatches normally so the switch and the
        // inner root get the same event.
        if (DisplayHelper.isTouchUpInsideView(this, event)) {
            listener?.onClick(this)
        }
        return super.dispatchTouchEvent(event)
    }

    fun isChecked(): Boolean {
        return binding.toggleSwitch.isChecked
    }

    fun setChecked(isChecked: Boolean) {
        binding.toggleSwitch.isChecked = isChecked
    }

    /**
     * The row's own enabled flag is left unchanged; the switch's enabled state is what the root
     * click handler checks before toggling.
     */
    override fun setEnabled(enabled: Boolean) {
        binding.toggleSwitch.isEnabled = enabled
        isClickable = !enabled
        isFocusable = !enabled
        invalidate()
        requestLayout()
    }

    fun setIcon(icon: Int) {
        // Resource id 0 means no icon and hides the view.
        if (icon == 0) {
            binding.iconView.isVisible = false
        } else {
            binding.iconView.setImageResource(icon)
            binding.iconView.isVisible = true
        }
    }

    /**
     * super is not called, so this listener runs only from dispatchTouchEvent; clickable tracks
     * whether a listener is set.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        isClickable = l != null
        listener = l
    }

    fun setPaddingHorizontal(dp: Int) {
        binding.contentLayout.setLeftPaddingDp(dp)
        binding.contentLayout.setRightPaddingDp(dp)
    }

    fun setSubText(text: CharSequence?) {
        binding.subtitleText.text = text
        binding.subtitleText.isVisible = !text.isNullOrEmpty()
    }

    fun setText(text: CharSequence?) {
        binding.titleText.text = text
    }
}
