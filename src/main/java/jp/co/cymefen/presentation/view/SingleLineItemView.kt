/*
 * A list-row view that inflates its layout and hands all text, icon, tint and background settings
 * to a SingleLineItemViewPresenter. XML attributes are read once in init and forwarded to the
 * presenter, and each interface method afterwards just delegates. Clicks bypass the standard View
 * click: the listener is stored and called from dispatchTouchEvent.
 */
package jp.co.cymefen.presentation.view

import N5.R

import W5.TouchUtils

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import jp.co.cymefen.presentation.viewholder.internal.SingleLineItemViewInterface
import jp.co.cymefen.presentation.viewholder.internal.SingleLineItemViewPresenter

class SingleLineItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr), SingleLineItemViewInterface {
    private val presenter: SingleLineItemViewPresenter
    private var listener: OnClickListener? = null

    init {
        View.inflate(context, R.layout.R8, this)
        // During construction the view has no parent, so rootView is this view itself, which
        // already holds the inflated children.
        val root = rootView
        presenter = SingleLineItemViewPresenter(context, root)
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.o0)
            val text = a.getText(R.styleable.r0)
            text?.let {
                // Empty text is ignored, leaving the layout's own text.
                if(it.isNotEmpty()) {
                    presenter.setText(it.toString())
                }
            }
            val drawable = a.getDrawable(R.styleable.p0)
            if (drawable != null) {
                presenter.setIcon(drawable)
            }
            // A zero id means the attribute is absent, so no tint is applied.
            val iconTintColorResId = a.getResourceId(R.styleable.q0, 0)
            if (iconTintColorResId != 0) {
                presenter.setIconTintColor(iconTintColorResId)
            }
            // Background touchability defaults to true when the attribute is missing.
            presenter.setBackgroundTouchable(a.getBoolean(R.styleable.s0, true))
            a.recycle()
        }
    }

    override fun setIcon(iconResourceId: Int) {
        presenter.setIcon(iconResourceId)
    }

    override fun setIcon(icon: Drawable) {
        presenter.setIcon(icon)
    }

    override fun clearIconTintColor() {
        presenter.clearIconTintColor()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The listener runs whenever TouchUtils.m returns true for this event, and the event still
        // reaches super afterwards, so children receive it too.
        if (TouchUtils.m(this, ev)) {
            listener?.onClick(this)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun setBackgroundTouchable(touchable: Boolean) {
        presenter.setBackgroundTouchable(touchable)
    }

    override fun setIconTintColor(colorResId: Int) {
        presenter.setIconTintColor(colorResId)
    }

    override fun setIconVisibility(visibility: Boolean) {
        presenter.setIconVisibility(visibility)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // Kept here instead of passed to View, so the listener is called only from
        // dispatchTouchEvent.
        this.listener = listener
    }

    override fun setText(text: String) {
        presenter.setText(text)
    }
}
