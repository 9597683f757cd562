/*
 * Draws a pull-to-refresh header that starts above the visible area and slides down as the caller
 * reports the pulled distance. onPullDown moves the header and turns the arrow,
 * onPullDownCompleted decides on release whether to start loading, and refreshed hides the header
 * again. The caller must report moves before the release and call refreshed once loading finishes.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import jp.co.cymefen.util.DisplayHelper
import kotlin.math.max
import kotlin.math.min
import app.res.DimenIds
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.ResourceIdsPrimary
import app.res.ViewIds

class PullDownToRefreshView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val scrollableContainer: View = View.inflate(context, ResourceIdsPrimary.viewPullDownToRefresh, this).findViewById(ViewIds.scrollableContainer)
    private val imageView: ImageView = findViewById(ViewIds.imageView)
    private val textView: TextView = findViewById(ViewIds.textView)
    private var isLoading: Boolean = false
    /**
     * Setting it re-pads the container, recomputes defaultY as minus (header height plus bar) and
     * resets. For example, a header of 100 and a bar of 60 give -160.
     */
    var statusBarHeight: Int = DisplayHelper.getStatusBarHeight()
        set(value) {
            field = value
            scrollableContainer.setPadding(0, value, 0, 0)
            defaultY = (context.resources.getDimensionPixelOffset(DimenIds.pullDownHeaderHeight) + value) * -1f
            reset()
        }
    private var defaultY: Float = 0f
    private var lastPullDownY: Float = 0f

    init {
        scrollableContainer.setPadding(0, statusBarHeight, 0, 0)
        defaultY = (context.resources.getDimensionPixelOffset(DimenIds.pullDownHeaderHeight) + statusBarHeight) * -1f
        reset()
    }

    private fun reset() {
        isLoading = false
        imageView.setImageResource(DrawableIds.pullDownArrow)
        textView.setText(ResourceIds.pullToRefresh)
        scrollableContainer.y = defaultY
    }

    fun onPullDown(distanceY: Float) {
        if (isLoading) {
            return
        }

        // The header follows the finger at half the pulled distance
        lastPullDownY = (distanceY / 2)

        val translateY = min(0f, defaultY + lastPullDownY)
        scrollableContainer.y = translateY

        if (translateY == 0f) {
            textView.setText(ResourceIds.releaseToRefresh)
        } else {
            textView.setText(ResourceIds.pullToRefresh)
        }
        val limit = context.resources.getDimensionPixelOffset(DimenIds.pullDownRotationDistance).toFloat()
        // The rotation goes from 0 to 180 degrees over the last limit pixels of travel. For
        // example, limit 80 and translateY -40 give 40 * 2.25 = 90.
        imageView.rotation = max(limit + translateY, 0f) * (180f / limit)
    }

    fun onPullDownCompleted(distanceY: Float) : Boolean {
        val pullDownY = (distanceY / 2)
        // Loading starts only when the release distance both reaches the fully pulled position and
        // equals the last reported move. Otherwise the header resets.
        if (min(0f, defaultY + pullDownY) == 0f && lastPullDownY == pullDownY) {
            imageView.setImageDrawable(null)
            textView.setText(ResourceIds.loading)
            isLoading = true
            return true
        }

        reset()
        return false
    }

    fun refreshed() {
        reset()
    }
}
