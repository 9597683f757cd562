/*
 * Lays out one fixed-height row per item and draws each row across three parts of the width: a
 * name column, a bar area and room for the value text. setDataSet stores the list and requests a
 * new layout, so the height follows the row count. The format and bar color are read at the next
 * draw.
 */
package jp.co.cymefen.view.customview.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import jp.co.cymefen.util.DensityUtils

/**
 * One row a value, top to bottom in the order given: the name, a bar as long as the value against
 * the largest, and the value in the format given.
 */
class VerticalBarChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    data class ChartData(val name: String, val value: Int)

    private var dataSet: List<ChartData> = emptyList()
    private var valueFormat = "%.0f"
    private val rowHeight = DensityUtils.dpToPx(ROW_HEIGHT_DP)
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textSize = DensityUtils.dpToPxFloat(TEXT_SIZE_DP)
    }

    fun setValueFormat(format: String) {
        valueFormat = format
    }

    fun setBarColor(color: Int) {
        barPaint.color = color
    }

    fun setDataSet(dataSet: List<ChartData>) {
        this.dataSet = dataSet
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is the vertical padding plus one row per item, as far as the parent's spec
        // allows. For example, 3 rows of 96 px with no padding ask for 288 px.
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(paddingTop + paddingBottom + rowHeight * dataSet.size, heightMeasureSpec),
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn for an empty list, or when the largest value is zero or below. This
        // also keeps the bar division below from dividing by zero.
        val max = dataSet.maxOfOrNull { it.value }?.takeIf { it > 0 } ?: return
        val labelWidth = (width - paddingLeft - paddingRight) * LABEL_RATIO
        // Reserves the text width of the largest value plus a quarter row, so the value printed
        // after the longest bar fits beside it.
        val valueWidth = textPaint.measureText(valueFormat.format(max.toFloat())) + rowHeight / 4f
        val barSpace = width - paddingRight - paddingLeft - labelWidth - valueWidth
        dataSet.forEachIndexed { index, data ->
            val top = paddingTop + rowHeight * index.toFloat()
            val baseline = top + (rowHeight + textPaint.textSize) / 2f
            canvas.drawText(data.name, paddingLeft.toFloat(), baseline, textPaint)
            val barLeft = paddingLeft + labelWidth
            // Bars scale against the largest value. With a barSpace of 546 px and a max of 50, a
            // value of 25 ends 273 px right of barLeft.
            val barRight = barLeft + barSpace * data.value / max
            // Each bar fills the middle half of its row, from a quarter to three quarters of the
            // row height.
            canvas.drawRect(barLeft, top + rowHeight / 4f, barRight, top + rowHeight * 3 / 4f, barPaint)
            canvas.drawText(valueFormat.format(data.value.toFloat()), barRight + rowHeight / 8f, baseline, textPaint)
        }
    }

    companion object {
        private const val ROW_HEIGHT_DP = 32
        private const val TEXT_SIZE_DP = 12
        private const val LABEL_RATIO = 0.4f
    }
}
