package view.size

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A sealed [SizeResolver] implementation that gets the target size from a [View].
 *
 * @see RealViewSizeResolver
 */
sealed interface ViewSizeResolver : SizeResolver {

    val view: View

    val subtractPadding: Boolean

    /** Suspend until the size is measured by waiting for a pre-draw. */
    override suspend fun resolve(): Size {
        // Return the size if it's known.
        size?.let { return it }

        // Otherwise, suspend until the view draws and the size is known.
        return suspendCancellableCoroutine { continuation ->
            val observer = view.viewTreeObserver
            // isResumed stops a second resume if onPreDraw runs again; resuming a continuation
            // twice throws.
            val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
                private var isResumed = false

                override fun onPreDraw(): Boolean {
                    val size = size

                    if (size != null) {
                        observer.removeListener(this)
                        if (!isResumed) {
                            isResumed = true
                            continuation.resume(size)
                        }
                    }
                    // Returning true lets the frame draw; waiting for a size never cancels
                    // drawing.
                    return true
                }
            }

            observer.addOnPreDrawListener(preDrawListener)
            // On cancellation, detach the listener so the view stops calling it for a dead
            // coroutine.
            continuation.invokeOnCancellation {
                observer.removeListener(preDrawListener)
            }
        }
    }

    private val size: Size?
        get() {
            val width = width ?: return null
            val height = height ?: return null
            return Size(width, height)
        }

    private val width: Dimension?
        get() {
            val params = view.layoutParams
            // Missing layout params count as -1, which is never positive, so the measured width
            // decides.
            return resolveDimension(
                layoutParamSize = params?.width ?: -1,
                viewSize = view.width,
                paddingSize = if (subtractPadding) view.paddingLeft + view.paddingRight else 0,
            )
        }

    private val height: Dimension?
        get() {
            val params = view.layoutParams
            return resolveDimension(
                layoutParamSize = params?.height ?: -1,
                viewSize = view.height,
                paddingSize = if (subtractPadding) view.paddingTop + view.paddingBottom else 0,
            )
        }

    private fun resolveDimension(
        layoutParamSize: Int,
        viewSize: Int,
        paddingSize: Int,
    ): Dimension? {
        // WRAP_CONTENT sets no bound, so the original size is requested.
        if (layoutParamSize == ViewGroup.LayoutParams.WRAP_CONTENT) return Dimension.Original

        // Prefer the layout param size, then fall back to the measured view size.
        val newSize = layoutParamSize - paddingSize
        // For example, layout width 300 with padding 16 + 16 gives 268. MATCH_PARENT (-1) and 0
        // fall through to the measured size.
        if (newSize > 0) return Dimension(newSize)

        val newViewSize = viewSize - paddingSize
        if (newViewSize > 0) return Dimension(newViewSize)

        // Neither size is known yet, so resolve() keeps waiting for a later pre-draw.
        return null
    }

    /**
     * The captured observer may no longer be alive, and removing from a dead observer throws, so
     * the view's current observer is used instead.
     */
    private fun ViewTreeObserver.removeListener(listener: ViewTreeObserver.OnPreDrawListener) {
        // Delegate to the actual ViewTreeObserver if it's alive. Otherwise, fallback to the one
        // attached to the view.
        if (isAlive) {
            removeOnPreDrawListener(listener)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }

}
