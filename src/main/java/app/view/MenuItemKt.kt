/*
 * Recolours menu items. Icon tints come from colour state lists, and the title colour is applied
 * by rewriting the title as an HTML font span.
 */
package app.view

import android.content.Context
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import app.res.ColorRes
import java.util.Locale

/**
 * Icon tint and enabled flag always move together, so a disabled item also looks disabled.
 */
fun MenuItem.setEnabledWithTint(context: Context, enabled: Boolean) {
    iconTintList = if (enabled) {
        ContextCompat.getColorStateList(context, ColorRes.menuIconEnabled)
    } else {
        ContextCompat.getColorStateList(context, ColorRes.menuIconDisabled)
    }
    this.isEnabled = enabled
}

// Drops the alpha byte of the ARGB hex string and wraps the title in a font tag
private fun MenuItem.setTitleColor(color: Int) {
    // For example, 0xFF1A2B3C becomes "ff1a2b3c", then "FF1A2B3C", and substring(2) leaves 1A2B3C.
    val hex = Integer.toHexString(color).uppercase(Locale.ROOT).substring(2)

    title = HtmlCompat.fromHtml("<font color='#$hex'>${title}</font>", HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
}

fun MenuItem.tintMenuItem(context: Context) {
    iconTintList = ContextCompat.getColorStateList(context, ColorRes.menuHighlight)
    setTitleColor(ContextCompat.getColor(context, ColorRes.menuHighlight))
}
