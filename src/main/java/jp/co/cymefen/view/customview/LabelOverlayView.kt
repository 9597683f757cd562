/*
 * Shows an icon and a text as an overlay, set either from XML attributes or from code. Every
 * setter looks up its child view by id, so the layout must be inflated before any setter runs,
 * which init ensures. setIcon both tints the icon and shows or hides it. The two setPublicType
 * methods choose the text, the icon and the visibility from an item's public type.
 */
package jp.co.cymefen.view.customview

import app.res.Colors
import app.res.Ids
import app.res.Layouts
import app.res.Strings
import app.res.Styleables

import mapping.PublicTypeResources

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

import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.PublicType

class LabelOverlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, Layouts.label_overlay_layout, this)
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, Styleables.LabelOverlayView)
            val text = typedArray.getText(Styleables.LabelOverlayView_labelText)
            // A missing or empty labelText leaves the layout's default text in place.
            if (!text.isNullOrEmpty()) {
                setText(text.toString())
            }
            // A missing labelIcon gives 0, which setIcon treats as no icon; the default black tint
            // is still applied.
            val icon = typedArray.getResourceId(Styleables.LabelOverlayView_labelIcon, 0)
            setIcon(icon)
            typedArray.recycle()
        }
    }

    fun setText(@StringRes textId: Int) {
        setText(context.getString(textId))
    }

    fun setText(text: String) {
        findViewById<TextView>(Ids.label_overlay_text).text = text
    }

    /**
     * colorId defaults to black, so callers must pass null explicitly to clear the tint; a null or
     * 0 icon hides the image with GONE.
     */
    fun setIcon(@DrawableRes icon: Int?, @ColorRes colorId: Int? = Colors.black) {
        val image = findViewById<ImageView>(Ids.label_overlay_icon)
        if (colorId != null) {
            ImageViewCompat.setImageTintList(
                image, ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, colorId
                    )
                )
            )
        } else {
            ImageViewCompat.setImageTintList(image, null)
        }

        if (icon != null && icon != 0) {
            image.setImageResource(icon)
            image.visibility = View.VISIBLE
        } else {
            image.visibility = View.GONE
        }
    }

    fun setPublicTypeForActivity(activity: jp.co.cymefen.domain.entity.Activity) {
        val publicType = activity.publicType
        val allowUsersListName = activity.allowUsersList?.name
        val label = PublicTypeResources.label(publicType, allowUsersListName) { context.getString(it) }
        val icon = PublicTypeResources.iconRes(publicType)
        setIcon(icon)
        setText(label)
        // Label and icon are always updated, but the overlay is visible only for private or
        // limited types.
        visibility = if (publicType.isPrivateOrLimited) View.VISIBLE else View.GONE
    }

    fun setPublicTypeForJournal(journal: Journal) {
        // Types other than PUBLIC and LIMITED change nothing, so the text and visibility from an
        // earlier call stay as they were.
        when(journal.publicType) {
            PublicType.PUBLIC -> {
                visibility = View.GONE
            }
            PublicType.LIMITED -> {
                // A limited journal shows the name of its allowed users list, or the
                // filter_private string when it has no list.
                setText(journal.allowUsersList?.name ?: context.getString(Strings.filter_private))
                visibility = View.VISIBLE
            }
            else -> {
                // do nothing
            }
        }
    }
}
