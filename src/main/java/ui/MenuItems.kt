package ui

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import androidx.core.content.ContextCompat
import res.R

/** Enables or disables a menu item, its icon dimmed by the theme's disabled alpha while disabled. */
fun MenuItem.setMenuEnabled(context: Context, enabled: Boolean) {
    isEnabled = enabled
    val attrs = context.obtainStyledAttributes(intArrayOf(android.R.attr.disabledAlpha))
    val disabledAlpha = attrs.getFloat(0, 0.5f)
    attrs.recycle()
    icon?.mutate()?.alpha = if (enabled) 255 else (disabledAlpha * 255).toInt()
}

/** Shows a menu item's title in the alert colour, as the menus show destructive actions. */
fun applyDeleteStyle(item: MenuItem, context: Context) {
    val title = SpannableString(item.title ?: return)
    title.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), 0, title.length, 0)
    item.title = title
}
