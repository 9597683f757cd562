package jp.co.cymefen.util

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

object BitmapUtil {
    /** The drawable resource drawn on a bitmap of its own size; null when the id names no drawable. */
    fun drawableToBitmap(context: Context, resId: Int): Bitmap? =
        ContextCompat.getDrawable(context, resId)?.toBitmap()
}
