/*
 * Lets the user drag this layout vertically to dismiss it, while passing every touch through to
 * children. The layout only watches events during interception and never claims them. Movement
 * past a 50dp dead zone shifts translationY with damping. Release beyond 200dp of raw travel calls
 * onDragDismissed; otherwise the layout snaps back. Multi-touch or a disabled drag resets the
 * offset.
 */
package jp.co.cymefen.view.customview

import jp.co.cymefen.util.dpToPx
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import kotlin.math.abs
import kotlin.math.log10

class DragToCloseFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private var startY = 0F
    private val dragIgnoreDistance = 50.dpToPx().toFloat()
    private val dragDismissDistance = 200.dpToPx().toFloat()

    var isDragEnabled = true

    var onDragDismissed: () -> Unit = { }

    /**
     * Always returns the superclass result, so children keep receiving the gesture while the
     * layout moves underneath them.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!isDragEnabled || ev.pointerCount > 1) {
            translationY = 0F
            return super.onInterceptTouchEvent(ev)
        }

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startY = ev.y
                return super.onInterceptTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                // Negative inside the dead zone: the first 50dp of travel moves nothing.
                val dragDistance = abs(ev.y - startY) - dragIgnoreDistance
                if (dragDistance < 0) return super.onInterceptTouchEvent(ev)

                // Logarithmic damping so the view resists the further it is dragged
                val progress = dragDistance.div(dragDismissDistance)
                // Example: 250dp of travel leaves 200dp past the dead zone, so progress is 1.
                // log10(2) ≈ 0.301 then gives a translation of about 60dp.
                val log = log10(1F.plus(progress))

                val move = when (ev.y - startY > 0) {
                    true -> log * dragDismissDistance
                    false -> -log * dragDismissDistance
                }
                translationY = move
                return super.onInterceptTouchEvent(ev)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Compares raw travel without the dead zone, so the release needs 200dp of finger
                // movement even though the view has moved far less.
                when (abs(ev.y - startY) >= dragDismissDistance) {
                    true -> {
                        // Translation is left as is here. The caller can reset it with
                        // clearTranslationY.
                        onDragDismissed()
                    }
                    false -> {
                        translationY = 0F
                    }
                }
                return super.onInterceptTouchEvent(ev)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun clearTranslationY() {
        translationY = 0.0f
    }
}
