/*
 * A compound button of an icon plus a label whose tint follows its enabled and selected state. The
 * layout is inflated once and any XML attributes are applied. After that, `render` recolors the
 * icon and the text every time `setEnabled` or `setSelected` runs. The click listener is kept in a
 * field rather than handed to View, and it is fired from `dispatchTouchEvent` instead of the
 * normal click path.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import jp.co.cymefen.R
import jp.co.cymefen.ViewStyleables
import jp.co.cymefen.util.ViewUtils

class IconButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val imageView: AppCompatImageView
    private val textView: AppCompatTextView
    private var listener: View.OnClickListener? = null

    init {
        inflate(context, R.layout.view_icon_button, this)
        imageView = findViewById(R.id.image_view)
        textView = findViewById(R.id.text_view)

        // Styled attributes only exist when the view is inflated from XML; index 0 is the label
        // and index 1 the icon, and a resource id of 0 means unset and is skipped.
        if (attrs != null) setupStyledAttributes(attrs)

        // Goes through the `setEnabled` override, which calls `render` for the first colors; this
        // must follow the assignment of both child views.
        isEnabled = true
    }

    private fun render() {
        // Disabled wins over selected: disabled gives grey_400, enabled and selected gives
        // cymefen_color, and enabled but not selected gives grey_600.
        val colorId = if (isEnabled) {
            if (isSelected) R.color.cymefen_color else R.color.grey_600
        } else {
            R.color.grey_400
        }

        val color = ContextCompat.getColor(context, colorId)
        imageView.setColorFilter(color)
        textView.setTextColor(color)
    }

    private fun setupStyledAttributes(attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, ViewStyleables.IconButton).apply {
            getText(0)?.let { textView.text = it }
            getResourceId(1, 0).takeIf { it != 0 }?.let { setImageResource(it) }
        }.recycle()
    }

    // Clicks are delivered from touch events that land inside this view
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Fires once per tap, on release inside the view, and only while enabled.
        if (isEnabled && event.actionMasked == MotionEvent.ACTION_UP &&
            listener != null && ViewUtils.isTouchInside(this, event)) {
            listener?.onClick(this)
        }
        // The event still goes to the superclass, so the normal touch handling of this view and
        // its children continues.
        return super.dispatchTouchEvent(event)
    }

    override fun setEnabled(value: Boolean) {
        super.setEnabled(value)
        render()
    }

    fun setImageResource(resId: Int) {
        // A NotFoundException from a bad resource id is caught and passed to `b`, so it does not
        // propagate to the caller.
        try {
            imageView.setImageResource(resId)
        } catch (e: Resources.NotFoundException) {
            t.a.a.b(e)
        }
    }

    /**
     * The listener is never registered with View; it only fires from `dispatchTouchEvent`, and
     * passing null turns clicks off.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        this.listener = listener
    }

    override fun setSelected(value: Boolean) {
        super.setSelected(value)
        render()
    }

    fun setText(text: String) {
        textView.text = text
    }
}
