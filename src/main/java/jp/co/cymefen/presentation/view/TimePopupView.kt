/*
 * Renders a small title-and-time popup into a bitmap rather than showing it on screen.
 * createBitmap builds a throwaway instance and fills the time from t_2.i of the given seconds. It
 * then picks a title and time color by Type, and finally measures, lays out and draws the popup
 * onto a canvas backed by a new bitmap.
 */
package jp.co.cymefen.presentation.view

import N5.R
import W5.t_2
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt

class TimePopupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private val titleTextView: TextView
    private val timeTextView: TextView

    enum class Type {
        ARRIVED_TIME, PLAN_PREDICTION_TIME, ROUTE_SEARCH_PREDICTION_TIME
    }

    init {
        View.inflate(context, R.layout.d9, this)
        titleTextView = findViewById(R.id.ev)
        timeTextView = findViewById(R.id.Qu)
    }

    private fun setTitleText(title: String) {
        titleTextView.text = title
    }

    private fun setTimeText(time: String) {
        timeTextView.text = time
    }

    private fun setTextColor(@ColorInt color: Int) {
        timeTextView.setTextColor(color)
    }

    companion object {
        fun createBitmap(context: Context, seconds: Int, type: Type): Bitmap {
            val popup = TimePopupView(context)
            val time = t_2.i(seconds.toLong())
            popup.setTimeText(time)

            when (type) {
                Type.ROUTE_SEARCH_PREDICTION_TIME -> {
                    popup.setTitleText(context.getString(R.string.eh))
                    popup.setTextColor(context.getColor(R.color.c))
                }
                Type.PLAN_PREDICTION_TIME -> {
                    // Depending on how t_2.p() compares with seconds, this type reuses the route
                    // search title or falls back to R.string.F6. Both branches use R.color.c.
                    if (t_2.p() < seconds.toLong()) {
                        popup.setTitleText(context.getString(R.string.eh))
                    } else {
                        popup.setTitleText(context.getString(R.string.F6))
                    }
                    popup.setTextColor(context.getColor(R.color.c))
                }
                Type.ARRIVED_TIME -> {
                    popup.setTitleText(context.getString(R.string.x0))
                    popup.setTextColor(context.getColor(R.color.S))
                }
            }

            // Unspecified specs let the popup take its natural content size, which becomes the
            // bitmap size. Bitmap.createBitmap rejects a zero width or height.
            popup.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val bitmap = Bitmap.createBitmap(popup.measuredWidth, popup.measuredHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Layout must run before draw so the child views have positions inside the bitmap.
            popup.layout(0, 0, popup.measuredWidth, popup.measuredHeight)
            popup.draw(canvas)
            return bitmap
        }
    }
}
