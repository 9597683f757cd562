/*
 * Builds a row with an icon, a primary text and a detail text, fills them from XML attributes when
 * it is constructed, and handles taps through its own touch dispatch. The init block inflates the
 * binding first and then reads the attributes, so every view the setters touch already exists.
 * setOnClickListener only stores the listener, and dispatchTouchEvent is what calls it. The detail
 * text's visibility and color can be changed later through the public setters.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import jp.co.cymefen.R
import jp.co.cymefen.ViewStyleables
import jp.co.cymefen.databinding.ViewSubtitleIconBinding
import jp.co.cymefen.util.BitmapDescriptorHelper
import jp.co.cymefen.util.ViewUtils

class SubtitleIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToRoot set to true, so the inflated views become children of this
     * layout.
     */
    private val binding: ViewSubtitleIconBinding
    /**
     * Kept here instead of being passed to super, so View's own click handling and clickable flag
     * are not changed by setOnClickListener.
     */
    private var listener: OnClickListener? = null

    init {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.view_subtitle_icon, this, true)
        // Instances created in code, with no attribute set, keep the layout's defaults.
        if (attrs != null) {
            setupAttrs(attrs)
        }
    }

    private fun setupAttrs(attrs: AttributeSet) {
        val styledAttrs =
            context.obtainStyledAttributes(attrs, ViewStyleables.SubtitleIconView)

        // Indexes 1, 2 and 0 refer to positions in the ViewStyleables.SubtitleIconView array and
        // must follow its order.
        val primaryText = styledAttrs.getText(1)
        if (!TextUtils.isEmpty(primaryText)) {
            binding.primaryTextView.text = primaryText
        }

        val detailText = styledAttrs.getText(2)
        // Passing through setDetailText means an empty value hides the secondary view, while a
        // missing attribute leaves the layout's default untouched.
        detailText?.let { setDetailText(it.toString()) }

        // 0 is the fallback for a missing attribute and hides the icon.
        val iconId = styledAttrs.getResourceId(0, 0)
        if (iconId != 0) {
            try {
                // An id that cannot be resolved is caught below and handed to t.a.a.b, and the
                // icon's visibility is left as it was.
                ContextCompat.getDrawable(context, iconId)!!.let {
                    val drawable = DrawableCompat.wrap(it)
                    binding.iconImageView.setImageDrawable(drawable)
                    binding.iconImageView.visibility = View.VISIBLE
                }
            } catch (e: Resources.NotFoundException) {
                t.a.a.b(e)
            }
        } else {
            binding.iconImageView.visibility = GONE
        }
        // The TypedArray must not be read after it is recycled, so this comes after all the reads.
        styledAttrs.recycle()
    }

    /**
     * Fires the stored listener when a touch is released inside the bounds, so one tap calls it
     * once.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP && ViewUtils.isTouchInside(this, event)) {
            listener?.onClick(this)
        }
        // super still receives the event, so calling the listener never consumes the touch for
        // child views.
        return super.dispatchTouchEvent(event)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        this.listener = listener
    }

    /**
     * An empty string uses GONE, so the hidden detail line takes no space in the row.
     */
    fun setDetailText(text: String) {
        if (!TextUtils.isEmpty(text)) {
            binding.secondaryTextView.text = text
            binding.secondaryTextView.visibility = View.VISIBLE
        } else {
            binding.secondaryTextView.visibility = View.GONE
        }
    }

    /**
     * The value is a resolved color, not a resource id: the DrawableTinter tint color when
     * isAccent is true, and grey_700 otherwise.
     */
    fun setDetailTextAccentColor(isAccent: Boolean) {
        val colorResourceId = if (isAccent) BitmapDescriptorHelper.DrawableTinter.getTintColor(
            context
        ) else ContextCompat.getColor(context, R.color.grey_700)
        binding.secondaryTextView.setTextColor(colorResourceId)
    }
}
