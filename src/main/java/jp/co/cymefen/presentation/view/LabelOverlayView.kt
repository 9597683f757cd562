/*
 * A label layout that shows a text and an optional tinted icon, filled from the XML attributes
 * when inflated or later through setters. Both public-type setters read the publicType of an
 * Activity or a Journal and decide the label's text and whether it shows at all.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.presentation.model.PublicType
import N5.R

class LabelOverlayView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * The layout is inflated before any setter runs, because setText and setIcon look up labelText
     * and icon among the inflated children. With no attrs, the text and icon stay as the layout
     * defines them.
     */
    init {
        View.inflate(context, R.layout.view_label_overlay, this)
        if (attrs !== null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.LabelOverlayView)
            val text = a.getText(R.styleable.LabelOverlayView_text)
            if (!text.isNullOrEmpty()) {
                setText(text.toString())
            }
            // A missing icon attribute gives 0, which setIcon turns into a hidden icon with the
            // default tint.
            setIcon(a.getResourceId(R.styleable.LabelOverlayView_icon, 0))
            a.recycle()
        }
    }

    fun setText(@StringRes resId: Int) = setText(context.getString(resId))

    fun setText(text: String) {
        findViewById<TextView>(R.id.labelText).text = text
    }

    /**
     * The tint is applied before the image. Leaving out the tint argument uses
     * R.color.icon_default, and passing null clears any tint. An icon id of null or 0 hides the
     * icon.
     */
    fun setIcon(@DrawableRes iconResId: Int?, @ColorRes tintColorResId: Int? = R.color.icon_default) {
        val icon = findViewById<ImageView>(R.id.icon)
        if (tintColorResId != null) {
            val color = ColorStateList.valueOf(ContextCompat.getColor(context, tintColorResId))
            ImageViewCompat.setImageTintList(icon, color)
        } else {
            ImageViewCompat.setImageTintList(icon, null)
        }

        if (iconResId == null || iconResId == 0) {
            icon.visibility = View.GONE
        } else {
            icon.setImageResource(iconResId)
            icon.visibility = View.VISIBLE
        }
    }

    /**
     * The text comes from publicType.getTitleText, which gets the allowed users list name (null if
     * there is no list) and a lambda that resolves string ids. The icon keeps the default tint,
     * and the view's own visibility comes from publicType.privateViewVisibility.
     */
    fun setPublicTypeForActivity(activity: Activity) {
        val publicType = activity.publicType
        val allowUsersListName = activity.allowUsersList?.name
        val text = publicType.getTitleText(allowUsersListName) { context.getString(it) }
        setIcon(publicType.iconResId)
        setText(text)
        visibility = publicType.privateViewVisibility
    }

    /**
     * Only the text and the visibility change here; the icon is left as it was.
     */
    fun setPublicTypeForJournal(journal: Journal) {
        val publicType = journal.publicType

        when (publicType) {
            PublicType.PUBLIC -> {
                visibility = View.GONE
            }
            PublicType.LIMITED -> {
                // A limited journal with no allowed users list falls back to the generic limited
                // label.
                setText(journal.allowUsersList?.name ?: context.getString(R.string.label_limited))
                visibility = View.VISIBLE
            }
            else -> {}
        }
    }
}
