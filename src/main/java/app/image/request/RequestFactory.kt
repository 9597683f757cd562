package app.image.request

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.image.util.BitmapConfigs
import app.image.util.HardwareBitmapService
import app.image.util.HardwareBitmaps
import app.image.util.RequestUtils
import app.image.util.SystemCallbacks
import app.image.util.TransformationUtils
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.request.Options
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import coil.util.Logger
import kotlinx.coroutines.Job

/**
 * Converts an [ImageRequest] into [Options] and related results.
 */
class RequestFactory(
    private val memoryCache: ImageLoader,
    private val transformations: SystemCallbacks,
    config: Logger,
) {

    private val allowHardware: HardwareBitmapService

    init {
        allowHardware = HardwareBitmaps.create(config)
    }

    private fun isHardwareAllowed(request: ImageRequest, size: Size): Boolean {
        // Configs that are not hardware configs need no further checks.
        if (!BitmapConfigs.isHardware(request.bitmapConfig)) {
            return true
        }
        return isConfigSupported(request, request.bitmapConfig)
                && allowHardware.allowHardwareWorkerThread(size)
    }

    // True if the request has no transformations or its config is one they can use.
    private fun hasNoTransformations(request: ImageRequest) =
        request.transformations.isEmpty() || TransformationUtils.validConfigs().contains(request.bitmapConfig)

    /** Return true if the config of the [Options] isn't a hardware config or hardware bitmaps are allowed. */
    fun isCacheable(options: Options): Boolean {
        // Configs that are not hardware configs are always cacheable. Hardware ones are cacheable
        // only when main-thread hardware use is allowed.
        return !BitmapConfigs.isHardware(options.config) || allowHardware.allowHardwareMainThread()
    }

    /** Convert this error to an [ErrorResult]. */
    fun createErrorResult(request: ImageRequest, e: Throwable): ErrorResult {
        val drawable: Drawable?
        if (e is RequestException) {
            // A RequestException prefers the fallback drawable and uses the error drawable only
            // when no fallback is set. Any other error always uses the error drawable.
            drawable = request.fallback ?: request.error
        } else {
            drawable = request.error
        }
        return ErrorResult(drawable, request, e)
    }

    /** Return true if the [config] is supported. */
    fun isConfigSupported(request: ImageRequest, config: Bitmap.Config): Boolean {
        if (!BitmapConfigs.isHardware(config)) {
            return true
        }
        // A hardware config is refused whenever the request disallows hardware.
        if (!request.allowHardware) {
            return false
        }
        // The target is read but not checked further.
        request.target
        return true
    }

    /** Convert this request into an [Options] object. */
    fun createOptions(request: ImageRequest, size: Size): Options {
        // The requested config is kept only when the transformations can use it and hardware
        // checks for this size pass. Otherwise the result is ARGB_8888.
        val bitmapConfig = if (hasNoTransformations(request) && isHardwareAllowed(request, size)) {
            request.bitmapConfig
        } else {
            Bitmap.Config.ARGB_8888
        }
        // When isOnline is false, the network cache policy becomes DISABLED, whatever the request
        // asked for.
        val diskPolicy = if (transformations.isOnline) request.networkCachePolicy else CachePolicy.DISABLED
        // The request's scale is used only when both width and height are defined. An undefined
        // side forces FIT.
        val scale = if (size.height != Dimension.Undefined && size.width != Dimension.Undefined) request.scale else Scale.FIT
        // RGB_565 needs three things: the request allows it, there are no transformations, and the
        // chosen config is not ALPHA_8.
        val allowRgb565 = request.allowRgb565 && request.transformations.isEmpty() && bitmapConfig != Bitmap.Config.ALPHA_8
        return Options(
            request.context,
            bitmapConfig,
            request.colorSpace,
            size,
            scale,
            RequestUtils.allowInexactSize(request),
            allowRgb565,
            request.premultipliedAlpha,
            request.diskCacheKey,
            request.headers,
            request.tags,
            request.parameters,
            request.memoryCachePolicy,
            request.diskCachePolicy,
            diskPolicy
        )
    }

    /** Convert this [ImageRequest] into a [ResultHandler] bound to its lifecycle. */
    fun createResultHandler(request: ImageRequest, job: Job): ResultHandler {
        val lifecycle = request.lifecycle
        request.target
        return LifecycleResultHandler(lifecycle, job)
    }
}
