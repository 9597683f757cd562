/*
 * A RecyclerView that tells its parent, through a callback, whether the parent should take over
 * the current touch gesture. A scroll listener records the first fully visible item position.
 * onTouchEvent compares each move with the y of the last down event. When the finger is moving
 * down or holding still and the list is scrolled past its first item, the result is true. The
 * callback runs on every touch event with true or false, before RecyclerView handles the event
 * itself.
 */
package jp.co.cymefen.view.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class BottomSheetRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Receives the computed flag on every touch event, so down, up and cancel always report false.
     */
    var parentForceToInterceptTouchEvent: ((flag: Boolean) -> Unit)? = null
    /**
     * Only updated when the layout manager is a LinearLayoutManager; otherwise it stays 0, which
     * keeps the flag off. NO_POSITION (-1), returned when no item is fully visible, also keeps it
     * off.
     */
    private var lastFirstVisibleItemPosition: Int = 0
    /**
     * Set only on ACTION_DOWN and never on moves, so dy is measured from where the finger first
     * touched; any other action clears it.
     */
    private var previousY: Float? = null
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (recyclerView.layoutManager is LinearLayoutManager) {
                lastFirstVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager)
                    .findFirstCompletelyVisibleItemPosition()
            }
        }
    }

    init {
        addOnScrollListener(scrollListener)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        var needForceToInterceptTouchEvent = false

        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                previousY = e.y
            }
            MotionEvent.ACTION_MOVE -> {
                if (previousY != null) {
                    val currentY = e.y
                    // Example: down at y=300 and a move to y=340 give dy=40, so the flag is true
                    // if item 3 is first fully visible and false if item 0 is.
                    val dy = currentY - previousY!!
                    needForceToInterceptTouchEvent = dy >= 0 && lastFirstVisibleItemPosition > 0
                }
            }
            else -> {
                previousY = null
            }
        }

        parentForceToInterceptTouchEvent?.invoke(needForceToInterceptTouchEvent)
        return super.onTouchEvent(e)
    }
}
