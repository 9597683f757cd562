package ui

import android.content.Context
import android.view.MenuItem

/** Enables or disables a menu item, its icon dimmed by the theme's disabled alpha while disabled. */
fun MenuItem.setMenuEnabled(context: Context, enabled: Boolean) {
    isEnabled = enabled
    val attrs = context.obtainStyledAttributes(intArrayOf(android.R.attr.disabledAlpha))
    val disabledAlpha = attrs.getFloat(0, 0.5f)
    attrs.recycle()
    icon?.mutate()?.alpha = if (enabled) 255 else (disabledAlpha * 255).toInt()
}
