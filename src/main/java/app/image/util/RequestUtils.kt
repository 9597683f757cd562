package app.image.util

import coil.request.ImageRequest
import coil.size.Precision
import coil.target.ImageViewTarget

object RequestUtils {

    /** An image shown in an ImageView may be decoded near its size, as the view scales it anyway. */
    fun allowInexactSize(request: ImageRequest): Boolean = when (request.precision) {
        Precision.EXACT -> false
        Precision.INEXACT -> true
        Precision.AUTOMATIC -> request.target is ImageViewTarget
    }
}
