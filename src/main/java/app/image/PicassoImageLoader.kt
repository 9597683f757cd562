package app.image

import android.content.Context
import android.net.Uri
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import jp.co.cymefen.util.ExifImageUtils

/**
 * Picasso requests for the app's images. Where the caller asks (the devices before Android Q, whose
 * picked images keep their turn in EXIF only), a picked content image is turned by its EXIF
 * rotation.
 */
object PicassoImageLoader {
    fun load(picasso: Picasso, context: Context, url: String?, rotateByExif: Boolean = false): RequestCreator {
        val request = picasso.load(url)
        if (rotateByExif && url != null && url.startsWith("content")) {
            request.rotate(ExifImageUtils.getRotationDegrees(context, Uri.parse(url)))
        }
        return request
    }

    fun loadImage(picasso: Picasso, context: Context, url: String?, rotateByExif: Boolean = false): RequestCreator =
        load(picasso, context, url, rotateByExif)
}
