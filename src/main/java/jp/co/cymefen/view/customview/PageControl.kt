/*
 * Draws a row of page dots with one marker image layered on top, and slides that marker to follow
 * a ViewPager or a ViewPager2. setCount rebuilds one dot per page in the horizontal container and
 * creates the marker the first time it runs. The listener objects returned by
 * getOnPageChangeListener and getOnPageChangeCallback then feed page positions and scroll offsets
 * into moveMarkerPositionX. They also record scroll state and notify callback. setCount must run
 * before scrolling can move the marker.
 */
package jp.co.cymefen.view.customview

import jp.co.cymefen.util.dpToPx
import app.res.DrawableIds
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

class PageControl @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Holds one dot per page; the marker is added to this FrameLayout beside the container, not
     * inside it, so its x can be set freely over the dots.
     */
    private val container = LinearLayout(context).apply {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        orientation = LinearLayout.HORIZONTAL
    }

    private var count = 0
    private var isOnDarkBackground: Boolean = false
    /**
     * Stays null until the first setCount; later setupView calls reuse the same image view.
     */
    private var markerImageView: ImageView? = null

    init {
        addView(container)
    }

    /**
     * Counts the selections passed through invokeCallback.
     */
    private var onPageSelectedCounter = 0
    var callback: ((position: Int) -> Unit)? = null

    private fun invokeCallback(position: Int) {
        // Post-increment: the first call sees 0 and returns without notifying, so only the second
        // and later selections reach callback.
        if (onPageSelectedCounter++ == 0) return
        callback?.invoke(position)
    }

    /*
    scrollState1 は ViewPager、scrollState2 は ViewPager2 のスクロール状態
     */
    private var scrollState1: Int = 0
    private var scrollState2: Int = 0

    fun setCurrentPosition(position: Int) {
        moveMarkerPositionX(position, 0f)
    }

    /**
     * Puts the marker at the left edge of the dot at position plus that fraction of its width. For
     * example, left 40px, width 24px and offset 0.5 give x = 52.
     */
    private fun moveMarkerPositionX(position: Int, positionOffset: Float) {
        // Does nothing until setupView has built exactly count dots and the marker exists.
        if (container.childCount != count || markerImageView == null) return
        // An out-of-range position makes getChildAt return null and leaves the marker where it is.
        container.getChildAt(position)?.let {
            markerImageView?.x = it.left + it.width * positionOffset
        }
    }

    /*
    container はページ分のビューを保持し、その上に「今何ページか」を示す marker を重ねる
     */
    private fun setupView() {
        container.removeAllViews()

        val horizontalPadding = 4.dpToPx()
        for (i in 0 until count) {
            val imageView = ImageView(context)
            imageView.layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            imageView.setImageResource(if (isOnDarkBackground) DrawableIds.pageControlDotOnDark else DrawableIds.pageControlDot)
            imageView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
            container.addView(imageView)
        }

        if (markerImageView == null) {
            markerImageView = ImageView(context).apply {
                layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setImageResource(if (isOnDarkBackground) DrawableIds.pageControlMarkerOnDark else DrawableIds.pageControlMarker)
                setPadding(horizontalPadding, 0, horizontalPadding, 0)
                addView(this)
            }
        }

        // Each rebuild starts the marker on the first dot.
        setCurrentPosition(0)
    }

    /**
     * @param isOnDarkBackground 画像の背景が暗い場合はtrue
     */
    fun setCount(count: Int, isOnDarkBackground: Boolean = false) {
        this.count = count
        this.isOnDarkBackground = isOnDarkBackground
        setupView()
    }

    fun getOnPageChangeListener(): ViewPager.OnPageChangeListener {
        return object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // スクロール中でなければマーカーを選択位置に移動する
                if (scrollState1 == ViewPager.SCROLL_STATE_IDLE) {
                    moveMarkerPositionX(position, 0f)
                }
                // Every selection here reaches callback, while the ViewPager2 path goes through
                // invokeCallback.
                callback?.invoke(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                scrollState1 = state
            }

            /**
             * Runs repeatedly during a drag or settle, so the marker slides between dots in step
             * with positionOffset.
             */
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                moveMarkerPositionX(position, positionOffset)
            }
        }
    }

    fun getOnPageChangeCallback(): ViewPager2.OnPageChangeCallback {
        return object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // スクロール中でなければマーカーを選択位置に移動する
                if (scrollState2 == ViewPager2.SCROLL_STATE_IDLE) moveMarkerPositionX(position, 0f)
                // Goes through the counter, so the first selection is not forwarded.
                invokeCallback(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                scrollState2 = state
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                moveMarkerPositionX(position, positionOffset)
            }
        }
    }
}
