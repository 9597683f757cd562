/*
 * A selectable row with a radio icon, a primary text and an optional secondary text, all inside a
 * data-bound layout inflated into this frame. At construction, XML attributes fill both texts and
 * the initial checked state. Each change to checked swaps the icon and its tint. Taps bypass the
 * standard click handling: the stored listener is called from dispatchTouchEvent.
 */
package jp.co.cymefen.presentation.view

import N5.R
import R5.RadioDetailBinding
import W5.DeviceUtils
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

class RadioDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    var checked = false
        set(checked) {
            field = checked
            val iconRes = if (checked) R.drawable.ic_radio_selected else R.drawable.ic_radio_unselected
            val iconColorRes = if (checked) R.color.icon_3 else R.color.icon_0
            binding.icon.setImageResource(iconRes)
            binding.icon.setColorFilter(ContextCompat.getColor(context, iconColorRes))
        }
    private var listener: View.OnClickListener? = null
    private val binding: RadioDetailBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.radio_detail, this, true)

    /**
     * This block must stay below the binding declaration. Kotlin runs initializers in order, and
     * setPrimaryText, setSecondaryText and the checked setter all need binding.
     */
    init {
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.RadioDetailView)
            setPrimaryText(ta.getText(R.styleable.RadioDetailView_text1))
            setSecondaryText(ta.getText(R.styleable.RadioDetailView_text2))
            checked = ta.getBoolean(R.styleable.RadioDetailView_checked, false)
            ta.recycle()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // This check runs for each dispatched event. The listener runs first, and the event then
        // goes on to super as usual.
        if (DeviceUtils.isTouchOnView(this, event)) {
            listener?.onClick(this)
        }
        return super.dispatchTouchEvent(event)
    }

    fun setActiveTextColor(isActive: Boolean) {
        val textColor = if (isActive) R.color.text_2_2 else R.color.text_2_3
        val textColor2 = if (isActive) R.color.text_2_2_secondary else R.color.text_2_3

        binding.text1.setTextColor(ContextCompat.getColor(context, textColor))
        binding.text2.setTextColor(ContextCompat.getColor(context, textColor2))
    }

    /**
     * Stores the listener for dispatchTouchEvent instead of passing it to View, so View's own
     * click handling never receives it.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        this.listener = listener
    }

    fun setPrimaryText(charSequence: CharSequence?) {
        binding.text1.text = charSequence
    }

    fun setSecondaryText(charSequence: CharSequence?) {
        binding.text2.text = charSequence
        // Null or empty collapses the line. A row given only text1 then shows a single line.
        binding.text2.visibility = if (charSequence.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setSecondaryTextColor(@ColorRes color: Int) {
        binding.text2.setTextColor(ContextCompat.getColor(context, color))
    }
}
