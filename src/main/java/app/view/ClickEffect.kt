package app.view

import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat

/** Shows a press on the view: the theme's selectable-item ripple, drawn over its content. */
fun View.setClickEffect() {
    val value = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
    foreground = ContextCompat.getDrawable(context, value.resourceId)
}
