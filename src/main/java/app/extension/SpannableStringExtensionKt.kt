/*
 * Styles the first occurrence of a substring inside a SpannableString.
 */
package app.extension

import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan

fun SpannableString.applySpans(
    text: String,
    bold: Boolean? = null,
    size: Int? = null,
    color: Int? = null,
    typeface: Typeface? = null,
) {
    // Only the first match is styled. For "Total 300" and text "300", start is 6 and end is 9; if
    // the text is missing, nothing changes.
    val start = indexOf(text)
    if (start == -1) {
        return
    }
    val end = start + text.length
    val flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE

    if (bold == true) {
        setSpan(StyleSpan(Typeface.BOLD), start, end, flag)
    }

    if (size != null) {
        // The true flag makes size a dp value, not pixels.
        setSpan(AbsoluteSizeSpan(size, true), start, end, flag)
    }

    if (color != null) {
        setSpan(ForegroundColorSpan(color), start, end, flag)
    }

    // Below Android 9 the typeface is ignored, since TypefaceSpan(Typeface) requires that level.
    if (typeface != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        setSpan(TypefaceSpan(typeface), start, end, flag)
    }
}
