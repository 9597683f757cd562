package app.image.request

import android.graphics.drawable.Drawable
import coil.request.ImageRequest

/** A failed request: the drawable to show in its place and the cause. */
class ErrorResult(
    override val drawable: Drawable?,
    override val request: ImageRequest,
    val throwable: Throwable,
) : ImageResult()
