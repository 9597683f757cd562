/*
 * A compound row view that inflates a title, sub text, icon and switch layout into itself, fills
 * them from XML attributes, and forwards checked state and the change listener to the inner
 * switch. Clicks bypass the normal view click path: setOnClickListener only stores the listener,
 * and dispatchTouchEvent calls it on a release inside the view before passing the event on to
 * children.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import databinding.SubtitleIconSwitchBinding
import jp.co.cymefen.R
import util.ViewUtils

class SubtitleIconSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = DataBindingUtil.inflate<SubtitleIconSwitchBinding>(LayoutInflater.from(context), R.layout.view_subtitle_icon_switch, this, true)
    private var listener: OnClickListener? = null

    init {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.SubtitleIconSwitchView, 0, 0)

        ta.getText(R.styleable.SubtitleIconSwitchView_android_text)?.let { binding.titleText.text = it }
        ta.getText(R.styleable.SubtitleIconSwitchView_subText)?.let { binding.subText.text = it }
        // Reads the attribute at position 0 of the styleable array; a resource id of 0 means none
        // was given, and the icon keeps what the layout set.
        ta.getResourceId(0, 0).apply {
            if (this == 0) return@apply
            binding.iconImage.setImageResource(this)
        }

        ta.recycle()
    }

    /**
     * Fires the click listener when a touch is released inside the view, then still lets
     * children such as the switch handle it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if(listener != null && ev.actionMasked == MotionEvent.ACTION_UP && ViewUtils.isTouchInside(this,ev)) {
            listener?.onClick(this)

        }
        return super.dispatchTouchEvent(ev)
    }

    override fun setEnabled(enabled: Boolean) {
        binding.switchView.isEnabled = enabled
        // Clickable and focusable are set to the opposite of enabled, and super.setEnabled is not
        // called, so only the inner switch changes its enabled state.
        isClickable = !enabled
        isFocusable = !enabled
        invalidate()
        requestLayout()
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // Super is not called, so the listener runs only from dispatchTouchEvent; passing null
        // also makes the view non-clickable.
        isClickable = (listener != null)
        this.listener = listener
    }

    fun setSubText(str: String?) {
        if (str == null || str.isEmpty()) {
            binding.subText.visibility = GONE
        } else {
            binding.subText.visibility = VISIBLE
            binding.subText.text = str
        }
        invalidate()
        requestLayout()
    }

    fun setChecked(isChecked: Boolean) {
        binding.switchView.isChecked = isChecked
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        binding.switchView.setOnCheckedChangeListener(listener)
    }
}
