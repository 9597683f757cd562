/*
 * A single-line row view that reads text, icon, icon tint and a background-touchable flag from XML
 * attributes and hands all display work to a SingleLineItemViewPresenter, as the interface setters
 * also do. Clicks skip the normal View click path: the listener is kept here and fired from
 * dispatchTouchEvent whenever DisplayHelper.isTouchUpInsideView reports true for the event.
 */
package jp.co.cymefen.view.customview

import app.res.BadgeProgressStyleable
import app.res.ResourceIdsPrimary
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.view.viewholder.internal.SingleLineItemViewInterface
import jp.co.cymefen.view.viewholder.internal.SingleLineItemViewPresenter

class SingleLineItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr), SingleLineItemViewInterface {

    private val presenter: SingleLineItemViewPresenter

    private var listener: OnClickListener? = null

    init {
        inflate(context, ResourceIdsPrimary.view_single_line_item, this)
        // During construction the view has no parent yet, so rootView is this view holding the
        // inflated children.
        presenter = SingleLineItemViewPresenter(context, rootView)

        attrs?.let {
            val array = context.obtainStyledAttributes(it, BadgeProgressStyleable.SingleLineItemView)

            // text
            val text = array.getText(BadgeProgressStyleable.SingleLineItemView_text)
            // An absent or empty text attribute is skipped, so the presenter keeps the layout's
            // own text.
            if (text != null) {
                if (text.isNotEmpty()) {
                    presenter.setText(text.toString())
                }
            }

            // icon
            val icon = array.getDrawable(BadgeProgressStyleable.SingleLineItemView_icon)
            if (icon != null) {
                presenter.setIcon(icon)
            }

            // icon tint color
            val iconTintColorResId = array.getResourceId(BadgeProgressStyleable.SingleLineItemView_iconTintColor, 0)
            if (iconTintColorResId != 0) {
                presenter.setIconTintColor(iconTintColorResId)
            }

            // is background touchable
            presenter.setBackgroundTouchable(array.getBoolean(BadgeProgressStyleable.SingleLineItemView_backgroundTouchable, true))

            // Releases the TypedArray; no values are read from it after this.
            array.recycle()
        }
    }

    override fun setIcon(iconRes: Int) = presenter.setIcon(iconRes)

    override fun setIcon(drawable: Drawable?) = presenter.setIcon(drawable)

    override fun clearIconTintColor() = presenter.clearIconTintColor()

    override fun setBackgroundTouchable(b: Boolean) = presenter.setBackgroundTouchable(b)

    override fun setIconTintColor(colorRes: Int) = presenter.setIconTintColor(colorRes)

    override fun setIconVisibility(b: Boolean) = presenter.setIconVisibility(b)

    /**
     * Stores the listener instead of passing it to View, so View's own click handling stays unset
     * and clicks come only from dispatchTouchEvent.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        this.listener = listener
    }

    override fun setText(text: String?) = presenter.setText(text)

    /**
     * The listener runs before the event reaches the children, and the event is still passed on,
     * so the children receive every touch too.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (DisplayHelper.isTouchUpInsideView(this, event)) {
            listener?.onClick(this)
        }
        return super.dispatchTouchEvent(event)
    }
}
