package app.font

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/**
 * The app's font resources as typefaces (ResourcesCompat keeps them once loaded); a missing
 * font throws Resources.NotFoundException.
 */
object TypefaceLoader {
    fun getFont(context: Context, @FontRes id: Int): Typeface? = ResourcesCompat.getFont(context, id)

    fun load(context: Context, @FontRes id: Int): Typeface? = getFont(context, id)
}
