/*
 * A selectable tile with an icon over a tinted background and a label. Selection changes the
 * colours of the icon and its background. Clicks are detected in its own touch dispatch rather
 * than by View's click handling. The label and icon can come from XML attributes or from the
 * setters.
 */
package jp.co.cymefen.view.customview

import timber.log.Timber
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.res.BadgeProgressStyleable
import app.res.ColorRes
import app.res.ResourceIdsPrimary
import app.res.ViewIds
import jp.co.cymefen.util.DisplayHelper

class MemoSubCategoryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val imageViewBg: AppCompatImageView
    private val imageView: AppCompatImageView
    private val textView: AppCompatTextView

    /**
     * Held here instead of being passed to super, so View's own click machinery never calls it.
     * Only dispatchTouchEvent does.
     */
    private var listener: OnClickListener? = null

    fun setText(text: String) {
        textView.text = text
    }

    init {
        inflate(context, ResourceIdsPrimary.N8, this)
        imageViewBg = findViewById(ViewIds.Yn)
        imageView = findViewById(ViewIds.Zn)
        textView = findViewById(ViewIds.ao)

        attrs?.let { setupStyledAttributes(it) }

        isEnabled = true
    }

    /**
     * init never calls render, so the tints from the layout stay in place until setSelected first
     * runs.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        render()
    }

    override fun setOnClickListener(l: OnClickListener?) {
        listener = l
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Fires when DisplayHelper reports a touch-up inside this view. The event still goes to
        // super, so child views and pressed states keep working.
        if (listener != null && DisplayHelper.isTouchUpInsideView(this, ev)) {
            listener?.onClick(this)
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun render() {
        val iconColor = if (isSelected) ColorRes.E0 else ColorRes.r0
        val iconBgColor = if (isSelected) ColorRes.F0 else ColorRes.b

        imageView.setColorFilter(ContextCompat.getColor(context, iconColor))
        imageViewBg.setColorFilter(ContextCompat.getColor(context, iconBgColor))
    }

    private fun setupStyledAttributes(attrs: AttributeSet) {
        // A resource id of 0 means the attribute is absent, so the icon is only set when an id was
        // given.
        val a = context.obtainStyledAttributes(attrs, BadgeProgressStyleable.O)
        a.getText(BadgeProgressStyleable.Q)?.let { textView.text = it }
        a.getResourceId(BadgeProgressStyleable.P, 0).takeIf { it != 0 }?.let {
            setImageResource(it)
        }
        // The typed array must be recycled once all values have been read.
        a.recycle()
    }

    fun setImageResource(resId: Int) {
        try {
            // A missing drawable is logged instead of crashing the inflation.
            imageView.setImageResource(resId)
        } catch (e: Resources.NotFoundException) {
            Timber.e(e)
        }
    }
}
