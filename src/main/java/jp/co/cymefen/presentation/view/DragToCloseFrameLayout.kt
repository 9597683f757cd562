/*
 * Lets a vertical drag move the layout with damped, resisting motion, and reports a dismissal once
 * the finger has travelled far enough, while touch dispatch is left to FrameLayout.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import jp.co.cymefen.util.extension.dpf

import kotlin.math.abs
import kotlin.math.log10

class DragToCloseFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private var startY: Float = 0f
    private val dragIgnoreDistance = 50.dpf
    private val dragDismissDistance = 200.dpf

    var isDragEnabled: Boolean = true
    var onDragDismissed: () -> Unit = {}

    /**
     * Returns the superclass result on every path, so it only tracks the gesture and never takes
     * events from the children.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // When disabled or on multi-touch, any offset is reset and the event is left alone.
        if (!isDragEnabled || event.pointerCount > 1) {
            clearTranslationY()
            return super.onInterceptTouchEvent(event)
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val effectDistance = abs(event.y - startY) - dragIgnoreDistance
                if (effectDistance < 0) {
                    return super.onInterceptTouchEvent(event)
                }
                // Logarithmic damping so the view resists the further it is dragged
                var moveDistance = log10(1f + effectDistance / dragDismissDistance) * dragDismissDistance
                if (event.y - startY > 0) {
                    moveDistance *= 1
                } else {
                    moveDistance *= -1
                }
                // Example: 250dp of travel leaves 200dp effective, giving log10(2) × 200 ≈ 60dp of
                // translation, signed with the drag direction.
                translationY = moveDistance
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                val distance = abs(event.y - startY)
                // Dismissal compares the raw travel, not the damped translation, against 200dp;
                // shorter drags snap back to rest.
                if (distance >= this.dragDismissDistance) {
                    onDragDismissed()
                } else {
                    clearTranslationY()
                }
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    fun clearTranslationY() {
        translationY = 0f
    }
}
