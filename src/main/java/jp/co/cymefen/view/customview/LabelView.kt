/*
 * A chip with rounded corners that holds an optional icon and a text, set from XML attributes or
 * through setters that look up the inflated children by id. init inflates the layout first so that
 * those lookups find their views, then rounds the corners with a radius of 4. Color and size
 * setters change the text and the icon after setup.
 */
package jp.co.cymefen.view.customview

import app.res.Colors
import app.res.Ids
import app.res.Layouts
import app.res.Styleables

import app.extension.dpToPx

import app.view.setCornerRadius

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class LabelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, Layouts.label_layout, this)
        setCornerRadius(4)
        attrs?.let { it ->
            val typedArray = context.obtainStyledAttributes(it, Styleables.LabelView)
            val text = typedArray.getText(Styleables.LabelView_labelText)
            if (!text.isNullOrEmpty()) {
                setText(text.toString())
            }
            val icon = typedArray.getResourceId(Styleables.LabelView_labelIcon, 0)
            setIcon(icon)
            // Only views inflated from XML reach this block and get round_green when
            // labelBackground is missing; views created in code, as LabelListView does, get no
            // default background here.
            val background = typedArray.getResourceId(Styleables.LabelView_labelBackground, Colors.round_green)
            setBackgroundResource(background)
            typedArray.recycle()
        }
    }

    fun setText(@StringRes text: Int) {
        setText(context.getString(text))
    }

    fun setText(text: String) {
        findViewById<TextView>(Ids.label_text).text = text
    }

    fun setIcon(@DrawableRes icon: Int?) {
        val iconView = findViewById<ImageView>(Ids.label_icon)
        // Both null and 0 mean no icon, and the view is hidden with GONE so it takes no space in
        // the row.
        if (icon != null && icon != 0) {
            iconView.setImageResource(icon)
            iconView.visibility = View.VISIBLE
        } else {
            iconView.visibility = View.GONE
        }
    }

    fun setIconColorResId(@ColorRes id: Int) {
        findViewById<ImageView>(Ids.label_icon).setColorFilter(context.getColor(id))
    }

    fun setTextColorResId(@ColorRes id: Int) {
        findViewById<TextView>(Ids.label_text).setTextColor(context.getColor(id))
    }

    fun setTextSizeDp(size: Int) {
        val textView = findViewById<TextView>(Ids.label_text)
        // The value from context.dpToPx is applied in raw pixels, so the text size does not follow
        // the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.dpToPx(size.toFloat()))
    }
}
