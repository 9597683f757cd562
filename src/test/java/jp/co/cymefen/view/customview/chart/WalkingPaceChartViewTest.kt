/*
 * Inflates the walking-pace toolbar layout, sizes its chart to 600 by 200 and renders six pace
 * splits over an altitude range. It then draws into a canvas that records only paths. The first
 * recorded path is the light-grey altitude area and the second is the orange pace line, and the
 * bounds of each are checked against the chart size.
 */
package jp.co.cymefen.view.customview.chart

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.ToolbarWalkingPaceBinding
import jp.co.cymefen.view.model.WalkingPaceSplit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The walking-pace screen's chart draws the altitude area and the smoothed pace of each split. */
@RunWith(RobolectricTestRunner::class)
class WalkingPaceChartViewTest {
    /**
     * Keeps the paint colour and the bounds of each drawn path, in draw order; other draw calls
     * are not recorded.
     */
    private class RecordingCanvas : Canvas() {
        val paths = mutableListOf<Pair<Int, RectF>>()
        override fun drawPath(path: Path, paint: Paint) {
            paths += paint.color to RectF().also { path.computeBounds(it, true) }
        }
    }

    @Test
    fun paceLineRunsAlongTheDistanceAtTheSmoothedPercent() {
        val app = ContextThemeWrapper(RuntimeEnvironment.getApplication(), jp.co.cymefen.R.style.AppTheme)
        val chart = ToolbarWalkingPaceBinding.inflate(LayoutInflater.from(app)).chart
        chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        chart.layout(0, 0, 600, 200)
        // The sixth split's 300% is averaged with the four before it: (4 * 100 + 300) / 5 = 140.
        val splits = (1..6).map { WalkingPaceSplit.Split(it * 100, if (it == 6) 300 else 100) }
        chart.render(splits, listOf(WalkingPaceChartView.AltitudeData(0f, 500.0), WalkingPaceChartView.AltitudeData(600f, 800.0)))

        val canvas = RecordingCanvas()
        chart.draw(canvas)

        val (areaColor, area) = canvas.paths[0]
        assertEquals(Color.LTGRAY, areaColor)
        // Two altitude points spanning 0 to 600 fill the whole chart box.
        assertEquals(RectF(0f, 0f, 600f, 200f), area)
        val (paceColor, pace) = canvas.paths[1]
        assertEquals(Color.rgb(0xF5, 0x7C, 0x00), paceColor)
        assertEquals(600f, pace.right)
        // Percents map onto 0..200% of the height, so 140% lies at 200 - 200 * 140 / 200 = 60.
        assertEquals(60f, pace.top)
        // The 100% splits lie at 200 - 200 * 100 / 200 = 100, the line's lowest point.
        assertEquals(100f, pace.bottom)
    }
}
