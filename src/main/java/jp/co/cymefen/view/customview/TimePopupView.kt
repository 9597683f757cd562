/*
 * Renders a titled time label into a bitmap without ever attaching a view to the screen. The
 * companion's createBitmap builds a fresh TimePopupView and fills the time text, title and color
 * according to Type. It then measures the view with no size limits, creates a bitmap at the
 * measured size, lays the view out and draws it into the bitmap. Measuring must come before the
 * bitmap is created, and layout must come before drawing.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.res.ColorRes
import app.res.ResourceIds
import app.res.ResourceIdsPrimary
import app.res.ViewIds
import jp.co.cymefen.util.DateTextFormatter

class TimePopupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    enum class Type {
        ARRIVED_TIME, PLAN_PREDICTION_TIME, ROUTE_SEARCH_PREDICTION_TIME
    }

    private val titleTextView: TextView
    private val timeTextView: TextView

    init {
        inflate(context, ResourceIdsPrimary.TIME_POPUP_LAYOUT, this)
        // The `!!` makes construction throw if the inflated layout lacks either id.
        titleTextView = findViewById<TextView>(ViewIds.TITLE_TEXT)!!
        timeTextView = findViewById<TextView>(ViewIds.TIME_TEXT)!!
    }

    /**
     * Only the time text is recolored; the title keeps its layout color.
     */
    private fun setTextColor(color: Int) {
        timeTextView.setTextColor(color)
    }

    private fun setTitleText(text: String) {
        titleTextView.text = text
    }

    private fun setTimeText(text: String) {
        timeTextView.text = text
    }
    companion object {
        /**
         * `sec` feeds both the displayed text, through formatElapsedTime, and the title choice for
         * PLAN_PREDICTION_TIME.
         */
        fun createBitmap(context: Context, sec: Int, type: Type): Bitmap {
            val view = TimePopupView(context)

            view.setTimeText(DateTextFormatter.formatElapsedTime(sec.toLong()))

            when (type) {
                Type.ARRIVED_TIME -> {
                    view.setTitleText(context.getString(ResourceIds.ARRIVED_TIME_TITLE))
                    view.setTextColor(context.getColor(ColorRes.ARRIVED_TIME_COLOR))
                }
                Type.PLAN_PREDICTION_TIME -> {
                    // The title depends on how getSecondsOfDay() compares with sec. For example,
                    // if it returns 3600 and sec is 7200, the title is ESTIMATED_TIME_TITLE; if
                    // sec is 3600 or less, it is PREDICTED_TIME_TITLE.
                    if (DateTextFormatter.getSecondsOfDay() < sec) {
                        view.setTitleText(context.getString(ResourceIds.ESTIMATED_TIME_TITLE))
                    } else {
                        view.setTitleText(context.getString(ResourceIds.PREDICTED_TIME_TITLE))
                    }
                    view.setTextColor(context.getColor(ColorRes.PREDICTION_TIME_COLOR))
                }
                Type.ROUTE_SEARCH_PREDICTION_TIME -> {
                    view.setTitleText(context.getString(ResourceIds.ESTIMATED_TIME_TITLE))
                    view.setTextColor(context.getColor(ColorRes.PREDICTION_TIME_COLOR))
                }
            }

            // UNSPECIFIED with size 0 lets the view take its natural content size. Without this
            // call the measured sizes stay 0, and Bitmap.createBitmap throws for a zero width or
            // height.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Without layout the children have no positions or sizes, and draw would produce an
            // empty bitmap.
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            view.draw(canvas)
            return bitmap
        }
    }
}
