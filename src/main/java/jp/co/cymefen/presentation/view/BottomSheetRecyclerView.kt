/*
 * RecyclerView for use inside a scrolling parent. On every touch event it tells the parent whether
 * the parent should take over the gesture. A scroll listener, registered by every constructor,
 * records the first completely visible position. onTouchEvent compares the finger's movement
 * against that position before passing the event to normal RecyclerView handling.
 */
package jp.co.cymefen.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class BottomSheetRecyclerView : RecyclerView {
    /**
     * 親にタッチイベントをインターセプトさせるかの判定用に、スクロールのたびに更新する
     * 最初に完全に表示されているアイテムの位置
     * */
    private var lastFirstVisibleItemPosition: Int = 0
    /**
     * Y position recorded at ACTION_DOWN; it is null outside a down-then-move sequence.
     */
    private var previousY: Float? = null
    private val scrollListener = object : OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // With any other layout manager the position stays 0. With no completely visible item
            // the finder gives -1. In both cases the parent is never asked to intercept.
            if (recyclerView.layoutManager is LinearLayoutManager) {
                lastFirstVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            }
        }
    }

    constructor(context: Context) : super(context) {
        addOnScrollListener(scrollListener)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addOnScrollListener(scrollListener)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        addOnScrollListener(scrollListener)
    }

    /**
     * Called with true or false once per touch event; while it is null, no parent is told.
     */
    var parentForceToInterceptTouchEvent: ((shouldIntercept: Boolean) -> Unit)? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        var isTouchingTop = false
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                previousY = e.y
            }
            MotionEvent.ACTION_MOVE -> {
                // previousY is null when a move arrives without a recorded down.
                if (previousY != null) {
                    // 指を下方向に動かしていて、先頭のアイテムが完全には見えていなければ親にインターセプトしてもらう
                    val diff = e.y - previousY!!
                    if (diff >= 0 && 0 < lastFirstVisibleItemPosition) {
                        isTouchingTop = true
                    }
                }
            }
            else -> {
                // Up, cancel and every other action clear previousY.
                previousY = null
            }
        }

        // 親要素に強制的にインターセプトさせるかの判定する
        parentForceToInterceptTouchEvent?.invoke(isTouchingTop)

        // RecyclerView still handles the event, whatever the callback was told.
        return super.onTouchEvent(e)
    }
}
