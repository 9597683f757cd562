/*
 * Pull distance is measured inside the touch dispatch, and every event still goes on to the normal
 * dispatch, so children scroll as usual. The host must keep setAppBarLayoutOffsetZero current,
 * because tracking starts, stops and resumes on that flag.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.coordinatorlayout.widget.CoordinatorLayout
import kotlin.math.max

/**
 * A coordinator layout that tells its listener how far a finger pulls down while the app bar is
 * fully expanded (offset zero), and the distance at release.
 */
class PullDownToRefreshCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CoordinatorLayout(context, attrs, defStyleAttr) {
    interface OnPullDownListener {
        fun onPullDown(distance: Float)
        fun onPullDownCompleted(distance: Float)
    }

    private var listener: OnPullDownListener? = null
    private var appBarLayoutOffsetZero = true
    private var startY: Float? = null
    private var distance = 0f

    fun setOnPullDownListener(listener: OnPullDownListener?) {
        this.listener = listener
    }

    fun setAppBarLayoutOffsetZero(offsetZero: Boolean) {
        appBarLayoutOffsetZero = offsetZero
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                distance = 0f
                // A null startY means no pull is being tracked, and release then reports nothing.
                startY = if (appBarLayoutOffsetZero) ev.rawY else null
            }
            MotionEvent.ACTION_MOVE -> {
                if (!appBarLayoutOffsetZero) {
                    // Leaving offset zero mid-drag drops tracking, so this gesture's release sends
                    // no completion.
                    startY = null
                } else {
                    // When tracking begins after the down event, the first move's position becomes
                    // the start.
                    val start = startY ?: ev.rawY.also { startY = it }
                    // Upward travel clamps to zero, e.g. start 500, now 620 gives 120; now 450
                    // gives 0.
                    distance = max(0f, ev.rawY - start)
                    listener?.onPullDown(distance)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (startY != null) listener?.onPullDownCompleted(distance)
                startY = null
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
