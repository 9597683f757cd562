/*
 * A ConstraintLayout that shows every intercepted touch event to a NestedScrollableHost built
 * around itself. Its own interception result stays the standard one.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class NestedScrollableHostConstraintLayout : ConstraintLayout {
    private val host = NestedScrollableHost(this)

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The host sees each event before normal interception runs, and its outcome does not
        // change the returned value.
        host.handleInterceptTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }
}
