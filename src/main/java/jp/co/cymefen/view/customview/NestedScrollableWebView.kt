/*
 * A WebView that claims a gesture on touch down by stopping its parent from intercepting. It gives
 * the gesture back once the page over-scrolls without having moved since the first over-scroll of
 * that touch.
 */
package jp.co.cymefen.view.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

class NestedScrollableWebView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : WebView(context, attributeSet, defStyle) {

    private var isTouchDown = false
    private var touchDownScrollY = 0

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        // The scroll position at the first over-scroll after a down is the reference for the rest
        // of the gesture.
        if (isTouchDown) {
            isTouchDown = false
            touchDownScrollY = scrollY
        }

        // If the page is at its top with scrollY 0 and the user drags further, the clamped scrollY
        // stays 0, so the parent may intercept again. If the page has scrolled since the reference
        // point, the parent stays blocked.
        if ((clampedX || clampedY) && touchDownScrollY == scrollY) {
            parent.requestDisallowInterceptTouchEvent(false)
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Keep the parent from intercepting until an over-scroll hands the gesture back
        if (event != null) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                isTouchDown = true
                parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        return super.onTouchEvent(event)
    }
}
