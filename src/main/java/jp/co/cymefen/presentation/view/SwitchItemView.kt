/*
 * A row with a text, an optional sub text, an optional icon and a switch held in binding.F,
 * configured from XML attributes at construction. Tapping binding.D flips the switch through
 * isChecked, but only while binding.F is enabled. Click listeners are not handed to the base view.
 * Instead, dispatchTouchEvent calls the stored one itself whenever E0_2.m accepts a touch event,
 * and still passes every event on to super.
 */
package jp.co.cymefen.presentation.view

import N5.R
import R5.lf
import W5.E0_2
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

class SwitchItemView
@JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: lf =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.U8, this, true)

    init {
        // attrsの取り出し
        val arr = context.theme.obtainStyledAttributes(attrs, R.styleable.B0, 0, 0)
        setText(arr.getText(R.styleable.D0))
        setSubText(arr.getText(R.styleable.E0))
        // A missing icon attribute yields 0, which setIcon turns into a hidden icon.
        setIcon(arr.getResourceId(R.styleable.C0, 0))
        arr.recycle()

        // logicsの設定
        binding.D.setOnClickListener { if (binding.F.isEnabled) isChecked = !isChecked }
    }

    interface OnCheckedChangeListener {
        fun onCheckedChanged(view: SwitchItemView?, isChecked: Boolean)
    }

    var isChecked: Boolean
        get() = binding.F.isChecked
        set(checked) {
            binding.F.isChecked = checked
        }

    // This does not call super, so only binding.F's enabled flag changes. After this call the row
    // is clickable and focusable exactly when the switch is disabled.
    override fun setEnabled(enabled: Boolean) {
        binding.F.isEnabled = enabled
        isClickable = !enabled
        isFocusable = !enabled
        invalidate()
        requestLayout()
    }

    fun setIcon(iconResId: Int) {
        if (iconResId == 0) binding.B.visibility = GONE else {
            binding.B.setImageResource(iconResId)
            binding.B.visibility = VISIBLE
        }
    }

    private var listener: OnClickListener? = null

    override fun setOnClickListener(l: OnClickListener?) {
        isClickable = l != null
        listener = l
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (E0_2.m(this, ev)) {
            listener?.onClick(this)
        }
        return super.dispatchTouchEvent(ev)
    }

    fun setSubText(text: CharSequence?) {
        binding.E.text = text
        // Null or empty text collapses the sub text so it takes no space.
        binding.E.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setText(text: CharSequence?) {
        binding.C.text = text
    }

    fun setOnCheckedChangeListener(l: (SwitchItemView, Boolean) -> Unit) {
        binding.F.setOnCheckedChangeListener { _, b -> l(this, b) }
    }

    fun setOnCheckedChangeListener(l: OnCheckedChangeListener) {
        binding.F.setOnCheckedChangeListener { _, b -> l.onCheckedChanged(this, b) }
    }
}
