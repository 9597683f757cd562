/*
 * Makes bitmaps in two ways: by drawing a drawable resource onto a new ARGB_8888 canvas, or by
 * loading an image path through Picasso with a RoundedCornerTransformation applied.
 * createBitmapSingle wraps the Picasso load in an RxJava Single that emits the bitmap paired with
 * the caller's id, so results from several loads can be merged and still told apart.
 */
package jp.co.cymefen.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

object BitmapHelper {

    private fun loadPicassoBitmap(
        path: String?,
        picasso: Picasso,
        radius: Float,
        id: Long,
        emitter: SingleEmitter<Pair<Long, Bitmap>>
    ) {
        if (path.isNullOrEmpty()) {
            emitter.onError(RuntimeException())
        }
        try {
            if (!emitter.isDisposed) {
                // Picasso's get() loads on the calling thread and refuses to run on the main
                // thread, so the Single must be subscribed on a background scheduler.
                val bitmap = picasso.load(path).transform(RoundedCornerTransformation(radius)).get()
                emitter.onSuccess(id to bitmap)
            }
        } catch (e: Throwable) {
            emitter.onError(e)
        }
    }

    fun drawableToBitmap(context: Context, @DrawableRes drawableResId: Int): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, drawableResId) ?: return null
        // The drawable needs a positive intrinsic width and height, because createBitmap throws
        // for sizes of zero or less.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    fun createBitmapSingle(picasso: Picasso, id: Long, path: String?, radius: Float): Single<Pair<Long, Bitmap>> {
        return Single.create { loadPicassoBitmap(path, picasso, radius, id, it) }
    }
}
