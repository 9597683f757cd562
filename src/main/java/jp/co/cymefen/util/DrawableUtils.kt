/*
 * Loads drawable resources as Bitmaps and recolors drawables. Vector drawables, in either the
 * platform or the AndroidX class, are rasterized by drawing them into an ARGB_8888 bitmap of their
 * intrinsic size, while bitmap drawables give their bitmap directly. loadBitmapForId prefers the
 * image for a landmark type and falls back to a resource bitmap through loadBitmap.
 */
package jp.co.cymefen.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.db2.DbLandmarkType
import image.LandmarkTypeImageStore
import app.res.DrawableIds

abstract class DrawableUtils {
    companion object {

        private fun vectorDrawableToBitmap(drawable: VectorDrawable): Bitmap {
            // The bitmap takes the intrinsic size in pixels, and the bounds cover the whole canvas
            // so the vector fills it. createBitmap throws when either size is not positive.
            val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }

        // VectorDrawableCompatをBitmapに変換する
        private fun vectorDrawableCompatToBitmap(drawable: VectorDrawableCompat): Bitmap {
            val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }

        fun loadBitmap(context: Context, resourceId: Int): Bitmap {
            val drawable = ContextCompat.getDrawable(context, resourceId)
            // Any other drawable type, such as a shape drawable, or a null drawable ends in the
            // IllegalArgumentException.
            return when (drawable) {
                is BitmapDrawable -> (drawable as BitmapDrawable).bitmap

                is VectorDrawableCompat -> vectorDrawableCompatToBitmap(drawable)

                is VectorDrawable -> vectorDrawableToBitmap(drawable)

                else -> throw IllegalArgumentException("Unsupported drawable type")
            }
        }

        fun tintGrayscale(drawable: Drawable): Drawable {
            val matrix = ColorMatrix()
            // Saturation 0 makes the filter map every color to gray. The passed drawable itself is
            // changed and then returned.
            matrix.setSaturation(0f)
            drawable.colorFilter = ColorMatrixColorFilter(matrix)
            return drawable
        }

        fun loadBitmapForId(context: Context, ts: List<DbLandmarkType>?, id: Long, backupId: Int = DrawableIds.defaultLandmarkIcon): Bitmap {
            // A null list, no type with this id, or a null bitmap from the store all lead to the
            // backupId resource.
            val landmarkType = ts?.firstOrNull { it.id == id }
            val bmp: Bitmap? = if (landmarkType != null) LandmarkTypeImageStore.loadBitmap(landmarkType, context) else null
            return bmp ?: loadBitmap(context, backupId)
        }

        fun getTintedDrawable(context: Context, drawableRes: Int, tintColorRes: Int): Drawable {
            var drawable = ContextCompat.getDrawable(context, drawableRes)!!
            drawable = DrawableCompat.wrap(drawable)
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, tintColorRes))
            // SRC_IN keeps the drawable's alpha and replaces its colors with the tint, so the
            // shape shows in one flat color.
            DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN)
            return drawable
        }
    }
}
