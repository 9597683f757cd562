/*
 * A label layout with a text and an optional untinted icon, filled from XML attributes. When attrs
 * are given, it also sets a background from an attribute or a default color.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import d6.setViewVisibility
import N5.R

class LabelView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        View.inflate(context, R.layout.view_label, this)
        // This runs before the attributes are read, so the visibility it sets applies whether or
        // not attrs is null.
        setViewVisibility(4)
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.LabelView)
            val text = a.getText(R.styleable.LabelView_text)
            if (!text.isNullOrEmpty()) {
                setText(text.toString())
            }
            setIcon(a.getResourceId(R.styleable.LabelView_icon, 0))
            // If no background attribute is given, R.color.label_background is used. With no attrs
            // at all, the background is left as it is.
            setBackgroundResource(a.getResourceId(R.styleable.LabelView_background, R.color.label_background))
            a.recycle()
        }
    }

    fun setText(@StringRes resId: Int) = setText(context.getString(resId))

    fun setText(text: String) {
        findViewById<TextView>(R.id.labelText).text = text
    }

    /**
     * Unlike the overlay label, no tint is set here. An id of null or 0 hides the icon.
     */
    fun setIcon(@DrawableRes iconResId: Int?) {
        val icon = findViewById<ImageView>(R.id.icon)

        if (iconResId == null || iconResId == 0) {
            icon.visibility = View.GONE
        } else {
            icon.setImageResource(iconResId)
            icon.visibility = View.VISIBLE
        }
    }
}
