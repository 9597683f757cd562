package app.image.request

import android.graphics.drawable.Drawable
import coil.request.ImageRequest

/** What a request ended with: the image to show, if any, and the request. */
abstract class ImageResult {
    abstract val drawable: Drawable?
    abstract val request: ImageRequest
}
